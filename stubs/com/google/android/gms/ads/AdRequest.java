/*
 * Stand-in for the AdMob SDK's AdRequest (ad service, not served here). It carries nothing: no
 * ad is ever fetched.
 */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
