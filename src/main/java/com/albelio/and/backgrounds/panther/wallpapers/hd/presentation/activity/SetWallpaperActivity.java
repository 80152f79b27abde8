/*
 * Shows one wallpaper image in a crop view, and when the user picks the set-wallpaper menu item,
 * crops it asynchronously and installs the result through WallpaperManager. The image is chosen by
 * a code built from the launching intent's position and side extras, then loaded with Glide into a
 * target that feeds the crop view. Success is detected indirectly: a receiver on the application
 * context listens for the system wallpaper-changed broadcast, then starts WaitingActivity with the
 * same image code and finishes. The waitingForResult flag limits that hand-off to one launch per
 * instance.
 */
package com.albelio.and.backgrounds.panther.wallpapers.hd.presentation.activity;

import android.app.WallpaperManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.theartofdev.edmodo.cropper.CropImageView;
import com.albelio.and.backgrounds.panther.wallpapers.hd.R;
import com.albelio.and.backgrounds.panther.wallpapers.hd.util.AdManager;
import com.albelio.and.backgrounds.panther.wallpapers.hd.util.ImageUtils;
import com.albelio.and.backgrounds.panther.wallpapers.hd.util.preferences.AppPreferences;

import java.io.IOException;

public class SetWallpaperActivity extends AppCompatActivity implements CropImageView.OnGetCroppedImageCompleteListener
{
	/**
	 * Set when the receiver first reacts to a wallpaper change, so repeated broadcasts do not
	 * start WaitingActivity again; only a cancelled result in onActivityResult clears it.
	 */
	private boolean waitingForResult = false;

	/**
	 * Kept in a field so onDestroy can unregister the same instance that onCreate registered.
	 */
	private BroadcastReceiver receiver;

	/**
	 * Created in the instance initializer, before onCreate runs; its callback writes to
	 * cropImageView, so loadImage must only be called after that field is assigned.
	 */
	private SimpleTarget bitmapTarget;
	private CropImageView cropImageView;
	/**
	 * Index passed to ImageUtils.getImageResId and forwarded to WaitingActivity; onCreate builds
	 * it from the intent extras.
	 */
	private int imageCode;

	{
		bitmapTarget = new SimpleTarget<Bitmap>()
		{
			@Override
			public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition)
			{
				cropImageView.setImageBitmap(resource);
			}
		};
	}

	// Check if network connected
	private boolean isNetworkConnected()
	{
		ConnectivityManager connMgr = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnected());
	}

	private void loadImage()
	{
		// Requests a Bitmap rather than a Drawable because the crop view takes a bitmap through
		// setImageBitmap.
		Glide.with(getApplicationContext()).asBitmap().load(ImageUtils.getImageResId(getApplicationContext(), imageCode)).into(bitmapTarget);
	}

	private void setupToolbar()
	{
		Toolbar toolbar = findViewById(R.id.toolbarSWA);
		if (toolbar != null)
		{
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
			toolbar.setTitle(R.string.set_wlpr);
			toolbar.setNavigationOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					onBackPressed();
				}
			});
		}
	}

	@Override
	public void onGetCroppedImageComplete(CropImageView view, Bitmap bitmap, Exception error)
	{
		// Runs when getCroppedImageAsync finishes; setting the bitmap is what triggers the
		// WALLPAPER_CHANGED broadcast handled in onCreate. A failed crop sets nothing.
		if (error != null || bitmap == null)
		{
			Toast.makeText(this, "Error! Please, try again later", Toast.LENGTH_LONG).show();
			return;
		}
		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(getApplicationContext());
		try
		{
			myWallpaperManager.setBitmap(bitmap);
			Toast.makeText(this, "Excellent!", Toast.LENGTH_SHORT).show();
		}
		catch (IOException e)
		{
			// Only the toast reports the failure; the activity stays open, so the user can pick
			// the menu item again.
			Toast.makeText(this, "Error! Please, try again later", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result for request code 7 re-arms the receiver, so a later wallpaper change
		// can launch WaitingActivity again.
		if (requestCode == 7 && resultCode == RESULT_CANCELED)
		{
			waitingForResult = false;
		}
	}

	@Override
	public void onBackPressed()
	{
		// Show ad on SetWallpaperActivity exit if network connected
		if (isNetworkConnected())
		{
			// The ad is shown before super.onBackPressed and finish, while this activity is still
			// in front.
			AdManager.show();
		}
		super.onBackPressed();
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crop_image);

		AdManager.enable();

		setupToolbar();

		// Initialize and set up CropImageView
		cropImageView = findViewById(R.id.cropImageView);
		if (cropImageView != null)
		{
			cropImageView.setShowProgressBar(false);
			cropImageView.setOnGetCroppedImageCompleteListener(this);
		}

		// Compute image code from position and side, then load the bitmap
		Intent intent = getIntent();
		// Each position holds two images, and side 0 or 1 picks between them: position 3 with side
		// 1 gives code 7, and missing extras give code 0.
		imageCode = intent.getIntExtra("ImagePosition", 0) * 2 + intent.getIntExtra("ImageRightOrLeft", 0);
		loadImage();

		// BroadcastReceiver for send to WaitingActivity when wallpaper changed
		receiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				if (!waitingForResult)
				{
					waitingForResult = true;
					Intent waitingIntent = new Intent(context, WaitingActivity.class);
					waitingIntent.putExtra("ImageCode", imageCode);
					// The receiver's context is the application context, which has no activity
					// task, so FLAG_ACTIVITY_NEW_TASK is needed to start an activity from it.
					waitingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(waitingIntent);
					AppPreferences.onWallpaperChanged(getApplicationContext());
					finish();
				}
			}
		};
		// Filter for receive action when wallpaper changed
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_WALLPAPER_CHANGED);
		// Registered on the application context, so it must be unregistered with that same
		// context, as onDestroy does.
		getApplicationContext().registerReceiver(receiver, filter);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.set_wallpaper, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Without this the application-context receiver would keep running after the activity is
		// gone and could still launch WaitingActivity.
		getApplicationContext().unregisterReceiver(receiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.set_wallpaper)
		{
			// The result arrives in onGetCroppedImageComplete through the listener set in
			// onCreate.
			cropImageView.getCroppedImageAsync();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Clearing after super drops the saved view and fragment state, so a recreated activity
		// rebuilds everything from its intent.
		outState.clear();
	}

}
