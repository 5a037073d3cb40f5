/*
 * Runs the setup order every screen relies on and gives subclasses shared helpers. onCreate sets
 * the layout before binding and only then calls the three hooks, so @Bind fields are ready in
 * initView and a request sent from initData can touch the views. onDestroy undoes the dialog, the
 * receiver and the binding. All request helpers go through post, which records the tag and hands
 * the request to the single controller. The receiver and the load-more footer are per-screen
 * state: one receiver at a time, and one footer whose loadingMore flag gates further loads.
 */
package com.dravivan.manage.baselibs.bases;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestController;
import app.network.RequestParams;
import app.util.UserPrefs;

import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Base of the app's screens: it sets the layout, binds the views, then runs initView,
 * initListeners and initData; it holds the user's session, one request controller, the title bar,
 * an optional broadcast receiver and a load-more footer for a list.
 */
public abstract class BaseActivity extends RxAppCompatActivity {
    protected Context context;
    protected UserPrefs userSession;
    protected LayoutInflater layoutInflater;
    /**
     * Created by the first request and kept for the screen's life. Its callback, and for
     * requestDataWithRefresh its refresh view, are fixed at that moment.
     */
    protected RequestController requestTask;
    /**
     * Tag of the last request posted, whatever its outcome.
     */
    private int currentTag;
    private int currentPage;
    private BroadcastReceiver receiver;
    /**
     * True from the moment a load-more fires until finishLoadMore; while true, reaching the end
     * again sends nothing.
     */
    private boolean loadingMore;
    private View footerProgressBar;
    private TextView footerTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        userSession = UserPrefs.getInstance(this);
        layoutInflater = getLayoutInflater();
        // Subclasses opt in by overriding isFullScreen; the flag is set on the window before the
        // layout.
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(getLayoutId());
        // Binding needs the content view, so it must follow setContentView and come before
        // initView, where subclasses first use their bound fields.
        ButterKnife.bind(this);
        initView();
        initListeners();
        // Runs last, so a first request sent from it finds the views bound and the listeners set.
        initData();
    }

    protected abstract int getLayoutId();

    public abstract void initData();

    public void initView() {
    }

    public void initListeners() {
    }

    public boolean isFullScreen() {
        return false;
    }

    @Override
    protected void onDestroy() {
        // The controller exists only if the screen sent a request, and the receiver only if
        // registerBroadcast was called.
        if (requestTask != null) requestTask.dismissDialog();
        if (receiver != null) unregisterReceiver(receiver);
        // Unbinding nulls the @Bind fields, so nothing after this may touch them.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /** The tag of the last request sent. */
    public int getCurrentTag() {
        return currentTag;
    }

    /**
     * Posts a form. The controller is made with the first callback and reused afterwards.
     */
    protected void sendRequest(Activity activity, String url, boolean showDialog, boolean isGet,
                               int tag, RequestParams params, RequestCallback callback) {
        if (requestTask == null) requestTask = new RequestController(activity, callback);
        post(url, showDialog, tag, params);
    }

    /**
     * Posts a form with the loading dialog shown; keyListener gets the dialog's key events.
     */
    protected void sendRequest(Activity activity, String url, android.content.DialogInterface.OnKeyListener keyListener,
                               boolean isGet, int tag, RequestParams params, RequestCallback callback) {
        if (requestTask == null) requestTask = new RequestController(activity, callback);
        requestTask.setOnKeyListener(keyListener);
        post(url, true, tag, params);
    }

    /**
     * Posts a form for a pull-to-refresh list, which is closed when the answer arrives.
     */
    protected void requestDataWithRefresh(Activity activity, String url, boolean showDialog,
                                          PullToRefreshBase pullToRefreshView,
                                          PullToRefreshBase.OnRefreshListener refreshListener,
                                          int tag, RequestParams params, RequestCallback callback) {
        pullToRefreshView.setOnRefreshListener(refreshListener);
        if (requestTask == null)
            requestTask = new RequestController(activity, callback, pullToRefreshView);
        post(url, showDialog, tag, params);
    }

    /**
     * Common path of every request helper; each caller sets requestTask before reaching here.
     */
    private void post(String url, boolean showDialog, int tag, RequestParams params) {
        ApiRequest request = new ApiRequest(url, params, showDialog);
        request.setTag(tag);
        currentTag = tag;
        requestTask.post(request);
    }

    /* ---------------- title bar ---------------- */

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.textView_titleBarTitle)).setText(title);
    }

    public void setTitleText(int title) {
        setTitleText(getString(title));
    }

    /** Shows the back button, which closes the screen. */
    public void initTitleBar() {
        // Requires the layout to include the title bar; without rl_title_left this throws a
        // NullPointerException.
        View left = findViewById(R.id.rl_title_left);
        left.setVisibility(View.VISIBLE);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /** Replaces what the back button does. */
    public void setBackListener(View.OnClickListener listener) {
        findViewById(R.id.rl_title_left).setOnClickListener(listener);
    }

    /**
     * Every right-side setter makes the view visible first, so calling any one of them is enough
     * to show it.
     */
    private TextView titleRight() {
        TextView right = (TextView) findViewById(R.id.textView_titleBarRight);
        right.setVisibility(View.VISIBLE);
        return right;
    }

    public void setTitleRight(int text) {
        titleRight().setText(text);
    }

    public void setRightText(String text, int colorRes) {
        TextView right = titleRight();
        right.setText(text);
        right.setTextColor(getResources().getColor(colorRes));
    }

    public void setRightImage(int drawableRes) {
        titleRight().setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
    }

    public void setRightClickListener(View.OnClickListener listener) {
        titleRight().setOnClickListener(listener);
    }

    /* ---------------- views ---------------- */

    protected <V extends View> V findView(int id) {
        // Unchecked cast: a wrong V only fails where the result is used, with a
        // ClassCastException.
        return (V) findViewById(id);
    }

    protected <V extends View> V findView(View view, int id) {
        return (V) view.findViewById(id);
    }

    protected View createEmptyView(int text) {
        // Inflated without a parent, so layout params from view_empty's root element are not
        // applied.
        View view = getLayoutInflater().inflate(R.layout.view_empty, null);
        ((TextView) view.findViewById(R.id.textView_empty)).setText(text);
        return view;
    }

    /** Remembers the page that a pager shows. */
    protected void setCurrentPage(int page) {
        // Only stored here; getCurrentPage is the only reader in this class.
        currentPage = page;
    }

    protected int getCurrentPage() {
        return currentPage;
    }

    /**
     * Adds a loading footer to the list; when scrolling stops at the last row, the listener loads
     * the next page, until finishLoadMore is called.
     */
    protected void setupLoadMore(ListView listView, int text, final BaseFragment.LoadMoreListener listener) {
        // The footer is added as not selectable, so tapping it does not act as a row click.
        View footer = getLayoutInflater().inflate(R.layout.foot_loading_layout, null);
        footerProgressBar = footer.findViewById(R.id.footer_load_pb);
        footerTextView = (TextView) footer.findViewById(R.id.footer_load_tv);
        footerTextView.setText(text);
        listView.addFooterView(footer, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so this holds once scrolling stops with the footer
                // row visible. Example: 10 rows plus the footer give a count of 11, and the load
                // fires when the last visible position is 10.
                if (!loadingMore && scrollState == SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // The flag is set before calling the listener so a second idle event cannot
                    // start another load before finishLoadMore.
                    loadingMore = true;
                    footerTextView.setVisibility(View.GONE);
                    footerProgressBar.setVisibility(View.VISIBLE);
                    listener.onLoadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
            }
        });
    }

    protected void finishLoadMore() {
        loadingMore = false;
        // Returns early when setupLoadMore was never called, so screens without a footer can still
        // call it.
        if (footerTextView == null) return;
        footerTextView.setVisibility(View.VISIBLE);
        footerProgressBar.setVisibility(View.GONE);
    }

    /* ---------------- broadcasts ---------------- */

    public interface OnBroadcastListener {
        void onReceive(Context context, Intent intent);
    }

    /** Passes the broadcasts of the given actions to the listener until the screen is destroyed. */
    protected void registerBroadcast(final OnBroadcastListener listener, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) filter.addAction(action);
        // Only one receiver is kept: a second call drops the earlier actions instead of adding to
        // them.
        if (receiver != null) unregisterReceiver(receiver);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                listener.onReceive(context, intent);
            }
        };
        // Stays registered until onDestroy, including while the screen is in the background.
        registerReceiver(receiver, filter);
    }

    @Override
    public void startActivity(Intent intent) {
        // Every screen started from any subclass gets the slide animation, applied right after the
        // start.
        super.startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
}
