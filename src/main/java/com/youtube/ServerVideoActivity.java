package com.youtube;

// SKELETON: to be written
public class ServerVideoActivity extends androidx.appcompat.app.AppCompatActivity {
}
