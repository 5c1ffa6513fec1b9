// Stand-in for the Audience Network ad SDK: no ad service is reached.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** The AdChoices mark of a native ad; shows nothing. */
public class AdChoicesView extends View {
    /**
     * Ignores the ad and the expandable flag and draws nothing, unlike the SDK's view, which shows
     * the AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
