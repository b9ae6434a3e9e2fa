/*
 * Inflates the about layout and fills its text view with Constant.stringAbout, read as HTML so
 * that markup shows as formatting rather than raw tags.
 */
package com.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.cybetec.seka.R;
import com.util.Constant;

/**
 * Shows the about text that SplashActivity loaded from the backend's settings, as HTML.
 */
public class AboutFragment extends Fragment {

    TextView textAbout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_about, container, false);
        textAbout = rootView.findViewById(R.id.text_about);
        // Reads the shared string when the view is created, so it needs to be filled by then.
        textAbout.setText(Html.fromHtml(Constant.stringAbout));
        return rootView;
    }
}
