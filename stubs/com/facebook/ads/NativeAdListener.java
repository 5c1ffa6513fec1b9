// Stand-in for the Audience Network ad SDK: no ad service is reached.
package com.facebook.ads;

/** Told what happens to a native ad. */
public interface NativeAdListener {
    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
