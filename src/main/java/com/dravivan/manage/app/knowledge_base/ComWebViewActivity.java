/*
 * Shows one knowledge-base entry in a WebView. initData reads the title, url, taskid and content
 * extras. With no content extra it requests the entry detail by task id under tag 0, onSuccess
 * passes the reply to showContent, and that method wraps the returned HTML and loads it. Otherwise
 * it loads url directly. setupWebView configures the view and installs a client that shows a
 * loading dialog while a page loads, and onPause drops session cookies, cache and history.
 */
package com.dravivan.manage.app.knowledge_base;

import app.util.LoadingDialog;

import app.config.ApiConstants;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import com.google.gson.reflect.TypeToken;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.knowledge_base.entity.KnowledgeListItemEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;

public class ComWebViewActivity extends BaseActivity implements RequestCallback {

    @Bind(R.id.webview)
    WebView webView;
    /**
     * Created lazily in onPageStarted; onPageFinished only touches it after that.
     */
    private LoadingDialog progressDialog;
    private String title;
    private String url;
    /**
     * Only checked against null to choose the load path; its text is never displayed.
     */
    private String content;
    private String taskId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_com_webview;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        title = intent.getStringExtra("webView_title");
        url = intent.getStringExtra("webView_url");
        taskId = intent.getStringExtra("taskid");
        content = intent.getStringExtra("content");

        initTitleBar();
        setTitleText(title);
        // Any non-null content extra means the url is loaded as is; null means the detail is
        // fetched from the server using taskId.
        if (content == null) {
            sendRequest(this, ApiConstants.KNOWLEDGE_DETAIL, true, false, 0, buildRequest(), this);
        } else {
            webView.loadUrl(url);
        }

    }

    @Override
    public void initView() {

        setupWebView();
    }

    /**
     * The TypeToken keeps the generic type so that data parses as KnowledgeListItemEntity. A null
     * parse result shows data_abnormal. Status 200 renders the content; 401 and every other status
     * show the server's msg.
     */
    private void showContent(String response) {
        //获取内容,覆盖界面
        InfoResponseEntityBase<KnowledgeListItemEntity> msgRequiteEntity =
                (InfoResponseEntityBase<KnowledgeListItemEntity>) JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase<KnowledgeListItemEntity>>() {
                }.getType());
        if (msgRequiteEntity == null) {
            ToastUtils.showToast(context, R.string.data_abnormal);
            return;
        }
        KnowledgeListItemEntity data = msgRequiteEntity.getData();
        switch (msgRequiteEntity.getStatus()) {
            case 200:
                try {
                    String content = data.getContent();

                    // The style prefix scales images to full width and wraps long words. The MIME
                    // type carries the charset so that UTF-8 text is decoded correctly. A null
                    // data object throws here and is caught, so the page just stays blank.
                    webView.loadData("<head><style>img{width:100% !important;}</style></head>" +
                            "<body width=100% style=\"word-wrap:break-word; font-family:Arial\">" + content, "text/html; charset=UTF-8", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 401:
                ToastUtils.showToast(context, msgRequiteEntity.getMsg());
                break;
            default:
                ToastUtils.showToast(context, msgRequiteEntity.getMsg());
        }

    }

    //初始化WebView
    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        // 可以读取Js
        settings.setJavaScriptEnabled(true);
        // 设置支持文件操作
        settings.setAllowFileAccess(true);
        // Pages loaded from file URLs cannot read other files or reach other origins, even though
        // file access itself is allowed.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);

        settings.setDefaultTextEncodingName("UTF-8");// 设置文本编码
        settings.setGeolocationEnabled(true);// 启用地理定位
        webView.setHapticFeedbackEnabled(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        webView.setBackgroundColor(Color.parseColor("#ffeeeeee"));
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持多窗口
        settings.setUseWideViewPort(false);
        settings.setPluginState(WebSettings.PluginState.ON);// 允许使用插件

        // 告诉JavaScript开启新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setDomStorageEnabled(true);// 启用DOM存储

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);// 获取分辨率
        int mDensity = displayMetrics.densityDpi;

        // Chooses a default zoom from the screen density: 240 and XHIGH and TV give FAR, 160 gives
        // MEDIUM, 120 gives CLOSE, and anything else gives MEDIUM. For example, 480 falls through
        // to MEDIUM.
        if (mDensity == 240) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);// 默认缩放密度
        } else if (mDensity == 160) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (mDensity == 120) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (mDensity == DisplayMetrics.DENSITY_XHIGH) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (mDensity == DisplayMetrics.DENSITY_TV) {
            settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The dialog exists here because onPageStarted creates it before a page finishes
                // loading.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressDialog == null) {
                    progressDialog = new LoadingDialog(ComWebViewActivity.this);
                }
                // Showing a dialog on a finishing activity's window can fail, so it is skipped
                // then.
                if (!isFinishing()) {
                    progressDialog.show();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView instead of an external browser, and
                // returning true marks the navigation as handled.
                view.loadUrl(url);

                return true;
            }
        });

    }

    public void onClick(View view) {

    }

    /**
     * 准备params
     */
    private RequestParams buildRequest() {
        // Common params plus the user id and taskId; taskId is null if the intent had no "taskid"
        // extra.
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", userSession.getUserId() + "");
        params.put("id", taskId);
        return params;
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        // Only tag 0, the detail request, is handled; any exception while showing it becomes a
        // data_abnormal toast.
        switch (request.getTag()) {
            case 0:
                try {
                    showContent(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(context, R.string.data_abnormal);
                }
                break;

        }
    }


    @Override
    public void onFailure(ApiRequest request, String errorMsg) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // createInstance must run before getInstance. On every pause, session cookies, the cache
        // (disk files included) and back history are cleared, so going back inside the page no
        // longer works after returning.
        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        webView.clearCache(true);
        webView.clearHistory();
    }
}
