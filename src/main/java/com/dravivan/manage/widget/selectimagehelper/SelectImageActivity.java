/*
 * Runs a full-screen image picker that shows either a selection grid or a preview pager as
 * fragments in rl_content. initData reads the launching intent: with is_preview_image it opens the
 * preview over the data_key paths, otherwise it opens the grid with max_count as its limit. The
 * fragments call back through PreviewListener and ImageSelectListener. Selections live in the
 * static selectedImages list and removals in changedPaths, and finishWithResult returns one of
 * them under data_key, the key BaseTakePhotoActivity reads.
 */
package com.dravivan.manage.widget.selectimagehelper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import image.ImageCacheHolder;
import app.util.ImageCacheManager;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.selectimagehelper.entity.ImageInfo;
import com.dravivan.manage.widget.selectimagehelper.fragment.PreviewImageFragment;
import com.dravivan.manage.widget.selectimagehelper.fragment.SelectImageFragment;

import java.util.ArrayList;

public class SelectImageActivity extends com.dravivan.manage.baselibs.bases.BaseActivity implements PreviewImageFragment.PreviewListener, SelectImageFragment.ImageSelectListener {

	/**
	 * This list is static and shared with the fragments, and it is cleared in onDestroy when the
	 * picker closes.
	 */
	public static ArrayList<String> selectedImages = new ArrayList<String>();
    /**
     * Static; recreated in each initData and set to null in onDestroy once the picker is
     * finishing.
     */
    public static ImageCacheHolder imageCacheHolder;
	private int maxCount = 3;
	private SelectImageFragment selectFragment;
	/**
	 * True when the caller expects the removed paths back, so finish returns changedPaths instead
	 * of just closing.
	 */
	private boolean showDelete;
	
	private ArrayList<String> changedPaths;
	
	private void showSelectFragment(){
		if(selectFragment == null) {
			selectFragment = SelectImageFragment.newInstance(maxCount);
			selectFragment.setListener(this);
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.rl_content, selectFragment);
		ft.commit();
		// From the grid the picker returns selections, so delete mode is switched off.
		showDelete = false;
	}

	@Override
	public void previewImage(int position, ArrayList<String> paths,ArrayList<ImageInfo> infos) {
		// The grid is hidden, not removed, and the step goes on the back stack so back returns to
		// the grid with its state.
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		PreviewImageFragment fragment = PreviewImageFragment.newInstanceWithInfos(paths,
                position, infos, maxCount);
		fragment.setListener(this);
		ft.hide(selectFragment);
		ft.addToBackStack(null);
		ft.add(R.id.rl_content, fragment);
		ft.commit();
	}

	@Override
	public void onImageRemoved(String imagePath) {
		// Created on the first removal, so with no removal finishWithResult sends null under
		// data_key in delete mode, and removeDeletedPaths then does nothing.
		if(changedPaths == null) changedPaths = new ArrayList<String>();
		changedPaths.add(imagePath);
	}

	@Override
	public void onImageSelected(String imagePath, String smallImagePath) {
		// Keeps the grid's marks in step with selections made inside the preview.
		if(selectFragment != null) selectFragment.notifyImageChanged(imagePath, smallImagePath);
	}

	@Override
	public void onConfirm() {
		this.finishWithResult();
	}

	@Override
	public void onSendClicked() {
		this.finishWithResult();
	}

	private void finishWithResult() {
		Intent intent = new Intent();
		if(this.showDelete){
			intent.putStringArrayListExtra("data_key", changedPaths);
		}else{
			intent.putStringArrayListExtra("data_key", selectedImages);
		}
		// Result code 0 is RESULT_CANCELED, but BaseTakePhotoActivity reads only the data for
		// request code 2, so the list still takes effect; super.finish skips the override below,
		// which would call back here.
		setResult(0, intent);
		super.finish();
	}

	@Override
	public void previewFolderImage(ArrayList<String> paths, int position,String folderName) {
		FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
		// Opened straight into preview there is no grid to hide or return to, so showDelete keeps
		// its intent value; from the grid it is cleared so the preview only selects.
		if(selectFragment != null) {
			ft.hide(selectFragment);
			ft.addToBackStack(null);
			showDelete = false;
		}
		PreviewImageFragment fragment = PreviewImageFragment.newInstance(paths, folderName,
                position, this.showDelete, maxCount);
		fragment.setListener(this);
		ft.add(R.id.rl_content, fragment);
		ft.commit();
	}

	@Override
	public void finish() {
		// In delete mode, closing through finish still reports changedPaths to the caller.
		if(this.showDelete){
			this.finishWithResult();
		} else super.finish();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_image;
	}

	@Override
	public void initView() {

	}

	@Override
	public void initData() {
		boolean previewImages = getIntent().getBooleanExtra("is_preview_image", false);
		// Defaults to true, so a caller that sends no is_show_delect, as startPreview in
		// BaseTakePhotoActivity does, gets delete mode.
		this.showDelete = getIntent().getBooleanExtra("is_show_delect", true);
        imageCacheHolder = new ImageCacheHolder();
		if(previewImages){
			this.previewFolderImage(getIntent().getStringArrayListExtra("data_key"), getIntent().getIntExtra("curr_position", 0), null);
		}else{
			// The selection limit is 1 image when the intent sets none.
			maxCount = getIntent().getIntExtra("max_count", 1);
			showSelectFragment();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Old fragments are not restored; initData adds them again from the intent.
		super.onCreate(null);
        setContentView(R.layout.activity_select_image);
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Static state has to be reset when the picker is closed, or the next instance would start
        // with stale selections; a rotation keeps it.
        if (isFinishing()) {
            selectedImages.clear();
            imageCacheHolder = null;
        }
        // Runs on every destroy, rotation included, unlike the reset of the static fields above.
        ImageCacheManager.getInstance().release();
    }
}
