package com.cybetec.seka;

// SKELETON: to be written
public class SingleLinkWallDetailActivity extends androidx.appcompat.app.AppCompatActivity {
}
