/*
 * Follows one wallpaper from the gallery's set button to the success screen. Setting it from the
 * crop screen ends in the toast "Excellent!" and a system wallpaper whose aspect ratio follows the
 * portrait crop. SetWallpaperActivity answers the first ACTION_WALLPAPER_CHANGED broadcast by
 * finishing and starting WaitingActivity with code 7. It ignores later broadcasts until a
 * cancelled result for request 7 arrives. WaitingActivity then ignores back and moves on after 1.4
 * to 1.5 s to SuccessSettingActivity, whose toolbar click finishes it.
 */
package com.albelio.and.backgrounds.panther.wallpapers.hd.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.albelio.and.backgrounds.panther.wallpapers.hd.R;
import com.albelio.and.backgrounds.panther.wallpapers.hd.util.ImageUtils;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.theartofdev.edmodo.cropper.CropImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class WallpaperFlowTest {

    /** From the gallery's set button to the crop screen with image 7 shown. */
    static SetWallpaperActivity openCropScreen() {
        // Reuses the main-screen pick, so the crop screen receives position 3 and side 1, code 7.
        MainActivity main = MainActivityTest.pickRow3Landscape();
        main.findViewById(R.id.btnSetPF).performClick();
        SetWallpaperActivity set = AppRun.next(main, SetWallpaperActivity.class).get();
        CropImageView crop = set.findViewById(R.id.cropImageView);
        // The crop view loads its image in the background, so the looper is idled until it is set.
        AppRun.waitFor(() -> crop.getDrawable() != null);
        return set;
    }

    @Test
    public void setWaitThenSuccessScreen() {
        Application app = RuntimeEnvironment.getApplication();
        SetWallpaperActivity set = openCropScreen();
        assertTrue(shadowOf(set).clickMenuItem(R.id.set_wallpaper));
        // The toast comes after the wallpaper is written from a background thread, so it marks the
        // end of setting.
        AppRun.waitFor(() -> "Excellent!".equals(ShadowToast.getTextOfLatestToast()));
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Image 7 is landscape (64 x 36): the crop keeps the portrait view's aspect ratio.
        assertEquals(36, wallpaper.getHeight());
        // Height is kept at 36 and width shrinks below it, since the portrait crop is taller than
        // wide.
        assertTrue(wallpaper.getWidth() < 36);

        // The first change broadcast finishes the crop screen and starts WaitingActivity carrying
        // code 7.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        AppRun.advance(0);
        assertTrue(set.isFinishing());
        Intent toWaiting = shadowOf(app).getNextStartedActivity();
        assertEquals(WaitingActivity.class.getName(), toWaiting.getComponent().getClassName());
        assertEquals(7, toWaiting.getIntExtra("ImageCode", -1));
        // A second broadcast starts nothing, since SetWallpaperActivity counts only one change
        // until it is re-armed.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        AppRun.advance(0);
        assertNull(shadowOf(app).getNextStartedActivity());

        // After a cancelled result for request 7, a later change counts again.
        set.onActivityResult(7, Activity.RESULT_CANCELED, null);
        // The re-armed broadcast starts WaitingActivity again; that activity is only checked, not
        // built.
        app.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        AppRun.advance(0);
        assertEquals(WaitingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The activity is built from the first intent, the one checked to carry code 7.
        WaitingActivity waiting = Robolectric.buildActivity(WaitingActivity.class, toWaiting).setup().get();
        // Back is ignored while waiting.
        waiting.onBackPressed();
        assertFalse(waiting.isFinishing());
        // Nothing has started at 1400 ms, but by 1500 ms the waiting screen has finished and
        // started the next one.
        AppRun.advance(1400);
        assertNull(shadowOf(waiting).peekNextStartedActivity());
        AppRun.advance(100);
        assertTrue(waiting.isFinishing());

        SuccessSettingActivity success = AppRun.next(waiting, SuccessSettingActivity.class).get();
        ImageView preview = success.findViewById(R.id.imgPreviewSWS);
        // The preview takes half the screen height from ImageUtils.getScreenHeight.
        assertEquals(ImageUtils.getScreenHeight(app) / 2, preview.getHeight());
        AppRun.waitFor(() -> preview.getDrawable() != null);
        ViewGroup banner = success.findViewById(R.id.bannerAdmobSuccessContainer);
        // The success screen's ad view is the container's first child and uses this AdSize value.
        assertEquals(AdSize.k, ((AdView) banner.getChildAt(0)).getAdSize());
        Toolbar toolbar = success.findViewById(R.id.toolbarSWS);
        // Clicking the toolbar's first child finishes the success screen.
        toolbar.getChildAt(0).performClick();
        assertTrue(success.isFinishing());
    }
}
