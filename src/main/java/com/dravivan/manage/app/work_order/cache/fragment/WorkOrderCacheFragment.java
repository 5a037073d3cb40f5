/*
 * Shows a list of cache entities from the hosting activity's download task. cacheType 0 shows the
 * waiting list and cacheType 1 shows the completed list. The in-progress instance registers as the
 * task's CacheListener: onProgress rewrites the downloading entity's row with a percentage, and
 * onDownloadComplete removes the entity 300 ms later and broadcasts "com.complete.cache.refresh".
 * The completed instance registers for that broadcast and reloads the completed list from the
 * task. cacheType and pastDue go through the saved-state bundle, because a recreated fragment is
 * built with the empty constructor.
 */
package com.dravivan.manage.app.work_order.cache.fragment;

import com.dravivan.manage.download_file.CacheListener;
import com.dravivan.manage.download_file.CacheTask;
import app.util.CacheEntityHolder;
import com.dravivan.manage.download_file.DownloadTask;
import app.network.ApiRequest;
import adapter.RecyclerAdapter;
import adapter.RecyclerViewHolder;
import app.util.DebugLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.work_order.await_allocation.WorkOrderAwaitAllocationDetailActivity;
import com.dravivan.manage.app.work_order.cache.WorkOrderCacheActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.widget.MultipleTextViewGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView的Fragment
 */
@SuppressLint("ValidFragment")
public class WorkOrderCacheFragment extends BaseFragment implements CacheListener, BaseFragment.ReceiverCallback {
    /**
     * Null until ButterKnife.bind runs in onCreateView, so initRecyclerView must come after it.
     */
    @Bind(R.id.swipe_target)
    RecyclerView recyclerview;
    private LayoutInflater layoutInflater;
    /**
     * 0 selects the waiting list and progress display, and 1 selects the completed list. Any other
     * value leaves the list empty.
     */
    private int cacheType = 0;

    private final int inProgressType = 0; // 正在缓存的标签
    private final int cachedType = 1; // 已缓存的标签
    /**
     * The task owned by WorkOrderCacheActivity. The cast in initAdapter fails with
     * ClassCastException if this fragment is hosted by any other activity.
     */
    private DownloadTask presenter;

    private RecyclerAdapter<CacheEntity> adapter;

    /**
     * The position in cacheList of the entity last reported by onProgress. It is found with
     * indexOf, so it relies on CacheEntity.equals, and it is -1 when the entity is not in the
     * list.
     */
    private int progressIndex;
    private int progressPercent;

    /**
     * This list backs the adapter, so every change to it is followed by a notify call. addAll
     * copies the entries into this list, so removing rows here leaves the task's own lists
     * unchanged.
     */
    private List<CacheEntity> cacheList = new ArrayList<>();
    private boolean pastDue = false;


    /**
     * The system uses this constructor when it recreates the fragment. The fields then keep their
     * defaults until onCreateView restores them from the bundle.
     */
    public WorkOrderCacheFragment() {
    }

    public WorkOrderCacheFragment(int cacheType, boolean pastDue) {
        this.cacheType = cacheType;
        this.pastDue = pastDue;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreateView.
        outState.putInt("cacheType", cacheType);
        outState.putBoolean("pastDue", pastDue);
    }

