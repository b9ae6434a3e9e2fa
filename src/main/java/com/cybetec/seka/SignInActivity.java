/*
 * Collects email and password, rejects either one empty, then posts both as form fields to the
 * login endpoint through AsyncHttpClient. A reply whose status is "success" marks the user as
 * logged in, stores seven fields of its data object through ApplicationContextHolder, opens
 * MainActivity and finishes this screen. Any other status shows the server's message, and a
 * transport failure shows the check-internet toast. The sign-in button is disabled for the
 * duration of each request.
 */
package com.cybetec.seka;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Email and password sign-in against the backend's login; a successful answer is saved as the
 * login and opens the main screen.
 */
public class SignInActivity extends AppCompatActivity {

    EditText edtEmail, edtPassword;
    Button btnSignIn;
    ApplicationContextHolder applicationContextHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        applicationContextHolder = ApplicationContextHolder.getAppInstance();
        edtEmail = findViewById(R.id.edt_email);
        edtPassword = findViewById(R.id.edt_password);
        btnSignIn = findViewById(R.id.btn_sign_in);

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the email is trimmed; the password is sent exactly as typed, so leading or
                // trailing spaces count.
                String email = edtEmail.getText().toString().trim();
                String password = edtPassword.getText().toString();
                // Blank input is stopped here, so no request is sent without both values.
                if (email.isEmpty() || password.isEmpty()) {
                    Toast.makeText(SignInActivity.this, getString(R.string.enter_email_password), Toast.LENGTH_SHORT).show();
                } else {
                    signIn(email, password);
                }
            }
        });
    }

    private void signIn(String email, String password) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("email", email);
        params.put("password", password);

        client.post("http://videoapp.example/app/api/login", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Disabling the button blocks a second tap from sending another login while one is
                // in flight; both onSuccess and onFailure turn it back on.
                btnSignIn.setEnabled(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                btnSignIn.setEnabled(true);
                try {
                    JSONObject mainJson = new JSONObject(new String(responseBody));
                    // getString throws JSONException when "status" is absent, which sends control
                    // to the catch below instead of either branch.
                    if (mainJson.getString("status").equals("success")) {
                        JSONObject user = mainJson.getJSONObject("data");
                        applicationContextHolder.saveIsLogin(true);
                        // Arguments go in the order id, name, email, country, aid, phone, type;
                        // any missing key throws and skips the navigation below.
                        applicationContextHolder.saveLogin(user.getString("user_id"), user.getString("name"),
                                user.getString("email"), user.getString("country"), user.getString("aid"),
                                user.getString("phone"), user.getString("type"));
                        startActivity(new Intent(SignInActivity.this, MainActivity.class));
                        // Finishing removes sign-in from the back stack, so back from MainActivity
                        // does not return here.
                        finish();
                    } else {
                        // A non-success reply shows the server's message text and leaves the user
                        // on this screen to try again.
                        Toast.makeText(SignInActivity.this, mainJson.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // An unparsable reply only logs the stack trace; the button is already enabled
                    // again and no message is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                btnSignIn.setEnabled(true);
                Toast.makeText(SignInActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
