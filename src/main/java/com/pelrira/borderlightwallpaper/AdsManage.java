/*
 * Loads a Facebook native ad for one of two placement IDs and, once the SDK reports it loaded,
 * builds the ad's view from the fb_nativelayout layout inside a LinearLayout the caller supplies.
 * fbNativeAds and fbNativeAds1 differ only in the placement constant they pass. Both hand the
 * loaded ad to inflateFacebookAd from the load callback, so nothing appears until the network
 * answers. Load errors, clicks and impressions are received but ignored.
 */
package com.pelrira.borderlightwallpaper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

public class AdsManage {
    public static AppCompatActivity act;
    private static LinearLayout adView;
    public static NativeBannerAd nativeBannerAd;
    public static InterstitialAd mFbInterstitialAd;
    /**
     * Starts an asynchronous load for the AppConstants.fb_native placement and returns at once.
     * The context and container are captured by the listener and used later, when onAdLoaded
     * fires.
     */
    public static void fbNativeAds(Context context, LinearLayout native_fb_container)
    {
        NativeAd nativeAd = new NativeAd(context, AppConstants.fb_native);
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Only the ad created in this call is rendered; a callback carrying any other Ad
                // instance returns without touching the container.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateFacebookAd(nativeAd, context, native_fb_container);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeAd.setAdListener(listener);

        nativeAd.loadAd();
    }
    /**
     * Same flow as fbNativeAds, but for the AppConstants.fb_native1 placement.
     */
    public static void fbNativeAds1(Context context, LinearLayout native_fb_container)
    {
        NativeAd nativeAd = new NativeAd(context, AppConstants.fb_native1);
        NativeAdListener listener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {

                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                // Inflate Native Ad into Container
                inflateFacebookAd(nativeAd, context, native_fb_container);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeAd.setAdListener(listener);
        nativeAd.loadAd();
    }




    /**
     * Fills one inflated ad layout with the ad's text, then binds it to the ad so the SDK can
     * track impressions and clicks.
     */
    private static void inflateFacebookAd(NativeAd fba, Context context, LinearLayout native_fb_container) {

        // Detaches any views registered earlier for this ad before registerViewForInteraction
        // below binds the new layout.
        fba.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing false for attachToRoot still applies the container's layout params, while the
        // view is added explicitly on the next line. It goes after whatever the container already
        // holds, so a second load adds a second ad view.
        LinearLayout native_fb_view = (LinearLayout) inflater.inflate(R.layout.fb_nativelayout, native_fb_container, false);
        native_fb_container.addView(native_fb_view);
        LinearLayout adChoicesContainer = native_fb_view.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(context, fba, true);
        // Index 0 puts the AdChoices view before any children the layout already declares in that
        // container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Add icon
        AdIconView nativeAdIconView = native_fb_view.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = native_fb_view.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = native_fb_view.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = native_fb_view.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = native_fb_view.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = native_fb_view.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = native_fb_view.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdTitle.setText(fba.getAdvertiserName());
        nativeAdBody.setText(fba.getAdBodyText());
        nativeAdSocialContext.setText(fba.getAdSocialContext());
        // INVISIBLE, not GONE, so the button keeps its space in the layout even when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(fba.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(fba.getAdCallToAction());
        sponsoredLabel.setText(fba.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Only the title and the call-to-action button are clickable; the media and icon views are
        // passed separately so the SDK fills them with the ad's content.
        fba.registerViewForInteraction(native_fb_view, nativeAdMedia, nativeAdIconView, clickableViews);
    }

}