    private void initData() {

    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        // initAdapter sets the adapter. The RecyclerView draws no rows until the layout manager
        // below is also set.
        initAdapter();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayoutManager);
    }

    private void initAdapter() {
        presenter = ((WorkOrderCacheActivity) activity).downloadController;
        // Only the in-progress tab listens for progress and completion. The completed tab
        // refreshes through broadcasts instead.
        if (cacheType == inProgressType) { // 正在缓存
            cacheList.addAll(presenter.getWaitingList());
            presenter.setListener(this);
            presenter.start();
        } else if (cacheType == cachedType) { // 已缓存
            cacheList.addAll(presenter.getCompletedList());
        }

        adapter = new RecyclerAdapter<CacheEntity>(com.dravivan.manage.R.layout.adapter_item_work_order_cache_await_allocation, cacheList) {
            @SuppressLint("NewApi")
            @Override
            public void convert(RecyclerViewHolder holder, CacheEntity item, int position) {
                TextView tv_title = (TextView) holder.getView(com.dravivan.manage.R.id.tv_title);
                TextView tv_room_number = (TextView) holder.getView(com.dravivan.manage.R.id.tv_room_number);
                TextView tv_receive_time = (TextView) holder.getView(com.dravivan.manage.R.id.tv_receive_time);
                TextView tv_end_time = (TextView) holder.getView(com.dravivan.manage.R.id.tv_end_time);
                TextView tv_area = (TextView) holder.getView(com.dravivan.manage.R.id.tv_area);
                TextView tv_resource = (TextView) holder.getView(R.id.tv_resource);
                ImageView imageView_select = (ImageView) holder.getView(R.id.imageView_select); // 选择的标记
                TextView textView_cache = (TextView) holder.getView(R.id.textView_cache); // 缓存状态文字

                RelativeLayout rl_all_view = (RelativeLayout) holder.getView(R.id.rl_all_view);
                // The row's entity is stored as the tag, so a click on a recycled holder opens the
                // entity bound last rather than the one captured when the listener was first made.
                rl_all_view.setTag(item);
                rl_all_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CacheEntity item = (CacheEntity) v.getTag();
                        // The entity is handed over both through the static holder and as an
                        // intent extra, together with its individual fields.
                        CacheEntityHolder.cacheEntity = item;
                        Intent intent = new Intent(activity, WorkOrderAwaitAllocationDetailActivity.class);
                        intent.putExtra("cache_entity", item);
                        intent.putExtra("status", item.getStatus());
                        intent.putExtra("taskid", item.getTaskId());
                        intent.putExtra("receiverid", item.getReceiverId()); // 接受人信息
                        intent.putExtra("is_hreceiver", item.getIsHreceiver());
                        intent.putExtra("is_pustdue", item.isPastDue());
                        startActivity(intent);
                    }
                });

                MultipleTextViewGroup tv_multiauto = (MultipleTextViewGroup) holder.getView(com.dravivan.manage.R.id.tv_multiauto);

                textView_cache.setVisibility(View.VISIBLE);
                // Completed rows always read "已缓存". In-progress rows show a percentage only at
                // progressIndex and "等待缓存" everywhere else.
                if (cacheType == cachedType) {
                    textView_cache.setBackground(activity.getResources().getDrawable(R.drawable.icon_complete_cache_progress));
                    textView_cache.setText("已缓存");
                } else {
                    if (position == progressIndex) {
                        textView_cache.setText("已缓存 " + progressPercent + "%");
                        // For example, progress 1.0 gives 100, so the row shows "已缓存 100%" and the
                        // stored percent drops to 0. A later rebind of that row before new
                        // progress arrives then shows 0%.
                        if (progressPercent == 100) {
                            progressPercent = 0;
                        }
                    } else {
                        textView_cache.setText("等待缓存");
                    }
                }

                // Holders are reused, so tags left from the previous item are cleared before new
                // ones are added.
                tv_multiauto.removeAllTextViews();

                tv_area.setText("所属区域：" + item.getRangeType());
                tv_title.setText(item.getDes());
                tv_room_number.setText("楼栋房号：" + item.getHouseName());
                tv_receive_time.setText("接单时间：" + item.getStartTime());
                tv_resource.setText("任务来源：" + item.getTaskFrom());

                tv_end_time.setText("截止时间：" + item.getEndTime());
                List<String> list_text = new ArrayList<>();
                if (item.getCategoryName() != null) {
                    list_text.add(item.getCategoryName());
                }
                if (item.getTaskFrom() != null) {
                    list_text.add(item.getTaskFrom());
                }
                // Each flag equal to the string "2" adds one label. An item with all three flags
                // gets "协助", "代班" and "过期" after its category and source.
                if ("2".equals(item.getIsHreceiver())) {
                    list_text.add("协助");
                }
                if ("2".equals(item.getIsReplace())) {
                    list_text.add("代班");
                }
                if ("2".equals(item.getIsExpires())) {
                    list_text.add("过期");
                }
                tv_multiauto.setTextViews(list_text);
            }
        };

        recyclerview.setAdapter(adapter);
    }

    @Override
    public void onProgress(float progress, CacheTask task) {
        // The (int) cast truncates. For example, progress 0.456 becomes 45.6 and then 45.
        progressIndex = cacheList.indexOf(task.getEntity());
        progressPercent = (int) (progress * 100);
        DebugLog.log("progress" + progressPercent);
        // Only this one row is rebound, and that rebind is where convert reads progressIndex and
        // progressPercent.
        adapter.notifyItemChanged(progressIndex);
    }

    @Override
    public void onFailure(ApiRequest request, String reason) {

    }

    /**
     * new Handler() binds to the looper of the thread that constructs the fragment, so posted work
     * runs on that thread.
     */
    Handler handler = new Handler();

    @Override
    public void onDownloadComplete(CacheTask task, File download) {
        final CacheEntity cacheEntity = task.getEntity();
        // The Thread object is only used as a Runnable: the handler calls run after 300 ms on its
        // own looper, and no new thread is started.
        handler.postDelayed(new Thread() {
            @Override
            public void run() {
                cacheList.remove(cacheEntity);
                adapter.notifyDataSetChanged();

                if (cacheType == inProgressType) {
                    // Only the in-progress tab sends this broadcast. The completed tab receives it
                    // and reloads its list from the task.
                    sendRefreshBroadcast();
                }
            }
        }, 300);


    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view must be bound before initRecyclerView, which uses recyclerview.
        View mView = inflater.inflate(R.layout.fragment_work_order_cache, container, false);
        ButterKnife.bind(this, mView);
        layoutInflater = inflater;
        activity = getActivity();
        // This restores the values saved in onSaveInstanceState, and it must happen before
        // initRecyclerView, which branches on cacheType.
        if (savedInstanceState != null) {
            cacheType = savedInstanceState.getInt("cacheType");
            pastDue = savedInstanceState.getBoolean("pastDue");
        }
        initRecyclerView();
        initData();

        // Only the completed tab listens for broadcasts. Both actions lead to the same reload in
        // onReceive.
        if (cacheType == cachedType) { // 已缓存广播
            registerBroadcast(this, "com.complete.cache.refresh", "com.complete.cache.list.refresh");
        }
        return mView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Each action clears the list, refills it from presenter.getCompletedList() and redraws
        // every row.
        switch (action) {
            case "com.complete.cache.refresh": {
                cacheList.clear();
                cacheList.addAll(presenter.getCompletedList());
                adapter.notifyDataSetChanged();
            }
            break;
            case "com.complete.cache.list.refresh": { // 刷新已缓存的数据
                cacheList.clear();
                cacheList.addAll(presenter.getCompletedList());
                adapter.notifyDataSetChanged();
            }
            break;
        }
    }

    /**
     * This is received by the completed-type fragment, which registered for this action in
     * onCreateView.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent("com.complete.cache.refresh");
        activity.sendBroadcast(intent);
    }
}
