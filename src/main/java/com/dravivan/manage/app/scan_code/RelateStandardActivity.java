/*
 * Hosts FragmentBranchStandard in fragment_container so the user can choose a standard, then
 * passes the choice back to the caller. A result for request 1 stores the name and id and finishes
 * at once. finish attaches them with result code 1 only when a name was received, so backing out
 * without a choice returns nothing.
 */
package com.dravivan.manage.app.scan_code;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.scan_code.fragment.FragmentBranchStandard;
import com.dravivan.manage.baselibs.bases.BaseActivity;

/**
 * 关联标准--选择标准步骤
 */
public class RelateStandardActivity extends BaseActivity implements View.OnClickListener {

    private String standardName;
    private String standardId;
    //fragment管理
    private FragmentManager fragmentManager;


    /**
     * 返回数据
     */
    private void returnResult() {
        // Reuses the launching intent, adding "name" and "id" to whatever extras it already
        // carries.
        Intent intent = getIntent();
        intent.putExtra("name", standardName);
        intent.putExtra("id", standardId);
        setResult(1, intent);
    }

    @Override
    public void initData() {
        fragmentManager = getSupportFragmentManager();
        FragmentBranchStandard fragmentBranchStandard = new FragmentBranchStandard();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, fragmentBranchStandard, "1");
        fragmentTransaction.commit();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relate_standard;
    }

    @Override
    public void initView() {
        RelativeLayout rlTitleLeft = (RelativeLayout) findView(R.id.rl_title_left);
        rlTitleLeft.setOnClickListener(this);
        rlTitleLeft.setVisibility(View.VISIBLE);
        setTitleText(getString(R.string.please_choice_standard));
    }

    @Override
    public void finish() {
        // The result is set only when a name arrived, so a plain back press leaves the caller's
        // result unset.
        if (standardName != null) {
            returnResult();
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request-1 result closes this screen, even one with no data.
        if (requestCode == 1) {
            try {
                if (data != null) {
                    standardName = data.getStringExtra("name");
                    standardId = data.getStringExtra("id");
                }
            } catch (Exception e) {

            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_left://返回
                onBackPressed();
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
