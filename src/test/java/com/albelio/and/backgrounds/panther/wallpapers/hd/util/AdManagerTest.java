/*
 * Runs the static AdManager through one ordered sequence on a Robolectric application, checking
 * that show succeeds only after a load followed by an enable, and that each later success needs
 * both again.
 */
package com.albelio.and.backgrounds.panther.wallpapers.hd.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    @Test
    public void showsOnlyLoadedAdWhileEnabledThenWaitsForEnable() {
        AdManager.init(RuntimeEnvironment.getApplication());
        AdManager.enable();
        assertFalse(AdManager.show()); // nothing loaded
        AdManager.init(RuntimeEnvironment.getApplication());
        AdManager.load();
        assertFalse(AdManager.show()); // not enabled
        AdManager.enable();
        assertTrue(AdManager.show());
        AdManager.load();
        assertFalse(AdManager.show()); // waits for enable
        AdManager.enable();
        assertTrue(AdManager.show());
        // Enabling again without a new load is not enough for another show.
        AdManager.enable();
        assertFalse(AdManager.show()); // used up
    }
}
