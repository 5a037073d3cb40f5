/*
 * Shows two tabs of handover records in a FragmentFullView, with a right-hand action that opens
 * MyTrackApplyActivity for a result. The action is visible only on the first tab. When the apply
 * screen returns result 88, which it sets after a successful submission, the first tab's fragment
 * is refreshed.
 */
package com.dravivan.manage.app.my_track;

import android.content.Intent;
import android.support.v4.app.Fragment;

import callback.ImageViewRightListener;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.my_track.fragment.HandoverRecord2Fragment;
import com.dravivan.manage.app.my_track.fragment.HandoverRecordFragment;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.FragmentFullView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的交接
 */
public class MyTrackActivity extends BaseActivity implements FragmentFullView.FragmentPageSelectListener {

    @Bind(R.id.mFragmenFullView)
    FragmentFullView mFragmenFullView;
    /**
     * Assigned in createFragments so that onActivityResult can refresh the first tab.
     */
    private HandoverRecordFragment handoverRecordFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_verification;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        // Titles pair with the fragments from createFragments by position: the first title goes
        // with HandoverRecordFragment and the second with HandoverRecord2Fragment.
        mFragmenFullView.setItemsFromArray(getSupportFragmentManager(), createFragments(), new String[]{getString(R.string.handover_record), getString(R.string.standin_record)}, getString(R.string.handover_record), this);

        mFragmenFullView.setTextViewRight("发起申请");
        mFragmenFullView.setImageViewRightListener(new ImageViewRightListener() {
            @Override
            public void onImageViewRightClick() {
                Intent intent = new Intent(context, MyTrackApplyActivity.class);
                // Request code 88 is matched in onActivityResult.
                startActivityForResult(intent, 88);
            }
        });
    }

    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(handoverRecordFragment = new HandoverRecordFragment());
        fragments.add(new HandoverRecord2Fragment());
        return fragments;
    }


    @Override
    public void onPageSelected(int position) {
        // The apply action belongs only to the first tab.
        if (position == 0) {
            mFragmenFullView.setImageViewRightIsvisible(true);
        } else {
            mFragmenFullView.setImageViewRightIsvisible(false);
        }
        setCurrentPage(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 88:
                // Both codes must be 88, and MyTrackApplyActivity sets 88 only when the server
                // answers a submission with status 200.
                if (resultCode == 88) {
                    handoverRecordFragment.onRefresh(null);
                }
                break;
            default:
                break;
        }
    }
}
