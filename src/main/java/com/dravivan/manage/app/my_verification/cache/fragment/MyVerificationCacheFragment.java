/*
 * Shows one of two lists of cache entries, picked by mode: 0 lists entries waiting or downloading,
 * 1 lists finished ones. Both lists come from the DownloadTask held by the host
 * MyVerificationCacheActivity, and both instances share its completed flag, which setupAdapter and
 * onReceive set before reading a list. In waiting mode the fragment takes progress and completion
 * callbacks, drops each finished entry and broadcasts a refresh. The finished-mode instance
 * registers for that refresh and reloads the completed list when it arrives.
 */
package com.dravivan.manage.app.my_verification.cache.fragment;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.util.DebugLog;
import app.util.JsonUtils;
import app.util.ToastUtils;
import com.dravivan.manage.download_file.CacheListener;
import com.dravivan.manage.download_file.CacheTask;
import com.dravivan.manage.download_file.DownloadTask;
import app.util.DateUtil;
import image.ImageLoader2;
import adapter.RecyclerAdapter;
import adapter.RecyclerViewHolder;
import com.google.gson.reflect.TypeToken;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.entity.InfoResponseEntityBase;
import com.dravivan.manage.app.my_verification.cache.MyVerificationCacheActivity;
import com.dravivan.manage.app.my_verification.cache.MyVerificationCacheListActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.db.entity.CacheEntity;
import com.dravivan.manage.widget.circleImage.CircularImage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Instances are built through argument constructors; mode and checkId are kept in saved state, so
 * the system can recreate the fragment through the no-argument one.
 */
@SuppressLint("ValidFragment")
public class MyVerificationCacheFragment extends BaseFragment implements RequestCallback, CacheListener,BaseFragment.ReceiverCallback {
    @Bind(R.id.swipe_target)
    RecyclerView recyclerview;
    private LayoutInflater inflater;
    private RecyclerAdapter<CacheEntity> adapter;
    /**
     * Either typeTodo (0) or typeDone (1); any other value builds no adapter.
     */
    private int mode = 0;
    private final int typeTodo = 0, typeDone = 1;
    private DownloadTask cacheManager;
    /**
     * The one list both adapters are built on; every change to it below is followed by a notify
     * call on adapter.
     */
    private List<CacheEntity> items = new ArrayList<CacheEntity>();
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so
     * posted work runs there.
     */
    Handler handler = new Handler();
    /**
     * Row of the entry whose progress arrived last, found by indexOf in onProgress; -1 if the
     * entry is not in items.
     */
    private int progressPosition;
    private int progress;
    private String checkId;

    public MyVerificationCacheFragment() {
    }

    @SuppressLint("ValidFragment")
    public MyVerificationCacheFragment(int mode) {
        this.mode = mode;
    }
    @SuppressLint("ValidFragment")
    public MyVerificationCacheFragment(int mode,String checkId){
        this.mode = mode;
        this.checkId = checkId;
    }

    /**
     * Lets onCreateView restore mode and checkId when the system recreates the fragment through
     * the no-argument constructor.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mode", mode);
        outState.putString("checkId", checkId);
    }

    private void initData() {

    }

    /**
     * On status 200 or 201, removes the entry at position from the DownloadTask and from items,
     * then notifies the adapter and broadcasts com.check.return.refresh. A position of -1 skips
     * the removal but still sends that broadcast. Every other status only shows the server
     * message, and a reply that does not parse shows a data error toast.
     */
    private void handleResult(final String response, final int position) {
        InfoResponseEntityBase result = (InfoResponseEntityBase) JsonUtils.fromJson(response, new TypeToken<InfoResponseEntityBase>() {
        }.getType());
        if (result == null) {
            ToastUtils.showToast(activity, R.string.data_abnormal);
            return;
        }
        switch (result.getStatus()) {
            case 200:
            case 201:
                if (position != -1) {
                    cacheManager.setCompleted(false);
                    // The task id is read before items.remove below, which would shift the
                    // indices.
                    cacheManager.remove(items.get(position).getTaskId());
                    sendRefreshBroadcast();
                    items.remove(position);
                }
                adapter.notifyDataSetChanged();
                Intent intent = new Intent("com.check.return.refresh");
                activity.sendBroadcast(intent);
                break;
            case 401:
            case 402:
            case 403:
                ToastUtils.showToast(activity, result.getMsg());
                break;
            default:
                ToastUtils.showToast(activity, result.getMsg());
                break;
        }
    }

