/*
 * Fullscreen pause screen between setting a wallpaper and the success screen. 1500 ms after it
 * resumes, it starts SuccessSettingActivity with the ImageCode extra it was given and then
 * finishes. Back presses are ignored, and pausing cancels the pending launch, so returning
 * restarts the full delay.
 */
package com.albelio.and.backgrounds.panther.wallpapers.hd.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.albelio.and.backgrounds.panther.wallpapers.hd.R;

public class WaitingActivity extends AppCompatActivity
{
	private Runnable launchRunnable;
    private Handler handler;

	@Override
	public void onBackPressed()
	{
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.waiting_activity);

		final Intent intent = getIntent();
		final int imageCode = intent.getIntExtra("ImageCode", 0);

		handler = new Handler();
		launchRunnable = new Runnable()
		{
			@Override
			public void run()
			{
				Intent intent = new Intent(getApplicationContext(), SuccessSettingActivity.class);
				intent.putExtra("ImageCode", imageCode);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
			}
		};
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		handler.removeCallbacks(launchRunnable);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// The delay restarts in full on every resume, because onPause removes the pending post.
		handler.postDelayed(launchRunnable, 1500);
	}
}
