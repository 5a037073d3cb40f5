/*
 * Downloads a video to external storage, then plays it on a SurfaceView with a play/pause button,
 * a cover image and a duration label. initView reads the "video" URL and the "cut_video_path"
 * cover from the intent and shows the cover. initData builds the MediaPlayer and Handler, then
 * starts the download. FileDownloader progress drives the progress circle, and completion calls
 * onVideoReady, which prepares and starts playback. While playing, a Timer ticks the Handler;
 * onDestroy cancels the download, deletes the file, then tears down the timer, queued messages and
 * player, in that order.
 */
package com.dravivan.manage.app.use_multiple;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dravivan.manage.R;
import com.dravivan.manage.baselibs.bases.BaseActivity;
import com.dravivan.manage.widget.LodingCircleView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import com.dravivan.manage.download_file.FileDownloader;
import app.network.HttpResponse;
import app.network.OnRequestListener;
import app.util2.Logger;
import app.util.StringUtils;

/**
 * 播放下载的问题类
 */

public class DownloadVideoPlayActivity extends BaseActivity implements MediaPlayer.OnCompletionListener, View.OnClickListener, OnRequestListener.Callback {
    @Bind(R.id.play_surfaceV)
    SurfaceView playSurfaceV;
    @Bind(R.id.imageView_play)
    ImageView imageViewPlay;
    @Bind(R.id.imageView_backgroud)
    ImageView imageViewBackgroud;
    @Bind(R.id.my_progress)
    LodingCircleView myProgress;
    @Bind(R.id.relaytiveLayout_play)
    RelativeLayout relaytiveLayoutPlay;
    @Bind(R.id.textView_time)
    TextView textViewTime;

    /**
     * Path or URL of the cover image shown before and after playback.
     */
    private String cutVideoPath;

    MediaPlayer mediaPlayer;
    private String videoUrl;//视频地址
    private String localPath;//本地路径
    /**
     * Playback position saved when the surface is destroyed.
     */
    private int position = 0;

    /**
     * Created in initPlayer and bound to the looper of the thread running it. Timer ticks reach
     * the views only through this handler.
     */
    Handler handler;
    boolean videoReady = false;
    private Timer timer;
    private DisplayImageOptions displayOptions;//设置图片配置

    //文件下载器
    FileDownloader downloader;

    @Override
    public void onDownloadPrepared() {
    }

    @Override
    public void onDownloadProgress(float progress, int speed) {
        // Each progress report from FileDownloader goes to the circle; the speed argument is not
        // used.
        showProgress(progress);
    }

    @Override
    public void onDownloadComplete(File file) {
        // The file argument is not used; playback opens localPath, which downloadVideo passed as
        // the download target.
        onVideoReady();
    }

    /**
     * 显示进度条
     */
    private void showProgress(float progress) {
        // The circle first appears with the first progress report and is hidden again in
        // onVideoReady.
        myProgress.setVisibility(View.VISIBLE);
        int p = (int) (progress*10000000);
        Logger.log("progress=" + p);
        myProgress.setProgress(p, true);

    }

    /**
     * 下载视频
     */
    private void downloadVideo() {
        downloader = new FileDownloader(DownloadVideoPlayActivity.this, this);
        // The file name is everything after the last slash. For example, "a/b/clip.mp4" gives
        // "clip.mp4", while a URL without a slash gives -1 here and keeps the whole string.
        int index = videoUrl.lastIndexOf("/");
        String name = videoUrl.substring(index + 1);
        // localPath is set before the download starts, so onDestroy has a path to delete whenever
        // a downloader exists.
        localPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "RecordVideo" + File.separator + name;
        HttpResponse task = new HttpResponse(videoUrl, localPath, false);

        downloader.download(task);//下载文件
    }

