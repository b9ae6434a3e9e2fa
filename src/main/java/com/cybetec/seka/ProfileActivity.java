package com.cybetec.seka;

// SKELETON: to be written
public class ProfileActivity extends androidx.appcompat.app.AppCompatActivity {
}
