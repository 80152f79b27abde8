package app.common;

/**
 * One gallery row: a portrait image and its landscape twin.
 */
public class ImageItem {

    /**
     * Drawable id of the portrait image; resIdLand holds the landscape one.
     */
    private final int imageResId;
    private final int resIdLand;

    public ImageItem(int imageResId, int resIdLand) {
        this.imageResId = imageResId;
        this.resIdLand = resIdLand;
    }

    public int getImageResId() {
        return imageResId;
    }

    public int getResIdLand() {
        return resIdLand;
    }
}
