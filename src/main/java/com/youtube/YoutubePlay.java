/*
 * Opens YouTube's embed page for the id in extra "id" inside a WebView, and destroys that WebView
 * with the activity.
 */
package com.youtube;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.cybetec.seka.R;

/**
 * Plays the YouTube video whose id comes in extra "id" on YouTube's embedded player page.
 */
public class YoutubePlay extends AppCompatActivity {

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_play);

        webView = findViewById(R.id.webView);
        // The embed player page needs JavaScript to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl("https://www.youtube.com/embed/" + getIntent().getStringExtra("id"));
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView before super releases the page and its playback with the screen.
        webView.destroy();
        super.onDestroy();
    }
}
