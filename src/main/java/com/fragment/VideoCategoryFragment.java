package com.fragment;

// SKELETON: to be written
public class VideoCategoryFragment extends androidx.fragment.app.Fragment {
}
