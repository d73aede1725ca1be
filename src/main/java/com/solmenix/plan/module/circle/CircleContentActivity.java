/*
 * Opens one news item in a WebView. The extras decide the address: text news uses newsContentUrl
 * and every other type uses newsLink. loadContent shows a no-data panel for an empty address,
 * shows the network-error panel when offline, and otherwise loads the page. Load errors and the
 * retry button lead back to the same error panel and loadContent. Back first walks the WebView
 * history before leaving the page.
 */
package com.solmenix.plan.module.circle;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmenix.plan.R;
import com.solmenix.plan.module.circle.bean.NewsDto;
import com.solmenix.plan.util.GLog;
import com.solmenix.plan.util.NetUtil;
import com.solmenix.plan.util.StringUtil;
import com.solmenix.plan.util.ToastUtil;
import com.solmenix.plan.util.UiUtil;

/**
 * 资讯内容页：文本资讯打开内容地址 newsContentUrl，链接资讯打开链接 newsLink
 */
public class CircleContentActivity extends AppCompatActivity {

    View statusBarViewInXml;
    TextView tvToolbarTitle;
    WebView webView;
    RelativeLayout rlNoData;
    TextView tvNoDataTips;
    RelativeLayout rlNetErr;
    Button btnRetry;

    int newsType;//资讯内容类型，见 NewsDto.newsType
    String newsLink;//资讯链接
    String newsContentUrl;//资讯内容地址
    String url;//要打开的地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_content);
        initParam();
        initUi();
        loadContent();
    }

    private void initParam() {
        // A missing newsType extra counts as text news, so newsContentUrl is opened.
        newsType = getIntent().getIntExtra("newsType", NewsDto.NEWS_TYPE_TEXT);
        newsLink = getIntent().getStringExtra("newsLink");
        newsContentUrl = getIntent().getStringExtra("newsContentUrl");
        // Any type other than NEWS_TYPE_TEXT opens newsLink instead.
        if (newsType == NewsDto.NEWS_TYPE_TEXT) {
            url = newsContentUrl;
        } else {
            url = newsLink;
        }
    }

    private void initUi() {
        statusBarViewInXml = findViewById(R.id.statusBarView);
        statusBarViewInXml.getLayoutParams().height = UiUtil.getStatusBarHeight2(this);
        tvToolbarTitle = (TextView) findViewById(R.id.global_toolbar_tv_title);
        tvToolbarTitle.setText("资讯详情");

        rlNoData = (RelativeLayout) findViewById(R.id.global_rl_no_data);
        tvNoDataTips = (TextView) findViewById(R.id.global_tv_no_data_tips);
        rlNetErr = (RelativeLayout) findViewById(R.id.global_rl_net_err);
        btnRetry = (Button) findViewById(R.id.global_btn_retry);

        OnClick onClick = new OnClick();
        findViewById(R.id.global_imgv_back).setOnClickListener(onClick);
        btnRetry.setOnClickListener(onClick);

        webView = (WebView) findViewById(R.id.circle_content_webview);
        WebSettings settings = webView.getSettings();
        // Lets the loaded pages run their scripts.
        settings.setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this view and returning true keeps navigation inside the
                // page rather than handing the link to another app.
                view.loadUrl(url);//文章内的链接仍在本页打开
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                GLog.logE("资讯页加载失败：" + errorCode + " " + description);
                // The retry button then calls loadContent, which hides this panel again before
                // reloading.
                showNetErr();
            }
        });
    }

    /**
     * 加载资讯内容
     */
    private void loadContent() {
        // An empty address shows the no-data panel with its own tip, and the WebView stays
        // unloaded.
        if (StringUtil.isEmpty(url)) {
            tvNoDataTips.setText("资讯地址为空");
            rlNoData.setVisibility(View.VISIBLE);
            return;
        }
        // When offline, the error panel is shown and no load is attempted.
        if (!NetUtil.isNetworkAvailable(this)) {
            showNetErr();
            return;
        }
        // Hides an error panel left over from an earlier failure before loading again.
        rlNetErr.setVisibility(View.GONE);
        webView.loadUrl(url);
    }

    private void showNetErr() {
        rlNetErr.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back steps through the pages opened inside the WebView first, and leaves the activity
        // only when there is no history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity itself is torn down.
        webView.destroy();
        super.onDestroy();
    }

    class OnClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.global_imgv_back://返回
                    finish();
                    break;
                case R.id.global_btn_retry://重试
                    // Checks the network and toasts here, while loadContent would instead show the
                    // error panel when offline.
                    if (!NetUtil.isNetworkAvailable(CircleContentActivity.this)) {
                        ToastUtil.show("网络异常,刷新访问失败");
                        return;
                    }
                    loadContent();
                    break;
            }
        }
    }
}
