package com.fragment;

// SKELETON: to be written
public class JokeFragment extends androidx.fragment.app.Fragment {
}
