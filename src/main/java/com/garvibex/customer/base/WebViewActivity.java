/*
 * Activity that shows a Banner's page in a WebView and lets the user share it. start puts the
 * Banner in the intent under "path". onCreate sets the layout and a right-hand title bar button
 * and prepares a ShareManager with toast callbacks. initWebView reads the Banner back and builds
 * two URLs from its link path: one loaded with the session token, one kept for sharing with the
 * user id. Page progress drives the progress bar, page titles replace the title bar text, and back
 * navigation walks the web history before closing.
 */
package com.garvibex.customer.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.dorlaria.share.ShareCallback;
import com.dorlaria.share.ShareChannel;
import com.dorlaria.share.ShareException;
import com.dorlaria.share.ShareManager;
import com.dorlaria.share.WebpageContent;
import com.dorlaria.util.ToastUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.module.main.banner.bean.Banner;
import com.garvibex.customer.module.share.ShareDialog;
import com.garvibex.customer.module.user.UserSession;

public class WebViewActivity extends BaseActivity {
    @BindView(R.id.g9)
    WebView webView;
    @BindView(R.id.g_)
    ProgressBar progressBar;

    /**
     * Created in onCreate and released in onDestroy.
     */
    private ShareManager shareHelper;
    /**
     * Read from the intent in initWebView; the share dialog uses it for the title, description and
     * thumbnail.
     */
    private Banner banner;
    /**
     * Built once in initWebView and used as the shared link; it differs from the loaded URL in its
     * query parameters.
     */
    private String shareUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap);
        // Tapping the right-hand title bar text opens the share dialog through onRightClick.
        getTitleBar().setRightText("分享");

        shareHelper = new ShareManager(this);
        shareHelper.setCallback(new ShareCallback() {
            @Override
            public void onSuccess(ShareChannel channel) {
                // Success and failure both only show a toast; cancelling is ignored.
                ToastUtils.showToast("分享成功");
            }

            @Override
            public void onError(ShareChannel channel, ShareException e) {
                ToastUtils.showToast("分享失败");
            }

            @Override
            public void onCancel(ShareChannel channel) {

            }
        });

        initWebView();
    }

    public static void start(Activity activity, Banner banner) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The Banner must be Parcelable, since initWebView reads it back with getParcelableExtra
        // under the same key.
        intent.putExtra("path", banner);
        activity.startActivity(intent);
    }

    protected void initWebView() {
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the loaded page.
        webView.getSettings().setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport with overview mode makes the page start zoomed out to fit the screen
        // width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(true);
        WebChromeClient chromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again and updates its
                // progress, so each new load brings it back.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == progressBar.getVisibility()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are ignored, so the existing title bar text stays.
                if (!TextUtils.isEmpty(title)) {
                    setTitleBarTitle(title);
                }
            }
        };
        // The chrome client is set through VdsAgent when the view is a WebView, and directly
        // otherwise.
        if (!(webView instanceof WebView)) {
            webView.setWebChromeClient(chromeClient);
        } else {
            VdsAgent.setWebChromeClient(webView, chromeClient);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Sets the title again once the page has finished loading, taken from the view's
                // current title.
                String title = view.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    setTitleBarTitle(title);
                }
            }
        });

        // The activity must be started with a Banner under "path", as start does; the next lines
        // dereference it.
        banner = getIntent().getParcelableExtra("path");

        StringBuffer url = new StringBuffer();
        // Loaded URL: the base address, a fixed app/V1 path, the banner's link path as a suffix,
        // then source and token query parameters. For a link path of /a/b it reads base +
        // app/V1/a/b?source=app&token=<token>.
        url.append("https://m.shop.example/")
                .append("app").append("/")
                .append("V1")
                .append(banner.getLink_url())
                .append("?").append("source").append("=").append("app")
                .append("&").append("token").append("=").append(UserSession.getToken());
        webView.loadUrl(url.toString());


        StringBuilder builder = new StringBuilder();
        // The share URL has the same path but carries user_id and from parameters instead of the
        // token.
        builder.append("http://m.shop.example/")
                .append("app").append("/")
                .append("V1")
                .append(banner.getLink_url())
                .append("?").append("source").append("=").append("app")
                .append("&").append("user_id").append("=").append(UserSession.getUserId())
                .append("&").append("from").append("=").append("singlemessage");
        shareUrl = builder.toString();
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the page history and only closes the activity when there is
        // none left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the WebView together with the activity.
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        webView = null;
        // The share helper is released together with the view.
        shareHelper.release();
    }

    @Override
    public void onRightClick() {
        super.onRightClick();
        // Each click creates a new dialog; the chosen channel builds the shared content from
        // shareUrl and the Banner.
        ShareDialog dialog = ShareDialog.newInstance();
        dialog.setListener(new ShareDialog.OnShareListener() {
            @Override
            public void onShareTypeSelected(ShareChannel shareChannel) {
                WebpageContent content = new WebpageContent();
                content.setUrl(shareUrl);
                content.setTitle(banner.getShare_title());
                content.setDescription(banner.getShare_desc());
                // The thumbnail is the banner picture path appended to a fixed base address.
                content.setThumbUrl("http://m.shop.example/" + banner.getBanner_pic());

                shareHelper.share(content, shareChannel);
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        // Shown through VdsAgent when the dialog is a DialogFragment, and directly otherwise.
        if (!(dialog instanceof DialogFragment)) {
            dialog.show(fragmentManager, "shareDialog");
        } else {
            VdsAgent.showDialogFragment(dialog, fragmentManager, "shareDialog");
        }
    }
}
