// Stand-in for the ad SDK (com.google.android.gms.ads): no ad service is reached and no ad is
// ever served. Only the members that this project calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
