/*
 * Hosts a Boader_Light_EdgeWallpaperService engine outside a real wallpaper system. The
 * constructor binds the service, gives the engine a SurfaceHolder backed by an ImageReader, and
 * calls onCreate, onSurfaceChanged and onVisibilityChanged(true) in that order. frame() then runs
 * main-looper tasks one at a time until the reader holds a drawn image, and grownFrame first waits
 * in real time.
 */
package com.pelrira.borderlightwallpaper;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.media.Image;
import android.media.ImageReader;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

/**
 * Plays the wallpaper picker's part: binds the service, hands its engine a surface whose frames
 * can be read back, and shows it. Needs native graphics.
 */
final class WallpaperHost {
    /**
     * Exposed so that tests can call further engine callbacks such as onVisibilityChanged,
     * onDestroy and onComputeColors.
     */
    final WallpaperService.Engine engine;
    /**
     * Holds at most one image, so acquireLatestImage always yields the newest frame drawn.
     */
    private final ImageReader reader;

    WallpaperHost(int width, int height) {
        // create() and bind() run the service's onCreate and onBind, as the system does before
        // asking for an engine.
        WallpaperService service = Robolectric.buildService(Boader_Light_EdgeWallpaperService.class,
                new Intent(WallpaperService.SERVICE_INTERFACE)).create().bind().get();
        reader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 1);
        // The proxy answers only getSurface; every other method returns null, so a call that
        // expects a primitive, such as isCreating, would throw a NullPointerException, and
        // callbacks given to addCallback are never called.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(),
                new Class<?>[]{SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("getSurface") ? reader.getSurface() : null);
        engine = service.onCreateEngine();
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
        // Visibility comes last, after the surface has a size, which is when the engine starts
        // drawing.
        engine.onVisibilityChanged(true);
    }

    /** Runs the main looper until the engine has drawn a frame, and returns that frame. */
    Bitmap frame() {
        // Gives up after 100 tasks so that an engine that never draws fails the test instead of
        // hanging it.
        for (int task = 0; task < 100; task++) {
            // Runs only the next queued main-looper task, such as a posted draw.
            shadowOf(Looper.getMainLooper()).runOneTask();
            // Closing the image frees the reader's only slot for the next frame.
            try (Image image = reader.acquireLatestImage()) {
                if (image != null) {
                    Image.Plane plane = image.getPlanes()[0];
                    ByteBuffer pixels = plane.getBuffer();
                    // Rows may carry padding, so the bitmap is made rowStride / pixelStride pixels
                    // wide; for example, a 1472-byte stride with 4-byte pixels gives 368, and the
                    // crop below keeps the 360 real columns.
                    Bitmap frame = Bitmap.createBitmap(plane.getRowStride() / plane.getPixelStride(),
                            image.getHeight(), Bitmap.Config.ARGB_8888);
                    frame.copyPixelsFromBuffer(pixels);
                    return Bitmap.createBitmap(frame, 0, 0, image.getWidth(), image.getHeight());
                }
            }
        }
        throw new AssertionError("the engine drew no frame");
    }

    /** The first frame after the border has grown in: 300 ms delay and 1000 ms animation. */
    Bitmap grownFrame() throws InterruptedException {
        // 1400 ms leaves 100 ms over the 300 + 1000 ms.
        Thread.sleep(1400);
        return frame();
    }
}
