/*
 * Shows one user's profile from the main-info endpoint and, for the signed-in user, the settings
 * entries and logout. initView binds the views and wires the entry rows and logout button to
 * onClick. initData decides whose profile to load from the "userid" extra and sends one request.
 * onSuccess fills the name, position, phone, estate and avatar from the parsed reply. onClick
 * opens each entry's screen, and logout ends the session before starting the login screen.
 */
package com.dravivan.manage.app.personage_centre;

import app.config.ApiConstants;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestParams;

import app.util.DialogHelper;
import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.PreferenceHelper;
import app.util.StringUtils;
import app.util.ToastUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.dravivan.manage.R;
import com.dravivan.manage.app.LoginActivity;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.main.entity.InfoEntity;
import com.dravivan.manage.app.main.entity.MainEntity;
import com.dravivan.manage.app.my_track.MyTrackActivity;
import com.dravivan.manage.app.personage_centre.setting.AboutUsActivity;
import com.dravivan.manage.app.personage_centre.setting.FeedbackAcitivity;
import com.dravivan.manage.app.personage_centre.setting.MessageNotifyActivity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.baselibs.widget.swipebacklayout.SwipeBackManager;
import com.dravivan.manage.widget.base.ItemTextWithArrowsView;
import com.dravivan.manage.widget.circleImage.CircularImage;
import com.google.gson.reflect.TypeToken;

import image.ImageLoader2;

/**
 * 个人中心：头像、姓名、职位、电话和所在项目。
 * 带 "userid" 打开时（排行榜）显示那个人的资料；不带或是自己时，还有我的交接、消息通知、意见反馈、
 * 关于我们和退出登录。
 */
public class PersonageCentreActivity extends BaseActivity implements RequestCallback, View.OnClickListener {

    private CircularImage imageHead;
    private TextView textViewName;
    private TextView textViewPosition;
    private ItemTextWithArrowsView itemTextViewPhone;
    private ItemTextWithArrowsView itemTextViewEstate;
    private View linearLayoutEntries;
    /**
     * Id whose profile is requested. initData replaces a blank or own id with the signed-in user's
     * id, so when the request is sent it holds either another user's id or the own id.
     */
    private String userId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personage_centre;
    }

    @Override
    public void initView() {
        initTitleBar();
        setTitleText(R.string.personage_centre);
        imageHead = findView(R.id.circularImage_head);
        textViewName = findView(R.id.textView_name);
        textViewPosition = findView(R.id.textView_position);
        itemTextViewPhone = findView(R.id.itemTextView_phone);
        itemTextViewEstate = findView(R.id.itemTextView_estate);
        linearLayoutEntries = findView(R.id.linearLayout_entries);
        itemTextViewPhone.setTag("电话");
        itemTextViewEstate.setTag("所在项目");
        initEntry(R.id.itemTextView_my_track, getString(R.string.my_track));
        initEntry(R.id.itemTextView_message_notify, getString(R.string.message_notify_title));
        initEntry(R.id.itemTextView_feedback, getString(R.string.feedback));
        initEntry(R.id.itemTextView_about_us, getString(R.string.about_us));
        findView(R.id.button_logout).setOnClickListener(this);
    }

    /**
     * Finds an entry row, stores its label as the view's tag and sends its clicks to onClick.
     * onClick tells the rows apart by view id, not by this tag.
     */
    private void initEntry(int id, String text) {
        ItemTextWithArrowsView entry = findView(id);
        entry.setTag(text);
        entry.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Turned into a string so it can be compared with the "userid" extra; own id 15 and extra
        // "15" count as the same user.
        String ownId = String.valueOf(userSession.getUserId());
        userId = getIntent().getStringExtra("userid");
        // 没有指定用户或指定的是自己：显示自己的资料和设置入口
        if (StringUtils.isBlank(userId) || ownId.equals(userId)) {
            userId = ownId;
            linearLayoutEntries.setVisibility(View.VISIBLE);
        } else {
            linearLayoutEntries.setVisibility(View.GONE);
        }
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("userid", userId);
        // Tag 0 is the only request this screen sends, so onSuccess does not switch on the tag.
        sendRequest(this, ApiConstants.URL_MAIN_INFO, true, false, 0, params, this);
    }

    @Override
    public void onSuccess(ApiRequest request, String response) {
        InfoResponseEntityBase<MainEntity> base = (InfoResponseEntityBase<MainEntity>) JsonUtils.fromJson(response,
                new TypeToken<InfoResponseEntityBase<MainEntity>>() {
                }.getType());
        // A missing level (failed parse, no data, no info) stops here and leaves the views as laid
        // out. Only a failed parse shows the generic message; otherwise the server's msg is shown.
        if (base == null || base.getData() == null || base.getData().getInfo() == null) {
            ToastUtils.showToast(this, base == null ? getString(R.string.data_abnormal) : base.getMsg());
            return;
        }
        InfoEntity info = base.getData().getInfo();
        textViewName.setText(info.getName());
        // 优先显示职位，其次部门
        textViewPosition.setText(StringUtils.isBlank(info.getPosition_name()) ? info.getDepart() : info.getPosition_name());
        itemTextViewPhone.setContent(info.getPhone());
        itemTextViewEstate.setContent(info.getE_name());
        // A blank picture link skips loading, so the avatar view keeps whatever it already shows.
        if (!StringUtils.isBlank(info.getHead_pic())) {
            ImageLoader2.getInstance().displayImage(imageHead, info.getHead_pic());
        }
    }

    @Override
    public void onFailure(ApiRequest request, String message) {
        // Every network failure shows the same message, and the views keep their current values.
        ToastUtils.showToast(this, R.string.error_internet);
    }

    @Override
    public void onClick(View v) {
        // Only the four entry rows and the logout button register this listener, so the switch
        // needs no default.
        switch (v.getId()) {
            case R.id.itemTextView_my_track:
                startActivity(new Intent(context, MyTrackActivity.class));
                break;
            case R.id.itemTextView_message_notify:
                startActivity(new Intent(context, MessageNotifyActivity.class));
                break;
            case R.id.itemTextView_feedback:
                startActivity(new Intent(context, FeedbackAcitivity.class));
                break;
            case R.id.itemTextView_about_us:
                startActivity(new Intent(context, AboutUsActivity.class));
                break;
            case R.id.button_logout:
                DialogHelper.getInstance().showConfirmDialog(context, "确定退出登录吗？",
                        getString(R.string.cancel), getString(R.string.sure), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only a which of 2 from DialogHelper's confirm dialog leads to
                                // logout; any other value does nothing here.
                                if (which == 2) {
                                    logout();
                                }
                            }
                        });
                break;
        }
    }

    /**
     * 退出登录：停止推送，清掉保存的密码和用户数据，关闭所有界面，回到登录界面。
     */
    private void logout() {
        JPushInterface.stopPush(getApplicationContext());
        // Only the "userPassword" preference key is removed; this method leaves other stored
        // preferences untouched.
        PreferenceHelper.getInstance().remove("userPassword");
        userSession.resetDisplayInfo();
        SwipeBackManager.getInstance().finishAll();
        startActivity(new Intent(context, LoginActivity.class));
    }
}
