/*
 * Robolectric tests of shared helpers: AdsManage.fbNativeAds inflating a native ad into a caller's
 * container, the preference getters and setters of Boader_Light_Glob, and its CheckNet
 * connectivity check. All three tests use the shared application context. The preference test
 * writes through the helpers and then reads the values back from the settings screen and from the
 * raw preferences file, which ties the helpers and that screen to one file.
 */
package com.pelrira.borderlightwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.facebook.ads.AdChoicesView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void nativeAdIsInflatedIntoTheContainerAndRepeatedLoadsStack() {
        LinearLayout container = new LinearLayout(context);
        // The view must be in the container before this call returns; the stub NativeAd allows
        // that because it reports onAdLoaded during loadAd.
        AdsManage.fbNativeAds(context, container);
        assertEquals(1, container.getChildCount());
        View ad = container.getChildAt(0);
        LinearLayout adChoices = ad.findViewById(R.id.ad_choices_container);
        assertTrue(adChoices.getChildAt(0) instanceof AdChoicesView);
        for (int id : new int[]{R.id.native_ad_icon, R.id.native_ad_title, R.id.native_ad_social_context,
                R.id.native_ad_body, R.id.native_ad_sponsored_label, R.id.native_ad_media}) {
            assertNotNull(ad.findViewById(id));
        }
        // The stub has no call to action, so the button is expected to be INVISIBLE, which keeps
        // its place in the layout, rather than GONE.
        assertEquals(View.INVISIBLE, ad.findViewById(R.id.native_ad_call_to_action).getVisibility());

        // A second call adds a second ad view instead of replacing the first, because the
        // container is not cleared.
        AdsManage.fbNativeAds(context, container);
        assertEquals(2, container.getChildCount());
    }

    @Test
    public void prefHelpersShareTheScreensPrefsFileAndReadDefaultsWhenUnset() {
        // Unset keys read as false for the boolean and as 1 for this int key, so the getters
        // supply these defaults.
        assertFalse(Boader_Light_Glob.getBoolPref(context, AppConstants.PREF_ENABLE_IMAGE));
        assertEquals(1, Boader_Light_Glob.getPref(context, AppConstants.PREF_IMAGE_VISIBILITY_LOCKED));

        Boader_Light_Glob.setBoolPref(context, AppConstants.PREF_ENABLE_IMAGE, true);
        Boader_Light_Glob.setPref(context, AppConstants.PREF_IMAGE_VISIBILITY_LOCKED, 42);
        // The screen is built after the writes, so its initial switch and bar state must come from
        // the saved values.
        Activity screen = Robolectric.buildActivity(Boader_Light_EdgeImageSettingsActivity.class).setup().get();
        assertTrue(((ToggleButton) screen.findViewById(R.id.switchImage)).isChecked());
        assertEquals(42, ((SeekBar) screen.findViewById(R.id.seekBarVisibilityLocked)).getProgress());
        // Reading the package-named file directly proves that the helpers write there and not to
        // some other preferences file.
        assertEquals(42, context.getSharedPreferences("com.pelrira.borderlightwallpaper", Context.MODE_PRIVATE)
                .getInt(AppConstants.PREF_IMAGE_VISIBILITY_LOCKED, 0));
    }

    @Test
    public void checkNetIsTrueOnlyWithAConnectedActiveNetwork() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Arguments are state, type, subtype, available and connected; here the network is both
        // available and connected.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        assertTrue(Boader_Light_Glob.CheckNet(context));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, false));
        assertFalse(Boader_Light_Glob.CheckNet(context));
        // With no active network at all, CheckNet has to cope with a null NetworkInfo and return
        // false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertFalse(Boader_Light_Glob.CheckNet(context));
    }
}
