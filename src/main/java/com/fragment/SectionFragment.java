/*
 * Fetches one list from the backend and shows it in a grid, leaving the item type, the row view
 * and the tap target to each subclass. onCreateView inflates the layout, reads the optional
 * category id, sets up the grid and, when a network is up, calls getList. getList posts to
 * listUrl; on success each element of the response's "data" array goes through readItem into
 * mListItem, and displayData then builds the adapter and shows or hides the not-found view. A row
 * tap reaches openItem with the adapter position, which indexes mListItem, so the adapter must
 * keep the list's order.
 */
package com.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetec.seka.ApplicationContextHolder;
import com.cybetec.seka.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.util.JsonUtils;
import com.util.OnClick;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list of one kind from the backend: a home section's latest items (only one category's when
 * the argument "category_id" is given), or the kind's categories. Each kind gives its list URL,
 * how an item is read and shown, and what a tap opens.
 */
public abstract class SectionFragment<T> extends Fragment {

    private final String listUrl;
    /**
     * Span count of the GridLayoutManager: 1 gives a single column, and 2 puts items side by side,
     * so five items fill three rows.
     */
    private final int columns;
    ArrayList<T> mListItem;
    RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout lyt_not_found;
    /**
     * Stays null when there are no arguments or no "category_id" among them, and is put into the
     * request as it stands either way.
     */
    String Id;
    ApplicationContextHolder applicationContextHolder;
    OnClick onClick;

    SectionFragment(String listUrl, int columns) {
        this.listUrl = listUrl;
        this.columns = columns;
    }

    /**
     * A JSONException thrown here ends the parse loop in getList; items read before it stay in the
     * list and are still shown.
     */
    abstract T readItem(JSONObject objJson) throws JSONException;

    abstract RecyclerView.Adapter<?> newAdapter(ArrayList<T> items, OnClick onClick);

    /** Opens the tapped item, at the given position of mListItem. */
    abstract void openItem(int position);

    /**
     * An overriding layout must still hold the ids looked up in onCreateView, or findViewById
     * returns null and the setup calls fail.
     */
    int layoutId() {
        return R.layout.fragment_list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(layoutId(), container, false);

        if (getArguments() != null) {
            Id = getArguments().getString("category_id");
        }

        applicationContextHolder = ApplicationContextHolder.getAppInstance();
        mListItem = new ArrayList<>();

        lyt_not_found = rootView.findViewById(R.id.lyt_not_found);
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), columns));

        // Only the position is passed on; the type, id and image that the adapter reports are
        // ignored.
        onClick = new OnClick() {
            @Override
            public void position(int pos, String type, String id, String image) {
                openItem(pos);
            }
        };

        // Without a network no request is sent, so no adapter is ever set on the list.
        if (JsonUtils.isNetworkAvailable(getActivity())) {
            getList();
        }
        return rootView;
    }

    /**
     * Posts the user id, and the category id when there is one.
     */
    public void getList() {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", applicationContextHolder.getUserId_2());
        params.put("category_id", Id);

        client.post(listUrl, params, new AsyncHttpResponseHandler() {

            // Shows the spinner and hides both the list and the not-found view until an answer
            // arrives.
            public void onStart() {
                super.onStart();
                showProgress(true);
            }

            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                showProgress(false);
                // The body is decoded with the platform's default charset.
                String res = new String(response);

                try {
                    JSONObject JsonResponse = new JSONObject(res);
                    // A missing or non-array "data" throws here, leaving the list empty, so
                    // displayData shows the not-found view.
                    JSONArray JsonArray = JsonResponse.getJSONArray("data");

                    for (int i = 0; i < JsonArray.length(); i++) {
                        mListItem.add(readItem(JsonArray.getJSONObject(i)));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs after a parse error too, so partial or empty results still reach the
                // screen.
                displayData();
            }

            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // No adapter is set on failure, and the not-found view stays hidden from onStart,
                // so the screen shows neither rows nor the empty message.
                showProgress(false);
            }
        });
    }

    private void displayData() {
        // Each call builds a fresh adapter over the same mListItem.
        RecyclerView.Adapter<?> adapter = newAdapter(mListItem, onClick);
        recyclerView.setAdapter(adapter);

        if (adapter.getItemCount() == 0) {
            lyt_not_found.setVisibility(View.VISIBLE);
        } else {
            lyt_not_found.setVisibility(View.GONE);
        }
    }

    private void showProgress(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            lyt_not_found.setVisibility(View.GONE);
        } else {
            // The not-found view is left alone here; only displayData decides whether it shows.
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
