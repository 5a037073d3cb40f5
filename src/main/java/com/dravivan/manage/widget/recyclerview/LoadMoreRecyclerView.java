/*
 * A RecyclerView that asks for more data near the end of the list. setAdapter accepts only a
 * RecyclerAdapter and adds a footer that holds a progress bar. setLoadMoreCallBack stores the
 * listener and turns on the check. When scrolling comes to rest, the last completely visible
 * position is found; if it is within the last three items, the progress bar is shown and
 * onLoadMore is called. Both setters are needed, because without the adapter's footer the progress
 * bar is null and the check never fires.
 */
package com.dravivan.manage.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import adapter.RecyclerAdapter;

import com.dravivan.manage.R;

/**
 * 支持自动加载更多的RecyclerView
 */
public class LoadMoreRecyclerView extends RecyclerView {
    private boolean loadMoreEnabled;
    private RecyclerAdapter adapter;
    public OnLoadMoreListener loadMoreListener;
    private View footerView;
    private ProgressBar progressBar;
    private LinearLayout loadCompletedView;
    private Context context;

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    /**
     * A staggered grid reports one last position per span, and the largest is the list's last
     * fully visible item; for example, spans [7, 9, 8] give 9.
     */
    private int findMaxValue(int[] lastVisibleItemPositions) {
        int max = lastVisibleItemPositions[0];
        for (int position : lastVisibleItemPositions) {
            max = position > max ? position : max;
        }
        return max;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && loadMoreEnabled) {
            // 获取到LayoutManager，判断到了最后一项，显示progressBar，然后加载更多数据。
            LayoutManager layoutManager = getLayoutManager();
            int lastItemPosition = 0;
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager staggeredGridLayoutManager =
                        (StaggeredGridLayoutManager) layoutManager;
                int spanCount = staggeredGridLayoutManager.getSpanCount();
                int[] into = new int[spanCount];
                staggeredGridLayoutManager.findLastCompletelyVisibleItemPositions(into);
                lastItemPosition = findMaxValue(into);
                //获取最后一个全部显示的item的position值
            } else if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                lastItemPosition = gridLayoutManager.findLastCompletelyVisibleItemPosition();
            } else {
                // GridLayoutManager extends LinearLayoutManager, so its branch makes the same
                // call. Any other layout manager type, or none at all, fails here.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                lastItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            }
            // With 20 items this fires once the last fully visible position is 17 or more, and it
            // fires again on each idle stop while the position stays in that range. If nothing is
            // fully visible, the position is -1, which passes only for two or fewer items.
            if (lastItemPosition >= layoutManager.getItemCount() - 3 && loadMoreListener != null && progressBar != null) {
                progressBar.setVisibility(VISIBLE);
                loadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (!(adapter instanceof RecyclerAdapter)) {
            throw new RuntimeException("必须使用 HeaderAndFooterAdapter 设置adapter");
        }
        this.adapter = (RecyclerAdapter) adapter;
        // Inflated with a null parent, so the layout params are set explicitly below: full width
        // and content height.
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_load_more, null);
        progressBar = (ProgressBar) footerView.findViewById(R.id.footer_load_pb);
        loadCompletedView = (LinearLayout) footerView.findViewById(R.id.load_completed);
        progressBar.setVisibility(GONE);
        loadCompletedView.setVisibility(GONE);
        footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The footer is given to the adapter before super.setAdapter attaches that adapter.
        this.adapter.addFooterView(footerView);
        super.setAdapter(adapter);
    }

    public void setLoadMoreCallBack(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
        this.loadMoreEnabled = true;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
