// Stand-in for the Audience Network ad SDK: no ad service is reached.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner ad view whose loadAd() shows nothing. */
public class AdView extends View implements Ad {
    private boolean destroyed;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
        destroyed = true;
    }

    /**
     * True only after destroy() here; in the SDK it reports whether a loaded ad has gone stale.
     */
    public boolean isAdInvalidated() {
        return destroyed;
    }
}
