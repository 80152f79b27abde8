package com.albelio.and.backgrounds.panther.wallpapers.hd.presentation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.albelio.and.backgrounds.panther.wallpapers.hd.R;
import com.albelio.and.backgrounds.panther.wallpapers.hd.util.ImageUtils;
import com.bumptech.glide.Glide;

import app.main.IndexListener;
import app.main.PWFListener;
import app.main.dialog.WaitDialog;
import app.main.gallery.GalleryFragment;
import app.main.gallery.PreviewFragment;

/**
 * Shows the gallery; a picked image is previewed with PreviewFragment's buttons, which share it,
 * show it full screen or open SetWallpaperActivity. Back leaves the full screen, then the preview.
 */
public class MainActivity extends AppCompatActivity implements IndexListener, PWFListener
{
	/**
	 * The picked code, saved across recreation so the preview can be shown again.
	 */
	private int imageCode;
	private ImageView imgPreview;
	private ImageView imgFullScreen;

	/**
	 * Loads the picked image into the view and shows it.
	 */
	private void showImage(ImageView view)
	{
		Glide.with(this).load(ImageUtils.getImageResId(getApplicationContext(), imageCode)).into(view);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onIndexChanged(int oldIndex, int newIndex)
	{
		// Set before showImage, which reads it.
		imageCode = newIndex;
		showImage(imgPreview);
		// On the back stack so Back returns to the gallery; the listener in onCreate then hides
		// the preview image.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.containerMain, new PreviewFragment())
				.addToBackStack("Preview")
				.commit();
	}

	@Override
	public void onShare()
	{
		// The code is passed by value, so a later pick does not change a share already running.
		new SuccessSettingActivity.SharePreviewTask(this, new WaitDialog(), imageCode).execute();
	}

	@Override
	public void onFullScreen()
	{
		showImage(imgFullScreen);
	}

	@Override
	public void onSetWallpaper()
	{
		// SetWallpaperActivity computes the code back as position * 2 + side.
		Intent intent = new Intent(this, SetWallpaperActivity.class);
		// Code 7, for example, gives position 3 and side 1.
		intent.putExtra("ImagePosition", imageCode / 2);
		intent.putExtra("ImageRightOrLeft", imageCode % 2);
		startActivity(intent);
	}

	@Override
	public void onBackPressed()
	{
		// Full screen closes first, leaving the preview and back stack as they are.
		if (imgFullScreen.getVisibility() == View.VISIBLE)
		{
			imgFullScreen.setVisibility(View.GONE);
		}
		else super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		imgPreview = findViewById(R.id.imgPreviewMain);
		imgFullScreen = findViewById(R.id.imgFullScreenMain);

		// The picked image shows while the preview is on the back stack.
		getSupportFragmentManager().addOnBackStackChangedListener(() ->
		{
			// The stack is empty only once the gallery is back.
			if (getSupportFragmentManager().getBackStackEntryCount() == 0)
			{
				imgPreview.setVisibility(View.GONE);
			}
		});
		// On recreation the fragment manager restores its fragments itself; adding here again
		// would stack a second gallery.
		if (savedInstanceState == null)
		{
			getSupportFragmentManager().beginTransaction().add(R.id.containerMain, new GalleryFragment()).commit();
		}
		else if (getSupportFragmentManager().getBackStackEntryCount() > 0)
		{
			// The preview image is not restored with the fragments, so it is loaded again from the
			// saved code.
			imageCode = savedInstanceState.getInt("ImageCode");
			showImage(imgPreview);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt("ImageCode", imageCode);
	}
}
