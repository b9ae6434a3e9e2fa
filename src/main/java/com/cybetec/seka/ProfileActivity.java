/*
 * Builds the profile screen from values that ApplicationContextHolder's app instance returns, read
 * once in onCreate. Nothing updates the fields afterwards, so a change to the stored login only
 * appears when the screen is created again. The toolbar shows an up arrow that leads back through
 * onBackPressed.
 */
package com.cybetec.seka;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Shows the signed-in user's name, email, phone and country as saved at sign-in.
 */
public class ProfileActivity extends AppCompatActivity {

    Toolbar toolbar;
    TextView textName, textEmail, textPhone, textCountry;
    ApplicationContextHolder applicationContextHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.drawer_profile));
        setSupportActionBar(toolbar);
        // getSupportActionBar returns null when no action bar is installed, so the check guards
        // the up-arrow setup.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        applicationContextHolder = ApplicationContextHolder.getAppInstance();
        textName = findViewById(R.id.text_name);
        textEmail = findViewById(R.id.text_email);
        textPhone = findViewById(R.id.text_phone);
        textCountry = findViewById(R.id.text_country);

        // Each getter is read once here; the four text views receive name, email, phone and the
        // getUserCou value in that order.
        textName.setText(applicationContextHolder.getUserName());
        textEmail.setText(applicationContextHolder.getUserEmail());
        textPhone.setText(applicationContextHolder.getUserPhone());
        textCountry.setText(applicationContextHolder.getUserCou());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id the toolbar's up arrow reports; handling it here makes the
        // arrow act like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
