/*
 * Plays a recorded video on a SurfaceView, with a play/pause button and an elapsed-seconds label,
 * and lets the user discard the clip. initView reads the video and cut_video_path extras and shows
 * cut_video_path as a still background. initData creates the MediaPlayer, prepares it when the
 * surface is created, and sets up a Handler that redraws the time. startPlaying drives that
 * Handler from a Timer every 200 ms, and onCompletion stops the timer and shows the full length.
 * Confirming delete returns cut_video_path to the caller with result code 66, and onDestroy
 * releases the player.
 */
package com.dravivan.manage.app.multipurpose;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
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
import java.util.TimerTask;

import app.util.DialogHelper;

public class VideoPlayActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener {
    /**
     * Created in initData and set to null by releasePlayer. The Handler checks for null, so a
     * timer tick arriving after release does nothing.
     */
    private MediaPlayer mediaPlayer;
    private DisplayImageOptions displayOptions;

    /**
     * The Timer runs on its own thread and only sends messages. progressHandler processes them on
     * the thread that ran initData, which is where the label is updated.
     */
    private Timer progressTimer;
    private Handler progressHandler;

    private String videoPath;
    private String cutVideoPath;

    @Bind(R.id.play_surfaceV)
    SurfaceView playSurfaceV;
    @Bind(R.id.imageView_play)
    ImageView imageViewPlay;
    @Bind(R.id.imageView_backgroud)
    ImageView imageViewBackgroud;
    @Bind(R.id.textView_time)
    TextView textViewTime;
    private int seconds = 0;

    /**
     * Pads to two digits: 7 gives "07" and 42 gives "42". Callers prefix a fixed "00:00:" and
     * nothing wraps at 60, so 75 seconds shows as "00:00:75".
     */
    private String formatTime(int t) {
        String result;
        if (t < 10) {
            result = "0" + t;
        } else {
            result = t + "";
        }
        return result;
    }

    private void buildDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default)
                .showImageForEmptyUri(R.drawable.icon_default) // 空url图片是啥
                .showImageOnFail(R.drawable.icon_default)// 加载失败的图片是啥
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)// 图片属性是否保存
                .bitmapConfig(Bitmap.Config.ARGB_8888)// 位图像素质量
                .imageScaleType(ImageScaleType.NONE)
                .build();// 构建完成
    }

    /**
     * Resets the player, configures it with videoPath and the surface's holder, then prepares
     * synchronously. It runs from surfaceCreated because setDisplay needs a live surface. Each
     * time the surface is recreated, the player is reset and prepared again from the start. Any
     * exception is swallowed and leaves the player unprepared.
     */
    private void preparePlayer() {
        try {
            Log.d("play:", "");
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setDisplay(playSurfaceV.getHolder());
            mediaPlayer.prepare();
        } catch (Exception e) {
        }
    }

    /**
     * Stops the timer first so no tick reads the player during teardown. It then detaches the
     * display, stops, resets and releases the player, and drops the reference.
     */
    private void releasePlayer() {
        cancelTimer();
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Cancels any earlier timer so repeated presses never leave two timers running. Ticks start
     * after 100 ms and repeat every 200 ms. The preview still is hidden and the button switches to
     * its stop image before playback starts.
     */
    private void startPlaying() {
        cancelTimer();
        progressTimer = new Timer();
        progressTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                progressHandler.sendMessage(msg);
            }
        }, 100, 200);
        imageViewBackgroud.setVisibility(View.GONE);
        imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_stop_video));
        mediaPlayer.start();
    }

    /**
     * Sends back the cut_video_path this screen was started with, on the launching intent, with
     * result code 66.
     */
    private void finishWithCutVideo() {
        Intent intent = getIntent();
        intent.putExtra("cut_video_path", cutVideoPath);
        setResult(66, intent);
        finish();
    }

    private void cancelTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    @Override
    public void initData() {
        mediaPlayer = new MediaPlayer();
        // SURFACE_TYPE_PUSH_BUFFERS is the holder type older Android releases need for MediaPlayer
        // output. Newer releases set the type automatically.
        playSurfaceV.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        playSurfaceV.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format,
                                       int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }

            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                preparePlayer();
            }
        });

        progressHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (mediaPlayer != null) {
                            // The expression reduces to whole seconds of currentPosition. For
                            // 3,450 ms of 10,000 ms, 0.345 * 10.0 = 3.45, which is cast to 3 and
                            // shown as "00:00:03". A duration of 0 yields NaN, which the int cast
                            // turns into 0.
                            float currentPosition         = mediaPlayer.getCurrentPosition();
                            float duration     = mediaPlayer.getDuration();
                            textViewTime.setText("00:00:" + formatTime((int)
                                    (((currentPosition / duration) * (duration / 1000.0F)))));
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    public boolean isTitleHidden() {
        return false;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("video");
        cutVideoPath = intent.getStringExtra("cut_video_path");
        ImageLoader imageLoader = ImageLoader.getInstance();
        buildDisplayOptions();
        if (cutVideoPath.startsWith("http")) {
            imageLoader.displayImage(cutVideoPath, imageViewBackgroud, displayOptions);
        } else {
            imageLoader.displayImage("file://" + cutVideoPath, imageViewBackgroud, displayOptions);
        }
    }

    @Override
    @OnClick({R.id.imageView_play, R.id.textView_delete, R.id.textView_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_cancel:
                finish();
                break;
            case R.id.imageView_play:// 播放
                if (mediaPlayer.isPlaying()) {
                    imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_play_video));
                    mediaPlayer.pause();
                } else {
                    startPlaying();
                }
                break;
            case R.id.textView_delete:
                DialogHelper.getInstance().showConfirmDialog(VideoPlayActivity.this, "是否删除视频"
                        , "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only a which value of 1 leads to finishWithCutVideo; any other
                                // value does nothing here.
                                switch (which) {
                                    case 1:
                                        finishWithCutVideo();
                                        break;
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Restores the play image, stops the timer and shows the whole length in seconds, so 12,800 ms
     * shows "00:00:12". The next play press calls start on a completed player, which restarts
     * playback from the beginning.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_play_video));
        cancelTimer();
        float currentPosition = mediaPlayer.getCurrentPosition();
        int duration = (int) (mediaPlayer.getDuration() / 1000.0F);
        textViewTime.setText("00:00:" + formatTime(duration));
    }

    /**
     * Releases the player and cancels the timer before the base teardown, so neither outlives the
     * screen.
     */
    @Override
    protected void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
