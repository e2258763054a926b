/*
 * Checks the clips screen, reached as a user would: setUp stores a set-or-save count of 3, sets
 * the home wallpaper so the down prompt starts, clicks its weber button and keeps the intent that
 * click starts. TITLES, CAPTIONS, IMAGES, NAMES and IDS line up by index, so entry i is checked
 * against the title stored under NAMES[i] and a link ending in the value under IDS[i].
 */
package com.selsanex.beautiful.background.nature.mountain.wallpapers;

import static com.selsanex.beautiful.background.nature.mountain.wallpapers.AppHost.*;
import static com.selsanex.beautiful.background.nature.mountain.wallpapers.PromptTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    private static final int[] TITLES = {R.id.hears, R.id.mounted, R.id.marking, R.id.sandbox,
            R.id.repeal, R.id.wage, R.id.surfing, R.id.bhooshan};
    private static final int[] CAPTIONS = {R.id.shania, R.id.cessation, R.id.literally, R.id.heels,
            R.id.embedded, R.id.narrator, R.id.katrina, R.id.bernstein};
    private static final int[] IMAGES = {R.id.moderators, R.id.buried, R.id.shoppy, R.id.rhymes,
            R.id.verbatim, R.id.misuse, R.id.samyak, R.id.rajak};
    private static final String[] NAMES = {"implied", "glitter", "precise", "diabetic", "smoky",
            "attack", "grace", "vasistha"};
    private static final String[] IDS = {"explode", "davenport", "symptom", "separate", "racist",
            "enacted", "counseling", "bred"};
    private Intent moreApps;

    @Before
    public void setUp() throws Exception {
        reset();
        Activity gallery = launch();
        // At count 3 the prompt's weber button leads to clips, the same step PromptTest's
        // more-apps test relies on.
        prefs().edit().putLong("set_or_save_count", 3).apply();
        gallery.findViewById(R.id.miranda).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.home_screen).performClick();
        start(nextStarted()).findViewById(R.id.weber).performClick();
        moreApps = nextStarted();
    }

    private ActivityController<clips> open() {
        return Robolectric.buildActivity(clips.class, moreApps).setup();
    }

    /** Installs the store app named by "might", taking links of the scheme of "fourth". */
    static ComponentName storeApp() throws Exception {
        String store = pref("might");
        ComponentName activity = new ComponentName(store, store + ".Store");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // The filter matches on scheme alone, so any view link with that scheme resolves to this
        // activity; returning it lets tests compare it with the started intent's component.
        filter.addDataScheme(Uri.parse(pref("fourth")).getScheme());
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(activity, filter);
        return activity;
    }

    @Test
    public void showsTheEntriesFromTheSettingsAndOpensOneInTheStoreApp() throws Exception {
        clips screen = open().get();
        assertEquals(pref("qualifier"), text(screen, R.id.paths));
        for (int i = 0; i < 8; i++) {
            assertEquals(pref(NAMES[i]), text(screen, TITLES[i]));
            assertEquals(pref("punished"), text(screen, CAPTIONS[i]));
        }
        ComponentName store = storeApp();
        screen.findViewById(R.id.moderators).performClick();
        Intent link = nextStarted();
        // With the store app installed, the link uses the "fourth" prefix and names the store
        // activity explicitly.
        assertEquals(pref("fourth") + pref("explode"), link.getDataString());
        assertEquals(store, link.getComponent());
    }

    @Test
    public void eachImageOpensItsOwnEntryInAnyViewerWithoutTheStoreApp() {
        clips screen = open().get();
        for (int i = 0; i < 8; i++) {
            screen.findViewById(IMAGES[i]).performClick();
            Intent link = nextStarted();
            assertEquals(pref("perception") + pref(IDS[i]), link.getDataString());
            assertNull(link.getComponent());
        }
        // With checkActivities on, starting an intent that nothing resolves throws
        // ActivityNotFoundException; the click is expected to start nothing and let the test go
        // on.
        shadowOf(app()).checkActivities(true);
        screen.findViewById(IMAGES[0]).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void bothCloseViewsCloseAndLeavingMarksMoreApps() {
        ActivityController<clips> first = open();
        first.get().findViewById(R.id.providence).performClick();
        assertTrue(first.get().isFinishing());
        // Overwrites "grew" first, so the later match with "members" shows that leaving through
        // pause, stop and destroy wrote it.
        prefs().edit().putString("grew", pref("gifts")).apply();
        first.pause().stop().destroy();
        assertEquals(pref("members"), pref("grew"));
        clips second = open().get();
        second.findViewById(R.id.close).performClick();
        assertTrue(second.isFinishing());
    }
}
