/*
 * Shows a confirm-exit dialog that is built from a layout and widgets looked up by name through
 * ResourceReflector, and is sized to the screen each time it is shown. onCreate inflates the
 * layout and wires both buttons, and onClick acts only when an ExitCallBack was supplied. The yes
 * button closes the dialog, clears the stored user info, calls MainSDK.exitSDK and then reports
 * exitSuccess. The no button only closes it. Both buttons also call
 * DialogManager.dismissExitDialog after dismiss.
 */
package com.lanritra.basicprj.core.dialog2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanritra.basicprj.base.BaseDialog;
import com.lanritra.basicprj.callback.ExitCallBack;
import com.lanritra.basicprj.common.UserHelper;
import com.lanritra.basicprj.core.dialog.DialogManager;
import com.lanritra.basicprj.core.reflect.ResourceReflector;
import com.lanritra.basicprj.main.MainSDK;
import com.lanritra.basicprj.utils.ScreenUtil;

public class ExitDialog extends BaseDialog implements View.OnClickListener {

    private View contentView;

    private TextView yesButton;
    private TextView noButton;

    ExitCallBack callback;

    public ExitDialog(Context context, ExitCallBack callBack) {
        super(context);
        this.callback = callBack;
    }

    private void initViews() {
        // Widgets are found by resource name, so these names must match ids in the inflated layout
        // for the casts and listener calls to work.
        TextView messageView = (TextView) ResourceReflector.getInstance(ownerContext).findWidget(contentView, "tv_content");
        noButton = (TextView) ResourceReflector.getInstance(ownerContext).findWidget(contentView, "tv_no");
        yesButton = (TextView) ResourceReflector.getInstance(ownerContext).findWidget(contentView, "tv_yes");
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        messageView.setText("确定要退出游戏吗？");
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by identity against the stored button fields, so clicks on any other
        // view are ignored.
        if (v == yesButton) {
            // Without a callback neither branch does anything, and the dialog stays open until it
            // is cancelled by back or an outside touch.
            if (callback != null) {

                dismiss();

                DialogManager.getInstance().dismissExitDialog();

                // exitSDK receives ownerContext through a cast, so the dialog must have been built
                // with an Activity context.
                if (callback != null) {
                    // 清空用户信息
                    UserHelper.setUserInfo(null);
                    // 退出
                    MainSDK.exitSDK((Activity) ownerContext);

                    // exitSuccess runs last, after user info has been cleared and exitSDK has
                    // returned.
                    callback.exitSuccess();
                }

            }
        } else if (v == noButton) {
            if (callback != null) {
                // 关闭
                dismiss();

                DialogManager.getInstance().dismissExitDialog();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentView = ResourceReflector.getInstance(ownerContext).inflateLayout("ylcsdk_dialog_hint");
        setContentView(contentView);
        initViews();
        // Back and outside touches may close the dialog, and that path goes through neither
        // onClick branch.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    @Override
    public void show() {
        // The size is set after super.show() on every show, so it follows the current orientation.
        super.show();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Landscape (width greater than height) uses half the screen width and portrait uses 80%.
        // For example, a 1920-wide landscape screen gives 960 px and a 1080-wide portrait screen
        // gives 864 px, with the height wrapping the content.
        if (ScreenUtil.getScreenWidth(ownerContext) > ScreenUtil.getScreenHeight(ownerContext)) {
            lp.width = ScreenUtil.getScreenWidth(ownerContext) * 5 / 10;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.width = ScreenUtil.getScreenWidth(ownerContext) * 8 / 10;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        this.getWindow().setAttributes(lp);

    }

}
