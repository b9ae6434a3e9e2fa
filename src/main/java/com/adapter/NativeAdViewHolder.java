/*
 * Builds the native-ad row shared by the joke and video list adapters. The constructor inflates
 * row_native_ad_item into the parent and finds its TemplateView. The adapters call loadAd each
 * time they bind the row. When an ad arrives, the listener styles the template, hands it the ad
 * and makes it visible. A failed load reaches no code here, so the template keeps the visibility
 * the layout gave it.
 */
package com.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cybetec.seka.R;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.util.Constant;

/**
 * The native-ad row of the video and joke lists: a TemplateView that stays hidden until an ad with
 * Constant.stringNativeId loads. A tap on it opens nothing.
 */
class NativeAdViewHolder extends RecyclerView.ViewHolder {

    private final TemplateView template;

    NativeAdViewHolder(ViewGroup parent) {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while still
        // applying the parent's layout params.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_native_ad_item, parent, false));
        template = itemView.findViewById(R.id.nativeTemplateRow);
    }

    void loadAd() {
        // Each call builds a new AdLoader and request, so every bind of a recycled ad row asks for
        // another ad rather than reusing the previous one.
        AdLoader adLoader = new AdLoader.Builder(itemView.getContext(), Constant.stringNativeId).forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // A default-built style leaves the template's own appearance unchanged.
                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                        template.setVisibility(View.VISIBLE);
                    }
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
