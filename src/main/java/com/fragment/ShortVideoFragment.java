package com.fragment;

// SKELETON: to be written
public class ShortVideoFragment extends androidx.fragment.app.Fragment {
}
