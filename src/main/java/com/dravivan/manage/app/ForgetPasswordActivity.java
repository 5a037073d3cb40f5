/*
 * First step of a forgot-password flow. Tapping the code button starts a 60-second countdown shown
 * on that button, and tapping next opens ForgetPasswordNextActivity. The activity stores itself in
 * a static field so the next step can close it.
 */
package com.dravivan.manage.app;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.ItemTextWriteView;

public class ForgetPasswordActivity extends BaseActivity {

    /**
     * Set in initData to the latest instance and not cleared here, so it can refer to an already
     * finished activity.
     */
    public static Activity currentActivity;
    private CountDownTimer countDownTimer;
    @Bind(R.id.itwv_account)
    ItemTextWriteView itwvAccount;
    @Bind(R.id.itwv_user_number)
    ItemTextWriteView itwvUserNumber;
    @Bind(R.id.editeText_content)
    EditText editeTextContent;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.btn_next)
    Button btnNext;

    @Override
    public void initData() {
        currentActivity = this;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText("忘记密码");
    }

    @OnClick({R.id.tv_get_code, R.id.btn_next})
    public void onClickButton(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // Each tap builds a new timer of 60000 ms ticking every 1000 ms; only the last one
                // built is kept for cancelling in onDestroy.
                countDownTimer = new CountDownTimer(60000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Shows whole seconds left by integer division: 42700 ms remaining
                        // displays "42". The button stays unclickable while ticking.
                        tvGetCode.setText(millisUntilFinished / 1000 + "");
                        tvGetCode.setClickable(false);
                    }

                    @Override
                    public void onFinish() {
                        // Re-enables the button and restores its label once the 60 seconds end.
                        tvGetCode.setClickable(true);
                        tvGetCode.setText("获取验证码");
                    }
                };
                countDownTimer.start();
                break;
            case R.id.btn_next:
                startActivity(new Intent(context, ForgetPasswordNextActivity.class));
                break;

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a running timer from touching the button after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
