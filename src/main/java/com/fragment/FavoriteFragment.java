package com.fragment;

// SKELETON: to be written
public class FavoriteFragment extends androidx.fragment.app.Fragment {
}
