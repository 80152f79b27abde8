/*
 * Fullscreen splash that initializes the ad SDK and AdManager and clears Glide's memory cache. It
 * then animates a counter from 1 to 100 percent, one step per 50 ms, which takes about five
 * seconds. At 100 it either shows the consent dialog, recording that it was shown, or opens
 * MainActivity; the dialog's onWithdrawConsent callback also opens MainActivity. The counter stops
 * in onPause and continues from the same value in onResume, and back presses are ignored.
 */
package com.albelio.and.backgrounds.panther.wallpapers.hd.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import com.google.android.gms.ads.MobileAds;
import com.albelio.and.backgrounds.panther.wallpapers.hd.R;
import app.main.ConsentListener;
import app.main.dialog.WithdrawConsentDialog;
import com.albelio.and.backgrounds.panther.wallpapers.hd.util.AdManager;
import com.albelio.and.backgrounds.panther.wallpapers.hd.util.preferences.AppPreferences;

public class SplashActivity extends AppCompatActivity implements ConsentListener
{

	/**
	 * Survives pauses because only the runnable changes it; it starts at 0, so the first run shows
	 * 1%.
	 */
	private int progress;
	private Handler handler;
	private Runnable progressRunnable;

	private void showPersonalizedAdsDialog()
	{
		WithdrawConsentDialog dialog = new WithdrawConsentDialog();
		dialog.show(getSupportFragmentManager(), "PersonalizedAdsDlg");
	}

	private void openMainActivity()
	{
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onWithdrawConsent()
	{
		openMainActivity();
	}

	@Override
	/*
	Don't let press the back button
	*/
	public void onBackPressed()
	{
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Hide titlebar and set fullscreen mode
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splash_activity);

		// Initialize AdMob
		MobileAds.a(this, initializationStatus ->
		{
		});

		// Initialize ads
		AdManager.init(getApplicationContext());

		// Clear the image loader's memory cache for the application context
		Glide.get(getApplicationContext()).clearMemory();

		// Initialize progress animation
		final ProgressBar progressBar = findViewById(R.id.splash_progressBar);
		final TextView progressText = findViewById(R.id.txtProgress);
		handler = new Handler();
		progressRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				progress++;
				if (progress < 101)
				{
					progressBar.setProgress(progress);
					progressText.setText(progress + "%");
					// At 100 the pending callbacks are removed, but the post below still schedules
					// one more run, which raises progress to 101 and then stops without posting
					// again.
					if (progress == 100)
					{
						handler.removeCallbacks(progressRunnable);
						// The dialog path does not open MainActivity here; that happens in
						// onWithdrawConsent.
						if (AppPreferences.shouldShowConsentDialog(getApplicationContext()))
						{
							AppPreferences.setConsentDialogShown(getApplicationContext());
							showPersonalizedAdsDialog();
						}
						else openMainActivity(); // If all is good open MainActivity
					}
					handler.postDelayed(progressRunnable, 50);
				}
			}
		};
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		handler.removeCallbacks(progressRunnable);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Posts at once, so each resume continues from the current progress instead of restarting
		// at 0.
		handler.post(progressRunnable);
	}
}
