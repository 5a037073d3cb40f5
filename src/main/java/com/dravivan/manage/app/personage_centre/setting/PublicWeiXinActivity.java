/*
 * Shows a fixed screen: it sets its layout and title, and has no data to load.
 */
package com.dravivan.manage.app.personage_centre.setting;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseActivity;

/**
 *设置 - 公众微信号
 */
public class PublicWeiXinActivity extends BaseActivity {


    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_public_weixin;
    }

    @Override
    public void initView() {
        setTitleText(R.string.public_weixin);
    }
}
