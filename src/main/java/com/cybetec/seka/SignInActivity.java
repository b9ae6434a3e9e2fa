package com.cybetec.seka;

// SKELETON: to be written
public class SignInActivity extends androidx.appcompat.app.AppCompatActivity {
}
