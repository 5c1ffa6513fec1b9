/*
 * Drives Boader_Light_EdgeImageSettingsActivity in Robolectric the way a user would: it is started
 * from the launcher intent, the window and banner are checked, bars and the image switch are
 * moved, and image picks are fed back through receiveResult. Results are read from the
 * package-named preferences file and from Boader_Light_ImageProvider, so the tests follow a pick
 * from the chooser result, through the import, to the stored file and the preference. Native
 * graphics mode is needed because PNGs are really encoded and decoded and their pixels compared.
 */
package com.pelrira.borderlightwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same file the Boader_Light_Glob helpers use, read here to see exactly what the screen
     * saved.
     */
    private final SharedPreferences prefs =
            context.getSharedPreferences("com.pelrira.borderlightwallpaper", Context.MODE_PRIVATE);

    /** Opens the screen the way the launcher does. */
    private Activity launch() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Asserting the class first makes every test fail plainly if the manifest's launcher entry
        // points at another activity.
        assertEquals(Boader_Light_EdgeImageSettingsActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(Boader_Light_EdgeImageSettingsActivity.class, launch).setup().get();
    }

    /** Asserts that the screen asked for an image chooser, and returns its intent. */
    private static Intent assertChooserOpened(Activity screen) {
        // Each call consumes one started activity, so a second call returns the next one or null.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        // The chooser carries the real pick request in EXTRA_INTENT, so the type and action are
        // checked on that inner intent.
        Intent pick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // The chooser intent itself is returned because receiveResult must be given the intent the
        // screen actually started.
        return started.intent;
    }

    /**
     * Writes a 40 by 40 single-colour PNG to the cache folder and returns its file URI;
     * WallpaperServiceTest uses it too. PNG is lossless, so 0xFFFF0000 reads back as exactly
     * 0xFFFF0000 from any pixel.
     */
    static Uri imageFile(Context context, String name, int color) throws IOException {
        Bitmap image = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        image.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    @Test
    public void opensFullScreenWithBannerAndBackArrowCloses() {
        Activity screen = launch();
        // FLAG_FULLSCREEN is one bit among the window flags, so it is masked out instead of
        // compared.
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        LinearLayout banner = screen.findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        // The banner is the stub AdView, which never reaches an ad service.
        assertTrue(banner.getChildAt(0) instanceof AdView);

        screen.findViewById(R.id.img_back).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void bannerIsDestroyedWithTheScreen() {
        ActivityController<Boader_Light_EdgeImageSettingsActivity> controller =
                Robolectric.buildActivity(Boader_Light_EdgeImageSettingsActivity.class).setup();
        AdView adView = (AdView) ((LinearLayout) controller.get().findViewById(R.id.banner_container)).getChildAt(0);
        // The stub returns true only after destroy(), so this pair of checks shows that the screen
        // destroys its banner when it is torn down.
        assertFalse(adView.isAdInvalidated());

        // Runs the normal teardown order so that the screen's destroy code is reached.
        controller.pause().stop().destroy();
        assertTrue(adView.isAdInvalidated());
    }

    @Test
    public void seekBarsShowSavedValuesAndSaveEachChange() {
        // Written before launch so that the screen reads them when it is created.
        prefs.edit().putInt(AppConstants.PREF_IMAGE_VISIBILITY_LOCKED, 30)
                .putInt(AppConstants.PREF_IMAGE_DESATURATION_UNLOCKED, 80).apply();
        Activity screen = launch();
        SeekBar visibilityLocked = screen.findViewById(R.id.seekBarVisibilityLocked);
        assertEquals(30, visibilityLocked.getProgress());
        assertEquals(80, ((SeekBar) screen.findViewById(R.id.seekBarDesaturationUnlocked)).getProgress());
        // Bars whose keys were never written start at 0.
        assertEquals(0, ((SeekBar) screen.findViewById(R.id.seekBarVisibilityUnlocked)).getProgress());
        assertEquals(0, ((SeekBar) screen.findViewById(R.id.seekBarDesaturationLocked)).getProgress());

        // setProgress from code reports fromUser as false, so the screen must save on every
        // change, not only on touches; there is no save button.
        visibilityLocked.setProgress(70);
        ((SeekBar) screen.findViewById(R.id.seekBarDesaturationLocked)).setProgress(25);
        assertEquals(70, prefs.getInt(AppConstants.PREF_IMAGE_VISIBILITY_LOCKED, 0));
        assertEquals(25, prefs.getInt(AppConstants.PREF_IMAGE_DESATURATION_LOCKED, 0));
    }

    @Test
    public void pickedImageIsImportedAndTurnsTheImageOn() throws IOException {
        Activity screen = launch();
        screen.findViewById(R.id.setBgImage).performClick();
        Intent chooser = assertChooserOpened(screen);

        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(imageFile(context, "picked.png", 0xFFFF0000)));
        assertTrue(prefs.getBoolean(AppConstants.PREF_ENABLE_IMAGE, false));
        // Pixel (20, 20) lies inside the 40 by 40 image, so it must be the picked red.
        assertEquals(0xFFFF0000, new Boader_Light_ImageProvider().getImage(context).getPixel(20, 20));
    }

    @Test
    public void cancelledOrUnreadablePickChangesNothing() {
        Activity screen = launch();
        screen.findViewById(R.id.setBgImage).performClick();
        Intent chooser = assertChooserOpened(screen);

        // A cancel must be ignored, and an OK whose file does not exist must be caught without
        // saving anything.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(context.getCacheDir(), "missing.png"))));
        // contains() fails if the key was written at all, even as false.
        assertFalse(prefs.contains(AppConstants.PREF_ENABLE_IMAGE));
        assertFalse(new Boader_Light_ImageProvider().hasImage(context));
        assertNull(new Boader_Light_ImageProvider().getImage(context));
    }

    @Test
    public void switchWithNoImageOpensTheChooserInsteadOfSaving() {
        Activity screen = launch();
        ((ToggleButton) screen.findViewById(R.id.switchImage)).setChecked(true);
        assertChooserOpened(screen);
        assertEquals("Please select an image first.", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains(AppConstants.PREF_ENABLE_IMAGE));
    }

    @Test
    public void switchWithAnImageSavesItsState() throws IOException {
        // Imported before launch, so the screen already sees an image when the switch is turned
        // on.
        new Boader_Light_ImageProvider().importFile(imageFile(context, "stored.png", 0xFF00FF00), context);
        Activity screen = launch();
        ToggleButton image = screen.findViewById(R.id.switchImage);
        image.setChecked(true);
        assertTrue(prefs.getBoolean(AppConstants.PREF_ENABLE_IMAGE, false));
        // Null here means turning the switch on did not open a chooser.
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
        image.setChecked(false);
        // The default of true means only a saved false can pass.
        assertFalse(prefs.getBoolean(AppConstants.PREF_ENABLE_IMAGE, true));
    }

    @Test
    public void setLiveWallpaperOpensThePreviewOfThisWallpaper() {
        Activity screen = launch();
        View button = screen.findViewById(R.id.btn_set_lwp);
        button.performClick();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        // The extra must name this app's own service, or the system preview would show some other
        // wallpaper.
        assertEquals(new ComponentName(context, Boader_Light_EdgeWallpaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }
}
