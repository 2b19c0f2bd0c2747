/*
 * Keeps one instance of each dialog kind in static fields, so any caller can close it later
 * without holding a reference. Each show method reuses or replaces the held dialog and attaches a
 * dismiss listener that nulls the field. That way a dialog closed by the user is not kept
 * afterwards. showLoadingDialog and dismissLoadingDialog work on the MessageDialog field, while
 * the LoadingDialog is driven by showWaitDialog and dismissWaitDialog.
 */
package com.lanritra.basicprj.core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lanritra.basicprj.bean.NoticeBean;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.callback.ExitCallBack;
import com.lanritra.basicprj.core.dialog2.ExitDialog;
import com.lanritra.basicprj.core.dialog2.LoadingDialog;
import com.lanritra.basicprj.core.dialog2.MessageDialog;
import com.lanritra.basicprj.core.dialog2.NoticeDialog;

public class DialogManager {
	private static DialogManager instance;
	private static LoadingDialog waitDialog;
	private static MessageDialog messageDialog;
	private static NoticeDialog noticeDialog;
	private static ExitDialog exitDialog;

	private DialogManager() {
	}

	public static DialogManager getInstance() {
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}
	
	/**
	 * 显示等待提示
	 */
	public LoadingDialog showWaitDialog(Context mContext, CharSequence msg) {
		// An existing wait dialog is reused and shown again rather than rebuilt, so it keeps the
		// Context it was first built with.
		if (waitDialog == null) {
			waitDialog = new LoadingDialog(mContext);
		}
		// Dismissing clears the field, so the next call after a dismissal builds a fresh dialog.
		waitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				dismissWaitDialog();
			}
		});
		waitDialog.show();
		// The message is set after show(); a null or empty msg leaves the text the dialog already
		// had.
		if (!TextUtils.isEmpty(msg) && waitDialog!=null) {
			waitDialog.setMessage(msg);
		}
		return waitDialog;
	}

	public void dismissLoadingDialog(){
		if (messageDialog!=null) {
			if (messageDialog.isShowing()) {
				messageDialog.dismiss();
			}
		}
		messageDialog=null;
	}
	
	public void dismissWaitDialog() {
		if (waitDialog != null) {
			if (waitDialog.isShowing()) {
				waitDialog.dismiss();
			}
		}
		// Cleared even when nothing was showing, so the next show call always creates a new
		// dialog.
		waitDialog=null;
	}
	
	public void dismissNoticeDialog() {
		if (noticeDialog!=null) {
			noticeDialog.dismiss();
		}
		noticeDialog=null;
	}
	
	public NoticeDialog showNoticeDialog(Context context,NoticeBean noticeBean, ActionCallBack callBack) {
		// A held notice is dismissed before the new one is built, keeping one notice dialog at a
		// time.
		if (noticeDialog!=null) {
			dismissNoticeDialog();
		}
		noticeDialog = new NoticeDialog(context,noticeBean, callBack);
		noticeDialog.show();
		noticeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				dismissNoticeDialog();
			}
		});
		return noticeDialog;
	}

	/** 显示退出对话框 */
	public ExitDialog showExitDialog(Context context, ExitCallBack exitCallBack) {
		if (exitDialog != null) {
			dismissExitDialog();
		}
		exitDialog = new ExitDialog(context,exitCallBack);
		exitDialog.show();
		exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				dismissExitDialog();
			}
		});
		return exitDialog;
	}
	
	public void dismissExitDialog() {
		if (exitDialog != null) {
			exitDialog.dismiss();
		}
		exitDialog=null;
	}
	
	/**
	 * 显示信息提示
	 */
	public MessageDialog showLoadingDialog(Context mContext,String msg,ActionCallBack callBack) {
		if (messageDialog != null) {
			dismissLoadingDialog();
		}
		messageDialog = new MessageDialog(mContext);
		messageDialog.setCallback(callBack);
		messageDialog.show();
		// A null msg leaves the dialog's default content; an empty string still replaces it.
		if (msg != null) {
			messageDialog.setContent(msg);
		}
		messageDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface arg0) {
				dismissLoadingDialog();
			}
		});
		return messageDialog;
	}
	
}
