/*
 * Acts as the launch gate. Without a network it shows a toast and finishes. Otherwise it fetches
 * the "about" settings, copies ad and about values into static fields of Constant, and then routes
 * to MainActivity when ApplicationContextHolder reports a login, or to SignInActivity when it does
 * not. A back press during the request stops that routing, and a failed request shows a toast and
 * finishes.
 */
package com.cybetec.seka;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.util.Constant;
import com.util.JsonUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity
{

    /**
     * mIsBackButtonPressed is set when the user backs out while the request is in flight. The
     * response callback checks it so that no next screen is started after the user has left.
     */
    private boolean mIsBackButtonPressed;
    ApplicationContextHolder applicationContextHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        applicationContextHolder = ApplicationContextHolder.getAppInstance();

        if (JsonUtils.isNetworkAvailable(SplashActivity.this))
        {
            getSetting();
        }
        else
        {
            Toast.makeText(SplashActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    public void getSetting()
    {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        client.get("https://videoapp.example/app/api/about/", params, new AsyncHttpResponseHandler()
        {
            @Override
            public void onStart()
            {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                // The body is decoded with the platform default charset before it is parsed as
                // JSON.
                String responseString = new String(responseBody);
                try
                {
                    JSONObject mainJson = new JSONObject(responseString);
                    JSONObject jsonObject = mainJson.getJSONObject("data");
                    Constant.stringAdsType = jsonObject.getString("ads_type");
                    Constant.stringAdsOn = jsonObject.getString("admob_on");
                    Constant.stringAdMobBannerId = jsonObject.getString("admob_banner_id");
                    Constant.stringAdMobInterId = jsonObject.getString("admob_interstitial_id");
                    Constant.stringFbBannerId = jsonObject.getString("fb_banner_id");
                    Constant.stringFbInterId = jsonObject.getString("fb_interstitial_id");
                    Constant.stringAdsClick = jsonObject.getString("ads_click");
                    Constant.stringAbout = jsonObject.getString("about");
                    Constant.stringNativeId = jsonObject.getString("native_id");
                    Constant.stringNativeOnOff = jsonObject.getString("native_ads");
                    Constant.stringNativeClick = jsonObject.getString("native_click");
                }
                catch (JSONException e)
                {
                    // Fields assigned before a missing key keep their new values, and the rest
                    // keep whatever Constant held before.
                    e.printStackTrace();
                }
                // Routing continues even after a JSONException, so the next screen can open with
                // partly updated settings.
                if (!mIsBackButtonPressed)
                {
                    displayData();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                Toast.makeText(SplashActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    private void displayData()
    {
        // Only the MainActivity path adds FLAG_ACTIVITY_CLEAR_TOP. Both paths finish the splash so
        // that back does not return to it.
        if (applicationContextHolder.getIsLogin())
        {
            Intent i = new Intent(getApplicationContext(), MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
        else
        {
            startActivity(new Intent(getApplicationContext(), SignInActivity.class));
            finish();
        }
    }

    @Override
    public void onBackPressed()
    {
        mIsBackButtonPressed = true;
        super.onBackPressed();
    }
}
