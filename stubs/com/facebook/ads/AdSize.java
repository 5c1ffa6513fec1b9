// Stand-in for the Audience Network ad SDK: no ad service is reached.
package com.facebook.ads;

/** A banner's size. */
public class AdSize {
    /**
     * Holds no width or height here, unlike the SDK's constant for a 50-high banner.
     */
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
}
