/*
 * Plays one video on a SurfaceView, first downloading it to internal storage when the path starts
 * with "http". initView reads the intent extras and shows a thumbnail. initData creates the
 * MediaPlayer, then either starts the download, whose progress fills the circle view, or plays a
 * local path at once. A finished download and a local path both lead to showPlayer, which resets,
 * prepares and starts the player and starts a timer; the timer's ticks go to a handler that
 * refreshes the elapsed time. onDestroy cancels the download, deletes the downloaded file, stops
 * the timer and releases the player, and the optional delete button asks for confirmation and
 * returns both paths with RESULT_OK.
 */
package com.dravivan.manage.app.multipurpose;

import app.network.ApiRequest;
import app.network.RequestCallback;
import app.network.RequestController;
import app.network.RequestParams;

import app.util.DebugLog;
import app.util.HttpUtils;
import app.util.StringUtils;

import app.util.DialogHelper;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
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
import butterknife.ButterKnife;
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

public class DownloadVideoPlayActivity extends BaseActivity implements RequestCallback.ProgressCallback, MediaPlayer.OnCompletionListener, View.OnClickListener {

    /**
     * Created only for remote paths; onDestroy uses it under the same "http" test.
     */
    RequestController downloader;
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
    @Bind(R.id.textView_delete)
    TextView textViewDelete;
    private String videoPath;
    private String localPath;
    private Timer timer;
    private MediaPlayer mediaPlayer;
    private int startPosition = 0;
    /**
     * Set by showPlayer, so a surface that is created later still starts playback.
     */
    private boolean readyToPlay = false;//是否准备开始播放
    private Handler handler;
    private DisplayImageOptions imageOptions;
    /**
     * Thumbnail location, either a URL or a local file path; finishWithResult sends it back
     * unchanged.
     */
    private String cutVideoPath;

    private boolean detailRefresh = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_download_video_play;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        videoPath = intent.getStringExtra("video");
        cutVideoPath = intent.getStringExtra("cut_video_path");
        detailRefresh = intent.getBooleanExtra("detail_refresh",false);
        // The delete text appears, with this activity as its listener, only when the
        // detail_refresh extra is true.
        if (detailRefresh) {
            textViewDelete.setVisibility(View.VISIBLE);
            textViewDelete.setOnClickListener(this);
        }
        ImageLoader imageLoader = ImageLoader.getInstance();
        initImageOptions();
        if (cutVideoPath.startsWith("http")) {
            imageLoader.displayImage(cutVideoPath,
                    imageViewBackgroud, imageOptions);
        } else {
            imageLoader.displayImage("file://" + cutVideoPath,
                    imageViewBackgroud, imageOptions);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields and the @OnClick wiring through the generated binder.
        ButterKnife.bind(this);
    }

    @Override
    public void onProgress(float progress, int total) {
        // Only the progress value is used; total is ignored.
        updateProgress(progress);
    }

    @Override
    public void onContentLength(long totalSize) {

    }

    @Override
    public void onStart(ApiRequest request) {

    }

    @Override
    public void onFinish(ApiRequest request) {

    }

    @Override
    public void onFailure(ApiRequest request, String errorMsg) {
    }

    @Override
    public void onSuccess(ApiRequest request, String data) {
    }

    @Override
    public void onDownloaded(File file) {
        // The file argument is not used; playVideo reads localPath, which startDownload set as the
        // download target.
        showPlayer();
    }

