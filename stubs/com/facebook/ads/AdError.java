// Stand-in for the Audience Network ad SDK: no ad service is reached.
package com.facebook.ads;

/** Why an ad failed to load; the stand-in never fails, so nothing creates one. */
public class AdError {
}
