// Stand-in for the Google Mobile Ads SDK (an ad service).
package com.google.android.gms.ads.nativead;

public class NativeAd {
    private final String headline;

    /**
     * This is a public constructor here, while the SDK's NativeAd is abstract.
     */
    public NativeAd(String headline) {
        this.headline = headline;
    }

    public String getHeadline() {
        return headline;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
