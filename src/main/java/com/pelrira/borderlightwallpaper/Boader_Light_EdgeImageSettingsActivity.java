/*
 * Settings screen for the wallpaper's background image. It shows a Facebook banner and binds four
 * SeekBars to integer preferences. It also lets the user pick and import an image through the
 * system content chooser, toggle whether the image is used, and open the system live-wallpaper
 * picker set to Boader_Light_EdgeWallpaperService. Every change is written at once with apply() to
 * the private SharedPreferences file named after the package. The image switch and
 * onActivityResult share PREF_ENABLE_IMAGE: a pick sets the flag true only when the import
 * succeeds, and the switch is reset from the saved flag after every pick result.
 */
package com.pelrira.borderlightwallpaper;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.IOException;

public class Boader_Light_EdgeImageSettingsActivity extends AppCompatActivity {

    /**
     * Request code used by both chooser launches and matched in onActivityResult.
     */
    public static final int PICK_IMAGE = 1;
    private ToggleButton imageSwitch;
    private SharedPreferences prefs;
    private AdView adView;
    private RelativeLayout btn_set_lwp;
    public static AppCompatActivity setting_activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_settings_b);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Static handle to the latest instance; each onCreate overwrites it, and its onDestroy
        // clears it.
        setting_activity = this;

        showfbbanner();

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // prefs must be assigned before bindSeekBarToPref and the switch setup, because both read
        // it straight away.
        prefs = getSharedPreferences("com.pelrira.borderlightwallpaper", MODE_PRIVATE);
        bindSeekBarToPref(R.id.seekBarVisibilityLocked, AppConstants.PREF_IMAGE_VISIBILITY_LOCKED);
        bindSeekBarToPref(R.id.seekBarVisibilityUnlocked, AppConstants.PREF_IMAGE_VISIBILITY_UNLOCKED);
        bindSeekBarToPref(R.id.seekBarDesaturationLocked, AppConstants.PREF_IMAGE_DESATURATION_LOCKED);
        bindSeekBarToPref(R.id.seekBarDesaturationUnlocked, AppConstants.PREF_IMAGE_DESATURATION_UNLOCKED);


        // The chooser lists any app that returns content of an image type; its result arrives in
        // onActivityResult.
        findViewById(R.id.setBgImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select image"), PICK_IMAGE);
            }
        });
        imageSwitch = findViewById(R.id.switchImage);
        imageSwitch.setChecked(prefs.getBoolean(AppConstants.PREF_ENABLE_IMAGE, false));
        imageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on with no imported image starts the picker instead of
                // saving. The switch stays checked on screen until onActivityResult resets it from
                // the saved flag, which stays false unless the import succeeds.
                if (isChecked && !new Boader_Light_ImageProvider().hasImage(Boader_Light_EdgeImageSettingsActivity.this)) {


                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select image"), PICK_IMAGE);

                    Toast.makeText(Boader_Light_EdgeImageSettingsActivity.this, "Please select an image first.", Toast.LENGTH_LONG).show();
                } else {
                    // Turning the switch off, or on when an image already exists, is saved
                    // straight away.
                    prefs.edit().putBoolean(AppConstants.PREF_ENABLE_IMAGE, isChecked).apply();
                }
            }
        });
        btn_set_lwp = findViewById(R.id.btn_set_lwp);
        btn_set_lwp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The component extra makes the system wallpaper screen preview this app's
                // wallpaper service directly.
                Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        new ComponentName(Boader_Light_EdgeImageSettingsActivity.this, Boader_Light_EdgeWallpaperService.class));
                startActivity(intent);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            try {
                new Boader_Light_ImageProvider().importFile(data.getData(), this);
                // Set only after importFile returns without an IOException, so a failed import
                // leaves the flag as it was.
                prefs.edit().putBoolean(AppConstants.PREF_ENABLE_IMAGE, true).apply();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, "Could not import the image.", Toast.LENGTH_LONG).show();
            }
        }
        // The switch shows the saved flag again, which a cancelled or failed pick leaves off.
        if (requestCode == PICK_IMAGE) {
            imageSwitch.setChecked(prefs.getBoolean(AppConstants.PREF_ENABLE_IMAGE, false));
        }
    }

    /**
     * Loads the stored int into the SeekBar, using 0 when the key is absent, and then writes each
     * progress change back. The listener is attached after setProgress, so loading the saved value
     * does not write it back. Stored values stay within the 0..max range the layout gives the bar.
     */
    private void bindSeekBarToPref(int id, final String prefName) {
        SeekBar seekBar = findViewById(id);
        seekBar.setProgress(prefs.getInt(prefName, 0));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saves on every step of a drag, not only when the touch ends. fromUser is
                // ignored, so changes made in code are saved too.
                prefs.edit().putInt(prefName, progress).apply();
            }
            public void onStartTrackingTouch(SeekBar seekBar) {
            }
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /**
     * Builds the banner in code and adds it to banner_container. The adView field keeps it so that
     * onDestroy can release it.
     */
    private void showfbbanner() {
        // Facebook banner ad
        adView = new AdView(this, AppConstants.fb_banner, AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        adView.destroy();
        // A newer instance may already have replaced the handle; only this one's is cleared.
        if (setting_activity == this) {
            setting_activity = null;
        }
        super.onDestroy();
    }
}
