package com.fragment;

// SKELETON: to be written
public class AboutFragment extends androidx.fragment.app.Fragment {
}
