/*
 * Shows the wait dialog and the notice dialog on a Robolectric activity and checks their widgets.
 * The widgets are found by name through ResourceReflector after setUp loads the resource apk. The
 * notice test also fires an SSL error at the page's client and clicks back to see how the dialog
 * answers.
 */
package com.lanritra.basicprj.core.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanritra.basicprj.bean.NoticeBean;
import com.lanritra.basicprj.common.GlobalConfig;
import com.lanritra.basicprj.core.dialog2.LoadingDialog;
import com.lanritra.basicprj.core.dialog2.NoticeDialog;
import com.lanritra.basicprj.core.reflect.ResourceReflector;
import com.lanritra.basicprj.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The wait and notice dialogs, inflated by name from the resource apk. */
@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {
    private Activity activity;

    @Before
    public void setUp() {
        // isOffline is a static flag, set off here so that each test starts from the same state.
        GlobalConfig.isOffline = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        FileUtil.initResourceApk(activity);
    }

    @Test
    public void waitDialogShowsItsMessageOverARunningAnimation() {
        // The dialog shows the given hint, and its image's frame animation is running.
        LoadingDialog dialog = DialogManager.getInstance().showWaitDialog(activity, "登录中...");
        assertTrue(dialog.isShowing());
        assertEquals("登录中...", widget(dialog.getWindow().getDecorView(), "loading_tv_hint", TextView.class).getText().toString());
        assertTrue(((AnimationDrawable) widget(dialog.getWindow().getDecorView(), "loading_img", View.class).getBackground()).isRunning());

        // Dismissing through the manager hides the same dialog that it returned.
        DialogManager.getInstance().dismissWaitDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void noticeShowsTitleAndPageAndBackGoesOn() {
        NoticeBean notice = new NoticeBean();
        notice.setTitle("开服公告");
        notice.setUrl("https://notice.example/today.html");
        List<Integer> actions = new ArrayList<>();
        // Each action the notice reports is recorded in order.
        NoticeDialog dialog = DialogManager.getInstance().showNoticeDialog(activity, notice, (action, object) -> actions.add(action));
        View root = dialog.getWindow().getDecorView();
        assertEquals("开服公告", widget(root, "ylcsdk_title", TextView.class).getText().toString());
        WebView page = widget(root, "ylcsdk_webview", WebView.class);
        assertEquals(notice.getUrl(), shadowOf(page).getLastLoadedUrl());

        List<String> answers = new ArrayList<>();
        // The page's client answers an SSL error by cancelling, and it does not proceed.
        shadowOf(page).getWebViewClient().onReceivedSslError(page, new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        }, null);
        assertEquals(List.of("cancel"), answers);

        // Back closes the notice and reports action 1 exactly once.
        widget(root, "ylcsdk_back", View.class).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of(1), actions);
    }

    /**
     * Finds a view in the tree by resource name and casts it, throwing ClassCastException if the
     * type is wrong.
     */
    private <T extends View> T widget(View root, String name, Class<T> type) {
        return type.cast(ResourceReflector.getInstance(activity).findWidget(root, name));
    }
}
