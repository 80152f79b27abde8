package com.albelio.and.backgrounds.panther.wallpapers.hd.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;

import com.albelio.and.backgrounds.panther.wallpapers.hd.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Runs the app as a user does: from the launcher, through the screens it opens. */
final class AppRun {

    private AppRun() {
    }

    /** Starts the app as the launcher does: the manifest's launcher activity. */
    static ActivityController<SplashActivity> launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails at once if the manifest's launcher activity is not SplashActivity, so no test
        // starts the wrong screen.
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume and makes the window visible.
        return Robolectric.buildActivity(SplashActivity.class, intent).setup();
    }

    static void advance(long millis) {
        // Moves the looper's clock forward and runs what falls due; background threads are not
        // waited for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the count, one 50 ms step at a time, up to 100%. */
    static void finishCount(TextView text) {
        // 200 steps of 50 ms allow 10 s of looper time; a count that stalls fails in the assert
        // below.
        for (int i = 0; i < 200 && !"100%".equals(text.getText().toString()); i++) {
            advance(50);
        }
        assertEquals("100%", text.getText().toString());
    }

    /** Idles the main looper while background threads work, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // Real time, because the background work does not follow the looper's clock.
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // Gives the background threads time between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * FileProvider keeps its roots in a static cache, which would outlive this test's files dir.
     */
    static void clearFileProviderCache() {
        try {
            // A private field of FileProvider; if the library renames it, this fails with an
            // AssertionError.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * After a share was asked for: the wait dialog shows until the chooser goes out. Returns the
     * intent the chooser offers.
     */
    static Intent sharedIntent(AppCompatActivity activity) {
        // The dialog is added by a pending transaction; running it lets findFragmentByTag see it.
        activity.getSupportFragmentManager().executePendingTransactions();
        Dialog wait = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("WaitDialog")).getDialog();
        assertTrue(wait.isShowing());
        // Waits for both: the chooser started and the wait dialog closed.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null && !wait.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Starts the activity that the given one started last, which must be of the given class. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the list, so each started activity can be
        // taken once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** From the launcher through the splash (and the consent dialog on the first launch). */
    static MainActivity openMain() {
        return throughSplash(launch().get());
    }

    static MainActivity throughSplash(SplashActivity splash) {
        finishCount(splash.findViewById(R.id.txtProgress));
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("PersonalizedAdsDlg");
        // Only the first launch adds the dialog; tapping the row checks the box, which enables OK.
        if (consent != null) {
            Dialog dialog = consent.getDialog();
            dialog.findViewById(R.id.container_check_box_withdraw_consent).performClick();
            dialog.findViewById(R.id.button_ok_withdraw_consent).performClick();
        }
        return next(splash, MainActivity.class).get();
    }
}
