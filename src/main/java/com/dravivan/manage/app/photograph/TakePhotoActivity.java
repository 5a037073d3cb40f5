/*
 * Runs a combined photo and video capture screen driven by two flags. isPhotoMode picks the tab,
 * and mode holds one of four state constants (idle, camera ready, recording, playing) that onClick
 * reads to decide what each button does. The camera lives in the CameraPreview view, which calls
 * back here with pictures, zoom limits, zoom gestures and swipes; a gravity sensor, when present,
 * feeds handleOrientation so drawImageView gets the device orientation. Timers only post numbered
 * messages to messageHandler, which makes the matching UI changes. In video mode prepareRecorder
 * must build the recorder before startRecording, and stopAllRecording tears down the recorder and
 * camera together.
 */
package com.dravivan.manage.app.photograph;


import app.session.UserSession;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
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
import android.view.SurfaceHolder;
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
import com.dravivan.manage.widget.camera.CameraPreview;
import com.dravivan.manage.widget.camera.DrawImageView;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import app.util.DebugLog;
import app.util.ToastUtils;

/**拍照、视频录制界面
 */
public class TakePhotoActivity extends BaseActivity implements SensorEventListener, MediaPlayer
        .OnCompletionListener, MediaRecorder.OnErrorListener, View.OnClickListener, SeekBar.OnSeekBarChangeListener, CameraPreview
        .OnCameraStatusListener, CameraPreview.OnMoveListener
{
    public static final Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    @Bind(R.id.surfaceView)
    CameraPreview mSurfaceView;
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
    @Bind(R.id.view_backgroud)
    View viewBackgroud;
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

    private MediaPlayer mediaPlayer;//播放器对象(录像用)
    private MediaRecorder mediaRecorder;//录像器对象
    private SensorManager sensorManager;

    private Camera.Parameters cameraParameters = null;
    private int zoom = 0;//用户的手势放大缩小的手势进度
    private int maxZoom = 0;
    /**
     * toggleCamera switches this between back and front. Front pictures are also flipped in
     * onPictureTaken.
     */
    private int cameraType = Camera.CameraInfo.CAMERA_FACING_BACK;
    private boolean isPhotoMode = true;
    /**
     * While true, the next onCompletion skips its UI update. onCompletion clears it again after
     * every call.
     */
    private boolean ignoreCompletion = false;
    private Handler messageHandler;
    /**
     * Holds stateIdle, stateCameraReady, stateRecording or statePlaying. In video mode the shoot
     * button goes from ready to recording to idle, after which idle and playing alternate. In
     * photo mode, idle means a taken picture is on screen.
     */
    private int mode = 0;
    /**
     * Incremented once a second on the recording timer's thread and read by the what 1 branch of
     * messageHandler.
     */
    private int recordedSeconds = 0;
    private int maxRecordSeconds = 10;//最大录像时间
    /**
     * Fallback size for setVideoSize. prepareRecorder replaces both values with the first entry of
     * the preview's size list when that list is not empty.
     */
    private int videoWidth = 480, videoHeight = 320;
    private Timer myTimer;//计时器
    /**
     * Passed to setMaxDuration in milliseconds, so 10 becomes 10000.
     */
    private int maxDurationSeconds = 10;
    private boolean takePhotoFirst = false;
    private boolean lightOn = false;
    /**
     * Set when recording starts. The stop tap compares against it and refuses takes of 1500 ms or
     * less.
     */
    private long recordStartTime;
    private Sensor aSensor;

    /**
     * Schedules the 3-second hide of the zoom bar after a pointer lifts. It is cancelled whenever
     * the zoom changes, so the bar stays up while in use.
     */
    private Timer delayTimer;

    final private int stateIdle = -1;

    final private int stateCameraReady = 0;

    final private int stateRecording = 1;

    final private int statePlaying = 2;
    /**
     * Set by pauseVideo, so the next play tap resumes the player where it stopped instead of
     * restarting the file through startPlayback.
     */
    private boolean isPaused = false;

    /**
     * Orientation codes that handleOrientation passes to drawImageView.setOrientation.
     */
    final private int rotation0 = 0;
    final private int rotation1 = 1;
    final private int rotation2 = 2;
    final private int rotation3 = 3;
    /**
     * Last code sent to drawImageView; -1 until the first match. A repeated code is not sent
     * again.
     */
    private int lastOrientation = -1;
    /**
     * The current take, created by createTempVideoFile. Playback, retake and finishWithVideo all
     * read its path.
     */
    private File videoFile = null;
    private int initialMode = stateRecording;

     @Override
    public boolean isFullScreen() {
        return false;
    }

     @Override
    protected int getLayoutId() {
        return R.layout.activity_take_photo;
    }

    @Override
    public void initView() {
        // Defaults to false when the extra is absent. Results then go back through setResult
        // instead of opening UpLoadingProblemActivity.
        takePhotoFirst = getIntent().getBooleanExtra("is_take_photo_first", false);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
        // Timers and drawImageView post numbered messages here: 1 is a recording tick, 2 is a
        // playback progress tick, 3 saves drawImageView's previous image and closes the screen,
        // and 4 hides the zoom bar.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                int what = msg.what;
                if (what == 3) {
                    String file_suffix = DateFormat.format("yyyy-MM-dd kk.mm.ss", System.currentTimeMillis()).toString() + ".jpg";
                    // The name is the current time to the second plus .jpg, stored under the app's
                    // private files/photo directory.
                    String photo_path = getFilesDir().getAbsolutePath() + "/photo/";
                    try {
                        Bitmap bitmap = drawImageView.getPreviousImage();
                        saveCapturedImage(photo_path, file_suffix, bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // finish runs even when saving threw, so a failed save still closes the
                    // screen, with no result set.
                    finish();
                } else if (what == 1) {
                    mode = stateRecording;
                    // Ticks begin one second after recording starts, so recording stops on the
                    // tick where recordedSeconds reaches 11. Until then the label shows the count,
                    // for example 7 as 00:00:07.
                    if (recordedSeconds > maxRecordSeconds) {
                        cancelProgressTimer();
                        stopAllRecording();
                        imageViewShoot.setImageDrawable(getResources().getDrawable(R.drawable.selector_play_video));
                        showVideoReadyUi();
                    } else {
                        textViewTime.setText("00:00:" + formatTwoDigits(recordedSeconds));
                    }
                } else if (what == 2) {
                    if (!isPaused) {
                        if (mode == statePlaying) {
                            float current = mediaPlayer.getCurrentPosition();
                            float total = mediaPlayer.getDuration();
                            // current / total times total / 1000 reduces to current milliseconds
                            // over 1000. At 4500 of 9000 ms, part is 0.5 and totalSecond is 9, so
                            // the label shows 00:00:04.
                            float part = current / total;
                            float totalSecond = total / 1000;
                            int currentTime = (int) (part * totalSecond);
                            DebugLog.log("timemMax=" + total);
                            DebugLog.log("timeposition=" + current);
                            DebugLog.log("timetime=" + currentTime);
                            textViewTime.setText("00:00:" + formatTwoDigits(currentTime));
                            imageViewShoot.setImageDrawable(getResources().getDrawable(R.drawable.selector_stop_video));
                        }
                    }
                }else if (what==4){
                    layoutSeekbar.setVisibility(View.GONE);
                    cancelDelayTimer();
                }
            }
        };
        // drawImageView is handed this handler, so the messages it sends arrive in handleMessage
        // above.
        drawImageView.setDrawHandle(messageHandler);
    }

    /**
     * Hooks this activity to the preview's status and move callbacks before resumePreview starts
     * the preview.
     */
    @Override
    public void initData() {
        mSurfaceView.setOnCameraStatusListener(this);
        mSurfaceView.setMoveListener(this);
        mSurfaceView.resumePreview();
        sensorManager=(SensorManager)getSystemService(Context.SENSOR_SERVICE);
        // Only the first gravity sensor is used. Without one, aSensor stays null and onResume and
        // onPause skip the listener.
        List<Sensor> sensors=sensorManager.getSensorList(Sensor.TYPE_GRAVITY);
        if (sensors.size()>0){
            aSensor=sensors.get(0);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Used by the stop tap while recording. It stops and releases the recorder and camera, then
     * shows the play, use and retake controls; showVideoReadyUi leaves mode at stateIdle.
     */
    private void resetVideoState() {
        mode = stateIdle;
        stopAllRecording();
        showVideoReadyUi();
    }

    /**
     * Plays videoFile on the preview surface from the start. The player is reset before
     * setDataSource because it may still hold the previous take, and prepare must come before
     * start. A progress timer posts what 2 after 100 ms and then every 200 ms. Any exception,
     * including one from a null videoFile, becomes a toast.
     */
    private void startPlayback() {
        try {
            mode = statePlaying;
            Log.d("play:", "");
            // Cancels any earlier timer first, so only one timer posts at a time.
            cancelProgressTimer();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            String absolutePath =videoFile.getAbsolutePath();
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(absolutePath);
            Log.d("play:", absolutePath);
            mediaPlayer.setDisplay(mSurfaceView.getHolder());
            myTimer = new Timer();
            myTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 2;
                    messageHandler.sendMessage(message);
                }
            }, 100, 200);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            ToastUtils.showToast(this, e.getMessage());
        }
    }

    /**
     * Detaches the player from the preview surface and stops it if playing. The timer in myTimer
     * is cancelled whether it runs progress or recording ticks, but the field is kept.
     */
    private void stopPlayback() {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            if (myTimer != null) {
                myTimer.cancel();
            }
        }
    }

    /**
     * Needs mediaRecorder already configured by prepareRecorder; the output file must be set
     * before prepare. Each take goes to a new temp file. If start throws, the exception is printed
     * and the tick timer is still started. After one second, each tick increments recordedSeconds
     * and posts what 1.
     */
    private void startRecording() {
            mode = stateRecording;
            isPaused = false;
            createTempVideoFile();
            try {
                mediaRecorder.setOutputFile(videoFile.getAbsolutePath());
                mediaRecorder.prepare();
                try {
                    mediaRecorder.start();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                recordedSeconds = 0;
                myTimer = new Timer();
                myTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        recordedSeconds++;
                        Message message = new Message();
                        message.what = 1;
                        messageHandler.sendMessage(message);
                    }
                }, 1000, 1000);
            } catch (IOException e) {
                e.printStackTrace();
            }
    }

    /**
     * Clears the error listener before release and always nulls the field. A null field is how the
     * shoot tap knows to call prepareRecorder again.
     */
    private void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            try {
                mediaRecorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mediaRecorder = null;
    }

    /**
     * Posts what 2 to drawImageView's reloadHandler. The use button calls this in photo mode.
     */
    private void requestPhotoCapture() {
        Message message = new Message();
        message = Message.obtain(drawImageView.reloadHandler, 2);
        drawImageView.reloadHandler.sendMessage(message);
    }

    /**
     * Builds the video result layout: camera controls are hidden, cancel becomes retake, shoot
     * becomes play and the use-video button appears.
     */
    private void showVideoReadyUi() {
        imageViewCameraLight.setVisibility(View.INVISIBLE);
        relativeLayoutRotate.setVisibility(View.INVISIBLE);
        linearLayoutBottomContent.setVisibility(View.INVISIBLE);
        textViewCancel.setText(getString(R.string.re_photo));
        imageViewShoot.setImageDrawable(getResources().getDrawable(R.drawable.selector_play_video));
        textViewUserPhoto.setVisibility(View.VISIBLE);
        textViewUserPhoto.setText(getString(R.string.user_video));
        mode = stateIdle;
    }

    /**
     * Builds the photo result layout: the preview and the shoot button are hidden, leaving retake
     * (which leads to showCameraUi) and use photo as the only actions.
     */
    private void showPhotoResultUi() {
        mSurfaceView.setVisibility(View.GONE);
        linearLayoutBottomContent.setVisibility(View.INVISIBLE);
        imageViewCameraLight.setVisibility(View.INVISIBLE);
        relativeLayoutRotate.setVisibility(View.INVISIBLE);
        imageViewShoot.setVisibility(View.INVISIBLE);
        textViewCancel.setText(getString(R.string.re_photo));
        textViewUserPhoto.setText(getString(R.string.user_photo));
        textViewUserPhoto.setVisibility(View.VISIBLE);
        mode = stateIdle;
    }

    /**
     * Deletes the last take, then re-opens the camera in recording mode; ignoreCompletion is
     * cleared, since stopPlayback triggers no completion callback.
     */
    private void retakeVideo() {
        File videofile = new File(videoFile.getAbsolutePath());
        if (videofile.exists()) {
            videofile.delete();
        }
        ignoreCompletion = false;
        stopPlayback();
        // Re-selects the current facing before prepareRecorder opens the camera.
        mSurfaceView.setCameraTyep(cameraType);
        try {
            // The recorder is rebuilt here, so the next shoot tap in stateCameraReady finds it
            // non-null and starts recording at once.
            prepareRecorder(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        textViewTime.setText("00:00:00");
        textViewCancel.setText(getString(R.string.cancel));
        textViewUserPhoto.setVisibility(View.INVISIBLE);
        imageViewShoot.setImageDrawable(getResources().getDrawable(R.drawable.icon_camera_take_video));
        linearLayoutBottomContent.setVisibility(View.VISIBLE);
        imageViewCameraLight.setVisibility(View.INVISIBLE);
        relativeLayoutRotate.setVisibility(View.INVISIBLE);
        mode = stateCameraReady;
    }

    /**
     * Sensor updates run only while the screen is in front. SENSOR_DELAY_GAME asks for frequent
     * updates.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (aSensor!=null){
            sensorManager.registerListener(this,aSensor,SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * One handler for seven buttons; most branches depend on isPhotoMode and mode. progress is
     * read before the switch, so minus and plus step from the seek bar's current value.
     */
    @Override
    @OnClick({R.id.textView_camera_cancel, R.id.imageView_shoot, R.id.textView_user_photo, R.id.imageView_camera_light, R.id.relativeLayout_rotate, R.id
            .textView_minus, R.id.textView_plus_sign})
    public void onClick(View v) {
        int progress = seekbarZoom.getProgress();
        switch (v.getId()) {
            case R.id.textView_camera_cancel:
                // In photo mode, stateIdle means a picture is showing, so cancel returns to the
                // live camera. From the live camera, cancel closes the screen.
                if (isPhotoMode) {
                    if (mode == stateIdle) {
                        showCameraUi(false);
                    } else {
                        finish();
                    }
                } else {
                    // In video mode, cancel after a take (idle or playing) becomes retake. While
                    // ready or recording it closes the screen, and onPause then tears down the
                    // recording.
                    if (mode == stateIdle || mode == statePlaying) {
                        retakeVideo();
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.imageView_shoot:
                if (isPhotoMode) {
                    // In photo mode the shoot tap only asks the preview for a picture; the result
                    // arrives in onPictureTaken.
                    releaseCameraUi();
                } else {
                    switch (mode) {
                        case stateCameraReady:
                            // onPause released the recorder and the camera; they are made again
                            // here, once the preview surface is back.
                            if (mediaRecorder == null) {
                                mSurfaceView.setCameraTyep(cameraType);
                                try {
                                    prepareRecorder(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            recordStartTime = System.currentTimeMillis();
                            startRecording();
                            break;
                        case stateRecording:
                            long recordMilis = System.currentTimeMillis() - recordStartTime;
                            // Takes of 1500 ms or less are not stopped: at 1200 ms the toast shows
                            // and recording continues.
                            if (recordMilis > 1500) {
                                resetVideoState();
                            } else {
                                ToastUtils.showToast(this, "录制时间不能小于1秒");
                            }
                            break;
                        case stateIdle:
                            // After pauseVideo the player resumes in place. Otherwise playback
                            // restarts from the file.
                            if (!isPaused) {
                                startPlayback();
                            } else {
                                mode = statePlaying;
                                isPaused = false;
                                mediaPlayer.start();
                            }
                            break;
                        case statePlaying:
                            pauseVideo();
                            break;
                    }
                }
                break;
            case R.id.textView_user_photo:
                if (isPhotoMode) {
                    requestPhotoCapture();
                }else {
                    finishWithVideo();
                }
                break;
            case R.id.imageView_camera_light:
                if (!lightOn) {
                    lightOn = true;
                    turnOnLight();
                } else {
                    lightOn = false;
                    turnOffLight();
                }
                break;
            case R.id.relativeLayout_rotate:
                toggleCamera();
                break;
            case R.id.textView_minus:
                // Minus and plus keep progress within 0..maxZoom; at progress 0, minus does
                // nothing. setProgress then reaches onProgressChanged, which applies the zoom to
                // the preview.
                if (progress > 0) {
                    progress--;
                    seekbarZoom.setProgress(progress);
                    zoom = progress;
                }
                break;
            case R.id.textView_plus_sign:
                if (progress < maxZoom) {
                    progress++;
                    zoom = progress;
                    seekbarZoom.setProgress(progress);
                }
                break;
        }
    }

    /**
     * Extracts a frame from the video as a thumbnail and saves it under files/video_pic. Both
     * paths are passed on under video and cut_video_path. If no frame can be extracted, a toast
     * shows and the screen closes with no result.
     */
    private void finishWithVideo() {
        String absolutePath = videoFile.getAbsolutePath();
        Bitmap bitmap = BitmapUtils.extractFrameFromVideo(absolutePath);
        long l = System.currentTimeMillis();
        String fileDir = getFilesDir().getAbsolutePath() + "/video_pic/";
        String fileName = DateFormat.format("yyyy-MM-dd kk.mm.ss", l).toString() + ".jpg";
        if (bitmap != null) {
            BitmapUtils.saveCompressedBitmap(bitmap, fileDir, fileName);
            // Reuses the launching intent, so its original extras travel along with the result.
            Intent result = getIntent();
            result.putExtra("video", absolutePath);
            result.putExtra("cut_video_path", fileDir+fileName);
            if (takePhotoFirst){
                result.setClass(TakePhotoActivity.this, UpLoadingProblemActivity.class);
                startActivity(result);
            }else {
                setResult(11, result);
            }
            finish();
        }else {
            ToastUtils.showToast(context,"没有拍摄成功");
            finish();
        }
    }

    /**
     * Acts only while photo mode is active and turns it into video mode. Zoom resets to 0 and the
     * zoom bar hides, both tab labels slide right and swap colours, and prepareRecorder(true)
     * opens the camera and readies the recorder. For example, a photo tab at x 100 with width 80
     * and space_20 of 20 px slides to 160.
     */
    private void switchToPhotoMode() {
        if (isPhotoMode) {
            isPhotoMode = false;
            seekbarZoom.setProgress(0);
            zoom=0;
            layoutSeekbar.setVisibility(View.GONE);
            viewBackgroud.setVisibility(View.VISIBLE);
            float x = textViewPhoto.getX();
            float Width = textViewPhoto.getWidth();
            float plusX = Width + x - getResources().getDimensionPixelSize(R.dimen.space_20);
            animateTabSlide(textViewPhoto, x, plusX);
            float x1 = textViewVideo.getX();
            float width = textViewVideo.getWidth();
            float plusX1 = x1 + width;
            animateTabSlide(textViewVideo, x1, plusX1);
            textViewPhoto.setTextColor(getResources().getColor(R.color.white));
            textViewVideo.setTextColor(getResources().getColor(R.color.gold));
            try {
                prepareRecorder(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only while video mode is active and turns it back into photo mode. showCameraUi(true)
     * hands the camera type and zoom to the preview, and the tabs slide left by the mirror of the
     * offsets used in switchToPhotoMode.
     */
    private void switchToVideoMode() {
        if (!isPhotoMode) {
            showCameraUi(true);
            isPhotoMode = true;
            viewBackgroud.setVisibility(View.VISIBLE);
            float x = textViewPhoto.getX();
            float Width = textViewPhoto.getWidth();
            float minusX = x - Width + getResources().getDimensionPixelSize(R.dimen.space_20);
            animateTabSlide(textViewPhoto, x, minusX);
            float x1 = textViewVideo.getX();
            float width = textViewVideo.getWidth();
            float minusX1 = x1 - width;
            animateTabSlide(textViewVideo, x1, minusX1);
            textViewPhoto.setTextColor(getResources().getColor(R.color.gold));
            textViewVideo.setTextColor(getResources().getColor(R.color.white));
        }
    }


    /**
     * Gives the degrees to rotate a captured picture for the current display rotation. ROTATION_0
     * gives 90, ROTATION_90 gives 0, ROTATION_180 gives 270, ROTATION_270 gives 180, and any other
     * value gives 0.
     */
    public static int getScreenRotation(Activity activity) {
        int rotation = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_0:
                rotation = 90;
                break;
            case Surface.ROTATION_90:
                rotation = 0;
                break;
            case Surface.ROTATION_180:
                rotation = 270;
                break;
            case Surface.ROTATION_270:
                rotation = 180;
                break;

            default:
                break;
        }
        return rotation;
    }

    /**
     * Slides one tab label over 200 ms, setting mode to stateCameraReady and resetting the flash
     * icon at once. On the frame whose value equals toX, the overlay hides and the layout follows
     * isPhotoMode, which the caller has already changed. Photo mode gets opaque black bars with
     * the middle between them; video mode gets transparent2 bars, a middle that fills the parent,
     * and the timer label shown.
     */
    private void animateTabSlide(final TextView view, float startX, final float toX) {
        mode = stateCameraReady;
        imageViewLight.setImageDrawable(getResources().getDrawable(R.drawable.icon_camera_light_close));
        final ValueAnimator animator = ValueAnimator.ofFloat(startX, toX);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setX((Float) animation.getAnimatedValue());
                if ((Float) animation.getAnimatedValue() == toX) {
                    viewBackgroud.setVisibility(View.INVISIBLE);
                        if(isPhotoMode) {
                            viewBackgroudTop.setAlpha(1);
                            viewBackgroudTop.setBackgroundColor(getResources().getColor(R.color.black));
                            layoutCameraBottom.setAlpha(1);
                            layoutCameraBottom.setBackgroundColor(getResources().getColor(R.color.black));
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT);
                            layoutParams.addRule(RelativeLayout.ABOVE, R.id.layout_camera_bottom);
                            layoutParams.addRule(RelativeLayout.BELOW, R.id.layout_camera_top);
                            layoutCameraMiddle.setLayoutParams(layoutParams);
                            imageViewShoot.setImageDrawable(getResources().getDrawable(R.drawable.selector_take_picture));
                            textViewTime.setVisibility(View.INVISIBLE);
                             relativeLayoutRotate.setVisibility(View.VISIBLE);
                            imageViewCameraLight.setVisibility(View.VISIBLE);
                        }else {
                            viewBackgroudTop.setBackgroundColor(getResources().getColor(R.color.transparent2));
                            layoutCameraBottom.setBackgroundColor(getResources().getColor(R.color.transparent2));
                            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                    RelativeLayout.LayoutParams.MATCH_PARENT);
                            layoutCameraMiddle.setLayoutParams(layoutParams);
                            imageViewShoot.setImageDrawable(getResources().getDrawable(R.drawable.icon_camera_take_video));
                            textViewTime.setVisibility(View.VISIBLE);
                            relativeLayoutRotate.setVisibility(View.INVISIBLE);
                            imageViewCameraLight.setVisibility(View.INVISIBLE);
                        }
                }
            }
        });
        animator.start();
    }


    /**
     * Cancels a pending zoom-bar hide. The field is left set, and onPointerUp always makes a new
     * Timer rather than reusing it.
     */
    private void cancelDelayTimer(){
        if (delayTimer!=null){
            delayTimer.cancel();
        }
    }
    /**
     * Flips between front and back, then gives the preview the new facing and restarts it.
     */
    private void toggleCamera() {
        switch (cameraType) {
            case Camera.CameraInfo.CAMERA_FACING_FRONT:
                cameraType = Camera.CameraInfo.CAMERA_FACING_BACK;
                break;
            case Camera.CameraInfo.CAMERA_FACING_BACK:
                cameraType = Camera.CameraInfo.CAMERA_FACING_FRONT;
                break;
        }
        mSurfaceView.setCameraTyep(cameraType);
        mSurfaceView.resumePreview();
    }

    /**
     * Writes the bitmap as a compressed file, then tags it with an EXIF orientation taken from
     * drawImageView's mode. Mode 1 gives 8, mode 2 gives 3 and mode 3 gives 6, the standard codes
     * for 270, 180 and 90 degree clockwise display rotation; any other mode writes no tag. The
     * path then leaves as photo_path, either to UpLoadingProblemActivity or in setResult with code
     * 11. Exceptions propagate to the caller.
     */
    private void saveCapturedImage(String photo_path, String file_suffix, Bitmap bitmap) throws Exception {
        String path = photo_path + file_suffix;
        // With a null bitmap nothing is written here, and the EXIF step works on whatever already
        // exists at path.
        if (bitmap!=null) {
            BitmapUtils.saveCompressedBitmap(bitmap, photo_path, file_suffix);
        }
        ExifInterface exifInterface = new ExifInterface(path);
        int tempOritionMode = drawImageView.getTempOritionMode();
        // map the drawing orientation mode to an EXIF orientation value
        switch (tempOritionMode) {
            case 1:
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(8));
                break;
            case 2:
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(3));
                break;
            case 3:
                exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(6));
                break;
        }
        exifInterface.saveAttributes();
        if (takePhotoFirst) {
            Intent intent = new Intent(TakePhotoActivity.this, UpLoadingProblemActivity.class);
            intent.putExtra("photo_path", path);
            startActivity(intent);
        }else {
            setResult(11, getIntent().putExtra("photo_path", path));
        }
    }

    /**
     * Builds a new recorder on the preview's camera. MediaRecorder requires this order: camera and
     * sources, then the output format, then encoders, size and rate. The output file is set later
     * in startRecording, before prepare. The bit rate is 1*1024*1024 = 1,048,576 bit/s, the
     * orientation hint is 90, and recording is capped at 10000 ms.
     */
    private void prepareRecorder(boolean showCamera) throws Exception {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.reset();
        Camera cameraInstance;
        if (showCamera) {
            cameraInstance = mSurfaceView.openCamera(showCamera);
        } else {
            cameraInstance = mSurfaceView.openCamera(showCamera);
        }
        if (cameraInstance != null) {
            mediaRecorder.setCamera(cameraInstance);
        }
        mediaRecorder.setOnErrorListener(this);
        SurfaceHolder sfaceHolder = mSurfaceView.getSfaceHolder();
        mediaRecorder.setPreviewDisplay(sfaceHolder.getSurface());
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        List<Camera.Size> sizeList = mSurfaceView.getSizeList();
        if (sizeList != null && !sizeList.isEmpty()) {
            Camera.Size size = sizeList.get(0);
            videoWidth = size.width;
            videoHeight = size.height;
        }
        mediaRecorder.setVideoSize(videoWidth, videoHeight);
        mediaRecorder.setVideoEncodingBitRate(1 * 1024 * 1024);
        mediaRecorder.setOrientationHint(90);
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        mediaRecorder.setMaxDuration(maxDurationSeconds * 1000);

    }

    /**
     * Restores the live photo camera layout and sets the seek bar back to the saved zoom. With
     * releasePrev true, as switchToVideoMode passes, the preview also gets the camera type and
     * zoom through setPendingCameraType. Cancel from a shown picture passes false.
     */
    private void showCameraUi(boolean releasePrev) {
        textViewCancel.setText(getString(R.string.cancel));
        textViewUserPhoto.setVisibility(View.INVISIBLE);
        imageViewShoot.setVisibility(View.VISIBLE);
        linearLayoutBottomContent.setVisibility(View.VISIBLE);
        imageViewCameraLight.setVisibility(View.VISIBLE);
        relativeLayoutRotate.setVisibility(View.VISIBLE);
        mSurfaceView.setVisibility(View.VISIBLE);
        drawImageView.setVisibility(View.GONE);
        seekbarZoom.setProgress(zoom);
        if (releasePrev) {
            mSurfaceView.setPendingCameraType(cameraType, releasePrev, zoom);
        }
        mode = stateCameraReady;
    }

    /**
     * Pads to two digits: 7 gives 07 and 12 stays 12. Values of 100 or more keep all their digits.
     */
    private String formatTwoDigits(int time) {
        return time < 10 ? "0" + time : time + "";
    }

    /**
     * Receives the picture bytes from the preview and rotates the picture by getScreenRotation.
     * For the front camera it is also flipped top to bottom after the rotation. It is then scaled
     * to the preview's size and given to drawImageView with the session's getEname value before
     * the result layout shows. An exception leaves the live camera layout in place.
     */
    @Override
    @SuppressLint("NewApi")
    public void onPictureTaken(byte[] data) {
        try {
            Bitmap bitmap = BitmapUtils.decodeScaledBitmap(data);
            Matrix matrix = new Matrix();
            int screenRotation = getScreenRotation(this);
            matrix.setRotate(screenRotation);
            if (cameraType == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                matrix.postScale(1f, -1f);
            }
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap
                    .getHeight(), matrix, false);
            bitmap = Bitmap.createScaledBitmap(createBitmap, mSurfaceView.getWidth(), mSurfaceView.getHeight(), false);
            drawImageView.setWatermarkImage(bitmap,userSession.getEname());
            drawImageView.setVisibility(View.VISIBLE);
            showPhotoResultUi();
        } catch (Exception e) {
        }
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * Turns the gravity reading into a 0-359 angle, or -1 when the device lies too flat:
     * 4*(x*x+y*y) must be at least z*z. For example, values (-3, 9.3, 0) give x 3 and y -9.3, an
     * angle of about 72, and an orientation of 90-72 = 18.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = -event.values[0];
        float y = -event.values[1];
        float z = -event.values[2];
        float magnitude = x * x + y * y;
        // Don't trust the angle if the magnitude is small compared to the z value
        int orientation = -1;
        if (magnitude * 4 >= z * z) {
            float oneEightyOverPi = 57.29577957855f;
            float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
            // normalize to 0 - 359 range
            orientation = 90 - (int) Math.round(angle);
            while (orientation >= 360) {
                orientation = orientation - 360;
            }
            while (orientation < 0) {
                orientation = orientation + 360;
            }
        }
        handleOrientation(orientation);
    }

    /**
     * Buckets the angle into four codes and tells drawImageView only when the bucket changes.
     * 46-134 gives rotation3, 136-224 gives rotation2, 226-314 gives rotation1, and 316-359 or
     * 1-44 gives rotation0. The exact edges 0, 45, 135, 225 and 315, and -1, match nothing and
     * keep the last code.
     */
    private void handleOrientation(int orientation) {
        if (orientation > 45 && orientation < 135) {
            if (lastOrientation != rotation3) {
                DebugLog.log("sss切换右横屏");
                lastOrientation = rotation3;
                drawImageView.setOrientation(rotation3);
            }
        } else if (orientation > 135 && orientation < 225) {
            if (lastOrientation != rotation2) {
                DebugLog.log("sss切换倒屏");
                lastOrientation = rotation2;
                drawImageView.setOrientation(rotation2);
            }

        } else if (orientation > 225 && orientation < 315) {
            if (lastOrientation != rotation1) {
                DebugLog.log("sss切换左横屏");
                lastOrientation = rotation1;
                drawImageView.setOrientation(rotation1);
            }

        } else if (orientation > 315 && orientation < 360 || orientation > 0 && orientation < 45) {
            if (lastOrientation != rotation0) {
                DebugLog.log("sss切换竖屏");
                lastOrientation = rotation0;
                drawImageView.setOrientation(rotation0);
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (aSensor!=null){
            sensorManager.unregisterListener(this);
        }
        // Leaving the screen stops playback and recording and releases the camera; resuming only
        // re-registers the sensor, and the next record tap prepares the recorder again.
        stopPlayback();
        stopAllRecording();
        cancelDelayTimer();
    }


    /**
     * Every change, whether from the user or from setProgress, cancels the pending bar hide and
     * applies the zoom to the preview.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        cancelDelayTimer();
        zoom = progress;
        mSurfaceView.setZoom(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * The seek bar listener is attached only once the preview reports its maximum, so setProgress
     * calls made before that do not reach the camera.
     */
    @Override
    public void onMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
        seekbarZoom.setMax(maxZoom);
        seekbarZoom.setOnSeekBarChangeListener(this);
    }

    /**
     * Handles zoom gestures on the preview: it shows the zoom bar, which stays up until
     * onPointerUp schedules the hide. setProgress here also runs onProgressChanged, which passes
     * the value back to the preview.
     */
    @Override
    public void onZoomChanged(int zoom) {
        this.zoom = zoom;
        cancelDelayTimer();
        layoutSeekbar.setVisibility(View.VISIBLE);
        seekbarZoom.setProgress(zoom);
    }

    /**
     * Stops and releases the recorder before the preview releases the camera that prepareRecorder
     * handed to it.
     */
    public void stopAllRecording() {
        stopRecordingQuietly();
        releaseRecorder();
        mSurfaceView.releaseCamera();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            DebugLog.log("sss竖屏");
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DebugLog.log("sss横屏");
        }
    }


    @Override
    public void onError(MediaRecorder mr, int what, int extra) {

    }

    /**
     * Cancels the current timer and stops the recorder, catching what stop throws when nothing was
     * recorded or recording never started. The recorder is not released here.
     */
    public void stopRecordingQuietly() {
        if (myTimer != null) {
            myTimer.cancel();
        }
        if (mediaRecorder != null) {
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setPreviewDisplay(null);
            try {
                mediaRecorder.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void turnOnLight() {
        imageViewLight.setImageDrawable(getResources().getDrawable(R.drawable.icon_camera_light));
        mSurfaceView.turnOnFlash();
    }

    public void turnOffLight() {
        imageViewLight.setImageDrawable(getResources().getDrawable(R.drawable.icon_camera_light_close));
        mSurfaceView.turnOffFlash();
    }

    /**
     * Photo shutter: resets the flash icon, cancels the pending bar hide, hides the zoom bar, then
     * asks the preview for a picture.
     */
    public void releaseCameraUi() {
        imageViewLight.setImageDrawable(getResources().getDrawable(R.drawable.icon_camera_light_close));
      cancelDelayTimer();
        layoutSeekbar.setVisibility(View.GONE);
        mSurfaceView.takePicture();
    }

    /**
     * Pauses in place. mode goes to stateIdle with isPaused set, so the next shoot tap resumes
     * through mediaPlayer.start and cancel still offers retake. The progress timer keeps posting,
     * but what 2 ignores ticks while isPaused is set.
     */
    private void pauseVideo() {
        isPaused = true;
        mode = stateIdle;
        mediaPlayer.pause();
        imageViewShoot.setImageDrawable(getResources().getDrawable(R.drawable.selector_play_video));
    }


    /**
     * Tapping the photo tab runs switchToVideoMode, which enters photo mode. Tapping the video tab
     * runs switchToPhotoMode, which enters video mode.
     */
    @OnClick({R.id.textView_photo, R.id.textView_video})
    void selcet(View view){
        switch (view.getId()){
            case R.id.textView_photo:
                switchToVideoMode();
                break;
            case R.id.textView_video:
                switchToPhotoMode();
                break;
        }
    }


    /**
     * Entering video mode is skipped while a take is on screen (idle or playing).
     * switchToPhotoMode itself acts only while photo mode is active.
     */
    @Override
    public void onSwipeRight() {
        if (mode==stateIdle||mode==statePlaying){

        }else {
            switchToPhotoMode();
        }
    }

    /**
     * Returns to photo mode only from the live camera.
     */
    @Override
    public void onSwipeLeft() {
        if (mode== stateCameraReady){
            switchToVideoMode();
        }
    }

    /**
     * Schedules the zoom bar to hide 3000 ms after a pointer lifts, by posting what 4.
     */
    @Override
    public void onPointerUp() {
        delayTimer=new Timer();
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message=new Message();
                message.what=4;
                messageHandler.sendMessage(message);
            }
        },3000);
    }

    /**
     * Shows the full length when playback ends: a 9800 ms clip gives 9, shown as 00:00:09. mode
     * returns to stateIdle, and since isPaused is false the next tap replays from the start.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (!ignoreCompletion) {
            cancelProgressTimer();
            float current = mediaPlayer.getCurrentPosition();
            float total = mediaPlayer.getDuration();
            int currentTime = (int) (total / 1000);
            textViewTime.setText("00:00:" + formatTwoDigits(currentTime));
            imageViewShoot.setImageDrawable(getResources().getDrawable(R.drawable.selector_play_video));
            mode = stateIdle;
        }
        ignoreCompletion = false;
    }
    /**
     * Unlike stopPlayback, this also nulls the field.
     */
    private void cancelProgressTimer() {
        if (myTimer != null) {
            myTimer.cancel();
            myTimer = null;
        }
    }
    /**
     * Creates files/RecordVideo if needed and a new, uniquely named video*.mp4 inside it. On
     * IOException, videoFile keeps its previous value.
     */
    private void createTempVideoFile() {
        File dir = new File(getFilesDir()
                .getAbsolutePath() + File.separator + "RecordVideo/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        try {
            videoFile = File.createTempFile("video", ".mp4", dir);
            Log.d("Path:", videoFile.getAbsolutePath());
        } catch (IOException e) {
        }

    }

}
