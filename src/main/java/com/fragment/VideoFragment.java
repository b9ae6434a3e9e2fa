package com.fragment;

// SKELETON: to be written
public class VideoFragment extends androidx.fragment.app.Fragment {
}
