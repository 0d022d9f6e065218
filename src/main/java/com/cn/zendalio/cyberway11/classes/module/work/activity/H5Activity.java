/*
 * Shows a web page from intent extras in an in-app WebView, under a title bar and above a progress
 * bar. initView reads the extras and sets up the WebView for JavaScript, zoom and wide-viewport
 * layout. It then turns a relative url into a full one and, when login is needed and a token
 * exists, adds the token both to the query and to the headers. The WebViewClient keeps link
 * navigation inside this view and the WebChromeClient drives the progress bar. The back key steps
 * through the page history before the screen closes.
 */
package com.cn.zendalio.cyberway11.classes.module.work.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.config.AppConfig;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.gzcf.YunZhuEmployee.R;

import java.util.HashMap;
import java.util.Map;

/**
 * In-app H5 page: shows the "url" extra under the "titleName" title. A url without a scheme is a
 * path of the server and gets AppConfig.baseURL in front. The login token goes along (query
 * parameter and headers) unless the "isNotNeedLogin" extra is true.
 */
@Head(R.layout.activity_head)
@Layout(R.layout.activity_h5)
public class H5Activity extends BaseActivity {

    @Id(R.id.id_title)
    private TextView id_title;

    @Click
    @Id(R.id.id_title_menu)
    private ImageView id_title_menu;

    @Id(R.id.progressBar1)
    private ProgressBar progressBar1;

    @Id(R.id.wvb_web)
    private WebView wvb_web;

    @Override
    public void initPresenterComple() {

    }

    @Override
    public void initView() {
        // With no extras at all, the page stays blank, the title keeps its default and the WebView
        // is left unconfigured.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        String title = bundle.getString("titleName");
        String url = bundle.getString("url");
        // getBoolean returns false for a missing key, so by default the token is sent.
        boolean isNotNeedLogin = bundle.getBoolean("isNotNeedLogin");
        // An empty or null title keeps the layout's own title text.
        if (!StringUtil.isEmpty(title)) {
            id_title.setText(title);
        }

        wvb_web.setWebViewClient(webViewClient);
        wvb_web.setWebChromeClient(webChromeClient);
        WebSettings settings = wvb_web.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);

        // The WebView is already set up by this point, so an empty url skips only the load.
        if (StringUtil.isEmpty(url)) {
            return;
        }
        // This is a prefix test, so "https" passes as well. For example, "page/a.html" becomes
        // AppConfig.baseURL followed directly by "page/a.html", with nothing inserted between
        // them.
        if (!url.startsWith("http")) {
            url = AppConfig.baseURL + url;
        }
        Map<String, String> headers = new HashMap<String, String>();
        String token = getToken();
        if (!isNotNeedLogin && !StringUtil.isEmpty(token)) {
            // For example, "x?a=1" becomes "x?a=1&Access-Token=<token>" and "x" becomes
            // "x?Access-Token=<token>"; the token is appended as is.
            url += (url.contains("?") ? "&" : "?") + "Access-Token=" + token;
            // The same token also goes out as a header, together with a token type of "1".
            headers.put("Access-Token", token);
            headers.put("Access-Token-Type", "1");
        }
        wvb_web.loadUrl(url, headers);
    }

    private WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the url here keeps each clicked link inside this
            // WebView instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    };

    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100 and reappears at any lower value, so each new page load shows
            // it again.
            if (newProgress == 100) {
                progressBar1.setVisibility(View.GONE);
            } else {
                progressBar1.setVisibility(View.VISIBLE);
                progressBar1.setProgress(newProgress);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks back through the page history first.
        if (keyCode == KeyEvent.KEYCODE_BACK && wvb_web.canGoBack()) {
            wvb_web.goBack();
            return true;
        }
        // Once there is no history left, the key falls through to the activity's default handling,
        // which closes the screen.
        return super.onKeyDown(keyCode, event);
    }
}
