/*
 * Checks the gallery screen under native graphics, so decoded drawables carry real pixels: the
 * thumbnail strip, preview, banner, setting the wallpaper through the dialog, saving, sharing, and
 * which ad slot is shown after thumbnail views. Colours are compared by one pixel of a decoded
 * resource against the preview or the bitmap held by WallpaperManager's shadow. Each set or save
 * is expected to raise two counters, copy one stored text into another and start the down
 * activity.
 */
package com.selsanex.beautiful.background.nature.mountain.wallpapers;

import static com.selsanex.beautiful.background.nature.mountain.wallpapers.AppHost.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private Activity gallery;

    @Before
    public void setUp() throws Exception {
        reset();
        gallery = launch();
    }

    /**
     * Reads the top-left pixel of the resource decoded for this activity's resources; a single
     * pixel is enough only while the wallpapers differ there, which the selection test checks with
     * assertNotEquals.
     */
    private int colourOf(int drawable) {
        return BitmapFactory.decodeResource(gallery.getResources(), drawable).getPixel(0, 0);
    }

    private int previewColour() {
        ImageView preview = gallery.findViewById(R.id.brennan);
        return ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0);
    }

    /**
     * Checks only the JPEG start marker 0xFF 0xD8; the length test keeps the two index reads in
     * bounds for very short output.
     */
    private static boolean isJpeg(byte[] bytes) {
        return bytes.length > 2 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8;
    }

    @Test
    public void startShowsThumbnailsBannerAndTheSelectedWallpaper() {
        Gallery thumbnails = gallery.findViewById(R.id.jacuzzi);
        assertEquals(3, thumbnails.getAdapter().getCount());
        assertEquals(colourOf(R.drawable.mountain_lake), previewColour());
        TextView banner = (TextView) ((android.view.ViewGroup) gallery.findViewById(R.id.adView)).getChildAt(0);
        assertEquals("Ad", banner.getText().toString());
    }

    @Test
    public void selectingAThumbnailDecodesItsWallpaperIntoThePreview() {
        ((Gallery) gallery.findViewById(R.id.jacuzzi)).setSelection(2);
        idle();
        assertEquals(colourOf(R.drawable.forest_valley), previewColour());
        assertNotEquals(colourOf(R.drawable.mountain_lake), previewColour());
    }

    /**
     * Opens the set dialog from the miranda button, clicks one of its choices and requires that
     * the choice closes the dialog.
     */
    private void setWallpaperThrough(int button) {
        gallery.findViewById(R.id.miranda).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * The counts are cumulative within a test, so the second and third calls expect 2 and 3;
     * nextStarted consumes the started intent, leaving the queue empty for the check after
     * closing.
     */
    private void assertCountedAndPrompted(int times) {
        assertEquals(times, prefs().getLong("except", 0));
        assertEquals(times, prefs().getLong("addiction", 0));
        assertEquals(prefs().getString("alibris", null), prefs().getString("ionic", null));
        assertEquals(down.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void setWallpaperForHomeLockAndBothCountsAndOpensThePrompt() {
        WallpaperManager manager = WallpaperManager.getInstance(gallery);
        setWallpaperThrough(R.id.home_screen);
        Bitmap home = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(colourOf(R.drawable.mountain_lake), home.getPixel(0, 0));
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        assertCountedAndPrompted(1);

        setWallpaperThrough(R.id.lock_screen);
        Bitmap lock = shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK);
        assertNotNull(lock);
        assertSame(home, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertCountedAndPrompted(2);

        setWallpaperThrough(R.id.home_and_lock_screen);
        assertNotSame(home, shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNotSame(lock, shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
        assertCountedAndPrompted(3);

        gallery.findViewById(R.id.miranda).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        assertNull(nextStarted());
    }

    @Test
    public void saveWritesTheJpegIntoDownloadsOnlyWhenPermissionIsGranted() throws Exception {
        // The Downloads file the save is expected to produce for the wallpaper selected at launch.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                "MountainWallpapers_mountain_lake.jpg");

        gallery.findViewById(R.id.tenants).performClick();
        answerStoragePermission(false);
        assertFalse(saved.exists());
        assertNull(nextStarted());

        gallery.findViewById(R.id.tenants).performClick();
        answerStoragePermission(true);
        assertTrue(isJpeg(Files.readAllBytes(saved.toPath())));
        assertEquals("Saved in Downloads as " + saved.getName(), prefs().getString("ionic", null));
        assertEquals(down.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void shareWritesANewMediaStoreImageAndOffersItInTheChooser() throws Exception {
        Uri image = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        ByteArrayOutputStream written = new ByteArrayOutputStream();
        // Captures whatever the app writes to the MediaStore image with id 1, the uri the test
        // expects the app's insert to return.
        shadowOf(gallery.getContentResolver()).registerOutputStream(image, written);

        gallery.findViewById(R.id.indicated).performClick();
        answerStoragePermission(true);

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(isJpeg(written.toByteArray()));
    }

    @Test
    public void theGalleryCountsItsThirdSlotUnderItsOwnKey() {
        Gson gson = new Gson();
        vivekananda settings = gson.fromJson(prefs().getString("converts", ""), vivekananda.class);
        // With slot one empty and slot two's today count seeded at 2, the show after 33 thumbnail
        // views is expected to go to slot three, leaving slot two at 2.
        settings.includes11 = "";
        settings.includes12 = "2,0,3,0,1,100,admob,ca-app-pub-0/2";
        settings.includes13 = "5,0,3,0,1,100,admob,ca-app-pub-0/3";
        String slotTwo = prefs().getString("distress", null);
        String slotThree = prefs().getString("torque", null);
        prefs().edit().putString("converts", gson.toJson(settings)).putLong(today("harshad", slotTwo), 2).apply();

        Gallery thumbnails = gallery.findViewById(R.id.jacuzzi);
        for (int i = 0; i < 33; i++) {
            thumbnails.getAdapter().getView(0, null, thumbnails);
        }
        idle();
        assertEquals(1, chambers.showsToday(gallery, slotThree));
        assertEquals(2, chambers.showsToday(gallery, slotTwo));
    }
}
