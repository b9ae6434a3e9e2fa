package com.cybetec.seka;

// SKELETON: to be written
public class SingleLinkPhotoDetailActivity extends androidx.appcompat.app.AppCompatActivity {
}
