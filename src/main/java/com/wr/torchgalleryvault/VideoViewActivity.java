/*
 * Plays one video full-screen, keeping the screen on, from the file path passed in the
 * "videofilename" extra, with a standard MediaController for play and seek. isForeground is set on
 * resume and cleared only when leaving with back, so any other pause, such as pressing home, calls
 * ExitActivity.exitApp.
 */
package com.wr.torchgalleryvault;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager.LayoutParams;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoViewActivity extends AppCompatActivity {

    VideoView videoView;
    boolean isForeground;

    private void initPlayer() {
    }

    @Override
    public void onBackPressed() {
        isForeground = false;
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_view);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);
        videoView = findViewById(R.id.videoView);
        System.gc();

        String videoFileName = getIntent().getExtras().getString("videofilename");
        videoView.setVideoPath(videoFileName);
        videoView.setMediaController(new MediaController(this));
        videoView.requestFocus();
        videoView.start();

        initPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (isForeground) {
            ExitActivity.exitApp(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isForeground = true;
    }

}
