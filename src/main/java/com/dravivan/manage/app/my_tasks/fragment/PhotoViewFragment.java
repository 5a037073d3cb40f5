/*
 * Shows one image from a URL with zoom and tap-to-close, with a progress bar while it loads.
 * newInstance stores the URL in the arguments, onCreate reads it back, and onCreateView starts the
 * load. When loading completes, the cached file's EXIF orientation is read and the bitmap is
 * rotated to match. On failure a toast names the kind of failure.
 */
package com.dravivan.manage.app.my_tasks.fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.dravivan.manage.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.IOException;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoViewFragment extends Fragment {
	private String imageUrl;
	private ImageView imageView;
	private ProgressBar progressBar;
	private PhotoViewAttacher attacher;

	/**
	 * The framework needs an empty constructor to recreate the fragment; newInstance is used to
	 * pass the URL.
	 */
	public PhotoViewFragment() {

	}

	/**
	 * Maps the EXIF orientation tag to 90, 180 or 270 degrees, and to 0 for any other value, a
	 * missing tag or an unreadable file.
	 */
	private int readOrientation(String filepath) {
		int digree = 0;
		ExifInterface exif = null;
		try {
			exif = new ExifInterface(filepath);
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		if (exif != null) {
			int ori = exif.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_UNDEFINED);
			switch (ori) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				digree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				digree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				digree = 270;
				break;
			default:
				break;
			}

		}
		return digree;
	}

	/**
	 * Rotates with filtering, and createBitmap sizes the result to the rotated bounds, so a
	 * 400x300 image turned 90 degrees becomes 300x400. If memory runs out, the source is returned
	 * unrotated.
	 */
	private Bitmap rotateBitmap(Bitmap src, int angle) {
		Bitmap result = null;
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		try {
			result = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
					src.getHeight(), matrix, true);
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return result != null ? result : src;
	}

	public static PhotoViewFragment newInstance(String imageUrl) {
		final PhotoViewFragment f = new PhotoViewFragment();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// imageUrl stays null when the fragment was created without arguments.
		imageUrl = getArguments() != null ? getArguments().getString("url")
				: null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		final View v = inflater.inflate(R.layout.photo_view_fragment,
				container, false);
		imageView = (ImageView) v.findViewById(R.id.image);
		// The attacher adds zoom and pan to the image view; any tap on it goes back.
		attacher = new PhotoViewAttacher(imageView);
		attacher.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
			@Override
			public void onViewTap(View view, float x, float y) {
				getActivity().onBackPressed();
			}
		});
		progressBar = (ProgressBar) v.findViewById(R.id.loading);

		ImageLoader.getInstance().displayImage(imageUrl, imageView,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view,
							Bitmap loadedImage) {
						File file = ImageLoader.getInstance().getDiscCache()
								.get(imageUri);
						// Orientation is read from the file in the disc cache, since the decoded
						// bitmap carries no EXIF data.
						int degree = readOrientation(file.getPath());
						if (degree != 0) {
							// The image is set again only when it was rotated; otherwise the
							// loader's own display stays.
							loadedImage = rotateBitmap(loadedImage, degree);
							imageView.setImageBitmap(loadedImage);
						}
						progressBar.setVisibility(View.GONE);
						// Makes the attacher recompute its scaling for the image now shown.
						attacher.update();
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
												FailReason failReason) {
						String message = null;
						// Each failure type gets its own toast message.
						switch (failReason.getType()) {
						case IO_ERROR:
							message = "图片不存在";
							break;
						case DECODING_ERROR:
							message = "图片无法显示";
							break;
						case NETWORK_DENIED:
							message = "网络有问题，无法下载";
							break;
						case OUT_OF_MEMORY:
							message = "图片太大无法显示";
							break;
						case UNKNOWN:
							message = "未知的错误";
							break;
						}
						Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT)
								.show();

						progressBar.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						progressBar.setVisibility(View.VISIBLE);
					}
				});
		return v;
	}
}
