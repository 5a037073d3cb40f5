/*
 * Shows one list of cached task entries, chosen by type: either the entries still being cached or
 * the entries already cached. Both kinds use the DownloadTask owned by the host
 * SpicialProjectCacheActivity. The ongoing list registers itself as the download listener, copies
 * the waiting list and starts the download. It then redraws the row at currentIndex as progress
 * arrives and removes each row 300 ms after its download completes. When an entry finishes, the
 * ongoing list broadcasts com.complete.cache.refresh, and the cached list reloads the completed
 * list when it receives that broadcast. Each row's complete button opens CompleteDetailActivity
 * for its entity.
 */
package com.dravivan.manage.app.spcial_project_tasks.cache.fragment;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.CacheEntityHolder;

import com.dravivan.manage.download_file.CacheListener;
import com.dravivan.manage.download_file.CacheTask;
import com.dravivan.manage.download_file.DownloadTask;

import app.network.ApiRequest;

import app.util.DateUtil;

import adapter.RecyclerAdapter;
import adapter.RecyclerViewHolder;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.app.spcial_project_tasks.CompleteDetailActivity;
import com.dravivan.manage.app.spcial_project_tasks.cache.SpicialProjectCacheActivity;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.db.entity.CacheEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 缓存列表
 */
@SuppressLint("ValidFragment")
public class SpicialProjectCacheFragment extends BaseFragment implements CacheListener,BaseFragment.ReceiverCallback{

    @Bind(R.id.swipe_target)
    RecyclerView recyclerview;
    /**
     * 0 means the still-caching list and 1 means the cached list. It is set by the constructor or
     * restored from saved state in onCreateView.
     */
    private int type = 0;
    private final int typeOngoing = 0;
    private final int typeDone = 1;

    /**
     * When the framework re-creates the fragment through this constructor, type and isPastDue come
     * from saved state. Without saved state they stay at 0 and false.
     */
    public SpicialProjectCacheFragment() {
    }

    /**
     * Takes arguments through a constructor rather than a Bundle, which is why the ValidFragment
     * lint check is suppressed; type and isPastDue are kept in saved state.
     */
    public SpicialProjectCacheFragment(int type,boolean isPastDue) {
        this.type = type;
        this.isPastDue=isPastDue;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreateView reads these keys back.
        outState.putInt("type", type);
        outState.putBoolean("isPastDue", isPastDue);
    }

    private LayoutInflater inflater;

