// Stand-in for the Audience Network ad SDK: no ad service is reached.
package com.facebook.ads;

/** An ad that the listeners are told about. */
public interface Ad {
}
