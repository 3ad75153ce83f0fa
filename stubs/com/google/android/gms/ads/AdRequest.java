package com.google.android.gms.ads;

/**
 * Plain stand-in for Google Mobile Ads' AdRequest: the ad service is not rebuilt here, so a request
 * carries nothing.
 */
public class AdRequest {

    private AdRequest() {
    }

    /**
     * The library's Builder also has setters such as addKeyword, while this one offers only build.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
