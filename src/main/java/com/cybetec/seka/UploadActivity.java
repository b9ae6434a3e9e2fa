/*
 * Lets the user choose a video through the system picker, shows its name, and posts it with a
 * title and the user id. The picker's answer arrives in onActivityResult, which stores the Uri and
 * name in fields. The upload button's handler later reads those fields and will not start until a
 * video and a non-empty title both exist. While a request is running the button is disabled, and
 * it is enabled again on success or on failure.
 */
package com.cybetec.seka;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.FileNotFoundException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user picks a video file and gives it a title; both go to the backend's upload as
 * one multipart post with the user id.
 */
public class UploadActivity extends AppCompatActivity {

    /**
     * Request code that links the picker's result in onActivityResult back to the select button's
     * launch; results for any other code are ignored there.
     */
    static final int PICK_VIDEO = 101;

    Toolbar toolbar;
    EditText edtTitle;
    TextView textFileName;
    Button btnSelect, btnUpload;
    /**
     * Set only by a successful pick and null until then, which is what the upload handler checks
     * to ask for a selection first.
     */
    Uri videoUri;
    /**
     * File name given to the multipart file part: the Uri's last segment, unless the provider
     * reports a display name.
     */
    String fileName;
    /**
     * Supplies the id sent as user_id.
     */
    ApplicationContextHolder applicationContextHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.upload));
        setSupportActionBar(toolbar);
        // With no support action bar the Up arrow is simply not shown; when it is shown,
        // onOptionsItemSelected handles it.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        applicationContextHolder = ApplicationContextHolder.getAppInstance();
        edtTitle = findViewById(R.id.edt_title);
        textFileName = findViewById(R.id.text_file_name);
        btnSelect = findViewById(R.id.btn_select_video);
        btnUpload = findViewById(R.id.btn_upload);

        btnSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
                startActivityForResult(intent, PICK_VIDEO);
            }
        });

        btnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed so a title of only spaces counts as empty; the video is checked first,
                // so with neither given the user is asked for the video.
                String title = edtTitle.getText().toString().trim();
                if (videoUri == null) {
                    Toast.makeText(UploadActivity.this, getString(R.string.select_video_msg), Toast.LENGTH_SHORT).show();
                } else if (title.isEmpty()) {
                    Toast.makeText(UploadActivity.this, getString(R.string.enter_title_msg), Toast.LENGTH_SHORT).show();
                } else {
                    uploadVideo(title);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result with no data, leaves any earlier choice and name in place.
        if (requestCode == PICK_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            videoUri = data.getData();
            // Fallback name, kept when the provider returns no cursor or no display name.
            fileName = videoUri.getLastPathSegment();
            // A content Uri's last segment is often an id; the provider knows the shown name.
            Cursor cursor = getContentResolver().query(videoUri, null, null, null, null);
            if (cursor != null) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                // getColumnIndex gives -1 when the provider has no DISPLAY_NAME column, and
                // moveToFirst is false for an empty result; either case keeps the fallback.
                if (cursor.moveToFirst() && index >= 0) {
                    fileName = cursor.getString(index);
                }
                cursor.close();
            }
            textFileName.setText(fileName);
        }
    }

    /**
     * Opens the chosen video as a stream and starts an asynchronous multipart post; the result is
     * handled only in the handler's callbacks, not here.
     */
    private void uploadVideo(String title) {
        InputStream inputStream;
        try {
            inputStream = getContentResolver().openInputStream(videoUri);
        } catch (FileNotFoundException e) {
            // If the content can no longer be opened, the user is sent back to choosing a video
            // and no request is made.
            Toast.makeText(UploadActivity.this, getString(R.string.select_video_msg), Toast.LENGTH_SHORT).show();
            return;
        }

        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Three parts are sent: user_id, title, and the file stream under fileName.
        params.put("user_id", applicationContextHolder.getUserId_2());
        params.put("title", title);
        params.put("file", inputStream, fileName);

        client.post("http://videoapp.example/app/api/upload", params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                // Disabled for as long as the request runs, so a second tap cannot send the same
                // video again.
                btnUpload.setEnabled(false);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                btnUpload.setEnabled(true);
                try {
                    // The body is parsed as JSON and its message field is shown as is; a body that
                    // isn't such JSON only prints a stack trace and shows no toast.
                    JSONObject mainJson = new JSONObject(new String(responseBody));
                    Toast.makeText(UploadActivity.this, mainJson.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                btnUpload.setEnabled(true);
                // Every failure, whether no connection or an error status, shows the same
                // connection message.
                Toast.makeText(UploadActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
