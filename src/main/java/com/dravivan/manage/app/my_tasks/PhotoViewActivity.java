/*
 * Shows photos full-screen in a pager, one PhotoViewFragment per URL taken from the image_urls
 * intent extra. It starts at the image_index extra, or at the position saved before recreation. A
 * text indicator shows the 1-based page number and the total; initPager sets it and onPageSelected
 * updates it.
 */
package com.dravivan.manage.app.my_tasks;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dravivan.manage.R;
import com.dravivan.manage.app.my_tasks.fragment.PhotoViewFragment;
import com.dravivan.manage.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看Activity
 */
public class PhotoViewActivity extends FragmentActivity implements ViewPager.OnPageChangeListener {
    private HackyViewPager pager;//Viewpager
    private List<Fragment> fragments;//Viewpager集合
    private ArrayList<String> imageUrls;//图片地址
    private TextView indicatorView;//分页显示
    private int currentIndex;//当前索引
    private PhotoPagerAdapter pagerAdapter;

    /**
     * Builds every fragment up front from imageUrls, so the adapter hands out stored instances;
     * imageUrls must be non-null here.
     */
    private void initPager() {
        fragments = new ArrayList<>();
        for (String str : imageUrls) {
            fragments.add(new PhotoViewFragment().newInstance(str));
        }
        pager = (HackyViewPager) findViewById(R.id.pager);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        indicatorView = (TextView) findViewById(R.id.indicator);
        // The indicator starts at page 1; when the start page differs, setCurrentItem in onCreate
        // fires onPageSelected and corrects it.
        final String text = getString(R.string.viewpager_indicator, 1, pager.getAdapter().getCount());
        indicatorView.setText(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.photo_view_activity);
        currentIndex = getIntent().getIntExtra("image_index", 0);
        imageUrls = getIntent().getStringArrayListExtra("image_urls");
        initPager();
        // Added before setCurrentItem so that jumping to the start page updates the indicator.
        pager.addOnPageChangeListener(this);
        // A saved position takes precedence over the intent extra.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("STATE_POSITION");
        }
        //Viewpager索引
        pager.setCurrentItem(currentIndex);
    }

    class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Zero pages while fragments is null.
            return fragments == null ? 0 : fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // arg0 is zero-based: for the third of five photos the text is built from 3 and 5.
        final String text = getString(R.string.viewpager_indicator,
                arg0 + 1, pager.getAdapter().getCount());
        indicatorView.setText(text);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saved under the key onCreate reads back.
        outState.putInt("STATE_POSITION", pager.getCurrentItem());
    }

}
