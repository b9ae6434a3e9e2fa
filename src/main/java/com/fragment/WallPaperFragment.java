package com.fragment;

// SKELETON: to be written
public class WallPaperFragment extends androidx.fragment.app.Fragment {
}
