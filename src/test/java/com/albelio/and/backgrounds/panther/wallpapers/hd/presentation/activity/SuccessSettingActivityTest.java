/*
 * Tests of the success screen, opened with image code 7. They cover the rate prompt that appears
 * 0.3 s after the screen shows and the rating each of its buttons stores. They check that the rate
 * and more-apps links open a market: URI, or an https page once checkActivities makes unresolved
 * intents fail and only a fake browser handles web links. The last test shares from the menu and
 * checks that back uses up the loaded interstitial.
 */
package com.albelio.and.backgrounds.panther.wallpapers.hd.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.albelio.and.backgrounds.panther.wallpapers.hd.R;
import com.albelio.and.backgrounds.panther.wallpapers.hd.util.AdManager;
import com.albelio.and.backgrounds.panther.wallpapers.hd.util.preferences.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SuccessSettingActivityTest {

    /**
     * Preferences on this application persist across the open() calls within one test, which the
     * rating tests depend on.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private SuccessSettingActivity open() {
        // Code 7 is the image WaitingActivity passes on in the wallpaper flow.
        Intent intent = new Intent(app, SuccessSettingActivity.class).putExtra("ImageCode", 7);
        return Robolectric.buildActivity(SuccessSettingActivity.class, intent).setup().get();
    }

    /** The rate prompt 0.3 s after resume, or null. */
    private static AlertDialog ratePrompt(SuccessSettingActivity success) {
        // Advances past the prompt's 300 ms delay before looking for the RateDialog fragment.
        AppRun.advance(300);
        DialogFragment rate = (DialogFragment) success.getSupportFragmentManager().findFragmentByTag("RateDialog");
        return rate == null ? null : (AlertDialog) rate.getDialog();
    }

    /**
     * Each call opens a fresh activity, so whether a prompt appears depends on the rating stored
     * by earlier calls in the same test.
     */
    private void clickAndCheckRating(int button, float expected) {
        ratePrompt(open()).getButton(button).performClick();
        AppRun.advance(0);
        assertEquals(expected, AppPreferences.getRating(app), 0f);
    }

    @Test
    public void ratePromptUntilRatedOrLater() {
        // The negative button stores 0, so the next open still prompts; the neutral button stores
        // 5, after which no prompt appears.
        clickAndCheckRating(DialogInterface.BUTTON_NEGATIVE, 0f);
        clickAndCheckRating(DialogInterface.BUTTON_NEUTRAL, 5f);
        assertNull(ratePrompt(open()));
    }

    @Test
    public void rateOpensStoreAppOrElseWebPage() {
        SuccessSettingActivity success = open();
        ratePrompt(success).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.advance(0);
        assertEquals(5f, AppPreferences.getRating(app), 0f);
        // Without activity checking, Robolectric records any started intent, so the market: URI
        // goes out first.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(success).getNextStartedActivity().getDataString());

        // Clears the stored 5 so the next open prompts again.
        AppPreferences.getPreferences(app).edit().clear().commit();
        // From here startActivity throws ActivityNotFoundException for intents nothing resolves;
        // only https VIEW resolves, so the screen falls back to the web link.
        shadowOf(app).checkActivities(true);
        handleWebPages();
        success = open();
        ratePrompt(success).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.advance(0);
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(success).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsOpensStoreAppOrElseWebPage() {
        SuccessSettingActivity success = open();
        success.findViewById(R.id.btnMoreAppsSuccessSettingActivity).performClick();
        // With no activity checking, the developer page also goes out as a market: URI first.
        assertEquals("market://developer?id=Example+Studio", shadowOf(success).getNextStartedActivity().getDataString());

        shadowOf(app).checkActivities(true);
        handleWebPages();
        success.findViewById(R.id.btnMoreAppsSuccessSettingActivity).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Studio",
                shadowOf(success).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareItemSendsChooserAndBackShowsLoadedInterstitial() {
        // AdManager must be initialised before the activity, or load and show do nothing because
        // no ad object exists.
        AdManager.init(app);
        SuccessSettingActivity success = open();
        AppRun.clearFileProviderCache();
        assertTrue(shadowOf(success).clickMenuItem(R.id.actionShareSuccess));
        // sharedIntent also asserts the wait dialog showed while share.jpg was written.
        assertEquals(Intent.ACTION_SEND, AppRun.sharedIntent(success).getAction());

        AppRun.advance(300);
        success.onBackPressed();
        // After show, enabled is false again; re-enabling and calling show returns false because
        // isLoaded is false for the shown ad.
        assertTrue(success.isFinishing());
        AdManager.enable();
        // The ad loaded on create was shown on back, so none is left to show.
        assertFalse(AdManager.show());
    }

    /**
     * Registers a fake browser with a DEFAULT VIEW filter for the https scheme, so web links
     * resolve while market: links do not.
     */
    private void handleWebPages() {
        ComponentName browser = new ComponentName("browser", "browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
    }
}
