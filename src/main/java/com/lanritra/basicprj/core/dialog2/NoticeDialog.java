/*
 * Shows a notice page in a WebView inside a dialog, and sends code 1 to an ActionCallBack when the
 * user leaves through the back image or by cancelling. onCreate inflates the layout, wires the
 * views and the back handler, and then loads the notice URL. A WebViewClient hides the loading
 * overlay when a page finishes, swaps failed or certificate-rejected pages for a short inline HTML
 * placeholder, and decides where tapped links go. show sizes the window to a share of the screen
 * that depends on orientation.
 */
package com.lanritra.basicprj.core.dialog2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanritra.basicprj.base.BaseDialog;
import com.lanritra.basicprj.bean.NoticeBean;
import com.lanritra.basicprj.callback.ActionCallBack;
import com.lanritra.basicprj.core.dialog.DialogManager;
import com.lanritra.basicprj.core.reflect.ResourceReflector;
import com.lanritra.basicprj.utils.LogUtil;
import com.lanritra.basicprj.utils.ScreenUtil;
import com.lanritra.basicprj.utils.WebViewUtil;

public class NoticeDialog extends BaseDialog implements DialogInterface.OnCancelListener {

    private final NoticeBean notice;
    private final ActionCallBack callback;
    private View layoutView;

    private ImageView backButton;
    private RelativeLayout loadingLayout;

    private WebView webView;

    /**
     * notice must not be null, because onCreate reads its title and URL.
     */
    public NoticeDialog(Context context, NoticeBean notice, ActionCallBack callback) {
        super(context);
        this.notice = notice;
        this.callback = callback;
    }


    @Override
    public void onCancel(DialogInterface dialog) {
        if (callback != null) {
            callback.onActionResult(1, "show login dialog");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutView = ResourceReflector.getInstance(ownerContext).inflateLayout("ylcsdk_dialog_notice");
        setContentView(layoutView);
        initViews();
        bindBackButton();
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        setOnCancelListener(this);
        // Loading starts only after initViews has set the WebViewClient, so the first page already
        // goes through its callbacks.
        webView.loadUrl(notice.getUrl());
    }

    @Override
    public void show() {
        super.show();

        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        int width = ScreenUtil.getScreenWidth(ownerContext);
        int height = ScreenUtil.getScreenHeight(ownerContext);
        // Landscape takes 80% of both sides, while portrait takes 90% of the width and half the
        // height. For example, a 2340x1080 landscape screen gives 1872x864 px and a 1080x2340
        // portrait screen gives 972x1170 px.
        if (width > height) {
            lp.width = width * 8 / 10;
            lp.height = height * 8 / 10;
        } else {
            lp.width = width * 9 / 10;
            lp.height = height * 5 / 10;

        }
        this.getWindow().setAttributes(lp);

    }

    private void bindBackButton() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back image closes the dialog through DialogManager rather than dismiss() and
                // does not trigger onCancel. It reports code 1 itself instead.
                DialogManager.getInstance().dismissNoticeDialog();
                if (callback != null) {
                    callback.onActionResult(1, "show login dialog");
                }
            }
        });
    }

    private void initViews() {

        backButton = (ImageView) ResourceReflector.getInstance(ownerContext).findWidget(layoutView, "ylcsdk_back");
        TextView titleView = (TextView) ResourceReflector.getInstance(ownerContext).findWidget(layoutView, "ylcsdk_title");
        webView = (WebView) ResourceReflector.getInstance(ownerContext).findWidget(layoutView, "ylcsdk_webview");
        loadingLayout = (RelativeLayout) ResourceReflector.getInstance(ownerContext).findWidget(layoutView, "ylcsdk_rlay_loading");

        // A null title falls back to the fixed default heading.
        titleView.setText(notice.getTitle() != null ? notice.getTitle() : "公告");
        WebViewUtil.configure(webView.getSettings());

        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The overlay is only ever hidden, never shown again, so later navigations inside
                // the WebView load without it.
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // The failed page is replaced by a small inline HTML page instead of the WebView's
                // own error screen.
                String html = "<h2 style='font-size:172px;text-align: center;'>500</h2>";
                view.loadData(html, "text/html", "UTF-8");
            }

            @Override
            public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
                // A page whose certificate fails is never loaded
                String html = "<h2 style='font-size:172px;text-align: center;'>404</h2>";
                view.loadData(html, "text/html", "UTF-8");
                // cancel() rejects the certificate and ends that load, leaving the placeholder
                // loaded above on screen.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                if (!url.toLowerCase().startsWith("http://") && !url.toLowerCase().startsWith("https://")) {
                    LogUtil.i("未知协议！");
                } else {
                    // URLs ending in .apk or ?wbtype=1 are handed to another app through
                    // ACTION_VIEW instead of loading in place. This suffix test is case-sensitive,
                    // unlike the scheme test.
                    if (url.endsWith(".apk") || url.endsWith("?wbtype=1")) {
                        //获取下载文件的url
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        //跳转
                        ownerContext.startActivity(intent);
                    } else {
                        view.loadUrl(url);
                    }
                }
                // Returning true for every URL stops the WebView from loading anything on its own,
                // so pages load only through the explicit loadUrl above.
                return true;
            }
        });
    }
}
