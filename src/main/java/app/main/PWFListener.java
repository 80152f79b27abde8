/*
 * Callbacks that PreviewFragment invokes from its share, full-screen and set-wallpaper buttons.
 */
package app.main;

public interface PWFListener {

    void onShare();

    void onFullScreen();

    void onSetWallpaper();
}
