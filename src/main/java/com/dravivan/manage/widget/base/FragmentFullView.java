/*
 * Frame layout that pairs a FragmentTopView tab bar with a NotMoveViewPager of fragments. Either
 * setItems method checks the titles against the fragments, stores the manager, titles and
 * listener, hands the titles to the top bar with this view as its tab listener, and then builds
 * the pager adapter. Tab clicks come back through onTabClick, which finds the page from the
 * clicked view's tag, jumps there without animation and reports the index to the listener. The
 * remaining public methods pass settings on to the top bar or the pager.
 */
package com.dravivan.manage.widget.base;

import app.util.ToastUtils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import callback.ImageViewRightListener;
import callback.OnTabSelectedListener;

import butterknife.Bind;

import com.dravivan.manage.R;
import com.dravivan.manage.adapter.BasePageAdapter;
import com.dravivan.manage.widget.NotMoveViewPager;

import java.util.List;

public class FragmentFullView extends BaseFrameLayout implements OnTabSelectedListener {

    @Bind(R.id.fragmentTopView_top_view)
    FragmentTopView fragmentTopViewMyTask;
    @Bind(R.id.mViewPager)
    NotMoveViewPager mViewPager;
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private String[] titles;
    private FragmentPageSelectListener pageSelectListener;
    private BasePageAdapter pagerAdapter;

    public FragmentFullView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
    }

    /**
     * 给ViewPager设置信息
     */
    private void setupPager() {
        // The offscreen page limit equals the page count, so every fragment stays alive.
        mViewPager.setOffscreenPageLimit(fragments.size());
        pagerAdapter = new BasePageAdapter(fragmentManager, fragments);
        mViewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onTabSelected(int position) {
        // Relies on a listener having been stored by one of the setItems methods; until then
        // pageSelectListener is null.
        pageSelectListener.onPageSelected(position);
    }

    /**
     * @param manager   FragmentManager（一般为使用getSupportFragmentManager()）
     * @param fragments 需要装入的Fragment
     * @param stringSet 标题集合，必须与Fragment数量对应
     * @param current   设置默认选中
     * @param listener  监听选中
     */
    public void setItemsFromList(FragmentManager manager, List<Fragment> fragments, List<String> stringSet, String current, FragmentPageSelectListener listener) {
        // On a count mismatch the toast is the only effect: no field changes, and the pager keeps
        // whatever adapter it had before.
        if (stringSet.size() != fragments.size()) {
            ToastUtils.showToast(getContext(), "数组或集合数据错误！");
            return;
        }
        // The list is copied into an array, so onTabClick searches titles the same way for both
        // entry points.
        this.titles = new String[stringSet.size()];
        for (int i = 0; i < stringSet.size(); i++) {
            titles[i] = stringSet.get(i);
        }
        this.fragmentManager = manager;
        this.fragments = fragments;
        this.pageSelectListener = listener;
        // Passing this registers this view as the top bar's OnTabSelectedListener.
        fragmentTopViewMyTask.setupTabs(titles, current, this);
        setupPager();
    }

    /**
     * @param manager     FragmentManager（一般为使用getSupportFragmentManager()）
     * @param fragmentSet 需要装入的Fragment
     * @param stringSet   标题集合，必须与Fragment数组对应
     * @param current     设置默认选中
     * @param listener    监听选中
     */
    public void setItemsFromArray(FragmentManager manager, List<Fragment> fragmentSet, String[] stringSet, String current, FragmentPageSelectListener listener) {
        if (stringSet.length != fragmentSet.size()) {
            ToastUtils.showToast(getContext(), "数组或集合数据错误！");
            return;
        }
        this.fragmentManager = manager;
        this.fragments = fragmentSet;
        // The caller's array itself is stored here, while setItemsFromList builds a new one.
        this.titles = stringSet;
        this.pageSelectListener = listener;
        fragmentTopViewMyTask.setupTabs(stringSet, current, this);
        setupPager();
    }

    @Override
    public void onTabClick(View view) {
        // The tag is compared with each title in order. The first match wins, and if nothing
        // matches the position falls back to page 0. Example: titles {"A", "B", "C"} with tag "C"
        // give position 2.
        int position = 0;
        for (int i = 0; i < titles.length; i++) {
            if (view.getTag().equals(titles[i])) {
                position = i;
                break;
            }
        }
        // false jumps straight to the page without the scroll animation; the listener is then told
        // the index.
        mViewPager.setCurrentItem(position, false);
        pageSelectListener.onPageSelected(position);
    }

    public void setTopViewTitle(boolean visibility, String title) {
        fragmentTopViewMyTask.setTextViewEdit(visibility, title);
    }

    public FragmentTopView getFragmentTopViewMyTask() {
        return fragmentTopViewMyTask;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_full_view;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    public void setImageViewRight(int res) {
        fragmentTopViewMyTask.setImageViewRight(res);
    }

    public void setImageViewRightIsvisible(boolean z) {
        fragmentTopViewMyTask.setImageViewRightVisible(z);
    }

    public void setImageViewRightListener(ImageViewRightListener listener) {
        // A null listener is ignored, so any listener set earlier stays on the top bar.
        if (listener != null) {
            fragmentTopViewMyTask.setImageViewRightListener(listener);
        }
    }


    /**
     * Passed to NotMoveViewPager, which decides what the flag permits.
     */
    public void setPagerMoving(boolean moving) {
        mViewPager.setPagerMoving(moving);
    }


    /**
     * Calls the same top-bar method as setTextViewRightOnclick.
     */
    public void setTextViewBesideRightOnclick(View.OnClickListener listener) {
        fragmentTopViewMyTask.setTextViewRightOnclick(listener);
    }

    public void setTextViewRight(String text) {
        fragmentTopViewMyTask.setTextViewRight(text);
    }

    public void setTextViewRightOnclick(View.OnClickListener listener) {
        fragmentTopViewMyTask.setTextViewRightOnclick(listener);
    }

    public void setTopBtnMiniWidth(boolean z) {
        fragmentTopViewMyTask.setMiniWidth(z);
    }

    public void setTopBtnTwoImageView(boolean z) {
        fragmentTopViewMyTask.setTwoImageView(z);
    }

    public void setTopBtnTwoImageViewOnClickListener(OnClickListener listener) {
        fragmentTopViewMyTask.setTwoImageViewOnClick(listener);
    }

    /**
     * 监听选中
     */
    public interface FragmentPageSelectListener {
        void onPageSelected(int index);
    }
}
