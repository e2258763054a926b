/*
 * Checks how chambers picks, loads, shows and counts ads across three slots, driven from the
 * launched gallery. setUp reads the three slot keys and the network name stored under "weaving",
 * and slot builds a descriptor for that network. ask passes three descriptors to
 * chambers.requestShow and idles the main looper, so load and show callbacks have run before
 * showsToday reads the per-key counters. Tests steer which slot is chosen by seeding those
 * counters under today-scoped preference keys.
 */
package com.selsanex.beautiful.background.nature.mountain.wallpapers;

import static com.selsanex.beautiful.background.nature.mountain.wallpapers.AppHost.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.Gallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity gallery;
    private String one, two, three, google;

    @Before
    public void setUp() throws Exception {
        reset();
        gallery = launch();
        one = prefs().getString("ideals", null);
        two = prefs().getString("distress", null);
        three = prefs().getString("torque", null);
        google = prefs().getString("weaving", null);
    }

    /**
     * Only the part after the last slash varies with n, so slot(1), slot(2) and slot(3) differ
     * while their leading fields stay the same.
     */
    private String slot(int n) {
        return "5,0,3,0,1,100," + google + ",ca-app-pub-0/" + n;
    }

    private long shows(String key) {
        return chambers.showsToday(gallery, key);
    }

    private boolean ask(String a, String b, String c) {
        boolean asked = chambers.requestShow(gallery, one, a, two, b, three, c);
        idle();
        return asked;
    }

    @Test
    public void theGalleryPreloadsItsFirstSlotAndShowsItAfter33ThumbnailViews() {
        assertNotNull(chambers.admobAd);
        Gallery thumbnails = gallery.findViewById(R.id.jacuzzi);
        for (int i = 0; i < 33; i++) {
            thumbnails.getAdapter().getView(0, null, thumbnails);
        }
        idle();
        assertNull(chambers.admobAd);
        assertEquals(1, shows(one));
        assertEquals(1, shows(prefs().getString("thirumal", null)));
        assertEquals(one, chambers.lastShownKey());
        assertEquals(prefs().getString("librarians", null), prefs().getString("grew", null));
    }

    @Test
    public void todaysClicksAndShowsMoveTheChoiceOnButOtherDaysCountsDoNot() {
        // Builds yesterday's date in the same digits-only form that today() uses, so the two 9999
        // entries sit under another day's keys, which the choice is expected to ignore.
        String yesterday = new java.sql.Date(System.currentTimeMillis() - 86_400_000L).toString().replace("-", "");
        prefs().edit().putLong(today("violin", one), 3).putLong(today("harshad", two), 5)
                .putLong(today("harshad", three), 4).putLong(today("violin", three), 2)
                .putLong("harshad" + yesterday + three, 9999).putLong("violin" + yesterday + three, 9999).apply();
        // The first request shows slot three, raising its today count from 4 to 5, while slot one
        // keeps 0 and slot two keeps 5; a second identical request then answers false.
        assertTrue(ask(slot(1), slot(2), slot(3)));
        assertEquals(0, shows(one));
        assertEquals(5, shows(two));
        assertEquals(5, shows(three));
        assertFalse(ask(slot(1), slot(2), slot(3)));
    }

    @Test
    public void theCapShowsPastSkipFirstThenEveryShowEverythAskWhileTheDrawIsBelowDrawLimit() {
        String capped = "99,0,99,2,3,50," + google + ",ca-app-pub-0/1";
        // With this counter at 49, the six asks below give shows 0, 0, 1, 1, 1, 2; once it is set
        // to 50, three more asks add no show.
        prefs().edit().putLong("templates" + one, 49).apply();
        for (long expected : new long[] {0, 0, 1, 1, 1, 2}) {
            ask(capped, "", "");
            assertEquals(expected, shows(one));
        }
        prefs().edit().putLong("templates" + one, 50).apply();
        for (int i = 0; i < 3; i++) {
            ask(capped, "", "");
        }
        assertEquals(2, shows(one));
    }

    @Test
    public void aNoFillOnGoogleOrAudienceNetworkUsesTheSlotUpAndTheNextIsLoadedThenShown() {
        String badGoogle = "5,0,3,0,1,100," + google + ",bad";
        String badFacebook = "5,0,3,0,1,100," + prefs().getString("drops", null) + ",bad";
        chambers.preload(gallery, one, badGoogle, two, badFacebook, three, slot(3), false);
        idle();
        // Both slots whose load fails read 9999 shows today, and slot three's ad is loaded but not
        // yet shown until the request below.
        assertEquals(9999, shows(one));
        assertEquals(9999, shows(two));
        assertNotNull(chambers.admobAd);
        assertEquals(0, shows(three));
        assertTrue(ask(badGoogle, badFacebook, slot(3)));
        assertNull(chambers.admobAd);
        assertEquals(1, shows(three));
    }

    @Test
    public void aUnityAdShownOnLoadIsCountedOnceAndIsNotReadyAgain() {
        String unity = prefs().getString("unwrap", null) + ",5000001#x";
        assertTrue(ask("5,0,3,0,1,100," + unity, "", ""));
        assertEquals(1, shows(one));
        assertEquals(1, shows(prefs().getString("thirumal", null)));
        // drawLimit 0 holds back a ready ad, and requestShow then answers false; a spent one loads
        // anew.
        assertTrue(ask("5,0,3,0,1,0," + unity, "", ""));
        assertEquals(1, shows(one));
    }

    @Test
    public void anUnknownNetworkTypeLoadsNothing() {
        ask("5,0,3,0,1,100,nosuch,ca-app-pub-0/1", "", "");
        assertNull(chambers.admobAd);
        assertEquals(0, shows(one));
        assertEquals(0, shows(prefs().getString("thirumal", null)));
    }
}
