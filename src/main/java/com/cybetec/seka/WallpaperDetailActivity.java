package com.cybetec.seka;

// SKELETON: to be written
public class WallpaperDetailActivity extends androidx.appcompat.app.AppCompatActivity {
}
