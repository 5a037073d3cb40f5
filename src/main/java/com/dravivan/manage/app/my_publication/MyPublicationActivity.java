/*
 * Screen listing the user's publications in two tabs, not checked and qualified, each a fragment
 * hosted in a FragmentFullView. initData hands the tab view the fragment manager that initView
 * stores, so initView has to have run first. The filter icon on the right opens CityListActivity
 * for a result. The scan and photo buttons start their screens only after permission checks.
 * Results that come back are routed by result code to the two fragments so they reload, with an
 * eid filter when RESULT_OK carries one.
 */
package com.dravivan.manage.app.my_publication;

import callback.ImageViewRightListener;

import com.dravivan.manage.permissions.PermissionUtils;

import app.publication.NotPublishTaskAdapter;

import app.util.StringUtils;
import app.util.ToastUtils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.app.main.CityListActivity;
import com.dravivan.manage.app.main.entity.PermissionEntity;
import com.dravivan.manage.app.my_publication.fragment.NotCheckedFragment;
import com.dravivan.manage.app.my_publication.fragment.QualifiedFragment;
import com.dravivan.manage.app.photograph.TakePhotoActivity;
import com.dravivan.manage.app.scan_code.ScanCodeActivity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.base.FragmentFullView;

import java.util.ArrayList;
import java.util.List;

public class MyPublicationActivity extends BaseActivity implements ImageViewRightListener, FragmentFullView.FragmentPageSelectListener,NotPublishTaskAdapter.SelectChangeListener {

    @Bind(R.id.mFragmenFullView)
    FragmentFullView mFragmenFullView;

    /**
     * Tab pages in display order; they must line up with the titles array passed in initData.
     */
    private List<Fragment> fragments;
    private FragmentManager fragmentManager;

    private boolean checkedFlag = false;
    private boolean deleteFlag = false;

    /**
     * Kept as fields so onActivityResult can tell each fragment to reload.
     */
    private NotCheckedFragment notCheckedFragment;
    private QualifiedFragment qualifiedFragment;
    /**
     * 编辑模式
     */
    private boolean editMode;
    /**
     * 全选
     */
    private boolean allSelected;

    @Bind(R.id.tv_all_select)
    TextView tvAllSelect;
    @Bind(R.id.tv_delete)
    TextView tvDelete;

