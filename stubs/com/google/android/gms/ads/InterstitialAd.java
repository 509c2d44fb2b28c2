// Stand-in for the ad SDK (com.google.android.gms.ads): no ad service is reached and no ad is
// ever served. Only the members that this project calls.
package com.google.android.gms.ads;

import android.content.Context;

/** Never loads an ad: isLoaded() stays false and no listener is called back. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
    }

    /**
     * Sends no request, unlike the SDK, which fetches an ad.
     */
    public void loadAd(AdRequest adRequest) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
