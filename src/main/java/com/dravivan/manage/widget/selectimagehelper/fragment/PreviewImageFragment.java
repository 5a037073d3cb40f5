/*
 * Shows a swipeable full-screen preview of a list of images and lets the user either toggle each
 * image's selection or delete it, depending on which factory built it. A factory packs the image
 * names, start position and limits into arguments, which onCreate unpacks. onCreateView then binds
 * the views and runs initViews and initPager in that order, and initPager builds one
 * LoadImageFragment per image. Selection state lives in the static
 * SelectImageActivity.selectedImages collection shared with the activity, while imagePaths and
 * fragments are parallel lists indexed by pager position. Changes are reported through an optional
 * PreviewListener.
 */
package com.dravivan.manage.widget.selectimagehelper.fragment;

import app.util.ToastUtils;

import app.util.DialogHelper;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.widget.selectimagehelper.HackyViewPager;
import com.dravivan.manage.widget.selectimagehelper.SelectImageActivity;
import com.dravivan.manage.widget.selectimagehelper.adapter.LoadImageAdapter;
import com.dravivan.manage.widget.selectimagehelper.entity.ImageInfo;

import java.util.ArrayList;

public class PreviewImageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, LoadImageFragment.OnImageTapListener {

    @Bind(R.id.iv_back)
    ImageButton ivBack;
    @Bind(R.id.tv_indicator)
    TextView tvIndicator;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.vp_image)
    HackyViewPager vpImage;
    @Bind(R.id.iv_select)
    ImageView ivSelect;
    @Bind(R.id.rl_perview)
    RelativeLayout rlPerview;
    @Bind(R.id.bt_single_send)
    Button btSingleSend;
    @Bind(R.id.bt_send)
    Button btSend;
    @Bind(R.id.rl_anim_parent)
    RelativeLayout rlAnimParent;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;

    /**
     * Image names as passed in, without the folder prefix; entry i always matches fragments entry
     * i.
     */
    private ArrayList<String> imagePaths;
    private int currentPosition;
    /**
     * One page per image, each holding the full path built in initPager.
     */
    private ArrayList<LoadImageFragment> fragments;
    private LoadImageAdapter adapter;
    /**
     * Read only when showAll is false, so the multi-folder mode never deletes.
     */
    private boolean showDelete;
    private boolean showAll;
    private ArrayList<ImageInfo> imageInfos;
    /**
     * Used only when showAll is false; onCreate defaults it to an empty string.
     */
    private String parentPath;
    /**
     * Created on the first tap that needs them and reused afterwards.
     */
    private Animation titleEnterAnim, bottomEnterAnim, titleExitAnim, bottomExitAnim;
    /**
     * Upper bound on the size of the shared selection; defaults to 0 when the argument is missing.
     */
    private int maxCount;
    private PreviewListener listener;

    /**
     * Builds a fragment for images from several folders: each ImageInfo covers a range of
     * positions, and is_show_all makes onCreate read parent_paths as that list.
     */
    public static PreviewImageFragment newInstanceWithInfos(ArrayList<String> image, int position, ArrayList<ImageInfo> infos, int maxCount) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image_data", image);
        bundle.putInt("curr_position", position);
        bundle.putParcelableArrayList("parent_paths", infos);
        bundle.putBoolean("is_show_all", true);
        bundle.putInt("max_count", maxCount);
        PreviewImageFragment fragment = new PreviewImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fragment whose images share one folder, stored under the same parent_paths key as a
     * String; when it is null the key is left out and onCreate falls back to an empty prefix.
     */
    public static PreviewImageFragment newInstance(ArrayList<String> image, String parentPath, int position, boolean showDelect, int maxCount) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("image_data", image);
        bundle.putInt("curr_position", position);
        bundle.putBoolean("is_show_delect", showDelect);
        bundle.putInt("max_count", maxCount);
        if (parentPath != null)
            bundle.putString("parent_paths", parentPath);
        PreviewImageFragment fragment = new PreviewImageFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns the folder of the first ImageInfo whose range contains curr, or "-1" when none does,
     * which initPager then uses as the prefix, e.g. "-1/a.jpg".
     */
    private String getParentPath(int curr) {
        for (ImageInfo info : imageInfos) {
            if (info.containsPosition(curr))
                return info.getPath();
        }
        return "-1";
    }

    private void initViews() {
        // Delete mode reuses the select icon and the confirm label as the delete control.
        if (showDelete) {
            ivSelect.setImageResource(R.drawable.icon_delect_white);
            tvConfirm.setText(R.string.delete);
        } else {

            // If images are already selected, the counting send button replaces the single-send
            // button; with 3 of 9 chosen it reads the sure label followed by (3/9).
            int size = SelectImageActivity.selectedImages.size();
            if (size > 0) {
                btSingleSend.setVisibility(View.GONE);
                btSend.setVisibility(View.VISIBLE);
                btSend.setText(getString(R.string.sure) + "(" + size + "/" + maxCount + ")");
            }
        }
        vpImage.addOnPageChangeListener(this);
        ivBack.setOnClickListener(this);
        btSend.setOnClickListener(this);
        btSingleSend.setOnClickListener(this);
        rlPerview.setOnClickListener(this);
    }

    /**
     * Sets the select icon from the page fragment's isSelected result.
     */
    private void updateSelectIcon(int position) {
        // Position must be within fragments; the flag read here is kept in step by
        // toggleCurrentImage.
        if (fragments.get(position).isSelected()) {
            ivSelect.setImageResource(R.drawable.icon_diamond_selected);
        } else {
            ivSelect.setImageResource(R.drawable.icon_diamond_no_selected);
        }
    }

    private void initPager() {
        fragments = new ArrayList<>();
        StringBuilder imagePath = new StringBuilder();
        int index = 0;
        // Builds each full path: in showAll mode the folder comes from the ImageInfo covering the
        // index, otherwise from parentPath unless it is empty; parentPath dir and name a.jpg give
        // dir/a.jpg, and an empty parentPath leaves a.jpg.
        for (String path : imagePaths) {
            StringBuilder newPath = new StringBuilder();
            if (showAll) {
                newPath.append(getParentPath(index) + "/");
            } else if (!parentPath.isEmpty()) {
                newPath.append(parentPath + "/");
            }
            newPath.append(path);
            // Remembers the full path at the start position, so that the select icon can be set
            // after the loop.
            if (currentPosition == index) {
                imagePath.append(newPath);
            }
            // index must advance only after its two uses above, so that it equals the position of
            // this path.
            index++;
            // Each page starts selected exactly when its full path is already in the shared
            // collection.
            boolean selected = SelectImageActivity.selectedImages.contains(newPath.toString());
            LoadImageFragment fragment = LoadImageFragment.newInstance(newPath.toString(), selected);
            fragment.setTapListener(this);
            fragments.add(fragment);
        }
        adapter = new LoadImageAdapter(getChildFragmentManager(), fragments, showDelete);
        vpImage.setOffscreenPageLimit(1);
        vpImage.setAdapter(adapter);
        vpImage.setCurrentItem(currentPosition);
        // The indicator is 1-based: start position 2 of 5 images is formatted with 3 and 5.
        String indicator = getString(R.string.viewpager_indicator, currentPosition + 1, imagePaths.size());
        tvIndicator.setText(indicator);
        // Only the selected case changes the icon here; otherwise it is left as it was.
        if (!showDelete) {
            if (SelectImageActivity.selectedImages.contains(imagePath.toString())) {
                ivSelect.setImageResource(R.drawable.icon_diamond_selected);
            }
        }
    }

    // In delete mode removes the current image, otherwise toggles its selection
    private void toggleCurrentImage() {

        // If the current item has no matching fragment, the activity is closed instead.
        int position = vpImage.getCurrentItem();
        if (fragments.size() <= position) {
            getActivity().finish();
            return;
        }

        LoadImageFragment oldFragment = fragments.get(position);
        String images = oldFragment.getImageUrl();
        if (showDelete) {
            // The listener gets the full path before the entry is dropped from both lists at the
            // same index, which keeps them aligned.
            if (listener != null)
                listener.onImageRemoved(images);
            imagePaths.remove(position);
            fragments.remove(position);
            // Removing the last image closes the activity; otherwise the indicator shows
            // position+1 against the new count (removing page 3 of 5 shows 3 of 4) and the adapter
            // is told to refresh.
            if (fragments.size() == 0)
                getActivity().finish();
            else {
                String indicator = getString(R.string.viewpager_indicator, position + 1, imagePaths.size());
                tvIndicator.setText(indicator);
                adapter.notifyDataSetChanged();
            }
        } else {

            boolean select = SelectImageActivity.selectedImages.contains(images);
            if (select) {
                SelectImageActivity.selectedImages.remove(images);
                ivSelect.setImageResource(R.drawable.icon_diamond_no_selected);
            } else {
                // At the limit, adding is refused: with maxCount 9 and 9 selected, a toast is
                // shown and the method returns before changing the icon or calling the listener.
                if (SelectImageActivity.selectedImages.size() == maxCount) {
                    ToastUtils.showToast(activity, getString(R.string.max_select_hint, "" + maxCount));
                    return;
                }
                SelectImageActivity.selectedImages.add(images);
                ivSelect.setImageResource(R.drawable.icon_diamond_selected);
            }
            // Keeps the page's own flag equal to the shared collection, since updateSelectIcon
            // reads it when the user pages back.
            oldFragment.setSelected(!select);
            // Swaps the buttons as initViews does: the counting button while anything is selected,
            // the single-send button when nothing is.
            int size = SelectImageActivity.selectedImages.size();
            if (size > 0) {
                btSend.setText(getString(R.string.certain) + "(" + size + "/" + maxCount + ")");
                btSingleSend.setVisibility(View.GONE);
                btSend.setVisibility(View.VISIBLE);
            } else {
                btSingleSend.setVisibility(View.VISIBLE);
                btSend.setVisibility(View.GONE);
            }
            // The listener receives the full path and the bare name at the same index.
            if (listener != null)
                listener.onImageSelected(images, imagePaths.get(position));
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override public void onImageTap() {
        // Decides by the pager's system UI flags: when they equal the fullscreen flag exactly, the
        // bars are shown and slid in; otherwise the pager goes fullscreen and the bars slide out.
        if (vpImage.getSystemUiVisibility() == View.SYSTEM_UI_FLAG_FULLSCREEN) {
            // Made visible before the enter animation starts so the slide can be seen.
            rlTitle.setVisibility(View.VISIBLE);
            rlAnimParent.setVisibility(View.VISIBLE);
            rlPerview.setVisibility(View.VISIBLE);
            if (titleEnterAnim == null) {
                // The title slides from one own height above to rest and the bottom bar from one
                // height below; fillAfter keeps the end position, and each takes 200 ms.
                titleEnterAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                titleEnterAnim.setFillAfter(true);
                titleEnterAnim.setDuration(200);
                bottomEnterAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
                bottomEnterAnim.setFillAfter(true);
                bottomEnterAnim.setDuration(200);
            }
            rlTitle.startAnimation(titleEnterAnim);
            rlAnimParent.startAnimation(bottomEnterAnim);
            vpImage.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            if (titleExitAnim == null) {
                // The reverse of the enter pair: from rest to one height above for the title and
                // one height below for the bottom bar.
                titleExitAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
                titleExitAnim.setFillAfter(true);
                titleExitAnim.setDuration(200);
                bottomExitAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
                bottomExitAnim.setFillAfter(true);
                bottomExitAnim.setDuration(200);
            }
            vpImage.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            rlTitle.startAnimation(titleExitAnim);
            rlAnimParent.startAnimation(bottomExitAnim);
            // The bars are hidden only once the bottom exit animation ends; each exit tap sets
            // this listener again, replacing the previous one.
            bottomExitAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {
                }

                @Override public void onAnimationEnd(Animation animation) {
                    rlTitle.setVisibility(View.GONE);
                    rlAnimParent.setVisibility(View.GONE);
                    rlPerview.setVisibility(View.GONE);
                }

                @Override public void onAnimationRepeat(Animation animation) {
                }
            });
        }

    }

    public void setListener(PreviewListener listener) {
        this.listener = listener;
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.rl_perview:
                // In select mode the toggle happens at once; in delete mode a confirm dialog comes
                // first, and only a which value of 1 runs the removal.
                if (!showDelete) {
                    toggleCurrentImage();
                    break;
                }
                DialogHelper.getInstance().showConfirmDialog(activity, "是否删除照片", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 1:
                                toggleCurrentImage();
                                break;
                            default:
                                break;
                        }
                    }
                });
                break;
            case R.id.bt_single_send:
                // In select mode single send first adds the current image's full path to the
                // shared collection; after that both send buttons only tell the listener.
                if (!showDelete) {
                    int position = vpImage.getCurrentItem();
                    LoadImageFragment currentFragment = fragments.get(position);
                    String path = currentFragment.getImageUrl();
                    SelectImageActivity.selectedImages.add(path);
                }
                if (listener != null)
                    listener.onSendClicked();
                break;
            case R.id.bt_send:
                if (listener != null) {
                    listener.onSendClicked();
                }
                break;
            default:
                break;
        }
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are required, so the fragment has to come from one of the factories; otherwise
        // a RuntimeException is thrown.
        if (bundle == null) {
            throw new RuntimeException("必须使用 PreviewImageFragment newInstance 方法初始化");
        }
        showAll = bundle.getBoolean("is_show_all", false);
        // parent_paths holds an ImageInfo list in showAll mode and a String otherwise, so this
        // flag decides how it is read.
        if (showAll) {
            imageInfos = bundle.getParcelableArrayList("parent_paths");
        } else {
            showDelete = bundle.getBoolean("is_show_delect", false);
            parentPath = bundle.getString("parent_paths", "");
        }
        imagePaths = new ArrayList<>();
        // The names go into a new list owned by this fragment, which delete mode shrinks.
        imagePaths.addAll(bundle.getStringArrayList("image_data"));
        currentPosition = bundle.getInt("curr_position", 0);
        maxCount = bundle.getInt("max_count");
        // After recreation, the position saved by onSaveInstanceState overrides the one in the
        // arguments.
        if (savedInstanceState != null) {
            currentPosition = savedInstanceState.getInt("save_position");
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview_image, null);
        // Views must be bound before initViews and initPager touch them, and initViews runs before
        // initPager.
        ButterKnife.bind(this, view);
        initViews();
        initPager();
        return view;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }

    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The icon is refreshed only in select mode, since delete mode shows a fixed delete icon.
     */
    @Override public void onPageSelected(int position) {
        if (!showDelete) {
            updateSelectIcon(position);
        }
        String indicator = getString(R.string.viewpager_indicator, position + 1, imagePaths.size());
        tvIndicator.setText(indicator);
    }

    @Override public void onPageScrollStateChanged(int state) {
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate so that the fragment reopens at the page that was showing.
        outState.putInt("save_position", vpImage.getCurrentItem());
    }

    /**
     * Callbacks to the host: selection changes, removals in delete mode, and presses of either
     * send button.
     */
    public interface PreviewListener {
        void onImageSelected(String path, String oldPath);

        void onImageRemoved(String path);

        void onSendClicked();
    }
}
