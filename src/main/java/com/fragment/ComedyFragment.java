package com.fragment;

// SKELETON: to be written
public class ComedyFragment extends androidx.fragment.app.Fragment {
}
