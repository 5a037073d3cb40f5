/*
 * Plays one video onto a SurfaceView with play/pause, delete and cancel controls, showing a cover
 * image until playback starts. initView reads the "video" and "cut_video_path" extras and loads
 * the cover. initData creates the MediaPlayer, registers a surface callback and creates a handler,
 * each given this activity. startPlayback and onCompletion share the progress timer and the
 * player, and cancelTimer keeps at most one timer running. onDestroy releases both, and
 * finishWithCutVideo returns the cover path to the caller with result code 66.
 */
package com.dravivan.manage.app.use_multiple;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.Timer;

import app.util.DialogHelper;

/**
 * 提供视频播放
 */
public class VideoPlayActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener {


    @Bind(R.id.play_surfaceV)
    SurfaceView playSurfaceV;
    @Bind(R.id.imageView_play)
    ImageView imageViewPlay;
    @Bind(R.id.imageView_backgroud)
    ImageView imageViewBackgroud;
    @Bind(R.id.textView_time)
    TextView textViewTime;

    private String videoPath;
    /**
     * This is null whenever no timer is running; cancelTimer both cancels it and clears it.
     */
    private Timer progressTimer;
    /**
     * Created in initData and set back to null by releasePlayer, so it must not be used after
     * onDestroy.
     */
    MediaPlayer mediaPlayer;
    private int elapsed = 0;
    Handler handler;
    private String cutVideoPath;
    private DisplayImageOptions displayOptions;

    /**
     * Pads values below 10 to two digits, so 7 becomes "07" while 42 stays "42". Larger values are
     * never wrapped, so 125 stays "125".
     */
    private String formatTime(int time) {
        // 显示完整的时间格式
        String timeString;
        if (time < 10) {
            timeString = "0" + time;
        } else {
            timeString = "" + time;
        }
        return timeString;
    }

    private void buildDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default).showImageForEmptyUri(R.drawable.icon_default)
                .showImageOnFail(R.drawable.icon_default).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888).imageScaleType(ImageScaleType.NONE).build();
    }

    final void preparePlayer() {
        try {

            Log.d("play:", "");
            // reset returns the player to its idle state so setDataSource can be called again on a
            // reused player. If any step throws, the exception is swallowed and the player is left
            // unprepared.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setDataSource(videoPath);
            // 将MediaPlayer绑定到Surface
            mediaPlayer.setDisplay(playSurfaceV.getHolder());
            mediaPlayer.prepare();

        } catch (Exception e) {
        }
    }

    private void releasePlayer() {
        // The timer is stopped before the player is torn down, so the scheduled task does not run
        // against a released player.
        cancelTimer();
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void startPlayback() {
        cancelTimer();
        progressTimer = new Timer();
        // The first progress run comes 100 ms after starting, then every 200 ms. cancelTimer is
        // called just above so a resume never leaves two timers running.
        progressTimer.schedule(new PlayProgressTask(this), 100, 200);
        imageViewBackgroud.setVisibility(View.GONE);
        imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_stop_video));
        mediaPlayer.start();
    }

    /**
     * The intent that launched this activity is reused as the result, with cut_video_path set to
     * the path read in initView.
     */
    final void finishWithCutVideo() {
        Intent intent = getIntent();
        intent.putExtra("cut_video_path",cutVideoPath);
        setResult(66, intent);
        finish();
    }

    @Override
    @OnClick({R.id.textView_cancel, R.id.imageView_play, R.id.textView_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.textView_cancel:
                finish();
                break;
            case R.id.textView_delete:
                DialogHelper.getInstance().showConfirmDialog(this,
                        "是否删除视频", "确定", "取消", new DeleteConfirmListener(this));
                break;
            case R.id.imageView_play:
                //播放 暂停
                if (mediaPlayer.isPlaying()) {
                    imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_play_video));
                    mediaPlayer.pause();//暂停
                } else {
                    startPlayback();
                }
                break;
            default:

                break;
        }
    }

    private void cancelTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_play_video));
        cancelTimer();
        // The duration in milliseconds is divided by 1000 and truncated to whole seconds: 9500 ms
        // gives 9, shown as "00:00:09".
        int timeValue = 0;
        float currentPosition = mediaPlayer.getCurrentPosition();
        timeValue = (int) ((mediaPlayer.getDuration()) / 1000.0f);
        textViewTime.setText("00:00:"+formatTime(timeValue));
    }

    @Override
    protected void onDestroy() {
        // The player and timer are released before the base class is torn down.
        releasePlayer();
        super.onDestroy();
    }


    @Override
    public void initView() {
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("video");
        cutVideoPath = intent.getStringExtra("cut_video_path");

        ImageLoader imageLoader = ImageLoader.getInstance();
        buildDisplayOptions();
        if (cutVideoPath.startsWith("http")) {
            imageLoader.displayImage(cutVideoPath, imageViewBackgroud, displayOptions);    //加载图片
        } else {
            imageLoader.displayImage("file://" + cutVideoPath, imageViewBackgroud, displayOptions);
        }
    }

    @Override
    public void initData() {
        mediaPlayer = new MediaPlayer();
        // 设置Surface不需要维护自己的缓冲区
        playSurfaceV.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // Surface lifecycle events for the video view are delivered to the callback, which is
        // given this activity.
        playSurfaceV.getHolder().addCallback(new VideoSurfaceCallback(this));

        handler = new PlayerHandler(this);
    }
}
