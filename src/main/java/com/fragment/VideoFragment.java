package com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.VideoListAdapter;
import com.belvotia.ItemVideoList;
import com.cybetec.seka.ApplicationContextHolder;
import com.cybetec.seka.R;
import com.cybetec.seka.VideoDetailActivity;
import com.cybetec.seka.VideoSearchActivity;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.util.Constant;
import com.util.JsonUtils;
import com.util.OnClick;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The latest videos, and a search field that opens the search results for the typed text.
 */
public class VideoFragment extends Fragment {

    VideoListAdapter adapter;
    ArrayList<ItemVideoList> mListItem;
    RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout lyt_not_found;
    EditText edtSearch;
    ApplicationContextHolder applicationContextHolder;
    OnClick onClick;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video, container, false);

        edtSearch = rootView.findViewById(R.id.edt_search);
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String search = edtSearch.getText().toString().trim();
                    // Empty text starts no search.
                    if (!search.isEmpty()) {
                        Intent intent = new Intent(getActivity(), VideoSearchActivity.class);
                        intent.putExtra("search", search);
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });

        applicationContextHolder = ApplicationContextHolder.getAppInstance();
        mListItem = new ArrayList<>();

        lyt_not_found = rootView.findViewById(R.id.lyt_not_found);
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));

        onClick = new OnClick() {
            @Override
            public void position(int pos, String type, String id, String image) {
                // The detail pager reads the shared list at POSITION_ID.
                Constant.arrayListVideo.clear();
                Constant.arrayListVideo.addAll(mListItem);
                Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
                intent.putExtra("POSITION_ID", pos);
                startActivity(intent);
            }
        };

        if (JsonUtils.isNetworkAvailable(getActivity())) {
            getVideoList();
        }
        return rootView;
    }

    /**
     * Posts the user id; the backend answers with all videos, newest first.
     */
    public void getVideoList() {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", applicationContextHolder.getUserId_2());

        client.post("https://videoapp.example/app/api/video_list", params, new AsyncHttpResponseHandler() {

            public void onStart() {
                super.onStart();
                showProgress(true);
            }

            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                showProgress(false);
                String res = new String(response);

                try {
                    JSONObject JsonResponse = new JSONObject(res);
                    JSONArray JsonArray = JsonResponse.getJSONArray("data");

                    for (int i = 0; i < JsonArray.length(); i++) {
                        JSONObject objJson = JsonArray.getJSONObject(i);

                        ItemVideoList objItem = new ItemVideoList();
                        objItem.setVideoId(objJson.getString("video_id"));
                        objItem.setVideoName(objJson.getString("title"));
                        objItem.setVideoBigImage(objJson.getString("image"));
                        objItem.setVideoType(objJson.getString("video_type"));
                        objItem.setVideoLink(objJson.getString("video"));
                        mListItem.add(objItem);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                displayData();
            }

            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                showProgress(false);
            }
        });
    }

    private void displayData() {
        adapter = new VideoListAdapter(getActivity(), mListItem, onClick);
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
            progressBar.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