    private void initRecyclerView() {
        setupAdapter();
        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(manager);
    }

    private void setupAdapter() {
        // The host must be MyVerificationCacheActivity; any other activity makes this cast throw.
        cacheManager = ((MyVerificationCacheActivity) activity).downloadTask;
        if (mode == typeTodo) {
            cacheManager.setCompleted(false);//true已缓存，false正在缓存
            // Copies the waiting list once, at creation; later changes reach items only through
            // the listener callbacks.
            items.addAll(cacheManager.getWaitingList());
            // Registers this fragment for onProgress and onDownloadComplete before the downloads
            // are started.
            cacheManager.setListener(this);
            cacheManager.start();
            buildTodoAdapter();
        } else if (mode == typeDone) {
            cacheManager.setCompleted(true);//true已缓存，false正在缓存
            // Done mode neither listens nor starts downloads; later changes come from the
            // broadcasts handled in onReceive.
            items.addAll(cacheManager.getCompletedList());
            buildDoneAdapter();
        }
        recyclerview.setAdapter(adapter);
    }

    //已完成
    private void buildDoneAdapter() {
        // Each row shows an image, title, date range and description, and opens the task's list
        // screen on tap.
        adapter = new RecyclerAdapter<CacheEntity>(R.layout.adapter_item_my_comany_verification, items) {
            @Override
            public void convert(RecyclerViewHolder holder, CacheEntity item, int position) {
                CircularImage circleImage = (CircularImage) holder.getView(R.id.ci_estate_head);
                TextView title = (TextView) holder.getView(R.id.tv_title_name);
                TextView time = (TextView) holder.getView(R.id.tv_time);
                LinearLayout ll_bg = (LinearLayout) holder.getView(R.id.ll_bg);
                TextView des = (TextView) holder.getView(R.id.tv_task_des);
                ImageLoader2.getInstance().displayImage(circleImage, item.getImageUrl());
                title.setText(item.getTitle());
                // Start and end times must be whole numbers as text, or Long.parseLong throws; the
                // row shows two yyyy-MM-dd dates joined by a dash.
                time.setText(DateUtil.formatDate(Long.parseLong(item.getStartTime()), "yyyy-MM-dd") + "—" + DateUtil.formatDate(Long.parseLong(item.getEndTime()), "yyyy-MM-dd"));
                des.setText(item.getDescription());
                // The click handler reads the entity back from the tag, so it uses the entry last
                // bound to this row.
                ll_bg.setTag(item);
                ll_bg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CacheEntity ent = (CacheEntity) v.getTag();
                        //跳转
                        Intent intent = new Intent(activity, MyVerificationCacheListActivity.class);
                        // The list activity gets the entry's check key under the extra name id.
                        intent.putExtra("id",ent.getCheckKey());
                        startActivity(intent);
                    }
                });

            }

        };
    }

    //待办
    private void buildTodoAdapter() {
        // Rows show category names, creation time and a status label; in waiting mode only the row
        // at progressPosition shows a percentage and every other row shows the waiting label.
        adapter = new RecyclerAdapter<CacheEntity>(R.layout.adapter_item_todo_check, items) {

            @Override
            @SuppressLint("NewApi")
            public void convert(RecyclerViewHolder helper, CacheEntity entity, int position) {
                LinearLayout llBtnContainer = (LinearLayout) helper.getView(R.id.ll_btn_container);
                LinearLayout llContainer = (LinearLayout) helper.getView(R.id.ll_container);
                ImageView iv = (ImageView) helper.getView(R.id.iv_pastdue);//逾期的标志
                llBtnContainer.setVisibility(View.VISIBLE);
                TextView tjr = (TextView) helper.getView(R.id.tv_title);
                TextView tRwzt = (TextView) helper.getView(R.id.tv_time);//添加日期
                TextView tZg = (TextView) helper.getView(R.id.tv_major);
                final TextView cate = (TextView) helper.getView(R.id.textView_cache);
                tjr.setText(entity.getCategoryName());
                String timeForStart = DateUtil.formatTimestamp(entity.getCreateTime());
                tRwzt.setText(timeForStart);
                tZg.setText(entity.getParentCategoryName());

                cate.setVisibility(View.VISIBLE);
                if (mode == typeDone) {
                    cate.setBackground(activity.getResources().getDrawable(R.drawable.icon_complete_cache_progress));
                    cate.setText("已缓存");
                } else {
                    // Example: onProgress with percent 0.37 for the entry at index 2 sets
                    // progressPosition 2 and progress 37, so only row 2 shows 37%.
                    if (position == progressPosition) {
                        cate.setText("已缓存 " + progress + "%");
                        // After 100 the value resets, so a rebind of this row before new progress
                        // arrives shows 0%.
                        if (progress == 100) {
                            progress = 0;
                        }
                    } else {
                        cate.setText("等待缓存");
                    }
                }
            }
        };
    }

    /**
     * The finished-mode instance registers for this action and reloads the completed list on it.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent("com.complete.cache.refresh");
        activity.sendBroadcast(intent);
    }

    @Override
    public void onFailure(ApiRequest apiRequest, String errorMsg) {
    }

    /**
     * Percent is a fraction and the cast truncates, so 0.999 gives 99 and only 1.0 gives 100; only
     * the changed row is rebound.
     */
    @Override
    public void onProgress(float percent, CacheTask task) {
        // indexOf matches by equals on CacheEntity.
        progressPosition = items.indexOf(task.getEntity());
        progress = (int) (percent * 100);
        DebugLog.log("progress" + progress);
        adapter.notifyItemChanged(progressPosition);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Sets the shared flag to completed before reading the list, as setupAdapter does in done
        // mode.
        cacheManager.setCompleted(true);//true已缓存，false正在缓存
        switch (intent.getAction()) {
            case "com.complete.cache.refresh":
            case "com.complete.cache.list.refresh":
                items.clear();
                items.addAll(cacheManager.getCompletedList());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /*删除*/
    @Override
    public void onDownloadComplete(CacheTask task, final File file) {
        final CacheEntity entity = task.getEntity();
        handler.postDelayed(new Thread() {
            @Override
            public void run() {
                items.remove(entity);
                adapter.notifyDataSetChanged();
                if (mode == typeTodo) {
                    sendRefreshBroadcast();
                }
            }
        }, 300);
    }

    /**
     * Handles only requests tagged 1, reading the row from the request extras with -1 as default;
     * any exception from parsing or removal is printed and dropped.
     */
    @Override
    public void onSuccess(ApiRequest request, String response) {
        switch (request.getTag()) {
            case 1:
                try {
                    handleResult(response, request.getExtras().getInt("position", -1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_order_cache, container, false);
        ButterKnife.bind(this, view);
        this.inflater = inflater;
        // activity must be set before initRecyclerView, which casts it and uses it inside the
        // adapters.
        this.activity = getActivity();
        if (savedInstanceState != null) {
            mode = savedInstanceState.getInt("mode");
            checkId = savedInstanceState.getString("checkId");
        }
        initRecyclerView();
        initData();
        // Only the finished-mode instance listens for refresh broadcasts.
        if (mode == typeDone)
            registerBroadcast(this, "com.complete.cache.refresh", "com.complete.cache.list.refresh");
        return view;
    }
}
