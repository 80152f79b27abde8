/*
 * Walks the splash screen in one test: a percent count that starts at 1% and rises by one every 50
 * ms, halts while the activity is paused and ignores back. At 100% on a first launch the consent
 * dialog appears, and its OK button works only while its checkbox is ticked. OK starts
 * MainActivity and finishes the splash. A second launch in the same test reaches MainActivity with
 * no dialog, since the shown flag stays stored.
 */
package com.albelio.and.backgrounds.panther.wallpapers.hd.presentation.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.albelio.and.backgrounds.panther.wallpapers.hd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void countsToHundredThenConsentDialogOnceThenMainActivity() {
        ActivityController<SplashActivity> controller = AppRun.launch();
        SplashActivity splash = controller.get();
        TextView text = splash.findViewById(R.id.txtProgress);
        ProgressBar bar = splash.findViewById(R.id.splash_progressBar);
        // The first step shows right after setup; one 50 ms step later it reads 2% and the bar's
        // progress matches the text.
        assertEquals("1%", text.getText().toString());
        AppRun.advance(50);
        assertEquals("2%", text.getText().toString());
        assertEquals(2, bar.getProgress());

        // Paused for 1000 ms, which would be 20 steps, the count still reads 2%; after resume,
        // advance(0) runs the pending step at once, giving 3%.
        controller.pause();
        AppRun.advance(1000);
        assertEquals("2%", text.getText().toString());
        controller.resume();
        AppRun.advance(0);
        assertEquals("3%", text.getText().toString());

        // Back during the count neither finishes nor skips the splash.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());

        AppRun.finishCount(text);
        DialogFragment dialog = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("PersonalizedAdsDlg");
        assertNotNull(dialog);
        Button ok = dialog.getDialog().findViewById(R.id.button_ok_withdraw_consent);
        CheckBox box = dialog.getDialog().findViewById(R.id.view_check_box_withdraw_consent);
        // OK starts disabled; each click on the checkbox's container toggles both the box and OK,
        // so two clicks return to unchecked and disabled.
        assertFalse(ok.isEnabled());
        dialog.getDialog().findViewById(R.id.container_check_box_withdraw_consent).performClick();
        assertTrue(ok.isEnabled() && box.isChecked());
        dialog.getDialog().findViewById(R.id.container_check_box_withdraw_consent).performClick();
        assertFalse(ok.isEnabled() || box.isChecked());
        dialog.getDialog().findViewById(R.id.container_check_box_withdraw_consent).performClick();
        // Ticking the box alone starts nothing; only OK moves on.
        assertNull(shadowOf(splash).getNextStartedActivity());
        ok.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A later launch opens MainActivity straight after 100%, with no dialog.
        SplashActivity second = AppRun.launch().get();
        // The consent flag written by the first run keeps the dialog away here, so finishing the
        // count goes straight to MainActivity.
        AppRun.finishCount(second.findViewById(R.id.txtProgress));
        assertNull(second.getSupportFragmentManager().findFragmentByTag("PersonalizedAdsDlg"));
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }
}
