/*
 * Shows a fixed-size, centred loading dialog whose image runs a frame animation. onCreate inflates
 * the layout, finds the hint text and image, and starts the image's AnimationDrawable, and dismiss
 * stops that animation. The hint text can be changed through setMessage or setMessageResId once
 * the views exist.
 */
package com.lanritra.basicprj.core.dialog2;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanritra.basicprj.base.BaseDialog;
import com.lanritra.basicprj.core.reflect.ResourceReflector;
import com.lanritra.basicprj.utils.ScreenUtil;

public class LoadingDialog extends BaseDialog {

    private View layoutView;

    private TextView hintView;

    AnimationDrawable animation;

    public LoadingDialog(Context context) {
        super(context);
        ownerContext = context;
    }

    private void initViews() {
        hintView = (TextView) ResourceReflector.getInstance(ownerContext).findWidget(layoutView, "loading_tv_hint");
        ImageView img = (ImageView) ResourceReflector.getInstance(ownerContext).findWidget(layoutView, "loading_img");
        // The image background must be an AnimationDrawable, otherwise this cast throws
        // ClassCastException.
        animation = ((AnimationDrawable) img.getBackground());


        animation.start();//播放动画

    }

    @Override
    public void dismiss() {
        super.dismiss();

        // The null check covers a dismiss before onCreate has run, when no animation has been
        // found yet.
        if (animation != null) {
            animation.stop();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        layoutView = ResourceReflector.getInstance(ownerContext).inflateLayout("yl_dialog_loading");
        setContentView(layoutView);
        initViews();
        setCancelable(true);
        // Back may cancel the loading dialog, but touches outside it do not.
        setCanceledOnTouchOutside(false);

    }

    @Override
    public void setMessage(CharSequence message) {
        // Before onCreate the hint view is null, so the message is dropped rather than kept for
        // later.
        if (hintView != null) {
            hintView.setText(message);
        }
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // The 260 by 80 dp size is converted to pixels and centred, so it stays the same whatever
        // the orientation.
        layoutParams.width = ScreenUtil.dpToPx(ownerContext, 260.0F);
        layoutParams.height = ScreenUtil.dpToPx(ownerContext, 80.0F);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    public void setMessageResId(int resId) {
        // Unlike setMessage, this has no null check, so onCreate must have run first.
        hintView.setText(resId);
    }

}
