/*
 * Base for dialogs drawn on a transparent, untitled window that the back key and outside touches
 * cannot dismiss. The constructor rejects an application context and keeps the caller's context in
 * ownerContext. show() dims the content behind by half and clears the focus-blocking flags so a
 * field in the dialog can take focus and raise the soft keyboard.
 */
package com.lanritra.basicprj.base;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.view.WindowManager;

/**
 * 基础弹窗，透明
 * 
 *
 */
abstract public class BaseDialog extends AlertDialog {
	/**
	 * 持有者的Context，其实也就是Activity对应的Context<br>
	 */
	protected Context ownerContext;

	public BaseDialog(Context context) {
		super(context);

		// A dialog window needs an Activity-backed context; this rejects both the bare Application
		// class and any context equal to its own application context.
		if (context.getClass().equals(Application.class)
				|| context.equals(context.getApplicationContext())) {
			throw new IllegalArgumentException(
					"BaseDialog of Context can't be ApplicationContext!!!");
		}
		ownerContext = context;

		// 必须最先加入
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		// 透明背景
		this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		// 屏蔽掉BACK键
		this.setCancelable(false);
		
		// 屏蔽屏幕点击区域关闭功能
		this.setCanceledOnTouchOutside(false);
		
	}

	@Override
	public void show() {
		// Window changes follow super.show() so they apply after the dialog has been created.
		super.show();
		// 设置透明度及背景变暗程度
		WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
		layoutParams.alpha = 1.0f;
		layoutParams.dimAmount = 0.5f;
		this.getWindow().setAttributes(layoutParams);

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		// 允许弹窗获取焦点并弹出输入法
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
	
}
