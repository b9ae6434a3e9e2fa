package com.fragment;

// SKELETON: to be written
public class JokesCategoryFragment extends androidx.fragment.app.Fragment {
}
