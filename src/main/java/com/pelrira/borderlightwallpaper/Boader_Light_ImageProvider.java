/*
 * Saves a picture chosen through a content URI as a PNG under one fixed name in the app's files
 * folder, then decodes that file again whenever a caller asks for it. importFile decodes the
 * picture fully before it writes anything, so an unreadable source leaves the earlier image in
 * place. hasImage and getImage look only at the file, never at any preference.
 */
package com.pelrira.borderlightwallpaper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the wallpaper's background image in the app's files: the settings screen imports it, the
 * wallpaper service reads it.
 */
public class Boader_Light_ImageProvider {

    public boolean hasImage(Context context) {
        // Only checks that the file exists; it does not decode it.
        return imageFile(context).exists();
    }

    /**
     * Reads the picked image and stores it as a PNG, then raises the flag that the running
     * wallpaper reloads its image on.
     */
    public void importFile(Uri uri, Context context) throws IOException {
        Bitmap image;
        // An unreadable or missing URI makes openInputStream throw before anything is written, and
        // the exception reaches the caller.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            image = BitmapFactory.decodeStream(in);
        }
        // decodeStream gives null for data it cannot read as an image, so such a pick also stops
        // here and the stored file is untouched.
        if (image == null) {
            throw new IOException("Not an image: " + uri);
        }
        // The fixed name from imageFile means each import overwrites the previous image, and PNG
        // keeps every pixel exactly as decoded.
        try (OutputStream out = new FileOutputStream(imageFile(context))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The running wallpaper reloads when this flag changes to true, and clears it. A flag left
        // set while no wallpaper ran would not change, so it is cleared first.
        Boader_Light_Glob.setBoolPref(context, AppConstants.PREF_HAS_NEW_IMAGE, false);
        Boader_Light_Glob.setBoolPref(context, AppConstants.PREF_HAS_NEW_IMAGE, true);
    }

    /**
     * The stored image, or null when there is none.
     */
    public Bitmap getImage(Context context) {
        return BitmapFactory.decodeFile(imageFile(context).getPath());
    }

    private File imageFile(Context context) {
        // The same path serves hasImage, importFile and getImage, so all three always see one
        // file.
        return new File(context.getFilesDir(), AppConstants.BACKGROUND_IMAGE_FILENAME);
    }
}
