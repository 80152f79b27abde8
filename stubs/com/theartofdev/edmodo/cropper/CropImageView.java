// Stand-in for the crop view library, which no registry here serves.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a bitmap and crops it: the crop window is the largest centred part of the bitmap with the
 * view's aspect ratio (the whole bitmap while the view has no size).
 */
public class CropImageView extends ImageView {

    public interface OnGetCroppedImageCompleteListener {
        void onGetCroppedImageComplete(CropImageView view, Bitmap bitmap, Exception error);
    }

    private Bitmap bitmap;
    private OnGetCroppedImageCompleteListener listener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    /** The stand-in shows no progress bar while it crops. */
    public void setShowProgressBar(boolean showProgressBar) {
    }

    public void setOnGetCroppedImageCompleteListener(OnGetCroppedImageCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * Crops on a background thread; the listener gets the result, or the error, on the main thread.
     */
    public void getCroppedImageAsync() {
        final Bitmap source = bitmap;
        final int viewWidth = getWidth();
        final int viewHeight = getHeight();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap cropped = null;
            Exception error = null;
            try {
                // Always takes the centred window, unlike the library, which crops the window the
                // user set.
                cropped = crop(source, viewWidth, viewHeight);
            } catch (Exception e) {
                error = e;
            }
            final Bitmap result = cropped;
            final Exception failure = error;
            main.post(() -> {
                if (listener != null) {
                    listener.onGetCroppedImageComplete(this, result, failure);
                }
            });
        }, "CropImageView").start();
    }

    private static Bitmap crop(Bitmap source, int viewWidth, int viewHeight) {
        if (source == null) {
            throw new IllegalStateException("No image to crop");
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (viewWidth > 0 && viewHeight > 0) {
            if ((long) width * viewHeight > (long) height * viewWidth) {
                width = Math.max(1, height * viewWidth / viewHeight);
            } else {
                height = Math.max(1, width * viewHeight / viewWidth);
            }
        }
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
    }
}
