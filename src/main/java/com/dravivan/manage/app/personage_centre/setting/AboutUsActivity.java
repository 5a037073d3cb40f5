/*
 * Shows the about screen. initView sets the title, tags the two item rows and writes the app
 * version text. A tap on either row arrives through the bound onClick and opens its own screen;
 * initData has nothing to load.
 */
package com.dravivan.manage.app.personage_centre.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.ItemTextWithArrowsView;

/**
 * 设置 - 关于我们界面
 */

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.itemTextView_public_num)
    ItemTextWithArrowsView itemTextViewPublicNum;
    @Bind(R.id.itemTextView_official_website)
    ItemTextWithArrowsView itemTextView_officialWebsite;
    @Bind(R.id.textView_Version)
    TextView textViewVersion;


    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initView() {
        setTitleText(R.string.about_us);
        fillViews();
    }

    /**
     * 填充View
     */
    private void fillViews() {
        itemTextViewPublicNum.setTag("\u5fae\u4fe1\u516c\u4f17\u53f7");
        itemTextView_officialWebsite.setTag("\u516c\u53f8\u5b98\u7f51");
        textViewVersion.setText(getVersionText());
    }

    /**
     * Reads versionName from this app's own package info; for a version name of 1.2.0 the text is
     * the now_version_name string followed by " V 1.2.0". Any exception, such as the package
     * lookup failing, falls back to the nothing string instead.
     */
    public String getVersionText() {
        String versionTxt;
        String strVersion;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = getPackageManager();
            // 获取当前应用的包信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            strVersion = packInfo.versionName;
            versionTxt = getString(R.string.now_version_name) + " V " + strVersion;
        } catch (Exception e) {
            e.printStackTrace();
            versionTxt = getString(R.string.nothing);
        }
        return versionTxt;
    }

    @OnClick({R.id.itemTextView_official_website,R.id.itemTextView_public_num})
    @Override
    public void onClick(View v) {
        // One Intent is created up front and given its target class per case. Ids not listed start
        // nothing, and neither screen gets extras.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.itemTextView_public_num://微信公众号
                intent.setClass(this,PublicWeiXinActivity.class);
                startActivity(intent);
                break;
            case R.id.itemTextView_official_website://公司官网
                intent.setClass(this,WebViewActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
