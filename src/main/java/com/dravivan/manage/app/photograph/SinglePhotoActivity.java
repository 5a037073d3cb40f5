/*
 * Runs a single-photo camera screen, moving between a live preview state and a review state.
 * Shooting calls the preview's takePicture, and the frame comes back through onPictureTaken. There
 * it is rotated, mirrored for the front camera, scaled to the surface size and handed to
 * drawImageView with the user's name. The "use" button messages drawImageView's reloadHandler. The
 * Handler built in initData takes what 3 to save the image as a JPEG with an EXIF orientation
 * taken from drawImageView, then finishes. It takes what 4 to hide the zoom bar. Zoom level is
 * shared by the seek bar, the plus and minus buttons and the preview. Gravity readings turn into
 * one of four orientation modes that drawImageView is told about.
 */
package com.dravivan.manage.app.photograph;

import app.util.DebugLog;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.ExifInterface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.camera.DrawImageView;
import com.dravivan.manage.widget.camera.SinglePhotoPreview;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SinglePhotoActivity extends BaseActivity implements SensorEventListener,
        MediaPlayer.OnCompletionListener,
        MediaRecorder.OnErrorListener,
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        SinglePhotoPreview.CameraStatusListener {

    public static final Uri externalImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * These fields are package-private because the generated binder assigns them directly. They
     * stay null until binding runs.
     */
    @Bind(R.id.surfaceView)
    SinglePhotoPreview mSurfaceView;
    @Bind(R.id.drawImageView)
    DrawImageView drawImageView;
    @Bind(R.id.linearLayout_bottom_content)
    RelativeLayout linearLayoutBottomContent;
    @Bind(R.id.imageView_camera_light)
    RelativeLayout imageViewCameraLight;
    @Bind(R.id.relativeLayout_rotate)
    RelativeLayout relativeLayoutRotate;
    @Bind(R.id.textView_photo)
    TextView textViewPhoto;
    @Bind(R.id.textView_video)
    TextView textViewVideo;
    @Bind(R.id.layout_camera_top)
    RelativeLayout viewBackgroudTop;
    @Bind(R.id.layout_camera_bottom)
    LinearLayout layoutCameraBottom;
    @Bind(R.id.layout_camera_middle)
    LinearLayout layoutCameraMiddle;
    @Bind(R.id.imageView_shoot)
    ImageView imageViewShoot;
    @Bind(R.id.textView_time)
    TextView textViewTime;

    @Bind(R.id.textView_camera_cancel)
    TextView textViewCancel;
    @Bind(R.id.textView_user_photo)
    TextView textViewUserPhoto;
    @Bind(R.id.seekbar_zoom)
    SeekBar seekbarZoom;
    @Bind(R.id.textView_minus)
    TextView textViewMinus;
    @Bind(R.id.textView_plus_sign)
    TextView textViewPlusSign;
    @Bind(R.id.layout_seekbar)
    LinearLayout layoutSeekbar;
    @Bind(R.id.imageView_light)
    ImageView imageViewLight;

    private SensorManager sensorManager;// 定义传感器管理器
    private Sensor lightSensor;
    private Timer timer;

    /**
     * Mirrors the zoom bar's progress. showPreviewState reapplies it when returning from review.
     */
    private int zoomLevel = 0;
    private Handler handler;
    /**
     * Stays 0 until the preview reports onMaxZoom, so until then the plus button cannot raise the
     * zoom.
     */
    private int maxZoom = 0;

    private int cameraType = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * Holds previewState (0) or idleState (-1, shown while reviewing a shot). It starts at 0, so
     * the screen opens in preview.
     */
    private int viewState = 0;

    /**
     * Read from the intent. It decides whether a saved photo opens UpLoadingProblemActivity or is
     * returned to the caller.
     */
    private boolean takePhotoFirst = false;

    /**
     * Maps the display rotation to the angle used to rotate the captured frame. For example,
     * ROTATION_0 gives 90 and ROTATION_270 gives 180. An unknown value falls through to 0.
     */
    public static int getDisplayRotation(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                return 90;
            case Surface.ROTATION_90:
                return 0;
            case Surface.ROTATION_180:
                return 270;
            case Surface.ROTATION_270:
                return 180;
        }
        return 0;
    }

    /**
     * savePath is concatenated directly with photoName, so it must end with a separator. The EXIF
     * tag is then written to that path even when bitmap is null, which assumes a file already
     * exists there.
     */
    private void savePhoto(String savePath, String photoName, Bitmap bitmap) throws Exception {
        String path = savePath + photoName;
        if (bitmap != null)
            BitmapUtils.saveCompressedBitmap(bitmap, savePath, photoName);
        ExifInterface exif = new ExifInterface(path);
        // Orientation mode 1 writes ROTATE_270, 2 writes ROTATE_180 and 3 writes ROTATE_90. Mode 0
        // or any other value leaves the tag as the saved file has it.
        switch (drawImageView.getTempOritionMode()) {
            case 1:
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_270));
                break;
            case 2:
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_180));
                break;
            case 3:
                exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
                break;
        }
        exif.saveAttributes();

        if (takePhotoFirst) {
            Intent intent = new Intent(this, UpLoadingProblemActivity.class);
            intent.putExtra("photo_path", path);
            startActivity(intent);
        } else {
            // Result code 11 carries the path back in the original intent. The handler calls
            // finish right after, which delivers this result.
            setResult(11, getIntent().putExtra("photo_path", path));
        }
    }

    /**
     * Flips between the back and front camera. The preview has to restart to open the newly chosen
     * camera.
     */
    private void toggleCamera() {
        switch (cameraType) {
            case Camera.CameraInfo.CAMERA_FACING_BACK:
                cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
                break;
            case Camera.CameraInfo.CAMERA_FACING_FRONT:
                cameraType = Camera.CameraInfo.CAMERA_FACING_BACK;
                break;
        }
        mSurfaceView.setCameraTyep(cameraType);
        mSurfaceView.restartPreview();
    }

    /**
     * Sends what 2 to drawImageView's own reloadHandler. The new Message made on the line before
     * is replaced at once by the obtained one.
     */
    private void sendDrawMessage() {
        Message msg = new Message();
        msg = Message.obtain(drawImageView.reloadHandler, 2);
        drawImageView.reloadHandler.sendMessage(msg);
    }

    /**
     * The timer is cancelled but kept, so cancelling again later is harmless. onPointerUp replaces
     * it with a fresh Timer.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Hides the live preview and the shooting controls, and turns the buttons into retake and use.
     * Setting viewState to idleState makes the next cancel tap return to preview instead of
     * closing.
     */
    private void showReviewState() {
        mSurfaceView.setVisibility(View.GONE);
        linearLayoutBottomContent.setVisibility(View.INVISIBLE);
        imageViewCameraLight.setVisibility(View.INVISIBLE);
        relativeLayoutRotate.setVisibility(View.INVISIBLE);
        imageViewShoot.setVisibility(View.INVISIBLE);

        textViewCancel.setText(getString(R.string.re_photo));
        textViewUserPhoto.setText(getString(R.string.user_photo));
        textViewUserPhoto.setVisibility(View.VISIBLE);

        viewState = idleState;
    }

    /**
     * Restores the controls and hides the reviewed image. It also pushes zoomLevel back into the
     * seek bar and the preview, so the zoom survives a retake.
     */
    private void showPreviewState() {
        textViewCancel.setText(getString(R.string.cancel));
        textViewUserPhoto.setVisibility(View.INVISIBLE);
        imageViewShoot.setVisibility(View.VISIBLE);
        imageViewCameraLight.setVisibility(View.VISIBLE);
        relativeLayoutRotate.setVisibility(View.VISIBLE);
        mSurfaceView.setVisibility(View.VISIBLE);
        drawImageView.setVisibility(View.GONE);
        seekbarZoom.setProgress(zoomLevel);
        mSurfaceView.setZoom(zoomLevel);

        viewState = previewState;
    }

    /**
     * The seek bar listener is attached only after the maximum is known. Before that, progress
     * changes do not reach the preview's zoom.
     */
    @Override
    public void onMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
        seekbarZoom.setMax(maxZoom);
        seekbarZoom.setOnSeekBarChangeListener(SinglePhotoActivity.this);
    }

    /**
     * Called with the raw picture bytes. showReviewState still runs if decoding or scaling throws,
     * but then drawImageView is not made visible.
     */
    @Override
    public void onPictureTaken(byte[] data) {
        try {
            Log.i("TAG", "==onCameraStopped==");
            Bitmap bitmap = BitmapUtils.decodeScaledBitmap(data);
            Matrix matrix = new Matrix();
            // The rotation is applied first and the front-camera scale (1, -1) after it, which
            // flips the rotated image vertically.
            matrix.setRotate(getDisplayRotation(this));
            if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT)
                matrix.postScale(1, -1);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                    .getHeight(), matrix, false);
            // The result is stretched to exactly the surface's width and height, without
            // filtering, so that the watermarked image covers the preview area.
            bitmap = Bitmap.createScaledBitmap(bitmap, mSurfaceView.getWidth(),
                    mSurfaceView.getHeight(), false);
            drawImageView.setWatermarkImage(bitmap, userSession.getEname());
            drawImageView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }

        showReviewState();
    }

    @Override
    public void initData() {
        takePhotoFirst = getIntent().getBooleanExtra("is_take_photo_first", false);
        // Messages come from two places. drawImageView receives this handler through
        // setDrawHandle, and onPointerUp's timer thread sends what 4. Because the Handler is built
        // here, it processes messages on this thread's looper, so the view changes made for what 4
        // happen there.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                if (what == 3) {
                    String timeStr = DateFormat.format("yyyy-MM-dd kk.mm.ss",
                            System.currentTimeMillis()
                    ).toString();
                    String photoName = timeStr + ".jpg";
                    // Files go to a photo subfolder of app-private storage, named from the current
                    // time plus ".jpg".
                    String photoPath = getFilesDir().getAbsolutePath() + "/photo/";
                    try {
                        savePhoto(photoPath, photoName, drawImageView
                                .getPreviousImage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Finishes even if saving threw, so the caller or the upload screen may get no
                    // photo path.
                    finish();
                } else if (what == 4) {
                    layoutSeekbar.setVisibility(View.GONE);
                    cancelTimer();
                }
            }
        };
        drawImageView.setDrawHandle(handler);
    }

    @Override
    public void onZoomChanged(int zoomLevel) {
        this.zoomLevel = zoomLevel;
        cancelTimer();
        layoutSeekbar.setVisibility(View.VISIBLE);
        seekbarZoom.setProgress(zoomLevel);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_photo;
    }

    public boolean isFeatureEnabled() {
        return false;
    }

    @Override
    public void initView() {
        // The listener has to be registered before restartPreview so that callbacks such as
        // onMaxZoom can reach this activity.
        mSurfaceView.setOnCameraStatusListener(this);
        mSurfaceView.restartPreview();
        linearLayoutBottomContent.setVisibility(View.INVISIBLE);

        // 或得传感器管理器的实例
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // The list requested is TYPE_GRAVITY. The first match becomes lightSensor, and if the
        // device has none, the sensor is never registered.
        List<Sensor> lightSensors = sensorManager
                .getSensorList(Sensor.TYPE_GRAVITY);

        if (lightSensors.size() > 0) {
            lightSensor = lightSensors.get(0);
        }
    }

    public void turnOnLight() {
        imageViewLight.setImageDrawable(getResources().getDrawable(
                R.drawable.icon_camera_light));
        mSurfaceView.enableFlash();
    }

    public void turnOffLight() {
        imageViewLight.setImageDrawable(getResources().getDrawable(
                R.drawable.icon_camera_light));
        mSurfaceView.disableFlash();
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        imageViewLight.setImageDrawable(getResources().getDrawable(
                R.drawable.icon_camera_light));
        cancelTimer();
        layoutSeekbar.setVisibility(View.GONE);
        // Clears the pending hide timer and hides the zoom bar first. The captured frame comes
        // back through onPictureTaken.
        mSurfaceView.takePicture();
    }

    @Override
    public void onPointerUp() {
        // Hides the zoom bar 3000 ms after a pointer is lifted. The TimerTask runs on the timer's
        // thread and sends what 4 through handler.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 4;
                handler.sendMessage(msg);
            }
        }, 3000);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick({R.id.textView_camera_cancel, R.id.textView_user_photo,
            R.id.imageView_camera_light, R.id.relativeLayout_rotate,
            R.id.imageView_shoot, R.id.textView_minus,
            R.id.textView_plus_sign})
    public void onClick(View v) {
        // Progress is read before the switch, so the plus and minus buttons step from the bar's
        // current value. For example, with progress 2 and maxZoom 2, plus does nothing. With
        // progress 2, minus sets 1, and setProgress then reaches onProgressChanged, which updates
        // the preview zoom.
        int progress = seekbarZoom.getProgress();
        switch (v.getId()) {
            case R.id.textView_camera_cancel:// 取消
                // In review (idleState), cancel acts as retake. In preview, it closes the screen.
                if (viewState == idleState) {
                    showPreviewState();
                } else
                    finish();
                break;
            case R.id.textView_user_photo:// 使用
                sendDrawMessage();
                break;
            case R.id.imageView_camera_light:// 打开关闭闪关灯
                if (!lightOn) {
                    lightOn = true;
                    turnOnLight();
                } else {
                    lightOn = false;
                    turnOffLight();
                }
                break;
            case R.id.imageView_shoot:// 拍照
                takePhoto();
                break;
            case R.id.relativeLayout_rotate:// 旋转摄像头
                toggleCamera();
                break;
            case R.id.textView_minus:// 缩小
                if (progress > 0) {
                    progress--;
                    seekbarZoom.setProgress(progress);
                    zoomLevel = progress;
                }
                break;
            case R.id.textView_plus_sign:// 放大
                if (progress < maxZoom) {
                    progress++;
                    zoomLevel = progress;
                    seekbarZoom.setProgress(progress);
                }
                break;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.log("切换");
    }

    @Override
    protected void onDestroy() {
        // Releases the camera and stops the timer before the base teardown, so a pending what 4 is
        // not scheduled after the activity is gone.
        mSurfaceView.releaseCamera();
        cancelTimer();
        super.onDestroy();
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Registration and unregistration both depend on whether initView found a sensor. This
        // keeps the onResume and onPause calls balanced.
        if (lightSensor != null)
            sensorManager.unregisterListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Runs for both user drags and programmatic setProgress calls. It cancels the hide timer
        // while zoom changes and applies the value to the preview.
        cancelTimer();
        zoomLevel = progress;
        mSurfaceView.setZoom(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lightSensor != null)
            sensorManager.registerListener(this, lightSensor,
                    SensorManager.SENSOR_DELAY_GAME);
    }

    // 根据重力传感器的数值计算设备的方向角度
    @Override
    public void onSensorChanged(SensorEvent event) {

        int orientation = -1;
        float X = -event.values[0];
        float Y = -event.values[1];
        float Z = -event.values[2];
        // The sign-flipped X and Y give the device's tilt. Their squared sum is compared with Z
        // squared, so the angle is used only when the in-plane part is at least half of Z. Lying
        // flat, for example readings (0, 0, 9.8) give 0 against about 96, and orientation stays
        // -1.
        float magnitude = X * X + Y * Y;
        // Don't trust the angle if the magnitude is small compared to the z
        // value
        if (magnitude * 4 >= Z * Z) {
            // 180/π, which converts the atan2 result from radians to degrees.
            float oneEightyOverPi = 57.29577957855f;
            float angle = (float) Math.atan2(-Y, X) * oneEightyOverPi;
            // For example, readings (-9.8, 0, 0) give X = 9.8 and Y = 0. The angle is 0, so
            // orientation is 90, which updateOrientation treats as the right landscape mode.
            orientation = 90 - (int) Math.round(angle);
            // normalize to 0 - 359 range
            while (orientation >= 360) {
                orientation -= 360;
            }
            while (orientation < 0) {
                orientation += 360;
            }
        }
        updateOrientation(orientation);
    }

    // 竖屏，左横屏，倒屏，右横屏
    private final int modePortrait = 0;
    private final int modeLeft = 1;
    private final int modeInverted = 2;
    private final int modeRight = 3;
    private int orientation = -1;
    /**
     * idleState marks the review screen and previewState the live camera. viewState holds one of
     * these two.
     */
    private int idleState = -1;
    private int previewState = 0;

    /**
     * Buckets the angle into quarters centred on 90 (right), 180 (inverted), 270 (left) and 0
     * (portrait). Exact boundaries such as 45, 135, 225, 315 and 0, as well as -1, match no bucket
     * and keep the previous mode. drawImageView is told only when the mode changes.
     */
    private void updateOrientation(int newOrientation) {
        if (newOrientation > 45 && newOrientation < 135) {
            if (orientation != modeRight) {
                DebugLog.log("sss切换右横屏");
                orientation = modeRight;
                drawImageView.setOrientation(orientation);
            }
        } else if (newOrientation > 135 && newOrientation < 225) {
            if (orientation != modeInverted) {
                DebugLog.log("sss切换倒屏");
                orientation = modeInverted;
                drawImageView.setOrientation(orientation);
            }
        } else if (newOrientation > 225 && newOrientation < 315) {
            if (orientation != modeLeft) {
                DebugLog.log("sss切换左横屏");
                orientation = modeLeft;
                drawImageView.setOrientation(orientation);
            }
        } else if ((newOrientation > 315 && newOrientation < 360)
                || (newOrientation > 0 && newOrientation < 45)) {
            if (orientation != modePortrait) {
                DebugLog.log("sss切换竖屏");
                orientation = modePortrait;
                drawImageView.setOrientation(orientation);
            }
        }
    }

    /**
     * Toggled only by the flash button in onClick. It starts false, so the first tap enables the
     * flash.
     */
    private boolean lightOn = false;
}
