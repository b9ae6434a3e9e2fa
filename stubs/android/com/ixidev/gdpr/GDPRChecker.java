package com.ixidev.gdpr;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the GDPR consent library, which no package registry serves. It keeps the builder
 * calls the app makes; the consent service itself is not rebuilt, so check() asks no server and
 * shows no form: it only logs what would be checked.
 */
public class GDPRChecker {

    private Context context;
    private String privacyUrl;
    private String[] publisherIds = new String[0];

    public GDPRChecker withContext(Context context) {
        this.context = context;
        return this;
    }

    public GDPRChecker withPrivacyUrl(String privacyUrl) {
        this.privacyUrl = privacyUrl;
        return this;
    }

    public GDPRChecker withPublisherIds(String... publisherIds) {
        this.publisherIds = publisherIds;
        return this;
    }

    public void check() {
        if (context == null) {
            throw new IllegalStateException("withContext() must be called before check()");
        }
        Log.i("GDPRChecker", "consent check for " + String.join(",", publisherIds) + " (privacy: " + privacyUrl + ")");
    }
}
