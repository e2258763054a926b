package com.selsanex.beautiful.background.nature.mountain.wallpapers;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.karumi.dexter.DexterActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Test helper: does the host's part that the tests need, as Android would, and starts each test
 * from a known state.
 */
final class AppHost {
    static final String[] STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private AppHost() {
    }

    /**
     * Clears what the app's libraries keep in statics across tests in one sandbox, and runs
     * AsyncTasks' background work at once (their results still arrive on the main looper).
     */
    static void reset() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(app());
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        FirebaseApp.clearInstancesForTest();
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        return app().getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches the activity that the manifest names as launcher, as Android does. */
    static Activity launch() throws Exception {
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity activity = Robolectric.buildActivity(activityClass(launcher), launcher).setup().get();
        idle();
        return activity;
    }

    /** The next activity intent that the app started, or null. */
    static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** Creates and resumes the activity that intent names, as Android would on a start. */
    static Activity start(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        idle();
        return activity;
    }

    /** Plays Dexter's permission screen, started by the app: the user grants or refuses storage. */
    static void answerStoragePermission(boolean grant) throws Exception {
        if (grant) {
            shadowOf(app()).grantPermissions(STORAGE);
        }
        Intent intent = nextStarted();
        Activity dexter = start(intent);
        if (!grant) {
            // The system's permission prompt: the user refuses.
            ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
            int[] results = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            ((DexterActivity) dexter).onRequestPermissionsResult(
                    request.requestCode, request.requestedPermissions, results);
            nextStarted();
        }
        idle();
    }

    /** Today's day-scoped counter key, as chambers writes it. */
    static String today(String prefix, String key) {
        return prefix + new java.sql.Date(System.currentTimeMillis()).toString().replace("-", "") + key;
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}
