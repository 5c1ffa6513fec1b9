// Stand-in for the Audience Network ad SDK: no ad service is reached.
package com.facebook.ads;

/** An interstitial ad; only held in a field, never loaded. */
public class InterstitialAd implements Ad {
}
