/*
 * Callback reporting an index change, passing the previous and new values.
 */
package app.main;

public interface IndexListener {

    void onIndexChanged(int oldIndex, int newIndex);
}
