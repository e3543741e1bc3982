// Stand-in for the Google Mobile Ads SDK (an ad service): each loadAd is answered later, with no
// network, by an ad made for the ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {
    private final Builder builder;

    private AdLoader(Builder builder) {
        this.builder = builder;
    }

    /**
     * The request is ignored and nothing is fetched, whereas the real SDK loads over the network
     * and can fail.
     */
    public void loadAd(AdRequest request) {
        NativeAd ad = new NativeAd("Ad for " + builder.adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> builder.listener.onNativeAdLoaded(ad));
    }

    public static class Builder {
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.listener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
