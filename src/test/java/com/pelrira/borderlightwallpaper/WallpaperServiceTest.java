/*
 * Checks what the wallpaper engine draws by hosting it in WallpaperHost and testing single pixels
 * or pixel areas of its frames. The tests cover the border growing in, changing colour and
 * stopping, rounded corners and the notch, the background image and its reload flag, the name
 * text, lock-screen against unlocked settings, and the colours reported to the system. Preferences
 * are written through Boader_Light_Glob before the host starts or while it runs, so several tests
 * also show that the engine rereads them between frames. A fully transparent pixel counts as
 * nothing drawn.
 */
package com.pelrira.borderlightwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperServiceTest {

    /**
     * Opaque black is what the engine paints outside the rounded corners and inside the notch in
     * these tests.
     */
    private static final int BLACK = 0xFF000000;
    private static final int RED = 0xFFFF0000;
    private static final int GREEN = 0xFF00FF00;
    private final Context context = RuntimeEnvironment.getApplication();

    private static boolean empty(int pixel) {
        return Color.alpha(pixel) == 0;
    }

    /** Whether anything is drawn in the rectangle. */
    private static boolean drawnIn(Bitmap frame, int left, int top, int right, int bottom) {
        // Right and bottom are exclusive, and the scan stops at the first pixel that is not
        // transparent.
        for (int y = top; y < bottom; y++) {
            for (int x = left; x < right; x++) {
                if (!empty(frame.getPixel(x, y))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void importImage(String name, int color) throws IOException {
        // Goes through importFile, so the new-image flag is raised just as a pick in the app
        // raises it.
        new Boader_Light_ImageProvider().importFile(SettingsActivityTest.imageFile(context, name, color), context);
    }

    @Test
    public void borderGrowsInTurnsItsColoursAndStopsWhenHiddenOrDestroyed() throws InterruptedException {
        WallpaperHost host = new WallpaperHost(360, 720);
        // The first frame comes before the border starts to grow, so 8 px in from the left edge is
        // still empty.
        assertTrue(empty(host.frame().getPixel(8, 360)));
        Bitmap grown = host.grownFrame();
        // x = 3 at half height lies inside the grown border on the left edge.
        int edge = grown.getPixel(3, 360);
        assertEquals(255, Color.alpha(edge));
        assertNotEquals(BLACK, edge);
        // With no image or name enabled, the centre stays empty.
        assertTrue(empty(grown.getPixel(180, 360)));
        Thread.sleep(200);
        // 200 ms later the same border pixel has another colour, so the colours keep moving.
        assertNotEquals(edge, host.frame().getPixel(3, 360));

        host.engine.onVisibilityChanged(false);
        // An idle looper after hiding means the engine posted no further draws; the same holds
        // after onDestroy.
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
        host.engine.onVisibilityChanged(true);
        host.frame();
        host.engine.onDestroy();
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void outlineHasRoundCornersAndANotchInPortraitRebuiltWhilePrefsChange() throws InterruptedException {
        // Written before the host starts, so the first frames already use them.
        Boader_Light_Glob.setPref(context, AppConstants.PREF_RADIUS_TOP, 60);
        Boader_Light_Glob.setPref(context, AppConstants.PREF_NOTCH_WIDTH, 60);
        Boader_Light_Glob.setPref(context, AppConstants.PREF_NOTCH_HEIGHT, 50);
        WallpaperHost host = new WallpaperHost(360, 720);
        Bitmap square = host.grownFrame();
        // (2, 2) lies outside a 60 px top corner radius, so it is painted black.
        assertEquals(BLACK, square.getPixel(2, 2));
        // The notch is not enabled yet, so the top middle stays empty.
        assertTrue(empty(square.getPixel(180, 30)));

        Boader_Light_Glob.setBoolPref(context, AppConstants.PREF_ENABLE_NOTCH, true);
        // Turning the notch on while the engine runs shows up in the next frame.
        assertEquals(BLACK, host.frame().getPixel(180, 30));

        // The first engine is hidden so that its queued draws do not mix with the landscape host's
        // tasks on the same looper.
        host.engine.onVisibilityChanged(false);
        RuntimeEnvironment.setQualifiers("+land");
        Bitmap landscape = new WallpaperHost(720, 360).grownFrame();
        // Where a notch would sit on the left in landscape there is none, even with the notch
        // enabled, while the border and corners are still drawn.
        assertTrue(empty(landscape.getPixel(30, 180)));
        assertEquals(255, Color.alpha(landscape.getPixel(3, 180)));
        assertEquals(BLACK, landscape.getPixel(2, 2));
    }

    @Test
    public void imageIsDrawnWhenEnabledAndANewImportIsPickedUp() throws IOException, InterruptedException {
        importImage("red.png", RED);
        // Full visibility and no desaturation make the drawn image read as pure red.
        Boader_Light_Glob.setPref(context, AppConstants.PREF_IMAGE_VISIBILITY_UNLOCKED, 100);
        Boader_Light_Glob.setPref(context, AppConstants.PREF_IMAGE_DESATURATION_UNLOCKED, 0);
        WallpaperHost host = new WallpaperHost(360, 720);
        // Imported but not enabled, so the centre stays empty.
        assertTrue(empty(host.frame().getPixel(180, 360)));

        Boader_Light_Glob.setBoolPref(context, AppConstants.PREF_ENABLE_IMAGE, true);
        Bitmap enabled = host.frame();
        assertEquals(RED, enabled.getPixel(180, 360));
        // The image covers the centre but not the point 60 px above it.
        assertTrue(empty(enabled.getPixel(180, 300)));

        importImage("green.png", GREEN);
        assertEquals(GREEN, host.frame().getPixel(180, 360));
        // A second import raises the flag again; the engine loads the green image and clears the
        // flag.
        assertFalse(Boader_Light_Glob.getBoolPref(context, AppConstants.PREF_HAS_NEW_IMAGE));
    }

    @Test
    public void nameIsDrawnCentredWhenEnabledOnSeveralLinesInEachFont() {
        Boader_Light_Glob.setPref(context, AppConstants.PREF_NAME_SIZE, 60);
        // The name is written straight to the preferences file because the helpers shown store
        // only ints and booleans; "\n" splits it into two lines.
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString(AppConstants.PREF_NAME_STRING, "Border\nLight").apply();
        WallpaperHost host = new WallpaperHost(360, 720);
        // Name disabled: nothing in the central box.
        assertFalse(drawnIn(host.frame(), 40, 300, 320, 440));

        Boader_Light_Glob.setBoolPref(context, AppConstants.PREF_ENABLE_NAME, true);
        // Each of the 13 font choices must draw both lines, one band just above the 360 centre
        // line and one below it.
        for (int font = 1; font <= 13; font++) {
            Boader_Light_Glob.setPref(context, AppConstants.PREF_NAME_TYPE, font);
            Bitmap frame = host.frame();
            assertTrue("font " + font, drawnIn(frame, 40, 340, 320, 370));
            assertTrue("font " + font, drawnIn(frame, 40, 390, 320, 420));
        }

        host.engine.onVisibilityChanged(false);
        RuntimeEnvironment.setQualifiers("+land");
        // On a 720 by 360 surface the centre is (360, 180), and the box around it must hold some
        // text.
        assertTrue(drawnIn(new WallpaperHost(720, 360).frame(), 330, 150, 430, 210));
    }

    @Test
    public void lockScreenValuesGiveWayToUnlockedOnesAfterAnUnlock() throws IOException, InterruptedException {
        // All six border colours are green, so any border pixel reads green whatever the animation
        // phase.
        for (String color : new String[]{AppConstants.PREF_BORDER_COLOR1, AppConstants.PREF_BORDER_COLOR2,
                AppConstants.PREF_BORDER_COLOR3, AppConstants.PREF_BORDER_COLOR4,
                AppConstants.PREF_BORDER_COLOR5, AppConstants.PREF_BORDER_COLOR6}) {
            Boader_Light_Glob.setPref(context, color, GREEN);
        }
        Boader_Light_Glob.setPref(context, AppConstants.PREF_BORDER_SIZE_LOCKSCREEN, 4);
        Boader_Light_Glob.setPref(context, AppConstants.PREF_BORDER_SIZE, 40);
        importImage("red.png", RED);
        Boader_Light_Glob.setBoolPref(context, AppConstants.PREF_ENABLE_IMAGE, true);
        // The image is invisible while locked and fully shown when unlocked.
        Boader_Light_Glob.setPref(context, AppConstants.PREF_IMAGE_VISIBILITY_LOCKED, 0);
        Boader_Light_Glob.setPref(context, AppConstants.PREF_IMAGE_VISIBILITY_UNLOCKED, 100);
        Boader_Light_Glob.setPref(context, AppConstants.PREF_IMAGE_DESATURATION_UNLOCKED, 0);
        KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);
        // Restricted input mode is what makes the engine treat the device as locked.
        shadowOf(keyguard).setInRestrictedInputMode(true);

        WallpaperHost host = new WallpaperHost(360, 720);
        Bitmap locked = host.grownFrame();
        // Locked border is under 10 px wide, and the centre reads black instead of red.
        assertEquals(GREEN, locked.getPixel(0, 300));
        assertTrue(empty(locked.getPixel(10, 300)));
        assertEquals(BLACK, locked.getPixel(180, 360));

        shadowOf(keyguard).setInRestrictedInputMode(false);
        // One frame lets the engine notice the unlock; the 600 ms sleep then lets the change
        // finish before the frame is read.
        host.frame();
        Thread.sleep(600);
        Bitmap unlocked = host.frame();
        // The unlocked border reaches past x = 10, and the image now shows red.
        assertEquals(GREEN, unlocked.getPixel(10, 300));
        assertEquals(RED, unlocked.getPixel(180, 360));
    }

    @Test
    public void reportsColoursOfTheAppIconBackground() {
        int primary = new WallpaperHost(360, 720).engine.onComputeColors().getPrimaryColor().toArgb();
        // Compared as a packed ARGB int, so the alpha must be fully opaque too.
        assertEquals(0xFF1A237E, primary);
    }
}
