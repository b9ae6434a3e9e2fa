package com.fragment;

// SKELETON: to be written
public class WallCategoryFragment extends androidx.fragment.app.Fragment {
}