    /**
     * 初始化控件
     */
    private void initPlayer() {
        // The player is created once here and reused; playVideo resets it before setting a data
        // source.
        mediaPlayer = new MediaPlayer();
        SurfaceHolder holder = playSurfaceV.getHolder();
        // SURFACE_TYPE_PUSH_BUFFERS is the legacy surface type that older Android versions need
        // for MediaPlayer video output.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        playSurfaceV.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // When the surface goes away, the position is kept, playback is paused and the
                // icon switches back to play.
                position = mediaPlayer.getCurrentPosition();
                mediaPlayer.pause();
                imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_play_video));
            }
        });

        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 1 is a timer tick. The label is rebuilt from the total duration in whole
                // seconds after a fixed "00:00:" prefix; for example, a 7500 ms clip passes 7 to
                // twoDigits.
                if (msg.what == 1) {
                    int percent = mediaPlayer.getCurrentPosition() * 100 / mediaPlayer.getDuration();
                    Log.d("Progress:", "" + percent);
                    textViewTime.setText("00:00:" + StringUtils.twoDigits((int) (mediaPlayer.getDuration() / 1000.0f)));
                } else if (msg.what == 2) {//播放完成
                    imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_play_video));
                    imageViewBackgroud.setVisibility(View.VISIBLE);
                    cancelTimer();
                }
            }
        };
    }

    /**
     * 视频播放
     */
    final void playVideo() {

        try {
            Log.d("play:", "");
            // reset returns the player to its idle state, so a data source can be set again even
            // after an earlier prepare.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
            // The source is set only if the downloaded file exists. Without it, prepare throws,
            // and the catch below logs the message, so nothing plays.
            if (new File(localPath).exists())
                mediaPlayer.setDataSource(localPath);
            mediaPlayer.setDisplay(playSurfaceV.getHolder());
            // prepare blocks until the player is ready, so start can follow directly.
            mediaPlayer.prepare();//准播放
            //默认播放并开启进度监听
            startPlayback();
            startTimer();

        } catch (Exception e) {
            Logger.log("exception=" + e.getMessage() + "");
        }
    }

    private void startTimer() {
        cancelTimer();
        timer = new Timer();
        // Ticks every 200 ms after a 100 ms delay; each call cancels any earlier Timer and makes a
        // new one.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's own thread, so it only posts message 1, and
                // the Handler updates the views.
                handler.sendEmptyMessage(1);
            }
        }, 100, 200);
        imageViewBackgroud.setVisibility(View.GONE);
        imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_stop_video));
    }


    private void releasePlayer() {
        if (mediaPlayer != null) {
            // The display is detached, then the player is stopped, reset and released. The field
            // is nulled so later null checks see no player.
            mediaPlayer.setDisplay(null);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void buildDisplayOptions() {
        // The same placeholder is shown while loading, for an empty URI and on failure. Images are
        // cached in memory and on disc, honour EXIF orientation and are not scaled.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.icon_default)
                .showImageForEmptyUri(R.drawable.icon_default)
                .showImageOnFail(R.drawable.icon_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.NONE)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_video_play;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("video");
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
    public void initData() {
        initPlayer();
        // Without a video URL nothing is downloaded, and downloader and localPath stay null, which
        // onDestroy guards against.
        if (videoUrl != null)
            downloadVideo();
    }

    @OnClick({R.id.textView_cancel, R.id.imageView_play})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_cancel:
                finish();
                break;
            case R.id.imageView_play:
                // Toggles playback: a playing video is paused and shows the play icon; otherwise
                // the player starts from its current state and the timer restarts.
                if (mediaPlayer.isPlaying()) {
                    imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_play_video));
                    mediaPlayer.pause();
                } else {
                    startPlayback();
                    startTimer();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by first playback and resume: hides the cover, shows the stop icon, then starts the
     * player.
     */
    private void startPlayback() {
        imageViewBackgroud.setVisibility(View.INVISIBLE);
        imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_stop_video));
        mediaPlayer.start();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Stops the timer and shows the total length. The icon returns to play, and after
        // completion MediaPlayer's start plays again from the beginning.
        imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_play_video));
        cancelTimer();
        float currentPosition = mediaPlayer.getCurrentPosition();
        int allTime = (int) (mediaPlayer.getDuration() / 1000.0f);
        textViewTime.setText("00:00:" + StringUtils.twoDigits(allTime));
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The download is cancelled before its file is deleted from localPath.
        if (downloader != null) {
            downloader.cancel(videoUrl);
            File file = new File(localPath);
            if (file.exists()) file.delete();
        }
        cancelTimer();
        // Queued tick messages are dropped before the player is released and nulled, so they are
        // not handled against a released player.
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        super.onDestroy();
    }

    private void onVideoReady() {
        videoReady = true;
        myProgress.setVisibility(View.INVISIBLE);
        relaytiveLayoutPlay.setVisibility(View.VISIBLE);
        playVideo();
    }

    @Override
    public void onRequestFailure(HttpResponse response, String body) {

    }

    @Override
    public void onRequestSuccess(HttpResponse response, String body) {

    }

    @Override
    public void onTaskStarted(HttpResponse response) {

    }

    @Override
    public void onTaskFinished(HttpResponse response) {

    }
}
