// Stand-in for the ads SDK, which no registry here serves: no ad network is reached.
package com.google.android.gms.ads;

/**
 * A banner's size in dp.
 */
public final class AdSize {

    /** The standard banner, 320 x 50. */
    public static final AdSize i = new AdSize(320, 50);
    /** The large banner, 320 x 100. */
    public static final AdSize k = new AdSize(320, 100);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
