package com.fragment;

// SKELETON: to be written
public class ShortVideoCategoryFragment extends androidx.fragment.app.Fragment {
}
