package com.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.adapter.CategoryAdapter;
import com.belvotia.ItemCategory;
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
 * The categories of one kind from the backend in a two-column grid. Each kind gives its category
 * URL and what a tap on a category opens: that kind's list screen, or its home section for the
 * category in the main screen's fragment1.
 */
public abstract class CategoryFragment extends Fragment {

    private final String categoryUrl;

    CategoryAdapter adapter;
    ArrayList<ItemCategory> mListItem;
    RecyclerView recyclerView;
    private ProgressBar progressBar;
    private LinearLayout lyt_not_found;
    ApplicationContextHolder applicationContextHolder;
    OnClick onClick;

    CategoryFragment(String categoryUrl) {
        this.categoryUrl = categoryUrl;
    }

    abstract void openCategory(ItemCategory category);

    /** Opens the kind's list screen with the category's id and name. */
    void openList(Class<?> listScreen, ItemCategory category) {
        Intent intent = new Intent(getActivity(), listScreen);
        intent.putExtra("Id", category.getCategoryId());
        intent.putExtra("name", category.getCategoryName());
        startActivity(intent);
    }

    /** Shows the kind's home section for the category in fragment1. */
    void showItems(Fragment fragment, ItemCategory category) {
        Bundle bundle = new Bundle();
        bundle.putString("category_id", category.getCategoryId());
        fragment.setArguments(bundle);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.fragment1, fragment).commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);

        applicationContextHolder = ApplicationContextHolder.getAppInstance();
        mListItem = new ArrayList<>();

        lyt_not_found = rootView.findViewById(R.id.lyt_not_found);
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView = rootView.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));

        onClick = new OnClick() {
            @Override
            public void position(int pos, String type, String id, String image) {
                openCategory(mListItem.get(pos));
            }
        };

        if (JsonUtils.isNetworkAvailable(getActivity())) {
            getCategoryList();
        }
        return rootView;
    }

    public void getCategoryList() {

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("user_id", applicationContextHolder.getUserId_2());

        client.post(categoryUrl, params, new AsyncHttpResponseHandler() {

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

                        ItemCategory objItem = new ItemCategory();
                        objItem.setCategoryId(objJson.getString("category_id"));
                        objItem.setCategoryName(objJson.getString("category_name"));
                        objItem.setCategoryImage(objJson.getString("category_image"));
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
        adapter = new CategoryAdapter(getActivity(), mListItem, onClick);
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