    private RecyclerAdapter<CacheEntity> adapter;
    /**
     * Rows shown by the adapter. They are filled once from the DownloadTask, shrink as downloads
     * complete, and are replaced when a refresh broadcast arrives.
     */
    private List<CacheEntity> items = new ArrayList<>();
    private boolean isPastDue = false;
    private DownloadTask downloadTask;
    /**
     * Row of the entity that last reported progress. It starts at 0, so before any callback the
     * first ongoing row reads "已缓存 0%". It becomes -1 when the entity is not in items.
     */
    private int currentIndex;
    /**
     * Latest progress as a whole percentage. It is reset to 0 once a row has been drawn at 100.
     */
    private int progress;
    /**
     * This Handler is bound to the looper of the thread that creates the fragment and is used only
     * for the delayed row removal.
     */
    Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_order_cache, container, false);
        ButterKnife.bind(this, view);
        this.inflater = inflater;
        activity = getActivity();
        // Saved values override the constructor values, so a re-created fragment keeps its list
        // type and past-due flag.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("type");
            isPastDue = savedInstanceState.getBoolean("isPastDue");
        }
        // initRecyclerView fills items according to type, so type has to be restored before this
        // call.
        initRecyclerView();
        initData();
        // Only the cached list listens for the refresh actions, and the ongoing list is the one
        // that sends com.complete.cache.refresh.
        if (type == typeDone) {
            registerBroadcast(this, "com.complete.cache.refresh", "com.complete.cache.list.refresh");
        }
        return view;
    }

    private void initData() {
    }

    private void initRecyclerView() {
        initAdapter();
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(mLinearLayoutManager);
    }

    private void initAdapter() {
        // The cast means this fragment works only inside SpicialProjectCacheActivity, and that
        // activity's downloadTask must already be set.
        downloadTask = ((SpicialProjectCacheActivity) activity).downloadTask;
        if (type == typeOngoing) {
            // The listener is set before start, so progress and completion callbacks reach this
            // fragment.
            downloadTask.setListener(this);
            // items is this fragment's own list, so removing rows later does not change the
            // DownloadTask's waiting list object.
            items.addAll(downloadTask.getWaitingList());
            downloadTask.start();
        } else if (type == typeDone) {
            items.addAll(downloadTask.getCompletedList());
        }
        adapter = new RecyclerAdapter<CacheEntity>(R.layout.adapter_item_await_allocation, items) {
            @SuppressLint("NewApi")
            @Override
            public void convert(RecyclerViewHolder holder, CacheEntity item, int position) {

                Button buttonAllocation = (Button) holder.getView(R.id.button_allocation);
                Button buttonComplete = (Button) holder.getView(R.id.button_complete);

                RelativeLayout relativeLayoutAllocation = (RelativeLayout) holder.getView(R.id.relativeLayout_allocation);
                RelativeLayout relativeLayoutComplete = (RelativeLayout) holder.getView(R.id.relativeLayout_complete);

                TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
                TextView tvName = (TextView) holder.getView(R.id.tv_name);
                TextView tvTaskType = (TextView) holder.getView(R.id.tv_task_type);
                TextView tvTime = (TextView) holder.getView(R.id.tv_time);
                ImageView ivIcon = (ImageView) holder.getView(R.id.iv_pastdue);
                TextView textViewCache = (TextView) holder.getView(R.id.textView_cache);
                LinearLayout linearLayoutItemClick = (LinearLayout) holder.getView(R.id.ll_item_click);//item点击

                // The allocation block is always hidden, and only the complete button is used in
                // this list.
                relativeLayoutAllocation.setVisibility(View.GONE);

                // "1" marks an overdue entry. Calling equals on the literal also handles a null
                // value.
                if ("1".equals(item.getIsOvertime())) {
                    ivIcon.setVisibility(View.VISIBLE);
                } else {
                    ivIcon.setVisibility(View.GONE);
                }

                textViewCache.setVisibility(View.VISIBLE);
                if (type == typeDone) {
                    textViewCache.setBackground(activity.getResources().getDrawable(R.drawable.icon_complete_cache_progress));
                    textViewCache.setText("已缓存 ");
                } else {
                    // Only the row at currentIndex shows progress. For example, onProgress with
                    // 0.42 sets progress to 42, and that row reads "已缓存 42%". Every other row
                    // reads "等待缓存".
                    if (position == currentIndex) {
                        textViewCache.setText("已缓存 " + progress + "%");
                        // After a row has been drawn at 100, the stored value drops to 0, so a
                        // later rebind of the same row shows 0% until the next onProgress call.
                        if (progress == 100) {
                            progress = 0;
                        }
                    } else {
                        textViewCache.setText("等待缓存");
                    }
                }
                // The entity is carried on the button's tag, so a click reads the item from the
                // last bind of that row.
                buttonComplete.setTag(item);
                buttonComplete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CacheEntity mCacheEntity = (CacheEntity) v.getTag();
                        Intent intent = new Intent(activity, CompleteDetailActivity.class);
                        // The entity is handed over twice, through the static CacheEntityHolder
                        // and as the cache_entity extra, together with the past-due flag and task
                        // id.
                        CacheEntityHolder.cacheEntity = mCacheEntity;
                        intent.putExtra("cache_entity", mCacheEntity);
                        intent.putExtra("is_pustdue", isPastDue);
                        intent.putExtra("taskid",mCacheEntity.getTaskId());
                        startActivity(intent);
                    }
                });

                tvTaskType.setText(activity.getString(R.string.uploading_type) + getTypeName(item.getTaskFrom()));
                tvTitle.setText(activity.getString(R.string.title) + item.getDes());
                tvName.setText(activity.getString(R.string.uploading_human) + item.getSender());
                tvTime.setText(activity.getString(R.string.uploading_time) + DateUtil.formatTimestamp(item.getSendTime(), "yyyy-MM-dd HH:mm"));

            }
        };
        recyclerview.setAdapter(adapter);
    }

    /**
     * Maps task_from codes "1" to "4" to their string resources and any other code to "无". For
     * example, "2" gives the headquarters_inspect text.
     */
    private String getTypeName(String k) {
        String string;
        switch (k) {
            case "1":
                string = activity.getString(R.string.everyday_report);
                break;
            case "2":
                string = activity.getString(R.string.headquarters_inspect);
                break;
            case "3":
                string = activity.getString(R.string.the_company_for_verification);
                break;
            case "4":
                string = activity.getString(R.string.project_audits);
                break;
            default:
                string = "无";
                break;
        }
        return string;
    }

    /**
     * The cached-list fragment receives this action and reloads its rows from the DownloadTask's
     * completed list.
     */
    private void sendRefreshBroadcast() {
        Intent intent = new Intent("com.complete.cache.refresh");
        activity.sendBroadcast(intent);
    }

    @Override
    public void onProgress(float progress, CacheTask task) {
        // indexOf matches by equals, so it gives -1 when the entity is no longer in items.
        currentIndex = items.indexOf(task.getEntity());
        // Treats progress as a fraction and truncates it: 0.999 gives 99, so a row reads 100% only
        // when exactly 1.0 arrives.
        this.progress = (int) (progress * 100);
        adapter.notifyItemChanged(currentIndex);
    }

    @Override
    public void onDownloadComplete(CacheTask task, File file) {
        final CacheEntity finalCompleteEntity = task.getEntity();

        // The removal waits 300 ms, so the final progress stays visible briefly. The Thread object
        // is only used as a Runnable and is never started.
        handler.postDelayed(new Thread() {
            @Override
            public void run() {

                // Removal matches by equals. The whole list is then redrawn because the positions
                // of later rows shift.
                items.remove(finalCompleteEntity);
                adapter.notifyDataSetChanged();
                // In initAdapter only the ongoing type registers as listener, and only that list
                // notifies the cached list.
                if (type == typeOngoing) {
                    sendRefreshBroadcast();
                }
            }
        }, 300);
    }

    @Override
    public void onFailure(ApiRequest task, String message) {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both actions reload the same way: items is replaced by the DownloadTask's current
        // completed list and the list is redrawn.
        switch (intent.getAction()) {
            case "com.complete.cache.refresh":
                items.clear();
                items.addAll(downloadTask.getCompletedList());
                adapter.notifyDataSetChanged();
                break;
            case "com.complete.cache.list.refresh":
                items.clear();
                items.addAll(downloadTask.getCompletedList());
                adapter.notifyDataSetChanged();
                break;
        }
    }
}
