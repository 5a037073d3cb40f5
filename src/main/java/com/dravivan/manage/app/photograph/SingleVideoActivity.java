/*
 * Records a short video from the camera preview, lets the user replay it, and then hands back the
 * file and a thumbnail. A single int state drives the shoot button: ready starts recording,
 * recording stops it, playing pauses, and idle plays or resumes. java.util.Timer tasks increment
 * counters on a background thread and post messages to a Handler, which updates the time label and
 * the button on the thread that ran initData. Recording and playback share the same Timer field
 * and the same preview surface. Leaving the screen, or stopping a recording, tears down the
 * recorder and the camera.
 */
package com.dravivan.manage.app.photograph;

import app.util.DebugLog;
import app.util.ToastUtils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.camera.SingleVideoPreview;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录像的实现
 */
public class SingleVideoActivity extends BaseActivity implements MediaPlayer.OnCompletionListener,
        MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener, View.OnClickListener {
    @Bind(R.id.surfaceView)
    SingleVideoPreview mSurfaceView;//相机预览
    @Bind(R.id.layout_camera_top)
    RelativeLayout viewBackgroudTop;
    @Bind(R.id.linearLayout_bottom_content)
    RelativeLayout linearLayoutBottomContent;
    @Bind(R.id.layout_camera_bottom)
    LinearLayout layoutCameraBottom;
    @Bind(R.id.layout_camera_middle)
    LinearLayout layoutCameraMiddle;
    @Bind(R.id.imageView_shoot)
    ImageView imageViewShoot;
    @Bind(R.id.imageView_camera_light)
    RelativeLayout imageViewCameraLight;
    @Bind(R.id.relativeLayout_rotate)
    RelativeLayout relativeLayoutRotate;

    @Bind(R.id.textView_camera_cancel)
    TextView textViewCancel;
    @Bind(R.id.textView_photo)
    TextView textViewPhoto;
    @Bind(R.id.textView_video)
    TextView textViewVideo;
    @Bind(R.id.textView_time)
    TextView textViewTime;
    @Bind(R.id.textView_user_photo)
    TextView textViewUserPhoto;

    private MediaRecorder recorder;//视频录制对象
    private MediaPlayer player;//视频播放器
    private Camera.Parameters cameraParameters = null;//相机参数
    /**
     * This class only ever holds 0 here. applyCameraType passes it to the preview when a recording
     * is discarded.
     */
    private int cameraType = 0;//使用后置摄像头
    /**
     * Set while a discarded clip is being torn down so that onCompletion skips its label update.
     * onCompletion clears it again on every call.
     */
    private boolean ignoreCompletion = false;//避免播放完成的提示
    /**
     * Starts at 0, which equals stateReady, so the first press of the shoot button starts
     * recording.
     */
    private int state = 0;//当前的状态
    private int recordLimitSeconds = 10;//录制的时间限制
    /**
     * These defaults are used only when the preview reports no supported sizes. Otherwise
     * prepareRecorder overwrites them with the first size it finds.
     */
    private int videoWidth = 480;
    private int videoHeight = 320;
    private int maxDurationSeconds = 10;//最大时长
    /**
     * Read from the launching intent. It decides whether the result goes to a new upload screen or
     * back to the caller as a result.
     */
    private boolean takePhotoFirst = false;
    /**
     * onClick switches on the literal values -1, 0, 1 and 2 rather than on these fields. Changing
     * any value here means changing those case labels too.
     */
    private int stateIdle = -1;//待机状态
    private int stateReady = 0;//准备状态
    private int stateRecording = 1;//录制中状态
    private int statePlaying = 2;//播放状态
    private long recordStartTime;//记录录制开始时间

    @Override
    public void initData() {
        takePhotoFirst = getIntent().getBooleanExtra("is_take_photo_first", false);
        player = new MediaPlayer();
        player.setOnCompletionListener(this);

        // The Handler is bound to the thread running initData. The timer tasks run on a background
        // thread, so they send messages here instead of touching views themselves.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        //视频倒记时
                        state = stateRecording;
                        // The counter grows by one on each one-second tick. With a limit of 10,
                        // the 11th tick, at about 11 seconds, stops capture and switches to the
                        // playback controls.
                        if (recordSeconds > recordLimitSeconds) {
                            cancelTimer();
                            stopCapture();
                            imageViewShoot.setImageDrawable(getResources().getDrawable(R.drawable.selector_play_video));
                            showPlaybackUi();
                        } else {
                            // For example, tick 7 shows "00:00:07". Minutes are always shown as 00
                            // because recording stops after a few seconds.
                            textViewTime.setText("00:00:" + formatTwoDigits(recordSeconds));
                        }
                        break;
                    case 2:
                        //视频播放
                        if (!paused && state == statePlaying) {
                            float currentSeconds = player.getCurrentPosition();
                            float durationSeconds = player.getDuration();
                            // The duration cancels out, leaving the position in seconds. For
                            // example, position 3500 ms and duration 7000 ms give 0.5 × 7.0 = 3.5,
                            // which truncates to 3 and shows "00:00:03".
                            textViewTime.setText("00:00:" + formatTwoDigits((int) (currentSeconds / durationSeconds * (durationSeconds / 1000.0f))));
                            imageViewShoot.setImageDrawable(getResources().getDrawable(R.drawable.selector_stop_video));
                        }
                        break;
                }
            }
        };
        highlightPhotoTab();//设计到界面布局的调整
    }

    /**
     * Resets the capture layout, then colours the photo label white and the video label gold.
     */
    private void highlightPhotoTab() {
        resetCaptureLayout();
        textViewPhoto.setTextColor(getResources().getColor(R.color.white));
        textViewVideo.setTextColor(getResources().getColor(R.color.gold));
    }

    /**
     * 录像和拍照界面的布局
     */
    private void resetCaptureLayout() {
        linearLayoutBottomContent.setVisibility(View.INVISIBLE);
        viewBackgroudTop.setBackgroundColor(getResources().getColor(R.color.transparent2));
        layoutCameraBottom.setBackgroundColor(getResources().getColor(R.color.transparent2));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams
                .MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // The shoot button starts out with the record icon, which matches the initial ready state.
        imageViewShoot.setImageDrawable(getResources().getDrawable(R.drawable.icon_camera_take_video));
        layoutCameraMiddle.setLayoutParams(params);
        textViewTime.setVisibility(View.VISIBLE);
        relativeLayoutRotate.setVisibility(View.INVISIBLE);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_single_video;
    }


    public boolean isTitleBarVisible() {
        return false;
    }

    /**
     * Restarts the camera preview and hides the light control.
     */
    public void onCameraStopped() {
        mSurfaceView.startPreview();
        imageViewCameraLight.setVisibility(View.INVISIBLE);
    }

    /**
     * 停止录制视频
     */
    public void stopCapture() {
        // The timer is stopped first so that no tick posts while the recorder and camera are being
        // released.
        stopTimer();
        releaseRecorder();
        mSurfaceView.releaseCamera();
    }

    /**
     * Unlike cancelTimer, this cancels the timer but leaves the field set.
     */
    public void stopTimer() {
        //停止录制视频的计时器
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int reqeustCode, int resultCode, Intent intent) {
        super.onActivityResult(reqeustCode, resultCode, intent);
    }

    @OnClick({R.id.textView_camera_cancel, R.id.imageView_shoot, R.id.relativeLayout_rotate,
            R.id.textView_user_photo})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_camera_cancel:
                // Cancel means "retake" once a clip exists, in the idle or playing state: the file
                // is deleted and the screen returns to ready. In the ready or recording state it
                // closes the activity.
                if (state == stateIdle || state == statePlaying) {
                    discardVideo();
                } else {
                    finish();
                }
                break;
            case R.id.imageView_shoot:
                /**
                 * state:
                 * stateIdle------>点击---->开始播放，暂停中则继续播放
                 * stateReady----->点击---->开始录制
                 * stateRecording->点击---->停止录制
                 * statePlaying--->点击---->暂停播放
                 */
                switch (state) {
                    case -1:
                        // The idle state covers two cases: a finished clip that has not played
                        // yet, and paused playback. The paused flag tells them apart, and only a
                        // paused clip resumes from its position without a reset.
                        if (!paused) {
                            startPlayback();//录制完成后点击播放按钮
                        } else {//播放暂停中
                            state = statePlaying;
                            paused = false;
                            player.start();
                        }
                        break;
                    case 0:
                        // The start time is taken before startRecording so the minimum-length
                        // check below measures from the press.
                        recordStartTime = System.currentTimeMillis();
                        startRecording();//开始录制
                        break;
                    case 1:
                        //录制超过1.5秒才允许停止
                        if (System.currentTimeMillis() - recordStartTime > 1500) {
                            stopRecording();
                        } else {
                            ToastUtils.showToast(SingleVideoActivity.this, "录制时间不能小于1秒");
                        }
                        break;
                    case 2://播放中点击则暂停
                        pausePlayback();
                        break;
                    default:
                        break;
                }
                break;
            case R.id.textView_user_photo:
                saveThumbnailAndFinish();
                break;
            default:
                break;
        }
    }


    /**
     * Turns the capture controls into review controls: retake, play and use video. It also sets
     * the state to idle so the shoot button plays the clip.
     */
    private void showPlaybackUi() {
        //隐藏相机参数界面以及显示用户使用界面
        imageViewCameraLight.setVisibility(View.INVISIBLE);
        relativeLayoutRotate.setVisibility(View.INVISIBLE);
        linearLayoutBottomContent.setVisibility(View.INVISIBLE);
        textViewCancel.setText(getString(R.string.re_photo));
        imageViewShoot.setImageDrawable(getResources().getDrawable(R.drawable.selector_play_video));
        textViewUserPhoto.setVisibility(View.VISIBLE);
        textViewUserPhoto.setText(getString(R.string.user_video));
        state = stateIdle;
    }

    private void discardVideo() {
        // The file is deleted before playback is stopped. If the player still holds it, the delete
        // does not depend on that.
        File video = new File(videoFile.getAbsolutePath());
        if (video.exists()) {
            video.delete();
        }
        ignoreCompletion = true;
        stopPlayback();
        // Passing the camera type back to the preview prepares it for a new recording after
        // stopCapture released the camera.
        applyCameraType();
        textViewTime.setText("00:00:00");
        textViewCancel.setText(getString(R.string.cancel));
        textViewUserPhoto.setVisibility(View.INVISIBLE);
        imageViewShoot.setImageDrawable(getResources().getDrawable(R.drawable.icon_camera_take_video));
        imageViewCameraLight.setVisibility(View.INVISIBLE);
        relativeLayoutRotate.setVisibility(View.INVISIBLE);
        // After discarding, the next press of the shoot button records again.
        state = stateReady;

    }

    private void applyCameraType() {
        mSurfaceView.setCameraTyep(cameraType);
    }

    /**
     * Pads only values below 10, so 7 gives "07" and 12 gives "12".
     */
    private String formatTwoDigits(int value) {
        return value < 10 ? "0" + value : value + "";
    }

    /***************************
     * 录像+录音代码
     **********************************/
    private File videoFile = null;
    private Timer timer;
    private int recordSeconds;
    private Handler handler;

    private boolean paused = false;

    /**
     * 开始录制
     */
    private void startRecording() {
        state = stateRecording;//标志为正在录制
        paused = false;
        try {
            // The recorder is configured before the output file is created, and the file is
            // attached next, because prepare requires an output file to be set.
            prepareRecorder();
        } catch (IOException e) {
            e.printStackTrace();
        }
        createVideoFile();
        try {
            recorder.setOutputFile(videoFile.getAbsolutePath());
            recorder.prepare();//准备录制
            try {
                recorder.start();//开始录制
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (RuntimeException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            //开启计时器1秒钟启动设置显示
            recordSeconds = 0;
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    ++recordSeconds;
                    // 需要做的事:发送消息
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }, 1000, 1000);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The error listener and preview surface are detached before stop. Any failure in stop, reset
     * or release is only logged, and the field is cleared in every case.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            recorder.setOnErrorListener(null);
            recorder.setPreviewDisplay(null);
            try {
                recorder.stop();
                recorder.reset();
                recorder.release();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        recorder = null;
    }

    /**
     * 准备录制的数据源
     *
     * @throws IOException
     */
    private void prepareRecorder() throws IOException {
        // MediaRecorder needs this order: camera and sources first, then output format, then
        // encoders and sizes, and prepare last. Moving a setter across the output-format call
        // makes the recorder throw.
        recorder = new MediaRecorder();
        recorder.reset();
        // When the preview has no camera, the recorder is left without one rather than failing
        // here.
        Camera camera = mSurfaceView.getCamera();
        if (camera != null) {
            recorder.setCamera(camera);
        }
        recorder.setOnErrorListener(this);
        SurfaceHolder sfaceHolder = mSurfaceView.getSfaceHolder();
        recorder.setPreviewDisplay(sfaceHolder.getSurface());
        // 1、初始化
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);// 视频源
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 录音源为麦克风
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setOnInfoListener(this);

        // 设置视频尺寸，优先使用预览支持的第一个尺寸
        List<Camera.Size> sizes = mSurfaceView.getSizeList();
        // The first size the preview lists is used as-is. An empty or null list keeps the current
        // width and height.
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size size = sizes.get(0);
            videoWidth = size.width;
            videoHeight = size.height;
        }
        recorder.setVideoSize(videoWidth, videoHeight);
        // 1024 × 1024 is 1,048,576 bits per second.
        recorder.setVideoEncodingBitRate(1024 * 1024);
        // A 90-degree hint tells players to rotate the clip, because the sensor records in
        // landscape while the screen is held upright.
        recorder.setOrientationHint(90);

        //设置录制视频编码，一定要在setOutFormat之后，prepare之前。
        recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
        // 10 × 1000 gives a 10000 ms cap. Reaching it is reported through onInfo, which only logs.
        recorder.setMaxDuration(maxDurationSeconds * 1000);
    }

    /**
     * 创建视频文件夹，并且制定路径
     */
    private void createVideoFile() {
        // Clips go into a RecordVideo folder under the app's private files directory, which is
        // created on first use.
        File mediaFile = new File(getFilesDir().getAbsolutePath() + File.separator + "RecordVideo/");
        if (!mediaFile.exists()) {
            mediaFile.mkdirs();
        }
        try {
            // createTempFile adds a unique part between "video" and ".mp4", so earlier clips are
            // not overwritten. If it fails, videoFile keeps its previous value.
            videoFile = File.createTempFile("video", ".mp4", mediaFile);
            Log.d("Path:", videoFile.getAbsolutePath());
        } catch (IOException e) {
        }
    }

    /**
     * 暂停播放
     */
    private void pausePlayback() {
        // Sets the state to idle with paused true, so the next press resumes instead of
        // restarting.
        paused = true;
        player.pause();
        imageViewShoot.setImageDrawable(getResources().getDrawable(R.drawable.selector_play_video));
        state = stateIdle;
    }

    /**
     * Release happens before the UI switches, so the file is closed before the user can press
     * play.
     */
    private void stopRecording() {
        stopCapture();
        showPlaybackUi();
        state = stateIdle;
    }

    private void startPlayback() {
        try {
            // The state is set first so that ticks from the new timer pass the guard in the
            // handler.
            state = statePlaying;
            Log.d("play:", "");
            // Cancels any leftover timer before a new one replaces the field, so two tasks never
            // post at once.
            cancelTimer();
            ignoreCompletion = false;
            if (player.isPlaying()) {
                player.stop();
            }
            String src = videoFile.getAbsolutePath();
            // reset returns the player to its idle state, which setDataSource requires even after
            // an earlier clip played.
            player.reset();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(src);
            Log.d("play:", src);
            // Playback draws onto the same surface the camera preview used.
            player.setDisplay(mSurfaceView.getHolder());
            timer = new Timer();
            // Polls every 200 ms, after a 100 ms delay, so the label advances several times per
            // second.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 2;
                    handler.sendMessage(message);
                }
            }, 100, 200);
            // prepare runs synchronously, so start follows only once the clip is loaded. Any
            // failure in this block is shown as a toast with the exception's message.
            player.prepare();
            player.start();

        } catch (Exception ex) {
            ToastUtils.showToast(this, ex.getMessage());
        }
    }

    /**
     * 取消计时器
     */
    private void cancelTimer() {
        // Clears the field as well, so a later null check sees that no timer is running.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void stopPlayback() {
        // Detaches the display first so that the surface is free for the camera preview again.
        if (player != null) {
            player.setDisplay(null);
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    private void saveThumbnailAndFinish() {
        // Extracts a frame from the clip and saves it as a JPEG named after the current time. It
        // then passes both paths onward on the intent that started this activity.
        String filePath = videoFile.getAbsolutePath();
        Bitmap bitmap = BitmapUtils.extractFrameFromVideo(filePath);
        long time = System.currentTimeMillis();
        String path = getFilesDir().getAbsolutePath() + "/video_pic/";
        // kk is the 1–24 hour. The file name uses dots instead of colons between the time parts.
        String name = DateFormat.format("yyyy-MM-dd kk.mm.ss", time).toString() + ".jpg";
        // A null frame is treated as a failed recording: the activity shows a toast and closes
        // without returning any paths.
        if (bitmap != null) {
            BitmapUtils.saveCompressedBitmap(bitmap, path, name);
            Intent intent = getIntent();
            intent.putExtra("video", filePath);
            intent.putExtra("cut_video_path", path + name);
            // Either it opens the upload screen with the same extras, or it returns result code 11
            // to the caller. In both cases this activity then closes.
            if (takePhotoFirst) {
                intent.setClass(this, UpLoadingProblemActivity.class);
                startActivity(intent);
            } else {
                setResult(11, intent);
            }
            finish();
        } else {
            ToastUtils.showToast(context, "没有拍摄成功");
            finish();
        }

    }

    /**
     * MediaPlayer.onCompletionListener
     */
    @Override
    public void onCompletion(MediaPlayer arg0) {
        // Skipped while a discarded clip is torn down. Otherwise the label shows the full length,
        // and the state goes back to idle with paused still false, so the next press replays from
        // the start.
        if (!ignoreCompletion) {
            cancelTimer();
            // For example, a duration of 7400 ms gives 7.4, which truncates to 7 and shows
            // "00:00:07".
            float fSeconds = (player.getDuration() / 1000.0f);
            int seconds = (int) fSeconds;
            textViewTime.setText("00:00:" + formatTwoDigits(seconds));
            imageViewShoot.setImageDrawable(getResources().getDrawable(R.drawable.selector_play_video));
            state = stateIdle;
        }
        ignoreCompletion = false;
    }

    /**
     * MediaRecorder.OnErrorListener
     */
    @Override
    public void onError(MediaRecorder arg0, int arg1, int arg2) {
    }

    /**
     * MediaRecorder.OnInfoListener
     */
    @Override
    public void onInfo(MediaRecorder arg0, int what, int extra) {
        // Events such as reaching the maximum duration are only logged here. Stopping is left to
        // the handler's tick check.
        DebugLog.log("what=" + what);
        DebugLog.log("extra=" + extra);
    }

    /**
     * 暂停时停止播放和录制
     */
    @Override
    protected void onPause() {
        // Playback is stopped before capture, and both run before the superclass call, so the
        // camera and recorder are released whenever the screen loses focus.
        stopPlayback();
        stopCapture();//暂停的时候，停止录制
        super.onPause();
    }

}
