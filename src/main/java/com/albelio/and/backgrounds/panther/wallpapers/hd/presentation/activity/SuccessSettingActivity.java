/*
 * Final screen after a wallpaper is set: it shows a half-screen preview of the image named by the
 * ImageCode extra, a success fragment, a more-apps button and a share menu item. Sharing runs in
 * SharePreviewTask, which decodes the image on a worker thread, writes it as a JPEG into the app's
 * external pictures directory and shares it through a FileProvider URI. When decoding fails it
 * falls back to a text-only share. After each resume a 300 ms delayed runnable enables ads and,
 * once per instance, shows the rate dialog if no rating is stored.
 */
package com.albelio.and.backgrounds.panther.wallpapers.hd.presentation.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import app.main.dialog.RateDialog;
import app.main.dialog.WaitDialog;
import app.main.gallery.SuccessFragment;
import com.albelio.and.backgrounds.panther.wallpapers.hd.util.AdManager;
import com.albelio.and.backgrounds.panther.wallpapers.hd.util.ImageUtils;
import com.albelio.and.backgrounds.panther.wallpapers.hd.util.preferences.AppPreferences;

import com.bumptech.glide.Glide;

import com.albelio.and.backgrounds.panther.wallpapers.hd.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.ref.WeakReference;

public class SuccessSettingActivity extends AppCompatActivity
{
	/**
	 * Read from the ImageCode extra in onCreate, 0 when absent, and used for both the preview and
	 * the share task.
	 */
	private int imageCode;
	private Handler handler;
	private boolean rateChecked;
	private Runnable delayedRunnable;
	/**
	 * Static with a weak reference so the running task does not hold the activity; the dialog is
	 * kept strongly so it survives until onPostExecute.
	 */
	static class SharePreviewTask extends AsyncTask<Void, Void, Void>
	{
	    private WaitDialog dialog;
	    private WeakReference<AppCompatActivity> activityRef;
	    private int imageCode;

		SharePreviewTask(AppCompatActivity activity, WaitDialog dialog, int imageCode)
		{
			this.activityRef = new WeakReference<>(activity);
			this.dialog = dialog;
			this.imageCode = imageCode;
		}

		@Override
		protected Void doInBackground(Void... voids)
		{
			// Runs on a worker thread, so the decode and file write stay off the main thread; that
			// is why showShareError posts its toast to the main looper.
			shareImage();
			return null;
		}

		@Override
		protected void onPostExecute(Void aVoid)
		{
			// Dismisses the dialog whether sharing succeeded, fell back to text or failed.
			dialog.dismissDialog();
		}

		@Override
		protected void onPreExecute()
		{
			AppCompatActivity activity = activityRef.get();
			// Runs on the main thread before doInBackground, so the dialog is visible while the
			// image is decoded.
			dialog.show(activity.getSupportFragmentManager(), "WaitDialog");
		}

		private Bitmap loadBitmap(Context context, final int id)
	    {
	        // Starts at full size, with a sample size of 1.
	        return loadBitmap(context, id, 1);
	    }

	    private Bitmap loadBitmap(Context context, final int id, int resize)
	    {
	        final BitmapFactory.Options options = new BitmapFactory.Options();
	        // Values above 1 make the decoder return a subsampled, smaller bitmap that needs less
	        // memory.
	        options.inSampleSize = resize;
	        try
	        {
	            return BitmapFactory.decodeResource(context.getResources(), id, options);
	        }
	        catch(OutOfMemoryError e)
	        {
	            // Each OutOfMemoryError retries with the next sample size, 2, then 3, then 4; a
	            // failure at 4 returns null, which sends shareImage to the text-only share.
	            if(resize == 4)
	            {
	                return null;
	            }
	            return loadBitmap(context, id, resize + 1);
	        }
	        catch(Exception e)
	        {
	            // Any other decode failure also returns null and leads to a text share.
	            return null;
	        }
	    }

