/*
 * Lets the user pick up to maxCount images from external storage, either across all folders or
 * from one folder at a time. ScanImagesTask queries MediaStore for JPEG and PNG rows on a
 * background thread. For each newly seen parent directory it records the directory's image file
 * names and their index range. It then posts to handler, which builds the grid, the adapter and
 * the folder popup on the handler's thread. After that, folder choices from the popup, selection
 * callbacks from the adapter and clicks on the bottom bar update imagePaths and the buttons.
 * Previews and the final confirmation are handed to the host through ImageSelectListener.
 */
package com.dravivan.manage.widget.selectimagehelper.fragment;

import app.util.ToastUtils;
import com.dravivan.manage.widget.FolderPopupWindow;
import com.dravivan.manage.widget.GridSpacingDecoration;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseFragment;
import com.dravivan.manage.widget.selectimagehelper.SelectImageActivity;
import com.dravivan.manage.widget.selectimagehelper.adapter.ImageGridAdapter;
import com.dravivan.manage.widget.selectimagehelper.entity.ImageInfo;
import com.dravivan.manage.widget.selectimagehelper.entity.MediaFile;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public class SelectImageFragment extends BaseFragment implements View.OnClickListener,
        FolderPopupWindow.OnPopupDismissListener, FolderPopupWindow.OnFolderSelectListener,
        ImageGridAdapter.OnImageClickListener, ImageGridAdapter.OnSelectChangeListener {

    @Bind(R.id.iv_back)
    ImageButton ivBack;
    @Bind(R.id.bt_certain)
    Button btCertain;
    @Bind(R.id.ry_view)
    RecyclerView ryView;
    @Bind(R.id.tv_catalogue)
    TextView tvCatalogue;
    @Bind(R.id.bt_perview)
    Button btPerview;
    @Bind(R.id.rl_buttom)
    RelativeLayout rlButtom;
    @Bind(R.id.rl_parent)
    RelativeLayout rlParent;
    @Bind(R.id.rl_transparent)
    RelativeLayout rlTransparent;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.iv_arrows)
    ImageView ivArrows;
    @Bind(R.id.rl_show_popup)
    RelativeLayout rlShowPopup;
    @Bind(R.id.bt_certain_enabled)
    Button btCertainEnabled;

    // 全部图片集合
    private List<String> allImagePaths;
    /**
     * One entry per scanned directory, giving the start and end offsets of that directory's file
     * names inside allImagePaths.
     */
    private ArrayList<ImageInfo> imageInfos;
    // 所有文件夹的集合
    private List<MediaFile> folders;
    // 当前扫描的文件夹
    private MediaFile currentFolder;
    // 所有文件夹的路径集合
    private HashSet<String> folderPaths;
    // 文件夹弹出窗体
    private FolderPopupWindow folderPopup;
    // 图片显示适配器
    private ImageGridAdapter adapter;
    // 屏幕高度
    private int screenHeight;
    // 默认动画
    private Animation slideInAnimation;
    // 箭头动画
    private RotateAnimation arrowUpAnimation, arrowDownAnimation;

    /**
     * File names (not full paths) currently shown in the grid. This holds every scanned name in
     * all-images mode, or one directory's names in folder mode.
     */
    private ArrayList<String> imagePaths;
    /**
     * Directory chosen in the popup. onImageClick reads it in folder mode to rebuild full paths.
     */
    private File currentDir;

    //最多选择图片的数量
    private int maxCount;
    /**
     * Kept so notifyImageChanged can read the range of visible grid positions.
     */
    private GridLayoutManager layoutManager;

    /**
     * Host callback. Clicks and previews do nothing while it is null.
     */
    private ImageSelectListener listener;

    /**
     * The only supported way to create the fragment: onCreate throws if no arguments bundle is
     * set.
     */
    public static SelectImageFragment newInstance(int maxSelectCount) {
        Bundle args = new Bundle();
        args.putInt("max_count", maxSelectCount);
        SelectImageFragment fragment = new SelectImageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ImageSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Created with the no-argument Handler constructor, so it runs on the thread that constructs
     * the fragment. The scan thread sends one empty message here when it finishes. The progressBar
     * check skips UI setup if the views were already unbound.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (progressBar == null) return;
            initViews();
            progressBar.setVisibility(View.GONE);
            initAdapter();
            initFolderPopup();
        }
    };
    /**
     * Running offset into allImagePaths during the scan. Example: directory A with 4 images gets
     * range 0 to 4, then B with 2 gets 4 to 6.
     */
    int totalCount = 0;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            throw new RuntimeException("必须使用 SelectImageFragment.newInstance() 方法创建");
        }
        // If the key is absent, the limit falls back to 3.
        maxCount = args.getInt("max_count", 3);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent, then bound, so every @Bind field is set before
        // loadImages starts the scan.
        View rootView = inflater.inflate(R.layout.fragment_select_image, null);
        ButterKnife.bind(this, rootView);
        //获取屏幕高度
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Stored for initFolderPopup, which sizes the popup at 70% of this height.
        screenHeight = metrics.heightPixels;

        loadImages();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * 加载图片
     */
    private void loadImages() {
        // The collections are created before the thread starts, because the task appends to them.
        // When storage is not mounted, no scan runs and handler is never called, so the grid and
        // popup are never set up.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            folders = new ArrayList<>();
            folderPaths = new HashSet<>();
            imageInfos = new ArrayList<>();
            imagePaths = new ArrayList<>();
            allImagePaths = new ArrayList<>();
            new Thread(new ScanImagesTask()).start();
        } else {
            ToastUtils.showToast(activity, "没有外部存储空间");
        }
    }

    private void initViews() {
        // Three-column vertical grid. All view listeners are attached only here, after the scan,
        // so the popup button cannot be clicked before folderPopup exists.
        layoutManager = new GridLayoutManager(activity, 3, GridLayoutManager.VERTICAL, false);
        RecyclerView.ItemDecoration itemDecoration = new GridSpacingDecoration(activity);
        ryView.addItemDecoration(itemDecoration);
        ryView.setLayoutManager(layoutManager);
        ivBack.setOnClickListener(this);
        btCertain.setOnClickListener(this);
        btPerview.setOnClickListener(this);
        rlShowPopup.setOnClickListener(this);
        rlButtom.setOnClickListener(this);
    }

    /**
     * 初始化图片显示适配器
     */
    private void initAdapter() {
        // With no images, only a toast is shown and adapter stays null.
        if (imagePaths.isEmpty()) {
            ToastUtils.showToast(activity, "没有找到任何图片");
        } else {
            adapter = new ImageGridAdapter(imagePaths, R.layout.item_select_image, imageInfos, maxCount);
            adapter.setOnImageClickListener(this);
            adapter.setOnSelectChangeListener(this);
            ryView.setAdapter(adapter);
        }
    }

    /**
     * 初始化文件夹弹出窗体
     */
    private void initFolderPopup() {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.list_dir, null);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Example: a screen 1920 pixels tall gives a popup height of 1344.
        int height = (int) (screenHeight * 0.7);
        folderPopup = new FolderPopupWindow(contentView, width, height, true, folders);
        folderPopup.setOnFolderSelectListener(this);
        folderPopup.setOnPopupDismissListener(this);
    }

    //文件夹popup消失的回调
    @Override
    public void onPopupDismiss() {
        // Hides the overlay that the slide-in animation's end listener showed, and turns the arrow
        // back from 180 to 0 degrees.
        rlTransparent.setVisibility(View.GONE);
        if (arrowDownAnimation == null) {
            arrowDownAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            // Built once and reused. setFillAfter keeps the arrow at its end angle after the
            // animation stops.
            arrowDownAnimation.setDuration(200);
            arrowDownAnimation.setFillAfter(true);
        }
        ivArrows.startAnimation(arrowDownAnimation);
    }

    @Override
    public void onFolderSelected(final MediaFile file) {
        // The popup is dismissed first, and the list is rebuilt 200 ms later on handler.
        folderPopup.dismiss();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String folder = file.getPath();
                imagePaths.clear();
                // The synthetic all-images entry created by the scan has this path. Choosing it
                // restores every scanned name and resets the adapter.
                if (folder.equals("/图片")) {
                    for (String image : allImagePaths) {
                        imagePaths.add(image);
                    }
                    adapter.resetToAllImages();
                } else {
                    currentDir = new File(folder);
                    // list() returns null when the path is not a readable directory. In that case
                    // the method returns before any directory is set or the grid is refreshed.
                    if (currentDir.list() == null) {
                        folderPopup.dismiss();
                        return;
                    }
                    // Only names are listed, not full paths; the adapter rebuilds them from the
                    // directory set below. Matching ignores case.
                    List<String> list = Arrays.asList(currentDir.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            if (filename.toLowerCase(Locale.ROOT).endsWith(".jpg")
                                    || filename.toLowerCase(Locale.ROOT).endsWith(".png")
                                    || filename.toLowerCase(Locale.ROOT).endsWith(".jpeg")
                                    || filename.endsWith(".JPEG")) {
                                return true;
                            }
                            return false;
                        }
                    }));

                    for (String image : list) {
                        imagePaths.add(image);
                    }
                    adapter.setDirectory(currentDir.getAbsolutePath());
                    // The reversal is applied after setDirectory, so names appear in the reverse
                    // of the order list() returned them.
                    Collections.reverse(imagePaths);

                }
                // The caption set here is what notifyImageChanged and onImageClick compare with
                // "图片" to tell all-images mode from folder mode.
                tvCatalogue.setText(file.getFileName());
                adapter.notifyDataSetChanged();
            }
        }, 200);
    }

    //选择变化时的回调
    public void notifyImageChanged(String folder, String path) {
        // Called with a full image path. The buttons are refreshed from the shared selection list,
        // and then the grid row showing that path is located and redrawn.
        updateButtons(SelectImageActivity.selectedImages.size());

        String string = tvCatalogue.getText().toString();
        int position;
        if (string.equals("图片")) {
            if (allImagePaths.contains(path)) {
                position = allImagePaths.indexOf(path);
            } else {
                // allImagePaths holds bare names, so a full path needs a search. Only the visible
                // rows are checked; if none matches, the whole visible range is redrawn instead.
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                int lastPosition = layoutManager.findLastVisibleItemPosition();
                position = findSelectedIndex(path, lastPosition - firstPosition + 1);
                if (position == -1) {
                    adapter.notifyItemRangeChanged(firstPosition, lastPosition - firstPosition + 1);
                    return;
                }
            }
        } else {
            if (path.contains(string)) {
                // In folder mode the caption text is found in the full path, and what follows it
                // plus one separator is taken as the name. Example: path "/sdcard/DCIM/a.jpg" with
                // caption "DCIM" gives "a.jpg", which is then looked up in imagePaths.
                int index = path.lastIndexOf(string);

                String pathSub = path.substring(index + string.length() + 1);
                position = imagePaths.indexOf(pathSub);
            } else {
                position = imagePaths.indexOf(path);
            }
        }

        if (adapter != null) adapter.notifyItemChanged(position);
    }

    /**
     * Rebuilds "directory/name" for each visible position j that falls in some directory's range,
     * and returns the first j whose path equals clickPath, or -1. The outer loop runs over every
     * directory, and the inner loop over the visible count.
     */
    private int findSelectedIndex(String clickPath, int visibileCount) {
        for (int i = 0; i < imageInfos.size(); i++) {
            ImageInfo imageInfo = imageInfos.get(i);
            int first = layoutManager.findFirstVisibleItemPosition();
            for (int j = first; j < first + visibileCount; j++) {
                if (imageInfo.containsPosition(j)) {
                    String filePath = imageInfo.getPath() + "/" + allImagePaths.get(j);
                    if (clickPath.equals(filePath)) {
                        return j;
                    }
                }
            }
        }
        return -1;
    }

    @Override
    public void onSelectChanged(boolean isAdd, int imageCount) {
        updateButtons(imageCount);
    }

    /**
     * Example: 2 selected with maxCount 9 shows the active confirm button with "(2/9)" and a white
     * preview label with "(2)". At 0, the separate disabled confirm button is shown instead, and
     * the preview label turns gray with no count.
     */
    private void updateButtons(int imageCount) {
        if (imageCount > 0) {
            btCertainEnabled.setVisibility(View.GONE);
            btCertain.setVisibility(View.VISIBLE);
            btCertain.setText(getString(R.string.certain) + "(" + imageCount + "/" + maxCount + ")");
            btPerview.setTextColor(ContextCompat.getColor(activity, R.color.white));
            btPerview.setText(getString(R.string.preview) + "(" + imageCount + ")");
        } else {
            btCertainEnabled.setVisibility(View.VISIBLE);
            btCertain.setVisibility(View.GONE);
            btPerview.setTextColor(ContextCompat.getColor(activity, R.color.gray));
            btPerview.setText(getString(R.string.preview));
        }
    }

    @Override
    public void onImageClick(View view, int position) {
        if (listener == null) return;
        // In all-images mode the host gets the names plus the directory ranges so it can rebuild
        // full paths. In folder mode it gets the names plus the current directory.
        if (tvCatalogue.getText().equals("图片")) {
            listener.previewImage(position, imagePaths, imageInfos);
        } else {
            listener.previewFolderImage(imagePaths, position, currentDir.getAbsolutePath());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.rl_show_popup://显示目录
                showFolderPopup();
                break;
            case R.id.bt_certain:// 确定
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.bt_perview://点击预览
                // Preview starts at the first selected image and passes no directory, since
                // entries in the shared selection list are passed as they are.
                if (listener != null && SelectImageActivity.selectedImages.size() > 0) {
                    listener.previewFolderImage(SelectImageActivity.selectedImages, 0, null);
                }
                break;
        }
    }

    /**
     * Runs on a plain background thread and fills folders, imageInfos, imagePaths and
     * allImagePaths, which the UI reads only after the closing handler message.
     */
    class ScanImagesTask implements Runnable {

        @Override
        public void run() {
            Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            ContentResolver mContentResolver = activity.getContentResolver();

            // 只查询jpeg和png的图片
            Cursor mCursor = mContentResolver.query(mImageUri, null,
                    MediaStore.Images.Media.MIME_TYPE + "=? or "
                            + MediaStore.Images.Media.MIME_TYPE + "=?",
                    new String[]{"image/jpeg", "image/png"}, MediaStore.Images.Media.DATE_MODIFIED);

            Log.e("SelectImageActivity", "Cursor Count : " + mCursor.getCount());
            String firstImage = null;

            int dataColumnIndex = mCursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (mCursor.moveToNext()) {
                // 获取图片的路径
                String path = mCursor.getString(dataColumnIndex);

                Log.e("SelectImageActivity", "mPath : " + mCursor.getCount());

                // 拿到第一张图片的路径
                if (firstImage == null) firstImage = path;

                // 获取该图片的父路径名
                File parentFile = new File(path).getParentFile();
                // A path with no parent directory is skipped entirely, including for the
                // all-images entry.
                if (parentFile == null) continue;

                String dirPath = parentFile.getAbsolutePath();

                // 利用一个HashSet防止多次扫描同一个文件夹
                if (folderPaths.contains(dirPath)) continue;
                folderPaths.add(dirPath);

                // 首个文件夹前先加入全部图片目录
                if (folderPaths.size() == 1) {
                    currentFolder = new MediaFile();
                    currentFolder.setPath("/图片");
                    currentFolder.setThumbPath(path);
                    currentFolder.setSelected(true);
                    folders.add(currentFolder);
                }

                currentFolder = new MediaFile();
                currentFolder.setPath(dirPath);
                currentFolder.setThumbPath(path);

                // 获取所有图片
                List<String> allImages = null;
                if (parentFile.list() != null) {
                    // The disk listing can include JPEG and PNG files that MediaStore did not
                    // return, since it filters on extensions only.
                    allImages = Arrays.asList(parentFile.list(new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String filename) {
                            if (filename.toLowerCase(Locale.ROOT).endsWith(".jpg")
                                    || filename.toLowerCase(Locale.ROOT).endsWith(".png")
                                    || filename.toLowerCase(Locale.ROOT).endsWith(".jpeg")
                                    || filename.endsWith(".JPEG")) {
                                return true;
                            }
                            return false;
                        }
                    }));

                    ImageInfo imageInfo = new ImageInfo(dirPath);
                    imageInfo.setStartPosition(totalCount);
                    Log.e("DEVLOG", "totalCount" + totalCount);
                    int size = allImages.size();
                    totalCount += size;
                    // The range is recorded before the names are appended, so each directory's
                    // names sit at positions start to end in allImagePaths.
                    imageInfo.setEndPosition(totalCount);
                    imageInfos.add(imageInfo);

                    currentFolder.setCount(allImages.size());
                    folders.add(currentFolder);

                    if (parentFile != null) {
                        for (String image : allImages) {
                            imagePaths.add(image);
                            allImagePaths.add(image);
                        }
                    }
                }

            }
            mCursor.close();

            // The set of seen directories is only needed during the scan and is dropped here.
            folderPaths = null;

            // 通知Handler扫描图片完成
            handler.sendEmptyMessage(0);
        }
    }

    //点击选择目录
    private void showFolderPopup() {
        if (arrowUpAnimation == null) {
            arrowUpAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            arrowUpAnimation.setFillAfter(true);
            arrowUpAnimation.setDuration(200);
        }
        ivArrows.startAnimation(arrowUpAnimation);
        // folderPopup must already exist, which holds because rlShowPopup gets its listener in the
        // same handler message that creates the popup.
        View contentView = folderPopup.contentView;// 菜单view
        if (slideInAnimation == null) {
            slideInAnimation = AnimationUtils.loadAnimation(activity, R.anim.slide_in);
        }
        // The listener is reattached on every open. The overlay appears only once the slide-in
        // animation ends.
        slideInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rlTransparent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        int[] location = new int[2];
        rlButtom.getLocationOnScreen(location);
        // The popup's bottom edge is placed at the top of the bottom bar. Example: bar top at y
        // 1800 and popup height 1344 gives y 456.
        folderPopup.showAtLocation(rlButtom, Gravity.NO_GRAVITY, location[0],
                (location[1] - folderPopup.getHeight()));
        contentView.startAnimation(slideInAnimation);
    }


    /**
     * Implemented by the host, which performs the preview and confirm actions this fragment only
     * requests.
     */
    public interface ImageSelectListener {
        void previewImage(int position, ArrayList<String> imagePaths, ArrayList<ImageInfo> imageInfos);

        void previewFolderImage(ArrayList<String> imagePaths, int position, String filePath);

        void onConfirm();
    }
}
