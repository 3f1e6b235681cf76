/*
 * Plays the video at p_video_url in a loop, with the p_text caption below. The p_url_cover image
 * stays over the player until the player first reports STATE_PLAYING. The activity lifecycle
 * drives the player: onPause pauses it, onResume resumes it, and onDestroy releases it before the
 * base class tears down.
 */
package com.soltevik.bkgc.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cangyu.elevenlabs.R;

import base.BaseActivity;
import image.ImageLoader;
import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Plays a finished video with its text; the cover shows until the video plays.
 */
public class VideoDetailActivity extends BaseActivity {
    public VideoView videoView;

    public static void start(Context context, String videoUrl, String text, String coverUrl) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra("p_video_url", videoUrl);
        intent.putExtra("p_text", text);
        intent.putExtra("p_url_cover", coverUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        Intent intent = getIntent();
        ImageView coverView = findViewById(R.id.iv_cover);
        ImageLoader.load(coverView, intent.getStringExtra("p_url_cover"), 0, R.mipmap.ic_ip_bg_deft);
        ((TextView) findViewById(R.id.tv_text)).setText(intent.getStringExtra("p_text"));
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        videoView = findViewById(R.id.video_view);
        // Looping means the video restarts at its end instead of stopping.
        videoView.setLooping(true);
        videoView.addOnStateChangeListener(new BaseVideoView.SimpleOnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {
                // Only the playing state hides the cover. Nothing shows it again, so it stays
                // hidden through later pauses and loops.
                if (playState == BaseVideoView.STATE_PLAYING) {
                    coverView.setVisibility(View.GONE);
                }
            }
        });
        // The URL has to be set before start, which begins loading and playback.
        videoView.setUrl(intent.getStringExtra("p_video_url"));
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so resume reaches a player that start has just
        // begun.
        videoView.resume();
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy, while this activity is still whole.
        videoView.release();
        super.onDestroy();
    }
}
