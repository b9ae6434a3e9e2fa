package com.youtube;

// SKELETON: to be written
public class YoutubePlay extends androidx.appcompat.app.AppCompatActivity {
}
