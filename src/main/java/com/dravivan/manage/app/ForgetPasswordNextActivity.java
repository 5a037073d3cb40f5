/*
 * Second step of the forgot-password flow. It shows two password fields, and its next button
 * closes both this screen and the first step.
 */
package com.dravivan.manage.app;

import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.ItemTextWriteView;

public class ForgetPasswordNextActivity extends BaseActivity {
    @Bind(R.id.itwv_pwd)
    ItemTextWriteView itwvPwd;
    @Bind(R.id.itwv_pwd_confirm)
    ItemTextWriteView itwvPwdConfirm;
    @Bind(R.id.btn_next)
    Button btnNext;

    /**
     * Nothing to load; the view work happens in initView and in the ButterKnife binding.
     */
    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_next_password;
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText("忘记密码");
    }

    @OnClick(R.id.btn_next)
    public void onClickButton(View view) {
        // Only btn_next is wired to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.btn_next:
                // Closes the first step through its static reference, then this screen. The
                // reference is null when ForgetPasswordActivity has not run initData in this process.
                if (ForgetPasswordActivity.currentActivity != null) {
                    ForgetPasswordActivity.currentActivity.finish();
                }
                finish();
                break;
        }
    }
}
