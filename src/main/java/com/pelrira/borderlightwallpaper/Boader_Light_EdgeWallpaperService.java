/*
 * Draws a live wallpaper: a gradient border that rotates around the screen edge, with rounded
 * corners and an optional top notch, an optional centred background image, and optional multi-line
 * name text, with everything outside the border painted black. onSurfaceChanged sets up the
 * paints, reads the colours from shared preferences and builds the path. A preference listener
 * then rebuilds the path, the image or the name font when their keys change. While the wallpaper
 * is visible, draw re-posts itself through the handler as a frame loop, which starts in
 * onVisibilityChanged and ends when the wallpaper is hidden or destroyed. Keyguard state feeds
 * unlockProgress, which blends the locked and unlocked settings for border width and image.
 */
package com.pelrira.borderlightwallpaper;

import android.app.KeyguardManager;
import android.app.WallpaperColors;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

public class Boader_Light_EdgeWallpaperService extends WallpaperService
{

	@Override
	public Engine onCreateEngine()
	{
		// Each call builds a fresh engine, and all drawing state lives in that engine's fields.
		return new LightWallpaperEngine();
	}

	private class LightWallpaperEngine extends Engine
	{

		/**
		 * draw adds this to showTime, so elapsedMillis stays negative for the first 300 ms after
		 * showing and the grow-in clamps to zero width.
		 */
		private static final int ANIMATION_DELAY_MILLIS = 300;
		/**
		 * Length in ms of the overshooting grow-in of the border width.
		 */
		private static final int ANIMATION_MILLIS = 1000;
		/**
		 * Unlock blend length, used when the unlock came within 200 ms of the wallpaper being
		 * shown.
		 */
		private static final int UNLOCK_ANIMATION_FAST_MILLIS = 120;
		private static final int UNLOCK_ANIMATION_MILLIS = 500;
		private ColorMatrixColorFilter colorFilter;
		private ColorMatrix cm;
		private ColorMatrix darken;
		private int Color1, Color2, Color3, Color4, Color5, Color6;
		private int surfaceWidth;
		private int surfaceHeight;
		private boolean rotated;
		private Path invPath;
		private Path path;
		private String nameStr;
		private boolean visible;
		private boolean locked;
		private boolean unlockedInstantly;
		/**
		 * showTime and unlockTime hold System.nanoTime values and are only compared with each
		 * other or with nanoTime.
		 */
		private long showTime = 0;
		private long unlockTime = 0;
		private SharedPreferences prefs;
		private Bitmap backgroundImage;
		private SurfaceHolder holder;
		/**
		 * Frame callback: draw posts this again at its end, so it loops for as long as the
		 * wallpaper stays visible.
		 */
		private Runnable drawWallpaper = new Runnable()
		{

			@Override
			@RequiresApi(api = Build.VERSION_CODES.M)
			public void run()
			{
				draw();
			}
		};
		private Handler handler = new Handler();
		private Paint blackFillPaint;
		private Paint borderPaint;
		private Paint imagePaint;
		private Paint namepaint;
		private int size;
		private int font;
		private int name_color;
		private SweepGradient grad;
		private SharedPreferences.OnSharedPreferenceChangeListener listener;