		private void shareImage()
		{
		    AppCompatActivity activity = activityRef.get();
			// The activity may be gone by now; then there is nothing to share from.
			if (activity == null) return;
			Bitmap b = loadBitmap(activity, ImageUtils.getImageResId(activity, imageCode));
			if (b != null)
			{
                shareBitmapFile(activity, b);
			}
			else shareText(activity);
		}

		private void shareText(Context context)
		{
			// Text-only share with the app's store page in the message, used when no bitmap could
			// be decoded.
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("text/plain");
			String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
			String message = context.getResources().getString(R.string.share_text) + " " + link;
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.app_name));
			shareIntent.putExtra(Intent.EXTRA_TEXT, message);
			context.startActivity(Intent.createChooser(shareIntent,
													   context.getResources().getString(R.string.share)));
		}

		private void showShareError(Context context)
		{
			// Toast must be shown on the main thread
			new Handler(Looper.getMainLooper()).post(() ->
					Toast.makeText(context, "An error occured, please try later", Toast.LENGTH_LONG).show());
		}

		private void shareBitmapFile(Context context, Bitmap share)
		{
			String picturesPath;
            try
            {
	            // getExternalFilesDir can return null when external storage is unavailable; the
	            // NullPointerException from toString is caught and reported.
	            picturesPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).toString();
            }
            catch(NullPointerException e)
            {
                showShareError(context);
                return;
            }

            File picturesDir = new File(picturesPath);
			boolean mkdirs = true;
			// An existing directory counts as success, and mkdirs is false only when creating a
			// missing one fails; in that case nothing is shared.
			if(!picturesDir.exists()) mkdirs = picturesDir.mkdirs();
            if(mkdirs)
            {
	            // The same file name is reused, so each share overwrites the previous image.
	            File shareFile = new File(picturesDir, "share.jpg");
                try (OutputStream fOut = new FileOutputStream(shareFile))
                {
	                // A false return from compress is turned into an exception so the catch below
	                // handles it like a write error.
	                if (!share.compress(Bitmap.CompressFormat.JPEG, 100, fOut)) throw new IOException("JPEG not written");
	                fOut.flush();
                }
                catch(Exception e)
                {
	                e.printStackTrace();
	                // A file that was not fully written is not shared.
	                showShareError(context);
	                return;
                }

				// The authority string must match a FileProvider declared for this app whose paths
				// cover the pictures directory, or getUriForFile throws.
				Uri shareUri = FileProvider.getUriForFile(context, "com.albelio.and.backgrounds.panther.wallpapers.hd.provider", shareFile);
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // Sends the file's content URI as the stream and the same message as shareText as
                // the text.
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                String link = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
				String message = context.getResources().getString(R.string.share_text) + " " + link;
                shareIntent.putExtra(Intent.EXTRA_TEXT, message);
                context.startActivity(Intent.createChooser(shareIntent,
                                                           context.getResources().getString(R.string.share)));
            }
		}
	}

	/*
	Share current wallpaper
	*/
	private void shareImage()
	{
		// Start async image preview and sharing
		new SharePreviewTask(this, new WaitDialog(), imageCode).execute();
	}

	/*
	Check if network connected
	 */
	private boolean isNetworkConnected()
	{
		ConnectivityManager manager = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();
		return (networkInfo != null && networkInfo.isConnected());
	}

	/*
	Show the success fragment at activity start
	 */
	private void initFragment()
	{
		showSuccessFragment();
	}

	/*
	Load imgPreviewSWS ImageView
	 */
	private void loadPreview()
	{
		ImageView imgPreview = findViewById(R.id.imgPreviewSWS);
		if (imgPreview != null)
		{
			// Sets the preview to half the screen height before Glide loads into it; centerCrop
			// fills that box and trims the overflow.
			imgPreview.getLayoutParams().height = ImageUtils.getScreenHeight(getApplicationContext()) / 2;
			Glide.with(this).load(ImageUtils.getImageResId(getApplicationContext(), imageCode))
					.centerCrop().into(imgPreview);
		}
	}
	
	/*
	Show rateDialog for user
	*/
	private void showRateDialog()
	{
        // Builds flagged by isSamsungStoreVersion never show the rate dialog.
        if(getResources().getBoolean(R.bool.isSamsungStoreVersion)) return;
		RateDialog dialog = new RateDialog();
		dialog.show(getSupportFragmentManager(), "RateDialog");
	}

	/*
	Initialize and setup btnMoreAppsSuccessSettingActivity
	 */
	private void setupMoreAppsButton()
	{
		RelativeLayout btnMoreApps = findViewById(R.id.btnMoreAppsSuccessSettingActivity);
		btnMoreApps.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// Opens the developer page in an app that handles market: URIs; if none
					// exists, the catch opens the web page instead.
					startActivity(new Intent(Intent.ACTION_VIEW,
											 Uri.parse("market://developer?id=Example+Studio")));
				}
				catch (ActivityNotFoundException anfe)
				{
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
							"https://play.google.com/store/apps/developer?id=Example+Studio")));
				}
			}
		});
		// The same build flag hides this button.
		if(getResources().getBoolean(R.bool.isSamsungStoreVersion))
		{
			btnMoreApps.setVisibility(View.GONE);
		}
	}

	private void showSuccessFragment()
	{
		SuccessFragment successFragment = new SuccessFragment();
		FragmentTransaction fragTran = getSupportFragmentManager().beginTransaction();
		fragTran.add(R.id.containerSWS, successFragment);
		fragTran.addToBackStack("Success");
		fragTran.commit();
	}

	private void setupToolbar()
	{
		Toolbar toolbar = findViewById(R.id.toolbarSWS);
		if (toolbar != null)
		{
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowTitleEnabled(false);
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
	/*
	Processing back button click
	*/
	public void onBackPressed()
	{
		super.onBackPressed();
		// Show ad on SuccessSettingActivity exit if network connected
		if (isNetworkConnected())
		{
			AdManager.show();
		}
		// finish runs after super, so even when super only popped the success fragment from the
		// back stack, the activity closes on this press.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.success_setting_activity);

		if (isNetworkConnected())
		{
			// Paired with AdManager.show in onBackPressed; both are skipped when no network is
			// connected.
			AdManager.load();
		}

		setupToolbar();

		// Get code of the image that was set
		Intent intent = getIntent();
		imageCode = intent.getIntExtra("ImageCode", 0);

		setupMoreAppsButton();
		loadPreview();
		initFragment();

		// Handler for delaying showing rate dialog
		handler = new Handler();
		// Runs 300 ms after every resume; AdManager.enable is called on each run, before the
		// rateChecked guard.
		delayedRunnable = () ->
		{
            AdManager.enable();
			// rateChecked makes the rating check run once per activity instance, although the
			// runnable is posted again on every resume.
			if (rateChecked) return;

			// Get stored rating value
			float rating_value = AppPreferences.getRating(getApplicationContext());
			// If rating value less or equal 0 - show rate dialog
			if (rating_value <= 0) showRateDialog();
			// Set even when no dialog was shown, so a stored positive rating is read only once per
			// instance.
			rateChecked = true;
			};
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.success_menu, menu);
        // The same flag removes the share item, so those builds cannot start SharePreviewTask.
        if(getResources().getBoolean(R.bool.isSamsungStoreVersion))
        {
            menu.removeItem(R.id.actionShareSuccess);
        }
		// Returns true so the inflated menu is displayed.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.actionShareSuccess)
		{
			shareImage();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Stop showing rateDialog runnable
		handler.removeCallbacks(delayedRunnable);
	}

	@Override
	public void onResume()
	{
		// Leaving and returning restarts the full 300 ms delay, because onPause removed the
		// pending post.
		super.onResume();
		// Start delayed runnable
		handler.postDelayed(delayedRunnable, 300);
	}

}
