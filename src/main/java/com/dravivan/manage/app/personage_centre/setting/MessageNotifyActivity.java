/*
 * Edits one stored setting, KEY_SHOW_PUSH_DIALOG, through a single switch. initData needs
 * switchPushDialog, which initView assigns, so initView must run first. initData loads the stored
 * value into the switch, then saves each change to PreferenceHelper and to
 * JZYmanageApplication.showPushDialog.
 */
package com.dravivan.manage.app.personage_centre.setting;

import android.support.v7.widget.SwitchCompat;
import android.widget.CompoundButton;

import app.util.PreferenceHelper;

import com.dravivan.manage.JZYmanageApplication;
import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseActivity;

/**
 * 设置 - 消息通知设置界面
 */
public class MessageNotifyActivity extends BaseActivity {


    /** 推送消息在应用前台时是否弹窗提醒，存在设置里 */
    public static final String KEY_SHOW_PUSH_DIALOG = "show_push_dialog";

    private SwitchCompat switchPushDialog;

    @Override
    public void initData() {
        // A missing entry reads as true, so the switch starts on. The listener is attached only
        // after setChecked, so loading the value does not write it back.
        switchPushDialog.setChecked(PreferenceHelper.getInstance().getBoolean(KEY_SHOW_PUSH_DIALOG, true));
        switchPushDialog.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The static flag is updated along with the stored value, so the running app sees
                // the change at once.
                PreferenceHelper.getInstance().putBoolean(KEY_SHOW_PUSH_DIALOG, isChecked);
                JZYmanageApplication.showPushDialog = isChecked;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_notify;
    }

    /**
     * Sets the title and finds the push-dialog switch, which initData fills from the settings.
     */
    @Override
    public void initView() {
        setTitleText(R.string.message_notify_title);
        switchPushDialog = findView(R.id.switch_push_dialog);
    }
}
