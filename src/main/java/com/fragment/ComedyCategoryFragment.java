package com.fragment;

// SKELETON: to be written
public class ComedyCategoryFragment extends androidx.fragment.app.Fragment {
}
