/*
 * Shows the pending checks of one verification (dataKey) as a paged pull-to-refresh list, where
 * each row can report a problem, submit as normal, or record a highlight. List replies reach
 * handleListResponse, which resets on page 1, appends rows, updates the host activity's tab-0
 * counter and advances page. Submits carry tag 1 and their replies reach handleSubmitResult, which
 * removes the row. A broadcast toggles a select mode in which chosen rows are written to the local
 * cache tables. The fields checkItems, page, selectMode, selectedItems and selectedIds are shared
 * by the adapter, the click handlers and the network callbacks.
 */
package com.dravivan.manage.app.my_verification.fragment;


import app.session.UserSession;
import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestController;
import app.network.RequestParams;

import app.util.HttpUtils;
import app.util.JsonUtils;
import app.util.ToastUtils;

import app.util.ArrangeStatusText;
import app.util.DateUtil;

import app.util.RxBus;
import app.util.DialogHelper;
import app.config.ApiConstants;
import com.dravivan.manage.db.DbHelper;
import com.dravivan.manage.download_file.DownloadTask;
import adapter.CommonAdapter;
import adapter.ViewHolder;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import com.google.gson.reflect.TypeToken;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.my_verification.LightspotAcitity;
import com.dravivan.manage.app.my_verification.MyVerificationAcitity;
import com.dravivan.manage.app.my_verification.MyVerificationDetailAcitity;
import com.dravivan.manage.app.my_verification.cache.MyVerificationCacheActivity;
import com.dravivan.manage.app.my_verification.entity.ItemCheckListEntity;
import com.dravivan.manage.app.my_verification.entity.MyCompanyListVerificationEntity;
import com.dravivan.manage.app.photograph.UpLoadingProblemActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.baselibs.bases.BaseLazyFragment;
import com.dravivan.manage.db.entity.CacheDao;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.db.entity.ReportedDao;
import com.dravivan.manage.db.entity.ReportedEntity;
import com.dravivan.manage.download_file.DownloadService;
import com.dravivan.manage.entity.event.RefreshHasCheckFragmentEvent;
import com.dravivan.manage.entity.event.SaveReportEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 验证待处理队列
 */

public class TodoCheckFragment extends BaseLazyFragment implements RequestCallback, PullToRefreshBase.OnRefreshListener, BaseFragment.LoadMoreListener, BaseFragment.ReceiverCallback {

    @Bind(R.id.ptr_lv)
    PullToRefreshListView ptrLv;
    @Bind(R.id.layout_cache_choice)
    LinearLayout layoutCacheChoice;
    private int initialMode = 2;
    private CommonAdapter adapter;
    /**
     * Rows currently shown, filled by handleListResponse and shrunk by handleSubmitResult; it is
     * null until initList runs.
     */
    private List<ItemCheckListEntity> checkItems;
    /**
     * Next page to request: set to 1 by refresh paths and incremented only after a page with
     * non-null data arrives.
     */
    private int page = 1;
    /**
     * Entities picked in select mode; the cache button iterates these, while row icons are drawn
     * from selectedIds.
     */
    private List<ItemCheckListEntity> selectedItems = new ArrayList<>();
    private boolean selectMode = false;
    /**
     * Ids mirroring selectedItems; the row icon reads this list, so both must be toggled together
     * to keep icon and selection in step.
     */
    private List<String> selectedIds = new ArrayList<>();
    private String dataKey;//验证主键id
    /**
     * Verification metadata copied into the verification-level cache row; it must be non-null when
     * the cache button runs.
     */
    private MyCompanyListVerificationEntity cacheEntity;
    /**
     * Kept so onDestroyView can end the SaveReportEvent subscription when the view goes away.
     */
    private Disposable reportSubscription;

