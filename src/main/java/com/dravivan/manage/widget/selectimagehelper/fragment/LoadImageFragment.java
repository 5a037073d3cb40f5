/*
 * Shows one zoomable image page. It must be created through newInstance, whose arguments onCreate
 * reads back for the URL and the selected flag; a saved state overrides that flag. onCreateView
 * binds views with ButterKnife and then calls displayImage. displayImage attaches a
 * PhotoViewAttacher, routes taps to the OnImageTapListener, and asks the shared
 * SelectImageActivity.imageCacheHolder to draw the image, hiding the progress bar only when that
 * call returns true.
 */
package com.dravivan.manage.widget.selectimagehelper.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.widget.selectimagehelper.SelectImageActivity;

import uk.co.senab.photoview.PhotoViewAttacher;

public class LoadImageFragment extends BaseFragment {
    /**
     * The same key stores the flag in both the creation arguments and the saved state.
     */
    public static String SELECT_FLAG_KEY = "is_select";

    @Bind(R.id.image)
    ImageView mImageView;
    @Bind(R.id.loading)
    ProgressBar mProgressBar;

    private String imageUrl;

    private OnImageTapListener tapListener;

    private boolean selected;

    public static LoadImageFragment newInstance(String imgUrl, boolean select) {
        final Bundle args = new Bundle();
        args.putString("data_key", imgUrl);
        args.putBoolean(SELECT_FLAG_KEY, select);
        final LoadImageFragment fragment = new LoadImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private PhotoViewAttacher photoViewAttacher;


    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * The empty override leaves visibility changes with no effect and skips the superclass method.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

    }

    public void setTapListener(OnImageTapListener tapListener) {
        this.tapListener = tapListener;
    }

    /**
     * This flag is what onSaveInstanceState persists, so it survives the fragment being recreated.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    // Attaches zoom support and shows the image while the loading indicator is visible
    @SuppressLint("NewApi")
    public void displayImage() {
        try {
            // The visible progress bar acts as a "not shown yet" marker. Once the image is drawn,
            // the bar is gone and later calls do nothing. If drawing fails, the bar stays visible,
            // so a later call tries again with a new attacher.
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                photoViewAttacher = new PhotoViewAttacher(mImageView);
                photoViewAttacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        if (tapListener != null)
                            tapListener.onImageTap();
                    }
                });
                // After the drawable changes, update lets the zoom attacher adopt the new picture
                // before the spinner is hidden.
                if (SelectImageActivity.imageCacheHolder.displayImage(mImageView, imageUrl)) {
                    photoViewAttacher.update();
                    mProgressBar.setVisibility(View.GONE);
                }

            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, and the page keeps showing the spinner.
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            imageUrl = args.getString("data_key");
            selected = args.getBoolean(SELECT_FLAG_KEY, false);
        } else {
            // Without arguments there is no URL to show, so the fragment refuses to start.
            throw new RuntimeException("必须使用 LoadImageFragment.newInstance() 初始化!");
        }

        // On recreation, the saved flag replaces the one from the original arguments.
        if (savedInstanceState != null) {
            selected = savedInstanceState.getBoolean(SELECT_FLAG_KEY, false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_load_image, container, false);
        ButterKnife.bind(this, rootView);
        displayImage();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields after the view is destroyed; displayImage called in this
        // state hits its catch block.
        ButterKnife.unbind(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the selected flag is written, under the key that onCreate reads back.
        outState.putBoolean(SELECT_FLAG_KEY, selected);
    }

    public interface OnImageTapListener {
        public void onImageTap();
    }
}
