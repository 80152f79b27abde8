package com.albelio.and.backgrounds.panther.wallpapers.hd.presentation.activity;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.albelio.and.backgrounds.panther.wallpapers.hd.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric: the manifest's launcher activity, as the launcher does,
 * and prints what the screens show. Run with mvn test -Dtest=StartApp (not part of the tests).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        SplashActivity splash = AppRun.launch().get();
        TextView progress = splash.findViewById(R.id.txtProgress);
        System.out.println("Splash screen: " + progress.getText());
        // Prints the text before and after the count, so a count that stalls shows up.
        AppRun.finishCount(progress);
        System.out.println("Splash screen: " + progress.getText());
        DialogFragment consent = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("PersonalizedAdsDlg");
        // False on later launches, where no dialog is added.
        System.out.println("Consent dialog shown: " + (consent != null && consent.getDialog().isShowing()));
        // throughSplash calls finishCount again; at 100% that returns at once.
        MainActivity main = AppRun.throughSplash(splash);
        RecyclerView gallery = main.findViewById(R.id.rv_images);
        System.out.println("Gallery: " + gallery.getAdapter().getItemCount() + " rows of a portrait and a landscape wallpaper");
    }
}