		@Override
		@Nullable
		@RequiresApi(api = Build.VERSION_CODES.O_MR1)
		public WallpaperColors onComputeColors()
		{
			// The colours reported to the system come from a fixed drawable, not from what is
			// drawn.
			return WallpaperColors.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.app_icon_bg));
		}


		public LightWallpaperEngine()
		{
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			holder = surfaceHolder;

		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			super.onSurfaceChanged(holder, format, width, height);
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				// landscape: the path is drawn in portrait coordinates and rotated later
				this.surfaceWidth = height;
				this.surfaceHeight = width;
				rotated = true;
			} else
			{
				this.surfaceWidth = width;
				this.surfaceHeight = height;
				rotated = false;
			}
			blackFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			this.namepaint = new Paint();
			blackFillPaint.setStyle(Paint.Style.FILL);
			blackFillPaint.setColor(Color.BLACK);
			borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			borderPaint.setStyle(Paint.Style.STROKE);
			borderPaint.setColor(Color.WHITE);
			imagePaint = new Paint();
			imagePaint.setColor(Color.WHITE);
			cm = new ColorMatrix();
			darken = new ColorMatrix();
			// darken is still the identity here, so the first filter leaves the image unchanged
			// until draw sets saturation and scale.
			cm.postConcat(darken);
			colorFilter = new ColorMatrixColorFilter(cm);
			imagePaint.setColorFilter(colorFilter);
			prefs = getSharedPreferences("com.pelrira.borderlightwallpaper", Context.MODE_PRIVATE);
			// The previous surface's listener is dropped, so only one stays registered.
			prefs.unregisterOnSharedPreferenceChangeListener(listener);
			listener = new SharedPreferences.OnSharedPreferenceChangeListener()
			{
				@Override
				public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key)
				{
					// Geometry keys rebuild the path; hasnewimage is a one-shot flag; enablename
					// re-reads the font. Colour keys are not handled here, so colour changes only
					// show after the next surface change.
					if (key.equals("com.pelrira.borderlightwallpaper.enablenotch") ||
							key.equals("com.pelrira.borderlightwallpaper.radiustop") ||
							key.equals("com.pelrira.borderlightwallpaper.radiusbottom") ||
							key.equals("com.pelrira.borderlightwallpaper.notchwidth") ||
							key.equals("com.pelrira.borderlightwallpaper.notchheight") ||
							key.equals("com.pelrira.borderlightwallpaper.notchradiustop") ||
							key.equals("com.pelrira.borderlightwallpaper.notchradiusbottom") ||
							key.equals("com.pelrira.borderlightwallpaper.notchfullnessbottom"))
					{
						synchronized (this)
						{
							makePath();
						}
					} else if (key.equals("com.pelrira.borderlightwallpaper.hasnewimage"))
					{
						// Clearing the flag writes the key again and re-enters this listener with
						// false, which this check ignores, so one true write causes one reload.
						if (prefs.getBoolean("com.pelrira.borderlightwallpaper.hasnewimage", false))
						{
							prefs.edit().putBoolean("com.pelrira.borderlightwallpaper.hasnewimage", false).apply();
							updateBackgroundImage();
						}
					} else if (key.equals("com.pelrira.borderlightwallpaper.enablename"))
					{
						makename();
					}


				}
			};
			Color1 = prefs.getInt("com.pelrira.borderlightwallpaper.bordercolor1", Color.BLUE);
			Color2 = prefs.getInt("com.pelrira.borderlightwallpaper.bordercolor2", Color.RED);
			Color3 = prefs.getInt("com.pelrira.borderlightwallpaper.bordercolor3", Color.GREEN);
			Color4 = prefs.getInt("com.pelrira.borderlightwallpaper.bordercolor4", Color.parseColor("#FF00FF"));
			Color5 = prefs.getInt("com.pelrira.borderlightwallpaper.bordercolor5", Color.parseColor("#000080"));
			Color6 = prefs.getInt("com.pelrira.borderlightwallpaper.bordercolor6", Color.parseColor("#FFFF00"));
			// With null positions, the six colours are spaced evenly around the centre. Because
			// the border and the name share this shader, rotating it in draw moves both together.
			grad = new SweepGradient(surfaceWidth / 2, surfaceHeight / 2, new int[]{Color1, Color2, Color3, Color4, Color5, Color6}, null);
			borderPaint.setShader(grad);
			namepaint.setTextAlign(Paint.Align.CENTER);
			namepaint.setShader(grad);
			namepaint.setColor(Color.WHITE);
			// The listener is registered before the first build, so a change made during setup
			// still triggers a rebuild.
			prefs.registerOnSharedPreferenceChangeListener(listener);
			makePath();
			updateBackgroundImage();
			makename();
		}

		/**
		 * Sets the name paint from preferences. Text size is 0.6 of the size setting in dp; for
		 * example, size 80 at density 2 gives 48 dp, which is 96 px. Indexes 1 to 12 choose an
		 * asset font, and any other index falls back to the index-12 font.
		 */
		private void makename()
		{

            size = prefs.getInt("com.pelrira.borderlightwallpaper.namesize", 80);

			nameStr = prefs.getString("com.pelrira.borderlightwallpaper.name", "Edge");
			font = prefs.getInt("com.pelrira.borderlightwallpaper.fonttype", 1);

			if (font == 1)
			{
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "A HandMade Font.otf"));
                namepaint.setTextSize(dpToPx((float) (0.60 * size)));
            } else if (font == 2)
            {
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "A Sweet Melody My Lady.ttf"));
                namepaint.setTextSize(dpToPx((float) (0.60 * size)));
            } else if (font == 3)
            {
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "abaddon.TTF"));
                namepaint.setTextSize(dpToPx((float) (0.60 * size)));
            } else if (font == 4)
            {
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "adam_gorry_inline.otf"));
                namepaint.setTextSize(dpToPx((float) (0.60 * size)));
            } else if (font == 5)
            {
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "adam_gorry_lights.otf"));
                namepaint.setTextSize(dpToPx((float) (0.60 * size)));
            } else if (font == 6)
            {
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "Adore You.ttf"));
                namepaint.setTextSize(dpToPx((float) (0.60 * size)));
            } else if (font == 7)
            {
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "Adventure Hollow.otf"));
                namepaint.setTextSize(dpToPx((float) (0.60 * size)));
            } else if (font == 8)
            {
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "AfterWork.ttf"));
                namepaint.setTextSize(dpToPx((float) (0.60 * size)));
            } else if (font == 9)
            {
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "Akodia.ttf"));
                namepaint.setTextSize(dpToPx((float) (0.60 * size)));
            } else if (font == 10)
            {
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "SAMARN_.TTF"));
                namepaint.setTextSize(dpToPx((float) (0.60 * size)));
            } else if (font == 11)
            {
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "OldLondon.ttf"));
                namepaint.setTextSize(dpToPx((float) (0.60 * size)));
            } else if (font == 12)
            {
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "Sketch 3D.otf"));
                namepaint.setTextSize(dpToPx((float) (0.60 * size)));
                       }else
            {
                namepaint.setTypeface(Typeface.createFromAsset(getAssets(), "Sketch 3D.otf"));
                namepaint.setTextSize(dpToPx((float) (0.60 * size)));
            }

		}

		/**
		 * Builds a closed outline traced anticlockwise from just below the top-right corner:
		 * leftward along the top (through the notch if one is enabled), down the left side, along
		 * the bottom and back up the right side. The notch is skipped when rotated because the top
		 * edge is then a long side of the screen.
		 */
		private void makePath()
		{
			float cornerTopRadius = prefs.getInt("com.pelrira.borderlightwallpaper.radiustop", 0);
			float cornerBottomRadius = prefs.getInt("com.pelrira.borderlightwallpaper.radiusbottom", 0);
			float notchHeight = prefs.getInt("com.pelrira.borderlightwallpaper.notchheight", 0);
			// The stored notch width is doubled, so it acts as a half-width.
			float notchWidth = prefs.getInt("com.pelrira.borderlightwallpaper.notchwidth", 0) * 2;
			float notchCornerTopRadius = prefs.getInt("com.pelrira.borderlightwallpaper.notchradiustop", 0);
			float notchCornerRadius = prefs.getInt("com.pelrira.borderlightwallpaper.notchradiusbottom", 0);
			// The bounds reach 1 to 2 px past the surface, so the stroke covers the very edge
			// pixels.
			float right = surfaceWidth + 2;
			float top = -1;
			float bottom = surfaceHeight + 2;
			// Length of the top edge between its two corners; for example, width 1080 and radius
			// 40 give right 1082 and restOfWidth 1002.
			float restOfWidth = right - (cornerTopRadius * 2);
			// Fullness 0 gives a taper equal to the radius, and fullness 100 gives zero taper. For
			// example, radius 20 at fullness 50 gives a taper of 10, which moves the curve's
			// control point.
			float taper = (1 - (float) prefs.getInt("com.pelrira.borderlightwallpaper.notchfullnessbottom", 0) / 100) * notchCornerRadius;
			path = new Path();
			path.moveTo(right - 1, top + cornerTopRadius);
			path.rQuadTo(0, -cornerTopRadius, -cornerTopRadius, -cornerTopRadius);

			if (!rotated && prefs.getBoolean("com.pelrira.borderlightwallpaper.enablenotch", false))
			{
				// Each flat run beside the notch covers half of what remains outside the notch.
				// For example, 1002 and 200 give 401 per side, minus the top notch radius that the
				// following curve adds back, so the whole top edge still spans restOfWidth.
				path.rLineTo(-((restOfWidth - notchWidth) / 2) + notchCornerTopRadius, 0);
				path.rQuadTo(-notchCornerTopRadius, 0, -notchCornerTopRadius, notchCornerTopRadius);
				// The top radius, this drop and the bottom radius add up to exactly notchHeight,
				// and the return line mirrors it.
				path.rLineTo(0, notchHeight - notchCornerTopRadius - notchCornerRadius);
				path.rQuadTo(-taper, notchCornerRadius - taper, -notchCornerRadius, notchCornerRadius);
				path.rLineTo(-notchWidth + notchCornerRadius + notchCornerRadius, 0);
				path.rQuadTo(taper - notchCornerRadius, -taper, -notchCornerRadius, -notchCornerRadius);
				path.rLineTo(0, -notchHeight + notchCornerTopRadius + notchCornerRadius);
				path.rQuadTo(0, -notchCornerTopRadius, -notchCornerTopRadius, -notchCornerTopRadius);
				path.rLineTo(-((restOfWidth - notchWidth) / 2) + notchCornerTopRadius, 0);
			} else
			{
				path.rLineTo(-restOfWidth, 0);
			}

			path.rQuadTo(-cornerTopRadius, 0, -cornerTopRadius, cornerTopRadius);
			// The top corner has already come down by its radius, so the straight part of the left
			// side excludes both corner radii.
			path.rLineTo(0, bottom - cornerBottomRadius - cornerTopRadius);
			path.rQuadTo(0, cornerBottomRadius, cornerBottomRadius, cornerBottomRadius);
			path.rLineTo(right - cornerBottomRadius - cornerBottomRadius, 0);
			path.rQuadTo(cornerBottomRadius, 0, cornerBottomRadius, -cornerBottomRadius);
			// Climbs back to the start height so that close() adds only a zero-length join.
			path.rLineTo(0, -bottom + cornerBottomRadius + cornerTopRadius);
			path.close();
			// A copy with inverse fill covers everything outside the border; draw fills it black
			// last, masking any image and text that reaches past the edge.
			invPath = new Path(path);
			invPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
		}


		@RequiresApi(api = Build.VERSION_CODES.M)
		private void draw()
		{
			if (visible)
			{
				updateLockState();
				// A hardware canvas needs API M, which is why draw and the runnable carry that
				// annotation.
				final Canvas canvas = holder.getSurface().lockHardwareCanvas();
				if (rotated)
				{
					Matrix matrix = new Matrix();
					// Rotating by -90 and shifting by the portrait width maps a portrait point (x,
					// y) to (y, surfaceWidth - x), so drawing in portrait coordinates fills the
					// landscape surface.
					matrix.preRotate(-90);
					matrix.postTranslate(0, surfaceWidth);
					canvas.setMatrix(matrix);
				}

				// Milliseconds since showing, less the 300 ms delay.
				final int elapsedMillis = (int) ((System.nanoTime() - (showTime + ANIMATION_DELAY_MILLIS * 1000L * 1000)) / 1000 / 1000);
				final float borderSizeLock = prefs.getInt("com.pelrira.borderlightwallpaper.bordersizelockscreen", 20);
				final float borderSizeUnlock = prefs.getInt("com.pelrira.borderlightwallpaper.bordersize", 20);
				// The width blends the locked and unlocked sizes, then scales by the overshoot
				// curve of grow-in progress clamped to 0..1. The curve passes 1 briefly, so the
				// border swells before it settles at full size.
				final float borderSize =
						lerp(borderSizeLock, borderSizeUnlock, unlockProgress())
								* new OvershootInterpolator().getInterpolation(Math.max(Math.min(elapsedMillis, ANIMATION_MILLIS), 0) / (float) ANIMATION_MILLIS);
				// Each frame starts from a fully cleared surface.
				canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
				if (backgroundImage != null && prefs.getBoolean("com.pelrira.borderlightwallpaper.enableimage", false))
				{
					// The offsets use integer division and go negative when the image is larger
					// than the surface, which crops it evenly on both sides.
					float drawX = (surfaceWidth - backgroundImage.getWidth()) / 2;
					float drawY = (surfaceHeight - backgroundImage.getHeight()) / 2;
					// The stored values are percentages; desaturation 50 gives saturation 0.5,
					// where 0 keeps full colour and 100 turns the image grey.
					float imageDesaturationLocked = 1 - (float) prefs.getInt("com.pelrira.borderlightwallpaper.imagedesaturationlocked", 50) / 100;
					float imageDesaturationUnlocked = 1 - (float) prefs.getInt("com.pelrira.borderlightwallpaper.imagedesaturationunlocked", 50) / 100;
					float imageVisibleLocked = (float) prefs.getInt("com.pelrira.borderlightwallpaper.imagevisibilitylocked", 50) / 100;
					float imageVisibleUnlocked = (float) prefs.getInt("com.pelrira.borderlightwallpaper.imagevisibilityunlocked", 50) / 100;
					float imageVisible = lerp(imageVisibleLocked, imageVisibleUnlocked, unlockProgress());
					cm.setSaturation(lerp(imageDesaturationLocked, imageDesaturationUnlocked, unlockProgress()));
					// Scales RGB by visibility and leaves alpha unchanged.
					darken.setScale(imageVisible, imageVisible, imageVisible, 1.0f);
					cm.postConcat(new ColorMatrix(darken));
					imagePaint.setColorFilter(new ColorMatrixColorFilter(cm));
					canvas.drawBitmap(backgroundImage, drawX, drawY, imagePaint);
				}
				int speed = prefs.getInt("com.pelrira.borderlightwallpaper.cyclespeed", 10);
				// For example, speed 10 gives 11^1.3, about 22.6 ms per degree, so one full turn
				// takes about 8.1 s; speed 20 gives 1 ms per degree.
				double millisPerDegree = Math.pow((21 - speed), 1.3);
				float degrees = (float) (elapsedMillis / millisPerDegree);
				Matrix matrix = new Matrix();
				matrix.preRotate(degrees, surfaceWidth / 2, surfaceHeight / 2);
				grad.setLocalMatrix(matrix);
				borderPaint.setStrokeWidth(borderSize);
				// The centre in portrait coordinates, which the rotation above maps to the centre of
				// a landscape surface.
				int xPos = (surfaceWidth / 2);
				// Shifts the baseline so the first line's vertical middle sits at the centre;
				// further lines stack downward from there.
				int yPos = (int) ((surfaceHeight / 2) - ((namepaint.descent() + namepaint.ascent()) / 2));
				// Android draws a stroke of width 0 as a hairline, so without this check a thin
				// line would show during the start delay.
				if (borderSize > 0.001f)
				{
					canvas.drawPath(path, borderPaint);
				}
				// Called every frame, so a name or font change shows on the next frame even
				// without the listener.
				makename();
				namepaint.setStrokeWidth(borderSize);
				if (prefs.getBoolean("com.pelrira.borderlightwallpaper.enablename", false))
				{
					for (String line : nameStr.split("\n"))
					{
						canvas.drawText(line, xPos, yPos, namepaint);
						// Moves down by one line height (ascent plus descent), with no extra
						// leading.
						yPos += -namepaint.ascent() + namepaint.descent();
					}


				}
				canvas.drawPath(invPath, blackFillPaint);
				holder.getSurface().unlockCanvasAndPost(canvas);
				// Posts the next frame at once; the loop ends only when visible turns false or the
				// callback is removed.
				handler.post(drawWallpaper);
			}

		}

		private void updateBackgroundImage()
		{
			// The provider may return null, and draw checks for that before using the image.
			backgroundImage = new Boader_Light_ImageProvider().getImage(getApplicationContext());
		}

		/**
		 * The result is truncated toward zero.
		 */
		public int dpToPx(float dps)
		{
			float scale = getResources().getDisplayMetrics().density;
			return (int) (dps * scale);
		}

		/**
		 * Returns 0 while locked and 1 if the wallpaper was shown already unlocked; otherwise it
		 * ramps up from the unlock. For example, 250 ms after an unlock with the 500 ms blend, it
		 * returns 0.5.
		 */
		private float unlockProgress()
		{
			if (locked)
			{
				return 0;
			}
			if (unlockedInstantly)
			{
				return 1;
			}
			if (unlockTime - showTime < 200 * 1000L * 1000)
			{
				return Math.min(1, (System.nanoTime() - unlockTime) / 1000 / 1000 / (float) UNLOCK_ANIMATION_FAST_MILLIS);
			}
			return Math.min(1, (System.nanoTime() - unlockTime) / 1000 / 1000 / (float) UNLOCK_ANIMATION_MILLIS);
		}

		private void updateLockState()
		{
			KeyguardManager kgMgr = (KeyguardManager) getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
			if (kgMgr.inKeyguardRestrictedInputMode())
			{
				locked = true;
			} else if (locked)
			{
				locked = false;
				unlockTime = System.nanoTime();
			}
		}

		@Override
		public void onVisibilityChanged(boolean isVisible)
		{
			visible = isVisible;
			if (!isVisible)
			{
				// Hiding the wallpaper stops the frame loop; showing it resets the grow-in through
				// showTime.
				handler.removeCallbacks(drawWallpaper);
			} else
			{
				showTime = System.nanoTime();
				updateLockState();
				// Shown unlocked, unlockProgress is 1 at once; shown locked, the next unlock ramps it.
				unlockedInstantly = !locked;
				if (unlockedInstantly)
				{
					unlockTime = 0;
				}
				handler.post(drawWallpaper);
			}
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
			// Stops the frame loop and drops the listener, so no rebuilds run on a destroyed
			// engine.
			handler.removeCallbacks(drawWallpaper);
			if (prefs != null)
			{
				prefs.unregisterOnSharedPreferenceChangeListener(listener);
			}
		}

		/**
		 * Returns a when t is 0 and b when t is 1; callers pass a t from unlockProgress, which
		 * stays within 0..1.
		 */
		private float lerp(float a, float b, float t)
		{
			return a + (b - a) * t;
		}
	}
}
