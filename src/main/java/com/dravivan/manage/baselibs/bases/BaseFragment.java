/*
 * Base fragment that hands shared services to each subclass: onAttach caches the host activity,
 * its inflater, user preferences and a configured image loader. The helpers below use these to
 * build title bars, pull-to-refresh scroll views, empty views and list footers that load more when
 * the list is scrolled to its end. All network calls go through one RequestController, created on
 * first use, so the activity and callback of the first request serve every later one. Broadcasts
 * reach a single callback through one inner receiver that registerBroadcast registers and
 * onDestroyView unregisters; onDestroy stops the load-more scheduler and dismisses the request
 * dialog.
 */
package com.dravivan.manage.baselibs.bases;

import app.network.RequestCallback;
import app.network.RequestController;
import app.network.RequestParams;
import app.network.ApiRequest;

import com.dravivan.manage.R;

import app.util.UserPrefs;
import app.util.ToastUtils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class BaseFragment extends RxFragment {
    protected Activity activity;
    protected LayoutInflater inflater;
    protected PullToRefreshScrollView refreshScrollView;
    protected ActionReceiver receiver;
    private TextView titleTextView;
    private TextView titleRightView;
    private RelativeLayout titleLeftLayout;
    private ReceiverCallback receiverCallback;
    public UserPrefs helper;
    protected RequestController requestTask;
    /**
     * Static, so all instances share one loader reference; each onAttach assigns it the same
     * ImageLoader singleton again.
     */
    protected static ImageLoader imageLoader;
    public DisplayImageOptions imageOptions;
    /**
     * Whether the list footer is currently loading more items.
     */
    private boolean loadingMore;
    /**
     * Single-thread scheduler that delays onLoadMore by 500 ms; created on first setupLoadMore and
     * shut down in onDestroy.
     */
    private ScheduledExecutorService scheduler;
    private View footerProgressBar;
    private TextView footerTextView;
    /**
     * Index one past the last visible row (first visible plus visible count), kept up to date by
     * onScroll and compared with the list count to detect the end.
     */
    private int lastVisibleItem;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cached because the helpers below, such as unregisterReceiver and createEmptyView, use
        // this field rather than asking the fragment for its activity.
        this.activity = activity;
        this.inflater = activity.getLayoutInflater();
        helper = UserPrefs.getInstance(activity);
        imageLoader = ImageLoader.getInstance();
        // Must follow the assignment above, since initImageLoader calls init on imageLoader.
        initImageLoader();
    }

    private void initImageLoader() {
        imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
        // Loading, empty-URI and failure states all show the same default icon; RGB_565 stores 2
        // bytes per pixel instead of the 4 of ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.icon_default)
                .showImageForEmptyUri(R.mipmap.icon_default)
                .showImageOnFail(R.mipmap.icon_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Registers the broadcast receiver on the host activity.
     *
     * @param filter
     */
    private void registerReceiver(IntentFilter filter) {
        // Each call replaces the field, and unregisterReceiver acts only on whatever receiver the
        // field holds at that time.
        receiver = new ActionReceiver();
        activity.registerReceiver(receiver, filter);
    }

    /**
     * Forwards each broadcast to the callback stored by registerBroadcast; a broadcast that
     * arrives while that callback is null is dropped.
     */
    private class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (receiverCallback != null) {
                receiverCallback.onReceive(context, intent);
            }
        }
    }

    /**
     * Implemented by subclasses to handle the actions they passed to registerBroadcast.
     */
    public interface ReceiverCallback {
        void onReceive(Context context, Intent intent);
    }

    @Override
    public void onDestroy() {
        // Dismisses any progress dialog held by the request controller so it does not stay on
        // screen after the fragment is gone.
        if (requestTask != null) requestTask.dismissDialog();
        if (scheduler != null && !scheduler.isShutdown()) {
            // By default a ScheduledThreadPoolExecutor still runs delayed tasks already queued at
            // shutdown; clearing the field lets a later setupLoadMore create a new scheduler.
            scheduler.shutdown();
            scheduler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        unregisterReceiver();
        super.onDestroyView();
    }

    private void unregisterReceiver() {
        // Without a prior registerBroadcast the field is null and nothing is unregistered.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }

    /**
     * Unchecked cast to the type the caller assigns to, so a mismatched target type throws
     * ClassCastException at the call site.
     */
    protected <V extends View> V findView(View view, int id) {
        return (V) view.findViewById(id);
    }

    /**
     * Only delegates; BaseLazyFragment overrides this to drive its lazy loading.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setTitle(View view, int title) {
        // Looked up once and cached, so later calls ignore the view argument and keep writing to
        // the title view found first.
        if (titleTextView == null) {
            titleTextView = findView(view, R.id.textView_titleBarTitle);
        }
        titleTextView.setText(title);
    }

    protected void setTitleRight(View view, int title, View.OnClickListener mRightClickListener) {
        // The click listener is bound only on the first call, when the right view is first found;
        // later calls change just its text and visibility.
        setupTitleRight(view, mRightClickListener);
        titleRightView.setText(title);
        titleRightView.setVisibility(View.VISIBLE);
    }

    protected void setupRefreshScrollView(View view, int childLayoutId,
                                          PullToRefreshBase.OnRefreshListener refreshListener) {
        // Runs once per instance; later calls with another layout or listener are ignored.
        if (refreshScrollView == null) {
            refreshScrollView = findView(view, R.id.refresh_scrollView);
            refreshScrollView.setPullToRefreshOverScrollEnabled(false);
            refreshScrollView.setOnRefreshListener(refreshListener);
            // The child layout is added inside the scroll view's inner view, not beside it.
            refreshScrollView.getRefreshableView().addView(
                    inflateView(childLayoutId));
        }
    }

    protected View inflateView(int layoutResID) {
        // Inflated with no parent, so layout_ attributes on the XML root are not applied until the
        // caller adds the view somewhere.
        return inflater.inflate(layoutResID, null);
    }

    protected void setupTitleLeft(View view, View.OnClickListener mLeftClickListener) {
        // Configured once; later calls with another listener leave the first one bound.
        if (titleLeftLayout == null) {
            titleLeftLayout = findView(view, R.id.rl_title_left);
            titleLeftLayout.setOnClickListener(mLeftClickListener);
            titleLeftLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupTitleRight(View view, View.OnClickListener mRightClickListener) {
        if (titleRightView == null) {
            titleRightView = findView(view, R.id.textView_titleBarRight);
            titleRightView.setOnClickListener(mRightClickListener);
            titleRightView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs setTitleRight to have run first, otherwise titleRightView is still null.
     */
    protected void setTitleRightText(int resId) {
        titleRightView.setText(resId);
    }

    protected void requestData(Activity activity, String url, boolean isGet,
                               int tag, RequestParams requestParams, RequestCallback callback) {
        // Created only once, so later calls ignore their activity and callback and reuse those of
        // the first request, including requests from requestDataWithRefresh.
        if (requestTask == null)
            requestTask = new RequestController(activity, callback);
        ApiRequest request = new ApiRequest(url, requestParams, isGet);
        // The tag identifies the request; showToast compares such tags with the host activity's
        // current tag.
        request.setTag(tag);
        requestTask.post(request);
    }

    protected void requestDataWithRefresh(Activity activity, String url,
                                          boolean isGet, final PullToRefreshBase pullToRefreshView,
                                          PullToRefreshBase.OnRefreshListener refreshListener,
                                          int tag, RequestParams requestParams, RequestCallback callback) {
        // The refresh listener is set on every call, but the refresh view reaches the controller
        // only if this call creates it.
        pullToRefreshView.setOnRefreshListener(refreshListener);
        if (requestTask == null) requestTask = new RequestController(activity, callback, pullToRefreshView);
        ApiRequest request = new ApiRequest(url, requestParams, isGet);
        request.setTag(tag);
        requestTask.post(request);
    }

    protected void showToast(int tag, String msg) {
        // Shows the toast only when the host is a BaseActivity whose current tag equals the given
        // one, e.g. tag 2 with current tag 2 shows and tag 1 does not; any exception from the
        // check is printed and swallowed.
        if (activity instanceof BaseActivity) {
            try {
                if (tag == ((BaseActivity) activity).getCurrentTag()) {
                    ToastUtils.showToast(activity, msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same rule as the String overload, taking a string resource id.
     */
    protected void showToast(int tag, int res) {
        if (activity instanceof BaseActivity) {
            try {
                if (tag == ((BaseActivity) activity).getCurrentTag()) {
                    ToastUtils.showToast(activity, res);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Requires setupLoadMore to have built the footer; clearing the flag lets the next scroll to
     * the end start another load.
     */
    protected void finishLoadMore() {
        loadingMore = false;
        footerTextView.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.GONE);
    }

    protected void setupLoadMore(final ListView listView, final int res,
                                 LayoutInflater inflater,
                                 final LoadMoreListener listener) {
        // One scheduler per fragment, reused if setupLoadMore runs again.
        if (scheduler == null)
            scheduler = Executors.newScheduledThreadPool(1);
        View footer = inflater.inflate(R.layout.foot_loading_layout, null);
        footerProgressBar = footer.findViewById(R.id.footer_load_pb);
        footerTextView = (TextView) footer.findViewById(R.id.footer_load_tv);
        footerTextView.setText(res);
        // The false flag makes the footer row not selectable.
        listView.addFooterView(footer, null, false);
        // Replaces any scroll listener already set on the list.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // The count includes the footer row, so the end is reached when the footer is visible,
            // e.g. 20 items plus footer give a count of 21, matched when row 15 is first and 6
            // rows are visible.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load more once scrolling stops with the last item fully shown
                if (!loadingMore && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastVisibleItem == view.getCount()) {
                    View lastVisItemView = view.getChildAt(view.getChildCount() - 1);
                    // The last child's bottom must lie within the list's height, so a footer that
                    // is only partly shown does not start a load.
                    if (lastVisItemView != null && view.getHeight()>= lastVisItemView.getBottom()) {
                        startFooterLoading();
                        // Set before scheduling so idle events during the 500 ms delay and the
                        // load itself are ignored until finishLoadMore clears it.
                        loadingMore = true;
                        if (!scheduler.isShutdown()) {
                            // onLoadMore runs on the scheduler's background thread, not the UI
                            // thread, 500 ms after the idle event.
                            scheduler.schedule(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onLoadMore();
                                }
                            }, 500, TimeUnit.MILLISECONDS);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount;
            }
        });
    }

    /**
     * Shows the footer progress bar in place of its text.
     */
    private void startFooterLoading() {
        footerTextView.setVisibility(View.GONE);
        footerProgressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Registers a receiver for the given actions and forwards them to the callback.
     */
    protected void registerBroadcast(ReceiverCallback receiverCallback, String... action) {
        IntentFilter filter = new IntentFilter();
        // Every action goes into one filter, so one receiver handles them all; an IntentFilter
        // with no actions matches no intent.
        for (String str : action) {
            filter.addAction(str);
        }
        registerReceiver(filter);
        // Only one callback is kept; a later call replaces it.
        this.receiverCallback = receiverCallback;
    }

    protected View createEmptyView(String txt) {
        // Inflated with no parent; the caller must attach the returned view itself.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_empty, null);
        TextView tv = findView(view, R.id.textView_empty);
        tv.setText(txt);
        return view;
    }

    /**
     * Same as the String overload, taking a string resource id.
     */
    protected View createEmptyView(int txt) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_empty, null);
        TextView tv = findView(view, R.id.textView_empty);
        tv.setText(txt);
        return view;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Called right after starting so the slide-in-from-right transition applies to the new
        // activity.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }

    /**
     * Passed to setupLoadMore; onLoadMore is invoked on a background thread, so UI work must be
     * posted back to the main thread.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }
}