    /**
     * The two values are read back from the arguments by initArgsAndEvents, so the bundle keys
     * must stay matched.
     */
    public static TodoCheckFragment newInstance(String dataKey, MyCompanyListVerificationEntity cacheEntity) {
        TodoCheckFragment fragment = new TodoCheckFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data_key", dataKey);
        bundle.putSerializable("cache_entity", cacheEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the adapter over checkItems and hooks up the empty view and load-more footer; it
     * needs ptrLv, so it must run after ButterKnife.bind.
     */
    private void initList(LayoutInflater inflater) {
        checkItems = new ArrayList<>();
        adapter = new CommonAdapter<ItemCheckListEntity>(getActivity(), checkItems, R.layout.adapter_item_todo_check) {
            @Override
            public void convert(ViewHolder helper, final int position, final ItemCheckListEntity item) {
                LinearLayout linBtnContainer = helper.getView(R.id.ll_btn_container);
                LinearLayout linContainer = helper.getView(R.id.ll_container);
                final ImageView ivPastdue = helper.getView(R.id.iv_pastdue);
                linBtnContainer.setVisibility(View.VISIBLE);
                linContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In select mode a tap toggles the row in both selection lists and
                        // redraws; otherwise it opens the detail screen.
                        if (selectMode) {
                            if (!selectedItems.contains(item)) {
                                selectedItems.add(item);
                            } else {
                                selectedItems.remove(item);
                            }
                            toggleSelectedId(item.getId());
                            notifyDataSetChanged();
                        } else { // 检查详情
                            // Type "1" is passed to the detail screen along with the check id.
                            Intent intent = new Intent(activity, MyVerificationDetailAcitity.class);
                            intent.putExtra("checkid", item.getId());
                            intent.putExtra("type", "1");
                            startActivity(intent);
                        }
                    }
                });
                // The check icon appears only in select mode, filled when the row's id is in
                // selectedIds.
                if (selectMode) {// 选择模式
                    ivPastdue.setVisibility(View.VISIBLE);
                    if (selectedIds.contains(item.getId())) {
                        ivPastdue.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_select));
                    } else {
                        ivPastdue.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_no_select));
                    }
                } else {
                    ivPastdue.setVisibility(View.GONE);
                }
                TextView tvStatus = helper.getView(R.id.tv_status);
                // A row counts as drafted when a problem-report draft (TaskType "0") of sub type "2"
                // with IsCheck "1" exists for this check detail; this query runs on every bind,
                // which is why a SaveReportEvent only needs to trigger notifyDataSetChanged.
                QueryBuilder<ReportedEntity> builder = DbHelper.getInstance(activity).queryReported()
                        .where(ReportedDao.Properties.CheckDetailId.eq(item.getId()),
                                ReportedDao.Properties.TaskType.eq("0"),
                                ReportedDao.Properties.SubType.eq("2"),
                                ReportedDao.Properties.IsCheck.eq("1"));
                if(builder.count()!=0){
                    tvStatus.setText("已存草稿箱");
                    tvStatus.setVisibility(View.VISIBLE);
                }else {
                    tvStatus.setVisibility(View.GONE);
                }
                Button btnDiscovery = helper.getView(R.id.btn_discovery);
                btnDiscovery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The draft is queried again at tap time rather than reusing the bind-time
                        // result, because a draft may have been saved since the row was drawn.
                        QueryBuilder<ReportedEntity> builder1 = DbHelper.getInstance(activity).queryReported()
                                .where(ReportedDao.Properties.CheckDetailId.eq(item.getId()),
                                        ReportedDao.Properties.TaskType.eq("0"),
                                        ReportedDao.Properties.SubType.eq("2"),
                                        ReportedDao.Properties.IsCheck.eq("1"));
                        // An existing draft is reopened as-is; otherwise a new report starts with
                        // the row's id, category and parent-category names.
                        if(builder1.count()!=0){
                            Intent intent11 = new Intent(activity, UpLoadingProblemActivity.class);
                            intent11.putExtra("reported", (Serializable) builder1.list().get(0));
                            startActivity(intent11);
                        }else {
                            Intent intent = new Intent(activity, UpLoadingProblemActivity.class);
                            intent.putExtra("is_main", true);
                            intent.putExtra("is_check", true);
                            intent.putExtra("check_detailid", item.getId());
                            intent.putExtra("standard_id", item.getCateid());
                            intent.putExtra("name", item.getCateName());
                            intent.putExtra("par_catename", item.getParCateName());
                            startActivity(intent);
                        }

                    }
                });
                Button btnCheckok = helper.getView(R.id.btn_checkok);
                btnCheckok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog's two choices are told apart below by the which value it
                        // delivers.
                        DialogHelper.getInstance()
                                .showConfirmDialog(activity, "验证信息",
                                        "验证时是否存在有亮点，可以记录后续用来优化标准",
                                        "有亮点", "验证正常", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Value 1 opens the highlight screen for this row; value 2
                                        // submits the check directly.
                                        switch (which) {
                                            case 1: // 有亮点
                                                Intent intent = new Intent(activity, LightspotAcitity.class);
                                                intent.putExtra("id", item.getId());
                                                startActivity(intent);
                                                break;
                                            case 2: // 验证正常
                                                    // Each submit builds a fresh RequestController with
                                                    // this fragment as callback, so the reply arrives in
                                                    // onSuccess under tag 1.
                                                    requestTask = new RequestController(activity, TodoCheckFragment.this);
                                                    Bundle bundle = new Bundle();
                                                    // The item id travels with the request so the
                                                    // row is looked up again when the reply arrives,
                                                    // even if the list changed in the meantime.
                                                    bundle.putString("checkid", item.getId());
                                                    ApiRequest request = new ApiRequest(ApiConstants.CHECK_SUBMIT, buildCheckParams(item), false);
                                                    request.setExtras(bundle);
                                                    request.setTag(1); // 验证提交
                                                    requestTask.post(request);
                                                break;
                                        }
                                    }
                                });
                    }
                });
                TextView tvTitle = helper.getView(R.id.tv_title);
                TextView tvTime = helper.getView(R.id.tv_time);
                TextView tvMajor = helper.getView(R.id.tv_major);
                tvTitle.setText(item.getCateName());
                // The list shows the creation timestamp formatted by DateUtil, with the parent
                // category beneath the title.
                tvTime.setText(DateUtil.formatTimestamp(item.getCreatetime()));
                tvMajor.setText(item.getParCateName());
            }
        };
        ptrLv.setAdapter(adapter);
        ListView commonLv = (ListView) ptrLv.getRefreshableView();
        // resetListState later installs its own empty view only when the list has none, so this
        // one normally stays.
        ptrLv.setEmptyView(createEmptyView(R.string.no_check_task));
        // Registers this fragment as the load-more listener, which is how scrolling to the footer
        // reaches onLoadMore.
        setupLoadMore(commonLv, R.string.foot_refresh, inflater, this);
    }

    /**
     * Parses a submit reply; position is the row's index found in onSuccess, or -1 when the row is
     * no longer listed.
     */
    private void handleSubmitResult(String json, int position) throws Exception {
        InfoResponseEntityBase response = (InfoResponseEntityBase) JsonUtils.fromJson(json, new TypeToken<InfoResponseEntityBase>() {
        }.getType());
        if (response == null) {
            ToastUtils.showToast(activity, R.string.data_abnormal);
        } else {
            switch (response.getStatus()) {
                case 200:
                case 201:
                    // With position -1 nothing is removed, but the adapter refresh and the
                    // RefreshHasCheckFragmentEvent below still happen.
                    if (position != -1) {
                        String checkid = checkItems.get(position).getId();
                        if (checkid != null) {
                            // The cache row for a check uses the id plus the literal suffix, the
                            // same key onClick writes; if one exists its download task is started
                            // again.
                            if (DbHelper.getInstance(activity).queryCache().where(CacheDao.Properties.TaskId.eq(checkid + ("abc"))).count() != 0) {
                                startDownloadTask(checkid + ("abc"));
                            }
                        }
                        // Removal comes after the id is read, since the index would otherwise
                        // point at the next row.
                        checkItems.remove(position);
                    }

                    adapter.notifyDataSetChanged();
                    // The tab counter drops by one only if rows remain: with 3 rows and counter 3,
                    // a submit leaves 2 rows and counter 2, but removing the last row leaves the
                    // counter unchanged.
                    if (checkItems.size() > 0) {
                        int value = ((MyVerificationAcitity) getActivity()).getTopFragmentValue(0);
                        value = value - 1;
                        ((MyVerificationAcitity) getActivity()).setTopFragmentValue(0, value);
                    }
                    // Posted so other listeners of this event can reload their lists after a check
                    // leaves this queue.
                    RxBus.getDefault().post(new RefreshHasCheckFragmentEvent());
                    break;
                // Statuses 401 to 403 and any other non-success status all just show the server
                // message.
                case 401:
                case 402:
                case 403:
                    ToastUtils.showToast(activity, response.getMsg());
                    break;
                default:
                    ToastUtils.showToast(activity, response.getMsg());
                    break;
            }
        }
    }

    /**
     * Parses one list page. Any parsed reply first goes through resetListState, which on page 1
     * empties the list and zeroes the counter.
     */
    private void handleListResponse(String json) {
        InfoResponseEntityBase<List<ItemCheckListEntity>> response = (InfoResponseEntityBase<List<ItemCheckListEntity>>) JsonUtils.fromJson(json, new TypeToken<InfoResponseEntityBase<List<ItemCheckListEntity>>>() {
        }.getType());
        if (response == null) {
            ToastUtils.showToast(activity, R.string.data_abnormal);
        } else {
            resetListState();
            switch (response.getStatus()) {
                case 200:
                    List<ItemCheckListEntity> temp = response.getData();
                    // Null data on a later page means no more rows; on page 1 the now-empty list
                    // is redrawn so the empty view shows. page is not advanced either way.
                    if (temp == null) {
                        if (page != 1) {
                            ToastUtils.showToast(activity, R.string.no_more_data);
                        } else {
                            adapter.notifyDataSetChanged();
                        }
                        return;
                    }
                    checkItems.addAll(temp);
                    // The tab counter is taken from the cnt of the last loaded row, not from the
                    // number of rows held.
                    if (checkItems.size() > 0) {
                        ((MyVerificationAcitity) getActivity()).setTopFragmentValue(0, checkItems.get(checkItems.size() - 1).getCnt());
                    }
                    adapter.notifyDataSetChanged();
                    // page advances only here, so a failed or empty load repeats the same page
                    // next time.
                    page++;
                    break;
                case 401:
                case 402:
                case 403:
                    // On page 1 the list was just cleared, so it is redrawn before the message.
                    if (page == 1) {
                        adapter.notifyDataSetChanged();
                    }
                    ToastUtils.showToast(activity, response.getMsg());
                    break;
                default:
                    ToastUtils.showToast(activity, response.getMsg());
                    break;
            }
        }
    }

    /**
     * Starts a silent download task for the given cache key; the caller passes the same suffixed
     * key stored in the cache row.
     */
    private void startDownloadTask(final String cacheKey) {
        DownloadTask task = DownloadService.getDownloadTask(activity);
        // Type "7" matches the module written into the cache rows in onClick.
        task.setType("7");
        task.setNotify(false);
        task.setTaskId(cacheKey);
        task.start();
    }

    /**
     * Submit parameters: the common set plus the check id and type "0".
     */
    private RequestParams buildCheckParams(ItemCheckListEntity item) {
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("id", item.getId());
        params.put("type", "0");
        return params;
    }

    /**
     * Only the check id is added; onClick serialises these params into the cache row's params
     * field.
     */
    private RequestParams buildCheckIdParams(String checkid) {
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("id", checkid);
        return params;
    }

    /**
     * Reads the newInstance arguments and subscribes to SaveReportEvent. Redrawing the adapter on
     * that event re-runs the per-row draft query, so a newly saved draft shows its label.
     */
    private void initArgsAndEvents() {
        dataKey = (String) getArguments().getString("data_key");
        cacheEntity = (MyCompanyListVerificationEntity) getArguments().getSerializable("cache_entity");
        reportSubscription = RxBus.getDefault().toObservable(SaveReportEvent.class).subscribe(new Consumer<SaveReportEvent>() {
            @Override
            public void accept(SaveReportEvent saveReportEvent) throws Exception {
                // The check covers an event arriving before the adapter exists.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * First load, triggered from lazyLoad; it goes through requestDataWithRefresh with ptrLv
     * rather than the requestData calls used by refresh and load-more.
     */
    private void loadData() {
        requestDataWithRefresh(activity, ApiConstants.CHECK_LIST, true, ptrLv,
                this, 0, buildListParams(), this);
    }

    /**
     * Built fresh for every request, so it always carries the current page; pages are 10 rows, and
     * dataKey is sent as checkid.
     */
    private RequestParams buildListParams() {
        RequestParams params = HttpUtils.buildCommonParams(activity);
        params.put("type", "0");
        params.put("checkid", dataKey);
        params.put("page", page + "");
        params.put("eid", UserSession.getEid());
        params.put("pageSize", "10");
        return params;
    }

    /**
     * Common cleanup for every parsed list reply and every failure. On page 1 it drops the old
     * rows and zeroes tab 0's counter; it also ensures an empty view and ends the load-more state.
     */
    private void resetListState() {
        // checkItems is null only before initList has run.
        if(checkItems!=null){
            if (page == 1) {
                checkItems.clear();
                ((MyVerificationAcitity) getActivity()).setTopFragmentValue(0, 0);
            }
        }
        ListView commonLv = (ListView) ptrLv.getRefreshableView();
        if (commonLv.getEmptyView() == null) {
            ptrLv.setEmptyView(createEmptyView(R.string.no_has_do_tasks));
        }
        // Called on every outcome so the footer never stays in its loading state.
        finishLoadMore();
    }

    /**
     * Leaving select mode clears both selectedItems and, through clearSelectedIds, selectedIds.
     */
    private void exitSelectMode() {
        selectedItems.clear();
        layoutCacheChoice.setVisibility(View.GONE);
        selectMode = false;
        // setSelectMode redraws the rows, which hides the check icons.
        setSelectMode(selectMode);
        clearSelectedIds();
    }

    /**
     * Selections are not cleared here; exitSelectMode clears them, so each new select mode starts
     * empty.
     */
    private void enterSelectMode() {
        layoutCacheChoice.setVisibility(View.VISIBLE);
        selectMode = true;
        setSelectMode(selectMode);
    }

    /**
     * Handles the two buttons in the cache-choice layout, which is visible only in select mode.
     */
    @OnClick({R.id.btn_all_select, R.id.btn_check_cache})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_all_select:
                try {
                    selectAll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_check_cache:
                // Nothing is written or opened when nothing is selected.
                if (selectedItems.isEmpty()) {
                    ToastUtils.showToast(activity, R.string.please_select_work_order_cache);
                    return;
                }

                // Because an empty selection returned above, the loop runs at least once and the
                // flag is always true by the block below.
                boolean flag = false;
                for (ItemCheckListEntity entity : selectedItems) {
                    // Each check gets one item-level cache row keyed by its id plus the literal
                    // suffix; an existing row is reused and updated rather than duplicated.
                    QueryBuilder<CacheEntity> builder = DbHelper.getInstance(activity).queryCache()
                            .where(CacheDao.Properties.TaskId.eq(entity.getId()+"abc"));
                    CacheEntity cache = null;
                    if (builder.count() == 0) {
                        cache = new CacheEntity();
                    } else {
                        cache = (CacheEntity) builder.list().get(0);
                        // An already cached check has its download task restarted before the row
                        // is rewritten.
                        startDownloadTask(entity.getId()+"abc");
                    }
                    cache.setUserId(Long.valueOf(UserSession.getUserId()));
                    cache.setTaskId(entity.getId()+"abc");
                    // Item-level rows use status "1" and type "7", while the verification-level
                    // row below uses status "2" and the same type.
                    cache.setCacheStatus("1");
                    cache.setCacheType("7");
                    cache.setApiUrl(ApiConstants.CACHE_UPLOAD);
                    cache.setRequestCode(107);
                    cache.setCategoryName(entity.getCateName());
                    cache.setParentCategoryName(entity.getParCateName());
                    cache.setCreateTime(entity.getCreatetime());
                    // The stored params are the serialised id-only parameters, with request code
                    // 107, for a later call to CACHE_UPLOAD.
                    cache.setParams(ArrangeStatusText.buildParamString(buildCheckIdParams(entity.getId())));
                    cache.setDataKey(dataKey);

                    DbHelper.getInstance(activity);
                    // insertOrReplace overwrites the fetched row when one existed, keeping a
                    // single row per key.
                    DbHelper.getDaoSession().insertOrReplace(cache);
                    flag = true;
                }

                //save verification
                if (flag) {
                    // Writes one verification-level row keyed by CheckKey equal to dataKey,
                    // holding the title, time range and icon taken from cacheEntity.
                    QueryBuilder<CacheEntity> builder = DbHelper.getInstance(activity).queryCache()
                            .where(CacheDao.Properties.CheckKey.eq(dataKey));
                    CacheEntity cache = null;
                    if (builder.count() == 0) {
                        cache = new CacheEntity();
                    } else {
                        cache = (CacheEntity) builder.list().get(0);
                        // For an existing row a download task is obtained and given the
                        // verification key, with notification on.
                        DownloadTask task = DownloadService.getDownloadTask(activity);
                        task.setType("7");
                        task.setNotify(true);
                        task.setTaskId(dataKey);
                    }
                    cache.setUserId(Long.valueOf(UserSession.getUserId()));
                    cache.setCacheStatus("2");
                    cache.setCacheType("7");
                    cache.setCheckKey(dataKey);
                    cache.setStartTime(cacheEntity.getStarttime());
                    cache.setEndTime(cacheEntity.getEndtime());
                    cache.setTitle(cacheEntity.getTitle());
                    cache.setDescription(cacheEntity.getDes());
                    // The icon is stored as BASE_URL followed by the entity's icon path.
                    cache.setIconUrl(ApiConstants.BASE_URL + cacheEntity.getIco());
                    cache.setDownloading(true);

                    DbHelper.getInstance(activity);
                    DbHelper.getDaoSession().insertOrReplace(cache);
                }
                // After saving, the cache screen opens and both the host activity's edit mode and
                // this fragment's select mode are ended.
                startActivity(new Intent(activity, MyVerificationCacheActivity.class));
                ((MyVerificationAcitity) activity).exitEditMode();
                exitSelectMode();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: views must be bound before initList uses ptrLv, and the broadcast
        // receiver is registered before any list exists.
        View view = inflater.inflate(R.layout.fragment_todo_tasks, container, false);
        ButterKnife.bind(this, view);
        // These two actions are handled in onReceive: one reloads the list, the other toggles
        // select mode.
        registerBroadcast(this, "com.check.return.refresh", "com.cache.tools");
        initList(inflater);
        initArgsAndEvents();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the RxBus subscription so events no longer reach this fragment's adapter after its
        // view is gone.
        if (reportSubscription != null) {
            RxBus.getDefault().unsubscribe(reportSubscription);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Resets to page 1 so the reply clears old rows in resetListState before appending.
        page = 1;
        requestData(activity, ApiConstants.CHECK_LIST, true,
                0, buildListParams(), this);
    }

    @Override
    public void onLoadMore() {
        // Load-more is skipped while a pull refresh is running, so the two requests do not
        // interleave their pages.
        if (!ptrLv.isRefreshing()) {

            requestData(activity, ApiConstants.CHECK_LIST, false,
                    0, buildListParams(), this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A refresh broadcast reloads from page 1; the cache-tools broadcast toggles select mode.
        switch (intent.getAction()) {
            case "com.check.return.refresh":
                page = 1;
                requestData(activity, ApiConstants.CHECK_LIST, false,
                        0, buildListParams(), this);
                break;
            case "com.cache.tools":
                if (selectMode) {
                    exitSelectMode();
                } else {
                    enterSelectMode();
                }
                break;
        }
    }

    @Override
    public void onSuccess(ApiRequest request, String result) {
        // Tag 0 is a list page and tag 1 a submit; parse errors are printed and otherwise ignored.
        switch (request.getTag()) {
            case 0: // 列表数据
                try {
                    handleListResponse(result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1: // 验证提交
                try {
                    Bundle bundle = request.getExtras();
                    String checkid = bundle.getString("checkid");
                    int position = -1;
                    // The row is found again by the id stored in the request extras, because the
                    // list may have changed while the request was in flight; a null id leaves
                    // position at -1.
                    for (int i = 0; checkid != null && i < checkItems.size(); i++) {
                        if (checkid.equals(checkItems.get(i).getId())) {
                            position = i;
                            break;
                        }
                    }
                    handleSubmitResult(result, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onFailure(ApiRequest request, String msg) {
        // On page 1 a failure also clears the rows and zeroes the counter, and the list falls back
        // to its empty view.
        resetListState();
        ToastUtils.showToast(activity, R.string.data_request_fail);
    }

    /**
     * Runs the first load when the lazy base class decides the fragment should load.
     */
    @Override
    public void lazyLoad() {
        loadData();
    }


    /**
     * Adds the id if absent and removes it if present, so calling it twice restores the list.
     */
    public void toggleSelectedId(String id) {
        if (selectedIds.contains(id)) {
            selectedIds.remove(id);
        } else {
            selectedIds.add(id);
        }
    }

    /**
     * Redraws the rows so the check icons follow the new mode; the adapter may still be null
     * before initList.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void clearSelectedIds() {
        selectedIds.clear();
    }

    /**
     * Acts as a toggle: with nothing selected it selects every loaded row, otherwise it clears the
     * selection.
     */
    private void selectAll() throws Exception {
        if (selectedItems.isEmpty()) {
            for (ItemCheckListEntity entity : checkItems) {
                selectedItems.add(entity);
            }
        } else {
            selectedItems.clear();
        }
        // selectedIds is emptied first and then rebuilt from selectedItems, so each selected id is
        // added once.
        clearSelectedIds();
        for (ItemCheckListEntity entity : selectedItems) {
            toggleSelectedId(entity.getId());
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
