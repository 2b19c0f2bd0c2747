/*
 * Shows a two-button message dialog that cannot be closed by back or an outside touch and reports
 * the user's choice through an ActionCallBack. It uses the same layout and widget names as the
 * exit dialog, and fills the title and content through setTitle and setContent. onClick passes
 * code 3 for the no button and 1 for the yes button, each with an empty message. It never closes
 * the dialog itself, so closing is left to whoever holds the callback.
 */
package com.lanritra.basicprj.core.dialog2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanritra.basicprj.base.BaseDialog;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.core.reflect.ResourceReflector;
import com.lanritra.basicprj.utils.LogUtil;
import com.lanritra.basicprj.utils.ScreenUtil;

public class MessageDialog extends BaseDialog implements View.OnClickListener {

    private View layoutView;

    private TextView confirmButton;
    private TextView cancelButton;
    private TextView titleView;
    private TextView messageView;


    /**
     * This is set only through setCallback, and while it is null button clicks have no effect.
     */
    private ActionCallBack callback;

    public MessageDialog(Context context) {
        super(context);
    }

    private void initViews() {
        titleView = (TextView) ResourceReflector.getInstance(ownerContext).findWidget(layoutView, "tv_title");
        messageView = (TextView) ResourceReflector.getInstance(ownerContext).findWidget(layoutView, "tv_content");
        cancelButton = (TextView) ResourceReflector.getInstance(ownerContext).findWidget(layoutView, "tv_no");
        confirmButton = (TextView) ResourceReflector.getInstance(ownerContext).findWidget(layoutView, "tv_yes");
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * The title and content views exist only after onCreate, so setTitle and setContent need the
     * dialog to have been created. Null text is ignored and the old text is kept.
     */
    public void setTitle(String title) {
        if (title != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // A click that arrives before setCallback has been called is dropped, not queued.
        if (v == cancelButton && callback != null) {
            callback.onActionResult(3, "");
        } else if (v == confirmButton && callback != null) {
            callback.onActionResult(1, "");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutView = ResourceReflector.getInstance(ownerContext).inflateLayout("ylcsdk_dialog_hint");
        setContentView(layoutView);
        initViews();
        // With both cancel flags off, the dialog stays until dismiss is called, usually from the
        // callback.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }


    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // This uses the same rule as the exit dialog: half the width in landscape and 80% in
        // portrait. For example, a 1080x2340 portrait screen gives 864 px.
        if (ScreenUtil.getScreenWidth(ownerContext) > ScreenUtil.getScreenHeight(ownerContext)) {
            lp.width = ScreenUtil.getScreenWidth(ownerContext) * 5 / 10;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            lp.width = ScreenUtil.getScreenWidth(ownerContext) * 8 / 10;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        this.getWindow().setAttributes(lp);

    }

    public void setCallback(ActionCallBack mCallBack) {
        this.callback = mCallBack;

    }

    public void setContent(String msg) {
        // The content is logged before the null check, so a null message is logged as the text
        // "null".
        LogUtil.i("dialog content:" + msg);
        if (msg != null) {
            this.messageView.setText(msg);
        }
    }
}