    @OnClick({R.id.textView_cancel, R.id.imageView_play})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.textView_cancel:
                finish();
                break;
            case R.id.imageView_play:
                // Pausing swaps in the play icon but leaves the timer running, so the time text
                // holds at the paused position. Resuming restarts the timer, and
                // startProgressTimer drops any old timer first.
                if (mediaPlayer.isPlaying()) {
                    imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_play_video));
                    mediaPlayer.pause();

                } else {
                    startPlayback();
                    startProgressTimer();
                }
                break;
            // This case is reached through setOnClickListener(this) in initView, because @OnClick
            // covers only the cancel and play views.
            case R.id.textView_delete:
                DialogHelper dialogHelper = DialogHelper.getInstance();
                dialogHelper.showConfirmDialog(DownloadVideoPlayActivity.this, "是否删除视频", "确定", "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which){
                            // Only which == 1 finishes with a result; any other value keeps the
                            // screen open.
                            case 1:
                                finishWithResult();
                                break;
                        }
                    }
                });
                break;
        }
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("video", videoPath);
        intent.putExtra("cut_video_path", cutVideoPath);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * 更新视频下载进度
     */
    private void updateProgress(float progress) {
        myProgress.setVisibility(View.VISIBLE);
        // Scales the progress and truncates it to int, so 0.25 gives 2500000. A float-to-int cast
        // clamps, so every value above about 214.7 gives Integer.MAX_VALUE.
        int pro = (int) (progress * 10000000);
        DebugLog.log("progress=" + pro);
        myProgress.setProgress(pro, true);
    }

    /**
     * 开始下载视频
     */
    private void startDownload() {
        downloader = new RequestController(this, this);
        // Takes the text after the last '/', so a path ending in "/v/a.mp4" gives "a.mp4". When
        // there is no '/', lastIndexOf returns -1, pos becomes 0 and the whole string is used.
        int pos = videoPath.lastIndexOf("/") + 1;
        String fileName = videoPath.substring(pos);
        // The file goes into a RecordVideo folder under the app's files directory; the same
        // localPath is played later and deleted in onDestroy.
        localPath = getFilesDir().getAbsolutePath() +
                File.separator + "RecordVideo" + File.separator + fileName;
        RequestParams params = HttpUtils.buildCommonParams(context);
        ApiRequest request = new ApiRequest(
                videoPath, localPath, params, false);
        downloader.download(request);
    }

    @Override
    public void initData() {
        // The player must exist before the branch below, because a local path is played
        // immediately.
        initPlayer();
        // A null path starts neither a download nor playback.
        if (videoPath != null) {
            if (videoPath.startsWith("http")) {
                startDownload();
            } else {
                // Any path that does not start with "http" is treated as a local file and played
                // without downloading.
                localPath = videoPath;
                showPlayer();
            }
        }
    }

    /**
     * 初始化播放器
     */
    private void initPlayer() {
        mediaPlayer = new MediaPlayer();
        // Push buffers is a deprecated setting that newer platform versions apply automatically.
        playSurfaceV.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        playSurfaceV.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Handles a surface that appears after showPlayer has already run. playVideo
                // resets the player, so playback starts again from the beginning. A surface
                // created before the video is ready does nothing here.
                if (readyToPlay) playVideo();

            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
        // The handler is tied to the thread that runs initPlayer, so timer ticks posted here
        // update the text on that thread rather than on the Timer's own thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (mediaPlayer != null) {

                            float position = (float) mediaPlayer.getCurrentPosition();
                            float duration = (float) mediaPlayer.getDuration();
                            // This reduces to position / 1000, the elapsed whole seconds. For
                            // example, position 4500 ms and duration 10000 ms give 10 * 0.45 =
                            // 4.5, shown as 4. With a duration of 0 the product is NaN, and the
                            // int cast turns NaN into 0.
                            float time = duration / 1000.0f * (position / duration);
                            int t = (int) time;
                            // Only the seconds field changes; the hours and minutes are fixed
                            // text.
                            textViewTime.setText("00:00:" + StringUtils.padTwoDigits(t));
                        }
                        break;
                }
            }
        };
    }

    /**
     * 显示播放器相关按钮
     */
    private void showPlayer() {
        readyToPlay = true;
        myProgress.setVisibility(View.INVISIBLE);
        relaytiveLayoutPlay.setVisibility(View.VISIBLE);
        imageViewPlay.setVisibility(View.VISIBLE);
        playVideo();
    }


    /**
     * 播放视频
     */
    private void playVideo() {
        try {
            Log.d("play:", "");

            // reset returns the player to its idle state, so a new data source can be set even
            // after an earlier play.
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(this);
            // When the file is missing no source is set, so prepare throws and the catch below
            // only logs it, leaving nothing playing.
            if (new File(localPath).exists()) {
                mediaPlayer.setDataSource(localPath);
            }
            mediaPlayer.setDisplay(playSurfaceV.getHolder());
            // prepare blocks the calling thread until the file is ready to play.
            mediaPlayer.prepare();
            startPlayback();
            startProgressTimer();
        } catch (Exception e) {
            DebugLog.log("exception=" + e.getMessage());
        }
    }

    /**
     * 定时刷新播放时间
     */
    private void startProgressTimer() {
        // Cancelling first keeps at most one timer alive, however often play is tapped.
        cancelTimer();
        timer = new Timer();
        // The first tick comes after 100 ms and then every 200 ms, on the Timer's background
        // thread, which is why the task sends a message to the handler instead of touching views.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 100L, 200L);
        imageViewBackgroud.setVisibility(View.GONE);
        imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_stop_video));

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_play_video));
        cancelTimer();
        float position = (float) mediaPlayer.getCurrentPosition();
        float duration = (float) mediaPlayer.getDuration();
        // Shows the full length in whole seconds, so 12800 ms becomes 12 and is shown as
        // "00:00:12".
        int time = (int) (duration / 1000.0f);
        textViewTime.setText("00:00:" + StringUtils.padTwoDigits(time));
    }

    /**
     * 释放播放器
     */
    private void releasePlayer() {
        // The null check makes a second call a no-op.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Downloaded copies are not kept: the request is cancelled by its URL tag and the local
        // file is removed. Local input files are left alone.
        if (videoPath.startsWith("http")) {
            downloader.cancelTag(videoPath);
            File file = new File(localPath);
            if (file.exists()) {
                file.delete();
            }
        }
        // The timer is stopped before the player is released, and the handler's null check covers
        // ticks that are already queued.
        cancelTimer();
        releasePlayer();
        super.onDestroy();
    }

    /**
     * Thumbnails show the default icon while loading, for an empty URI and on failure. They are
     * cached in memory and on disk and decoded as ARGB_8888 with no scaling.
     */
    private void initImageOptions() {
        imageOptions = new DisplayImageOptions.Builder()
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

    /**
     * 开始播放视频
     */
    private void startPlayback() {
        // INVISIBLE keeps the thumbnail's layout space. start resumes from the paused position or
        // begins a freshly prepared player.
        imageViewBackgroud.setVisibility(View.INVISIBLE);
        imageViewPlay.setImageDrawable(getResources().getDrawable(R.drawable.selector_stop_video));
        mediaPlayer.start();
    }

    /**
     * 停止刷新播放时间
     */
    private void cancelTimer() {
        // Clearing the field lets later calls see that no timer is running.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
