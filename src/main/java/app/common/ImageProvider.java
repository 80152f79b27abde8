package app.common;

import android.content.Context;

import com.albelio.and.backgrounds.panther.wallpapers.hd.util.ImageUtils;

/**
 * Gives the gallery the drawable of an image code, by the same mapping as ImageUtils.
 */
public final class ImageProvider {

    private ImageProvider() {
    }

    public static int getImageResId(Context context, int imageCode) {
        // Uses the ImageUtils mapping, so gallery and preview show the same drawable for a code.
        return ImageUtils.getImageResId(context, imageCode);
    }
}
