// Stand-in for the Audience Network ad SDK: no ad service is reached.
package com.facebook.ads;

/** A native banner ad; only held in a field, never loaded. */
public class NativeBannerAd implements Ad {
}
