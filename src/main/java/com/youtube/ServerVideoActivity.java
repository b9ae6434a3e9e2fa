/*
 * Plays a media URL in a VideoView with the platform's standard playback controls, under a toolbar
 * titled from the intent. The up arrow acts as back.
 */
package com.youtube;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.cybetec.seka.R;

/**
 * Plays the media URL of extra "id" with the standard controls, titled by extra "title".
 */
public class ServerVideoActivity extends AppCompatActivity {

    Toolbar toolbar;
    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_video);

        toolbar = findViewById(R.id.toolbar);
        // The title is set before setSupportActionBar, so the action bar starts out with it.
        toolbar.setTitle(getIntent().getStringExtra("title"));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        videoView = findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // Anchoring places the controls over the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // Extra "id" holds the full media URL here, not an id.
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("id")));
        // Asking to start at once makes playback begin as soon as the stream is prepared.
        videoView.start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like the back key, returning to the screen that opened this
            // one.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
