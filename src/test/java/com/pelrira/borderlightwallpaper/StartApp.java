/*
 * Renders the two screens to files: the activity named by the package's launch intent is set up
 * and its decor view is drawn into a bitmap of the same size, then WallpaperHost draws a grown
 * wallpaper frame at 360 by 720. Both bitmaps are written by save as lossless PNGs.
 */
package com.pelrira.borderlightwallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Starts the app as Android would, with Robolectric as the host: the settings screen from its
 * launcher intent, then the wallpaper on a portrait surface. Each screen is saved as a PNG under
 * target/. Run by the README's start command, not by the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is taken from the launch intent, so whatever activity the manifest launches is
        // the one rendered.
        Class<? extends Activity> screen =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        View decor = Robolectric.buildActivity(screen, launch).setup().get().getWindow().getDecorView();
        // The decor view has been measured and laid out by setup(), so its size is the screen
        // size; a zero size would make createBitmap throw.
        Bitmap settings = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(settings));
        save(settings, "target/settings.png");

        // 360 by 720 gives a portrait surface.
        save(new WallpaperHost(360, 720).grownFrame(), "target/wallpaper.png");
        System.out.println("Saved target/settings.png and target/wallpaper.png");
    }

    private static void save(Bitmap bitmap, String path) throws IOException {
        // The path is relative to the working directory, so a target folder must exist there or
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
