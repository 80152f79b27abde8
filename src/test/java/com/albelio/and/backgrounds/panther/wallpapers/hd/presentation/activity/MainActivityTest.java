/*
 * Robolectric tests of the main screen, each starting the app from the launcher through the splash
 * and then picking row 3's landscape image, code 7. The first follows the preview, its full screen
 * view and two back presses; the second checks that the set button's extras rebuild code 7; the
 * third checks that sharing writes share.jpg and sends a chooser holding a content URI.
 */
package com.albelio.and.backgrounds.panther.wallpapers.hd.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.and.backgrounds.panther.wallpapers.hd.R;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import app.main.gallery.PreviewFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Opens the app, scrolls the gallery to row 3 and picks its landscape image (code 7). */
    static MainActivity pickRow3Landscape() {
        // openMain also accepts the consent dialog when this is the first launch in the test's
        // fresh preferences.
        MainActivity main = AppRun.openMain();
        RecyclerView list = main.findViewById(R.id.rv_images);
        // 19 rows give codes 0 to 37, the range ImageUtils maps to drawables.
        assertEquals(19, list.getAdapter().getItemCount());
        // Row 3 may not be laid out yet; scrolling and then idling 100 ms makes
        // findViewHolderForAdapterPosition return a holder instead of null.
        list.scrollToPosition(3);
        AppRun.advance(100);
        // The landscape view of row 3 carries code 3 * 2 + 1 = 7.
        list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.imgLandscape).performClick();
        // Lets the preview fragment transaction commit before callers look for PreviewFragment.
        AppRun.advance(100);
        return main;
    }

    @Test
    public void pickShowsPreviewWithButtonsAndBannerFullScreenAndBackReturns() {
        MainActivity main = pickRow3Landscape();
        View preview = main.findViewById(R.id.imgPreviewMain);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.containerMain) instanceof PreviewFragment);
        assertEquals(View.VISIBLE, preview.getVisibility());
        // Glide decodes off the main thread, so waitFor keeps idling the looper until the drawable
        // is set.
        AppRun.waitFor(() -> ((ImageView) preview).getDrawable() != null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnShareImgPF).getVisibility());
        ViewGroup banner = main.findViewById(R.id.PWF_ad_container);
        AdView adView = (AdView) banner.getChildAt(0);
        // The preview's ad view must be the first child of its container, with this unit id and
        // this AdSize value.
        assertEquals("ca-app-pub-0000000000000000/0000000000", adView.getAdUnitId());
        assertEquals(AdSize.i, adView.getAdSize());

        main.findViewById(R.id.btnFullScreenPF).performClick();
        AppRun.advance(100);
        View fullScreen = main.findViewById(R.id.imgFullScreenMain);
        assertEquals(View.VISIBLE, fullScreen.getVisibility());
        // The full screen image must span the whole content width.
        assertEquals(main.findViewById(android.R.id.content).getWidth(), fullScreen.getWidth());
        // The first back only hides the full screen view, leaving the preview visible and the back
        // stack untouched.
        main.onBackPressed();
        assertEquals(View.GONE, fullScreen.getVisibility());
        assertEquals(View.VISIBLE, preview.getVisibility());

        // The second back pops the preview entry; with no entries left, MainActivity's back-stack
        // listener hides the preview, and the gallery is back in the container.
        main.onBackPressed();
        AppRun.advance(100);
        assertEquals(View.GONE, preview.getVisibility());
        assertNotNull(main.findViewById(R.id.rv_images));
    }

    @Test
    public void setOpensCropScreenWithPickedImage() {
        MainActivity main = pickRow3Landscape();
        main.findViewById(R.id.btnSetPF).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SetWallpaperActivity.class.getName(), intent.getComponent().getClassName());
        // Recombines the extras: 3 * 2 + 1 = 7, so any split that loses position or side fails
        // here.
        assertEquals(7, intent.getIntExtra("ImagePosition", -1) * 2 + intent.getIntExtra("ImageRightOrLeft", -1));
    }

    @Test
    public void shareWritesShareJpgAndSendsChooser() {
        MainActivity main = pickRow3Landscape();
        // Each test gets a new files dir, so FileProvider's cached roots from an earlier test are
        // dropped first.
        AppRun.clearFileProviderCache();
        main.findViewById(R.id.btnShareImgPF).performClick();
        Intent send = AppRun.sharedIntent(main);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.albelio.and.backgrounds.panther.wallpapers.hd.provider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("/share.jpg"));
        // The shared file must exist in the app's external pictures dir and hold data, not just be
        // named in the URI.
        assertTrue(new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share.jpg").length() > 0);
        // The share text must end with the store details link for this package.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + main.getPackageName()));
    }
}