    @Bind(R.id.ll_delate_bottom)
    LinearLayout llDelateBottom;
    @Bind(R.id.linearLayout_bottom)
    LinearLayout linearLayoutBottom;
    @Bind(R.id.tv_publish)
    TextView tvPublish;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_publication;
    }

    @Override
    public void onImageViewRightClick() {
        // Passes the boolean extra eid=true. The reply reaches onActivityResult, where request
        // code 1092 has no case, so only the result code decides the reload.
        Intent intent = new Intent();
        intent.setClass(context, CityListActivity.class);
        intent.putExtra("eid", true);
        startActivityForResult(intent, 1092);
    }

    @Override
    public void onPageSelected(int i) {
    }

    /**
     * 全选监听事件
     */
    @Override
    public void onAllSelectChanged(boolean checked) {
        // Called when the adapter's selection changes; it records the state and swaps the left
        // icon of the select-all label.
        allSelected = checked;
        if (allSelected) {
            Drawable checked_img = ContextCompat.getDrawable(context, R.drawable.item_select_orange);
            // setCompoundDrawables draws the drawable at the bounds it already has, so the bounds
            // are set to its minimum size first; with zero bounds the icon would not appear.
            checked_img.setBounds(0, 0, checked_img.getMinimumWidth(), checked_img.getMinimumHeight());
            tvAllSelect.setCompoundDrawables(checked_img, null, null, null);
        } else {
            Drawable checked_img = ContextCompat.getDrawable(context, R.drawable.item_not_select);
            checked_img.setBounds(0, 0, checked_img.getMinimumWidth(), checked_img.getMinimumHeight());
            tvAllSelect.setCompoundDrawables(checked_img, null, null, null);
        }
    }

    @Override
    public void initData() {
        // The two fragments and the titles must stay in the same order, because the tab view pairs
        // them by position.
        fragments = new ArrayList<>();
        notCheckedFragment = new NotCheckedFragment();
        fragments.add(notCheckedFragment);
        qualifiedFragment = new QualifiedFragment();
        fragments.add(qualifiedFragment);
        mFragmenFullView.setTopBtnMiniWidth(true);
        mFragmenFullView.setItemsFromArray(fragmentManager, fragments, new String[]{"未核查", "已合格"},
                "未核查", this);
        mFragmenFullView.setImageViewRight(R.drawable.icon_filtrate);
        mFragmenFullView.setImageViewRightListener(this);
    }

    @Override
    public void initView() {
        // Stored for initData, which passes it to the tab view; if it were still null there, the
        // tabs would get no manager.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @Bind fields and the two button listeners stay unset until this call.
        ButterKnife.bind(this);
    }

    public void exitDeleteMode() {
        // Restores the top title to 编辑 and swaps the delete bar back for the normal bottom bar;
        // allSelected and the select-all icon are left as they are.
        editMode = false;
        mFragmenFullView.setTopViewTitle(true, "编辑");
        llDelateBottom.setVisibility(View.GONE);
        linearLayoutBottom.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // eid stays null unless RESULT_OK arrives with data; a null eid is passed through to the
        // fragments as is.
        String eid = null;
        // Dispatches on resultCode, not requestCode, so a code means the same thing whichever
        // screen returns it. For example, RESULT_OK with eid "x" calls search("x") and
        // reloadWithEid("x"). 546 reloads both lists with null, while 273 and 819 reload only the
        // not-checked list.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null) {
                    eid = data.getStringExtra("eid");
                }
                // This still runs when data is null, with eid null.
                notCheckedFragment.search(eid);
                qualifiedFragment.reloadWithEid(eid);
                break;
            case 273:
                notCheckedFragment.search(null);
                break;
            case 546:
                notCheckedFragment.search(null);
                qualifiedFragment.reloadWithEid(null);
                break;
            case 819:
                notCheckedFragment.search(null);
                break;
            default:
        }

        // Request 273 is the take-photo launch from onClick.
        switch (requestCode) {
            case 273:
                if (notCheckedFragment != null && eid == null) {
                    // 拍照返回
                }

                break;

            default:
                break;
        }

    }

    @OnClick({R.id.button_scan_code, R.id.button_take_photo})
    public void onClick(View view) {
        // One Intent serves both branches; only its target class is chosen per button.
        Intent intent = new Intent();
        // Each branch first checks its flag on the shared PermissionEntity and shows a toast
        // instead of opening the screen when the flag is off.
        switch (view.getId()) {
            case R.id.button_scan_code:
                if (!PermissionEntity.getInstance().ishaveScanCode()) {
                    ToastUtils.showToast(context, R.string.function_no_dispark);
                } else {
                    // Started without a result, so returning from scanning does not go through
                    // onActivityResult.
                    intent.setClass(context, ScanCodeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.button_take_photo:

                // This branch has two gates: the take-picture flag, then the release message check
                // below.
                if (!PermissionEntity.getInstance().isHaveTakePicture()) {
                    ToastUtils.showToast(context, R.string.limit_insufficient);
                } else {
                    // For this one user type, a non-blank release message is shown and the
                    // camera is not opened.
                    if ("0a8cb348".equals(userSession.getUserType()) && !StringUtils.isBlank(PermissionEntity.getInstance().getReleaseMsg())) {
                        ToastUtils.showToast(context, PermissionEntity.getInstance().getReleaseMsg());
                        break;
                    }
                    // When checkMediaPermissions returns false, no screen is started from this
                    // click.
                    if (PermissionUtils.checkMediaPermissions(context)) {
                        intent.setClass(context, TakePhotoActivity.class);
                        intent.putExtra("is_take_photo_first", true);
                        // Request code 273 is the one the second switch in onActivityResult
                        // matches.
                        startActivityForResult(intent, 273);
                    }

                }

                break;

            default:
                break;

        }
    }

}
