package com.cybetec.seka;

// SKELETON: to be written
public class SingleJokeDetailActivity extends androidx.appcompat.app.AppCompatActivity {
}
