package com.cybetec.seka;

// SKELETON: to be written
public class UploadActivity extends androidx.appcompat.app.AppCompatActivity {
}
