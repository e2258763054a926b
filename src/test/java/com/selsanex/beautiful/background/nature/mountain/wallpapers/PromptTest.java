/*
 * Checks the down prompt that setting a home wallpaper starts: which offer it shows for a stored
 * set_or_save_count, and what its weber, selection and brijesh buttons start or finish. open
 * stores the count, clicks through the gallery's set dialog and builds the started activity, and
 * after opening with 4 the stored count reads 5. Offers follow the count through a four-step cycle
 * unless today's ad shows or a stored rating change it. pref and text are shared with MoreAppsTest
 * by static import.
 */
package com.selsanex.beautiful.background.nature.mountain.wallpapers;

import static com.selsanex.beautiful.background.nature.mountain.wallpapers.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PromptTest {
    private Activity gallery;

    @Before
    public void setUp() throws Exception {
        reset();
        gallery = launch();
    }

    private ActivityController<down> open(long stored) {
        prefs().edit().putLong("set_or_save_count", stored).apply();
        gallery.findViewById(R.id.miranda).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.home_screen).performClick();
        ActivityController<down> prompt = Robolectric.buildActivity(down.class, nextStarted()).setup();
        idle();
        return prompt;
    }

    static String pref(String key) {
        return prefs().getString(key, null);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * offer names the preference holding the expected text; the sketches view shows only with the
     * graffiti offer, and the selection view as setOrSave says.
     */
    private void assertOffer(long stored, String offer, boolean setOrSave) {
        down prompt = open(stored).get();
        assertEquals(pref(offer), text(prompt, R.id.margin));
        assertEquals(offer.equals("graffiti"), shown(prompt, R.id.sketches));
        assertEquals(setOrSave, shown(prompt, R.id.selection));
    }

    @Test
    public void showsTitleTextAndOfferAndCloses() {
        down prompt = open(0).get();
        assertEquals(pref("longest"), text(prompt, R.id.utah));
        assertEquals(pref("ionic"), text(prompt, R.id.metering));
        assertEquals(pref("graffiti"), text(prompt, R.id.margin));
        prompt.findViewById(R.id.brijesh).performClick();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void offersFollowTheFourStepCycleOfTheLaunchCount() {
        // Counts 0 to 4 give graffiti, richer, graffiti, sphere, graffiti, and at 4 the selection
        // view is hidden.
        assertOffer(0, "graffiti", true);
        assertOffer(1, "richer", true);
        assertOffer(2, "graffiti", true);
        assertOffer(3, "sphere", true);
        assertOffer(4, "graffiti", false);
        assertEquals(5, prefs().getLong("set_or_save_count", 0));
    }

    @Test
    public void fourAdsTodayOrARatingEndTheCycle() {
        // Today's show counter for the "thirumal" key: at 3 the cycle holds, at 4 counts 1 and 2
        // give sphere and richer, and with "wrap" at 1 and no shows, counts 4 and 5 give richer
        // and sphere.
        String ads = today("harshad", pref("thirumal"));
        prefs().edit().putLong(ads, 3).apply();
        assertOffer(0, "graffiti", true);
        prefs().edit().putLong(ads, 4).apply();
        assertOffer(1, "sphere", true);
        assertOffer(2, "richer", true);
        prefs().edit().putLong(ads, 0).putLong("wrap", 1).apply();
        assertOffer(4, "richer", true);
        assertOffer(5, "sphere", true);
    }

    @Test
    public void adsOffForceTheRateOfferUntilRatedAndSetOrSaveThenCloses() throws Exception {
        vivekananda settings = new Gson().fromJson(pref("converts"), vivekananda.class);
        settings.judged = 0;
        prefs().edit().putString("converts", new Gson().toJson(settings)).apply();
        // Relaunches so the new session reads judged 0 from the stored settings; open then clicks
        // through this new gallery.
        gallery = launch();
        assertOffer(1, "graffiti", false);
        prefs().edit().putLong("wrap", 1).apply();
        down prompt = open(2).get();
        assertEquals(pref("richer"), text(prompt, R.id.margin));
        prompt.findViewById(R.id.selection).performClick();
        assertTrue(prompt.isFinishing());
    }

    @Test
    public void rateFallsBackToTheStoreLinkAndBackThenOnlyCloses() throws Exception {
        // All three are opened before any rating click, because that click sets "wrap" to 1, which
        // changes the offers later prompts show.
        down viewer = open(4).get();
        down store = open(0).get();
        down none = open(8).get();
        viewer.findViewById(R.id.weber).performClick();
        assertEquals(1, prefs().getLong("wrap", 0));
        assertEquals(pref("syon"), pref("grew"));
        assertTrue(shown(viewer, R.id.selection));
        assertEquals("BACK", text(viewer, R.id.selection));
        idle();
        // Without the store app the rating opens the "perception" link with no fixed component,
        // and starts nothing else.
        assertEquals(pref("perception") + viewer.getPackageName(), nextStarted().getDataString());
        assertNull(nextStarted());
        viewer.findViewById(R.id.selection).performClick();
        assertTrue(viewer.isFinishing());
        // Leaving through BACK shows no interstitial, so the "projects" counter stays 0, where the
        // set-or-save path expects 1.
        assertEquals(0, chambers.showsToday(viewer, pref("projects")));
        shadowOf(app()).checkActivities(true);
        none.findViewById(R.id.weber).performClick();
        idle();
        assertNull(nextStarted());

        Object app = MoreAppsTest.storeApp();
        store.findViewById(R.id.weber).performClick();
        idle();
        Intent link = nextStarted();
        assertEquals(pref("fourth") + store.getPackageName(), link.getDataString());
        assertEquals(app, link.getComponent());
    }

    @Test
    public void developerPageUsesDhcpForDigitsElseBlessingAndReturnCloses() {
        ActivityController<down> prompt = open(1);
        prompt.get().findViewById(R.id.weber).performClick();
        // With the shipped "onwards" value the link uses the "dhcp" prefix; replaced by
        // mountain.studio below, it uses "blessing" instead.
        assertEquals(pref("dhcp") + pref("onwards"), nextStarted().getDataString());
        // Pausing and resuming after the link was started finishes the prompt;
        // returnWithoutAMarker shows that a plain pause and resume does not.
        prompt.pause().resume();
        assertTrue(prompt.get().isFinishing());
        prefs().edit().putString("onwards", "mountain.studio").apply();
        open(5).get().findViewById(R.id.weber).performClick();
        assertEquals(pref("blessing") + "mountain.studio", nextStarted().getDataString());
        shadowOf(app()).checkActivities(true);
        open(9).get().findViewById(R.id.weber).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void moreAppsOpensClipsAndReturnCloses() throws Exception {
        ActivityController<down> prompt = open(3);
        prompt.get().findViewById(R.id.weber).performClick();
        Intent intent = nextStarted();
        assertEquals(clips.class.getName(), intent.getComponent().getClassName());
        prompt.pause();
        start(intent);
        prompt.resume();
        assertTrue(prompt.get().isFinishing());
    }

    @Test
    public void setOrSaveShowsThePreloadedInterstitialAndReturnCloses() {
        ActivityController<down> prompt = open(0);
        prompt.get().findViewById(R.id.selection).performClick();
        assertEquals(1, chambers.showsToday(prompt.get(), pref("projects")));
        assertFalse(prompt.get().isFinishing());
        prompt.pause().resume();
        assertTrue(prompt.get().isFinishing());
    }

    @Test
    public void returnWithoutAMarkerStaysAndLoadsAnAdAgain() {
        ActivityController<down> prompt = open(0);
        // The ad loaded when the prompt opened; after a pause and resume with nothing started, a
        // different object is expected in its place.
        Object loaded = chambers.admobAd;
        prompt.pause().resume();
        idle();
        assertFalse(prompt.get().isFinishing());
        assertNotNull(chambers.admobAd);
        assertNotSame(loaded, chambers.admobAd);
    }
}
