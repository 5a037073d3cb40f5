package com.dravivan.manage.app.personage_centre.setting;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseActivity;

/**
 * 设置 - 消息通知设置界面
 */
public class MessageNotifyActivity extends BaseActivity {


    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_notify;
    }

    /**
     * This screen only sets its title. The layout supplies the rest.
     */
    @Override
    public void initView() {
        setTitleText(R.string.message_notify_title);
    }
}
