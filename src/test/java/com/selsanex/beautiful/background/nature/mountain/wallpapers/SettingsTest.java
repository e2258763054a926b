/*
 * Checks how the app syncs its settings record with Firebase Realtime Database and applies it for
 * each session. remote reads the record at the path built from "flat" and "poetry" as a commons
 * object, and publish writes one holding a count and a vivekananda settings object. Both
 * initialise FirebaseApp again because reset clears its instances. A launch is expected to publish
 * defaults on a fresh install and to fetch, store and apply a remote record only when its count is
 * above the stored one, and to do neither while offline.
 */
package com.selsanex.beautiful.background.nature.mountain.wallpapers;

import static com.selsanex.beautiful.background.nature.mountain.wallpapers.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Gson gson = new Gson();

    @Before
    public void setUp() {
        reset();
    }

    private static String path() {
        return prefs().getString("flat", "") + prefs().getString("poetry", "");
    }

    private static long base() {
        return Long.parseLong(prefs().getString("ergonomic", ""));
    }

    private vivekananda local() {
        return gson.fromJson(prefs().getString("converts", ""), vivekananda.class);
    }

    /**
     * The listener is called through the main looper, so idle must run before found[0] is read; a
     * missing node or a cancelled read leaves it null.
     */
    private static commons remote() {
        FirebaseApp.initializeApp(app());
        commons[] found = new commons[1];
        FirebaseDatabase.getInstance().getReference(path()).addListenerForSingleValueEvent(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                found[0] = snapshot.getValue(commons.class);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        return found[0];
    }

    private static void publish(long count, vivekananda settings) {
        commons record = new commons();
        record.shashimohan = count;
        record.diner = settings;
        FirebaseApp.initializeApp(app());
        FirebaseDatabase.getInstance().getReference(path()).setValue(record);
    }

    private Activity relaunchWith(vivekananda settings) throws Exception {
        prefs().edit().putString("converts", gson.toJson(settings)).apply();
        return launch();
    }

    @Test
    public void aFreshInstallPublishesItsDefaults() throws Exception {
        launch();
        commons record = remote();
        assertEquals(base(), record.shashimohan);
        assertEquals(prefs().getString("semi11", null), record.diner.includes11);
        assertEquals(Long.parseLong(prefs().getString("performing", "")), record.diner.judged);
        assertEquals(prefs().getString("converts", null), gson.toJson(record.diner));
    }

    @Test
    public void onlyAHigherRemoteCountIsFetchedStoredAndApplied() throws Exception {
        launch();
        vivekananda settings = local();
        settings.judged = 0;
        // A record with the same count as the base leaves local judged at 100 and ads on; only
        // base + 1 replaces the settings and turns ads off.
        publish(base(), settings);
        launch();
        assertEquals(base(), prefs().getLong("professors", 0));
        assertEquals(100, local().judged);
        assertTrue(chambers.adsEnabled);
        publish(base() + 1, settings);
        launch();
        assertEquals(base() + 1, prefs().getLong("professors", 0));
        assertEquals(0, local().judged);
        assertFalse(chambers.adsEnabled);
    }

    @Test
    public void offlineNothingIsPublishedOrFetched() throws Exception {
        // A null active network keeps the launch from publishing, so remote finds nothing, and the
        // later higher record is not fetched either.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        launch();
        assertNull(remote());
        vivekananda settings = local();
        settings.judged = 0;
        publish(base() + 1, settings);
        launch();
        assertEquals(base(), prefs().getLong("professors", 0));
        assertTrue(chambers.adsEnabled);
    }

    @Test
    public void eachSessionSwitchesAdsByJudgedAndDebugToastsByThousands() throws Exception {
        launch();
        vivekananda settings = local();
        String one = prefs().getString("ideals", ""), two = prefs().getString("distress", "");
        String three = prefs().getString("torque", "");
        settings.judged = 0;
        Activity gallery = relaunchWith(settings);
        assertFalse(chambers.adsEnabled);
        // With judged 0 ads are off for the session, and preload and requestShow both answer false
        // despite valid slot descriptors.
        assertFalse(chambers.preload(gallery, one, settings.includes11, two, settings.includes12,
                three, settings.includes13, false));
        assertFalse(chambers.requestShow(gallery, one, settings.includes11, two, settings.includes12,
                three, settings.includes13));
        settings.judged = 100;
        // With the default thousands value no toast is shown; storing the "timberland" value makes
        // the next launch show the "coleman" text.
        settings.includes11 = "5,0,3,0,1,100,nosuch,p";
        relaunchWith(settings);
        assertTrue(chambers.adsEnabled);
        assertEquals(0, ShadowToast.shownToastCount());
        settings.thousands = prefs().getString("timberland", null);
        relaunchWith(settings);
        assertEquals(prefs().getString("coleman", null), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theShippedSettingsDecodeIntoUsableValues() throws Exception {
        launch();
        // parseLong throws NumberFormatException on any value that is not a long, which fails the
        // test.
        for (String number : new String[] {"ergonomic", "mister", "gmail", "performing", "sexy", "inorganic", "postposted"}) {
            Long.parseLong(prefs().getString(number, ""));
        }
        Set<String> networks = new HashSet<>();
        for (String type : new String[] {"weaving", "drops", "unwrap"}) {
            networks.add(prefs().getString(type, ""));
        }
        // The three network names must be distinct, and each shipped descriptor must decode
        // through diagnosed to a non-empty placement on one of them.
        assertEquals(3, networks.size());
        for (String slot : new String[] {"semi11", "semi12", "semi13", "semi21", "semi22", "semi23"}) {
            diagnosed record = new diagnosed(prefs().getString(slot, ""));
            assertFalse(slot, record.placement.isEmpty());
            assertTrue(slot, networks.contains(record.network));
        }
        Set<String> keys = new HashSet<>();
        for (String key : new String[] {"ideals", "distress", "torque", "projects", "toon", "wears", "thirumal"}) {
            keys.add(prefs().getString(key, ""));
        }
        // All seven keys must differ, so no two of them share a counter in showsToday.
        assertEquals(7, keys.size());
        for (String text : new String[] {"longest", "richer", "sphere", "graffiti", "gundam", "executing", "qualifier",
                "implied", "punished", "glitter", "precise", "diabetic", "smoky", "attack", "grace", "vasistha", "flat"}) {
            assertFalse(text, prefs().getString(text, "").isEmpty());
        }
        assertNotEquals(prefs().getString("afro", null), prefs().getString("timberland", null));
    }
}
