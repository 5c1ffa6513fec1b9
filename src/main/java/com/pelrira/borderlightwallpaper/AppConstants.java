/*
 * String constants shared across the app: ad placement identifiers handed to the Facebook ads SDK,
 * the file name for the background image, and SharedPreferences keys for the wallpaper settings.
 * The settings activity reads and writes the image keys in the private preference file named after
 * the package. Every key carries the package name as a prefix. Renaming a key means values already
 * saved under the old name are no longer read.
 */
package com.pelrira.borderlightwallpaper;

public class AppConstants {

    /**
     * fb_native feeds AdsManage.fbNativeAds and fb_native1 feeds AdsManage.fbNativeAds1.
     */
    public static final String fb_native = "111";
    public static final String fb_native1 = "YOUR_FB_NATIVE_PLACEMENT_ID";


    public static final String admob_interstitial = "111";

    /**
     * fb_banner is the placement of the 50-dp banner on the image settings screen.
     */
    public static final String fb_banner = "111";
    public static final String fb_banner1 = "YOUR_FB_BANNER_PLACEMENT_ID";



    public static final String fb_institial_list = "111";
    public static final String fb_institial_list1 = "YOUR_FB_INTERSTITIAL_PLACEMENT_ID";



    public static final String BACKGROUND_IMAGE_FILENAME = "bg.png";
    /**
     * The image settings screen stores the four image visibility and desaturation keys as SeekBar
     * progress ints, defaulting to 0. It stores PREF_ENABLE_IMAGE as a boolean that defaults to
     * false.
     */
    public static final String PREF_RADIUS_TOP = "com.pelrira.borderlightwallpaper.radiustop";
    public static final String PREF_RADIUS_BOTTOM = "com.pelrira.borderlightwallpaper.radiusbottom";
    public static final String PREF_BORDER_SIZE_LOCKSCREEN = "com.pelrira.borderlightwallpaper.bordersizelockscreen";
    public static final String PREF_BORDER_SIZE = "com.pelrira.borderlightwallpaper.bordersize";
    public static final String PREF_BORDER_COLOR1 = "com.pelrira.borderlightwallpaper.bordercolor1";
    public static final String PREF_BORDER_COLOR2 = "com.pelrira.borderlightwallpaper.bordercolor2";
    public static final String PREF_BORDER_COLOR3 = "com.pelrira.borderlightwallpaper.bordercolor3";
    public static final String PREF_BORDER_COLOR4 = "com.pelrira.borderlightwallpaper.bordercolor4";
    public static final String PREF_BORDER_COLOR5 = "com.pelrira.borderlightwallpaper.bordercolor5";
    public static final String PREF_BORDER_COLOR6 = "com.pelrira.borderlightwallpaper.bordercolor6";
    public static final String PREF_HAS_NEW_IMAGE = "com.pelrira.borderlightwallpaper.hasnewimage";
    public static final String PREF_ENABLE_IMAGE = "com.pelrira.borderlightwallpaper.enableimage";
    public static final String PREF_IMAGE_DESATURATION_UNLOCKED = "com.pelrira.borderlightwallpaper.imagedesaturationunlocked";
    public static final String PREF_IMAGE_DESATURATION_LOCKED = "com.pelrira.borderlightwallpaper.imagedesaturationlocked";
    public static final String PREF_IMAGE_VISIBILITY_UNLOCKED = "com.pelrira.borderlightwallpaper.imagevisibilityunlocked";
    public static final String PREF_IMAGE_VISIBILITY_LOCKED = "com.pelrira.borderlightwallpaper.imagevisibilitylocked";
    public static final String PREF_CYCLE_SPEED = "com.pelrira.borderlightwallpaper.cyclespeed";
    public static final String PREF_ENABLE_NAME = "com.pelrira.borderlightwallpaper.enablename";
    public static final String PREF_NAME_STRING = "com.pelrira.borderlightwallpaper.name";
    public static final String PREF_NAME_SIZE = "com.pelrira.borderlightwallpaper.namesize";
    public static final String PREF_NAME_TYPE = "com.pelrira.borderlightwallpaper.fonttype";
    public static final String PREF_ENABLE_NOTCH = "com.pelrira.borderlightwallpaper.enablenotch";
    public static final String PREF_NOTCH_WIDTH = "com.pelrira.borderlightwallpaper.notchwidth";
    public static final String PREF_NOTCH_HEIGHT = "com.pelrira.borderlightwallpaper.notchheight";
    public static final String PREF_NOTCH_FULLNESS_BOTTOM = "com.pelrira.borderlightwallpaper.notchfullnessbottom";
    public static final String PREF_NOTCH_RADIUS_TOP = "com.pelrira.borderlightwallpaper.notchradiustop";
    public static final String PREF_NOTCH_RADIUS_BOTTOM = "com.pelrira.borderlightwallpaper.notchradiusbottom";
}
