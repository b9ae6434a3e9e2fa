package com.fragment;

// SKELETON: to be written
public class PhotoFragment extends androidx.fragment.app.Fragment {
}
