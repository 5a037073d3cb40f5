/*
 * Shows the official website in an in-app WebView. initView sets the title and configures the
 * WebView, and initData loads the fixed page address built on ApiConstants.FILE_BASE_URL.
 */
package com.dravivan.manage.app.personage_centre.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.config.ApiConstants;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseActivity;

/**
 * 设置 - 关于我们 - 公司官网
 */
public class WebViewActivity extends BaseActivity {

    /** 公司官网，在公司服务器上 */
    private static final String OFFICIAL_WEBSITE_URL = ApiConstants.FILE_BASE_URL + "files/website/index.html";

    private WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText(R.string.official_website);
        webView = findView(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // 页面内的链接仍在本界面打开
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        // Relies on initView having run first, since webView is only assigned there.
        webView.loadUrl(OFFICIAL_WEBSITE_URL);
    }

}
