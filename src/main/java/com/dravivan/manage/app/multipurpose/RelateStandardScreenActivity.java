/*
 * Lists standard departments in a horizontal title strip, with an expandable list of the selected
 * department's entries below. It passes a choice made on a further screen back to its caller.
 * initData posts one request with status=getlist, and parseResponse fills the strip and shows the
 * first department's entries. Tapping a title replaces the list adapter with that department's
 * entries. When an activity started from here returns result 1, its name, standard_id and
 * professid are stored, and finish() writes them onto the launching intent with result code 1.
 */
package com.dravivan.manage.app.multipurpose;

import app.network.RequestCallback;
import app.network.ApiRequest;
import app.network.RequestParams;

import app.standard.StandardExpandableAdapter;
import app.standard.StandardTitleAdapter;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import app.config.ApiConstants;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseListEntityBase;
import com.dravivan.manage.app.multipurpose.entity.StandardDepartmentEntity;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.HorizontialListView;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * 关联标准
 */
public class RelateStandardScreenActivity extends BaseActivity implements
        RequestCallback, AdapterView.OnItemClickListener {
    /**
     * Created once, on the first status-200 response. Later responses never rebuild the strip.
     */
    private StandardTitleAdapter parentAdapter;
    private StandardExpandableAdapter childAdapter;
    /**
     * Read from the is_main extra. It chooses the title and is passed to every
     * StandardExpandableAdapter.
     */
    private boolean isMain = false;
    /**
     * standardId and professId are filled only from a returned child result, and they go back
     * together with departmentName.
     */
    private String standardId;
    private String professId;

    @Bind(R.id.expandableListView)
    ExpandableListView expandableListView;
    @Bind(R.id.horizontialListView_title)
    HorizontialListView horizontialListViewTitle;

    /**
     * Non-null only after a child result supplied a name; it decides whether finish() sets a
     * result.
     */
    private String departmentName;
    /**
     * Kept so onItemClick can look up the tapped department's entries. It is null until the first
     * response is parsed.
     */
    InfoResponseListEntityBase<StandardDepartmentEntity> response;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_relate_standard_screen;
    }

    @Override
    public void initView() {
        isMain = getIntent().getBooleanExtra("is_main", false);
        if (isMain) {
            setTitleText(R.string.relate_standard);
        } else {
            setTitleText(R.string.please_choice_standard);
        }
    }

    /**
     * On status 200, adapters are built only if none exist yet. Other statuses show the server's
     * message. Parse exceptions propagate to onSuccess, which prints them.
     */
    private void parseResponse(String json) throws Exception {
        response = (InfoResponseListEntityBase<StandardDepartmentEntity>) JsonUtils.fromJson(json,
                new TypeToken<InfoResponseListEntityBase<StandardDepartmentEntity>>() {
        }.getType());
        if (response.getStatus() == 200) {
            if (parentAdapter == null) {
                parentAdapter = new StandardTitleAdapter(RelateStandardScreenActivity.this, response.getData());
                horizontialListViewTitle.setAdapter(parentAdapter);
                horizontialListViewTitle.setOnItemClickListener(this);

                // The first department is shown only when the data is non-empty and that
                // department has a list. Otherwise the expandable list has no adapter until a
                // title is tapped.
                if (childAdapter == null) {// 展示第一个元素
                    if (!response.getData().isEmpty() && response.getData().get(0).getList() != null) {
                        childAdapter = new StandardExpandableAdapter(
                                response.getData().get(0).getList(), RelateStandardScreenActivity.this, expandableListView, isMain);
                        expandableListView.setAdapter(childAdapter);
                    }
                }
            }
        } else {
            ToastUtils.showToast(RelateStandardScreenActivity.this, response.getMsg());
        }
    }

    private RequestParams buildRequest() {
        RequestParams params = HttpUtils.buildCommonParams(this);
        params.put("status", "getlist");// 此处的status固定为getlist
        return params;
    }

    /**
     * Overridden so every exit, including back and the child-result path, attaches the result once
     * a department was chosen. Without a name, this screen sets no result.
     */
    @Override
    public void finish() {
        if (departmentName != null) {
            setResultData();
        }
        super.finish();
    }

    /**
     * Reuses the launching intent, so its original extras such as is_main go back along with the
     * three chosen values.
     */
    private void setResultData() {
        Intent intent = getIntent();
        intent.putExtra("name", departmentName);
        intent.putExtra("standard_id", standardId);
        intent.putExtra("professid", professId);
        setResult(1, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1 always closes this screen, even when data is null. In that case the stored
        // values stay as they were, and a result is sent only if a name was already set.
        if (resultCode == 1) {// 选择后关闭当前界面并把名称返回
            if (data != null) {
                try {
                    departmentName = data.getStringExtra("name");
                    standardId = data.getStringExtra("standard_id");
                    professId = data.getStringExtra("professid");
                } catch (Exception e) {
                }
            }
            finish();
        }
    }

    @Override
    public void onFailure(ApiRequest request, String errorMsg) {
        ToastUtils.showToast(context, R.string.error_internet);
    }

    @Override
    public void initData() {
        // Tag 0 matches the only case onSuccess handles.
        sendRequest(this, ApiConstants.STANDARD_DEPARTMENT_LIST, true, false, 0, buildRequest(), this);
    }

    @Override
    public void onSuccess(ApiRequest request,
                                 String response) {
        switch (request.getTag()) {
            case 0:
                try {
                    parseResponse(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Highlights the tapped title and rebuilds the list adapter from that department's entries.
     * When they are null, an empty list is used so the previous department's entries disappear.
     * This relies on response having loaded, since the strip's items come from it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        parentAdapter.setSelectedIndex(position);
        if (response.getData().get(position).getList() != null) {
            childAdapter = new StandardExpandableAdapter(
                    response.getData().get(position).getList(), RelateStandardScreenActivity.this, expandableListView, isMain);
            expandableListView.setAdapter(childAdapter);
        } else {
            List<StandardDepartmentEntity> standardDepartmentEntities = new ArrayList<StandardDepartmentEntity>();
            childAdapter = new StandardExpandableAdapter(standardDepartmentEntities, RelateStandardScreenActivity.this, expandableListView, isMain);
            expandableListView.setAdapter(childAdapter);
        }
    }
}
