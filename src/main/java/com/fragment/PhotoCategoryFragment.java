package com.fragment;

// SKELETON: to be written
public class PhotoCategoryFragment extends androidx.fragment.app.Fragment {
}
