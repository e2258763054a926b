/*
 * Runs a prompt screen whose state lives in the supportiveapex preferences. onCreate raises a
 * persistent launch counter, picks one offer from that counter, wrap and two chambers checks,
 * fills its texts from stored keys and preloads through chambers. The "grew" key acts as a handoff
 * marker: this screen writes the gifts value on creation and destruction, the buy button writes
 * syon before leaving, and clips writes members. On each return, onResume reads that marker and
 * either finishes or preloads again. The rating offer uses the Play in-app review flow, and its
 * failure path falls back to a store or web link.
 */
package com.selsanex.beautiful.background.nature.mountain.wallpapers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

import java.util.List;

/**
 * Prompt screen that picks one of three offers (rateOffer, developerOffer, moreAppsOffer) from how
 * many times it has been created. It can send the user to a review flow, a store link or the clips
 * screen.
 */
public class down extends AppCompatActivity {
    /**
     * resumeCount belongs to this instance and restarts in onCreate. launchCount and ratingsTaken
     * hold set_or_save_count and wrap as they stood at creation.
     */
    long resumeCount, launchCount, ratingsTaken;
    boolean rated = false;
    /**
     * The three offer flags are set in onCreate and read by the buy button, which acts on each
     * flag that is true.
     */
    boolean rateOffer;
    boolean developerOffer;
    boolean moreAppsOffer;
    /**
     * Preference values read once in onCreate. keyOne to keyThree go to chambers paired with
     * includes21 to includes23, totalKey goes to chambers.showsToday, and the three markers are
     * compared in onResume.
     */
    String totalKey, keyTwo, offerMarker, keyThree, adMarker, moreAppsMarker, keyOne, promptMarker;
    /**
     * Holds this screen so the click listeners and the review callbacks can use it as their
     * context.
     */
    Activity activity;
    SharedPreferences prefs;

    /**
     * resumeCount counts resumes since onCreate. The first resume follows creation and is skipped,
     * so this runs only on a return from elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();

        resumeCount++;
        if (resumeCount > 1) {
            boolean stay = false;
            SharedPreferences prefs = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
            String marker = prefs.getString("grew", "");
            // A "grew" equal to the members, librarians or syon value closes the screen. clips
            // writes members, and the buy button writes syon before leaving. Any other value calls
            // chambers.preload again.
            if (!marker.equals(moreAppsMarker) && !marker.equals(adMarker) && !marker.equals(offerMarker))
                stay = true;
            if (stay) {
                Gson gson = new Gson();
                // "converts" holds JSON for a vivekananda, whose includes21 to includes23 pair
                // with keyOne to keyThree in the preload call.
                vivekananda settings = gson.fromJson(prefs.getString("converts", ""), vivekananda.class);
                chambers.preload(activity, keyOne, settings.includes21, keyTwo, settings.includes22, keyThree, settings.includes23, false);
            }
            if (!stay)
                finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaves "grew" holding the gifts value, the same value onCreate wrote.
        SharedPreferences prefs = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
        prefs.edit().putString("grew", promptMarker).apply();
        super.onDestroy();
    }

    /**
     * Requests the Play in-app review flow. If the request does not succeed, shows the error
     * message and opens the store link through openStore.
     */
    private void requestReview(String pack) {

        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The review request completes asynchronously. By the time this listener runs, the buy
        // button has already switched the screen to its BACK state.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                // The flow's outcome is ignored, so nothing here learns whether a review was left.
                flow.addOnCompleteListener(task2 -> {

                });
            } else {
                // On failure the task's exception supplies the toast text. The store link then
                // opens with this app's package as the title.
                Toast.makeText(activity, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                openStore(activity, pack);
            }
        });
    }

    /**
     * Same lookup as clips.openStore, but it reads fourth, might and perception from preferences on
     * each call.
     */
    public void openStore(Context context, String title) {
        boolean exist = false;
        SharedPreferences prefs = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
        String storePrefix = prefs.getString("fourth", "");
        String storePackage = prefs.getString("might", "");//package name
        String webPrefix = prefs.getString("perception", "");
        Intent localIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(storePrefix + title));
        PackageManager pacman = context.getPackageManager();
        // Same matching as in clips: the first handler whose package equals the stored store
        // package gets the intent, launched in that app's task.
        List<ResolveInfo> apps = pacman.queryIntentActivities(localIntent, 0);
        for (ResolveInfo info : apps) {
            if (info.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                ActivityInfo a = info.activityInfo;
                ComponentName name = new ComponentName(a.applicationInfo.packageName, a.name);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                localIntent.setComponent(name);
                context.startActivity(localIntent);
                exist = true;
                break;
            }

        }
        // Without a matching store app, the web prefix plus title opens with any handler, and a
        // missing handler only produces a toast.
        if (!exist) {
            localIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(webPrefix + title));
            try {
                context.startActivity(localIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restarting at 0 here makes the first onResume after each creation a no-op.
        resumeCount = 0;
        activity = this;
        prefs = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
        ratingsTaken = prefs.getLong("wrap", 0);
        totalKey = prefs.getString("thirumal", "");
        keyTwo = prefs.getString("toon", "");
        offerMarker = prefs.getString("syon", "");
        keyThree = prefs.getString("wears", "");
        long set_or_save_number = prefs.getLong("set_or_save_count", 0);
        adMarker = prefs.getString("librarians", "");
        moreAppsMarker = prefs.getString("members", "");
        keyOne = prefs.getString("projects", "");
        promptMarker = prefs.getString("gifts", "");
        // Persistent launch counter: a stored 6 gives launchCount 7, and 7 is saved back.
        launchCount = set_or_save_number + 1;
        prefs.edit().putLong("set_or_save_count", launchCount).apply();
        // Writing gifts now lets onResume tell, on return, whether another screen or the buy
        // button replaced the marker.
        prefs.edit().putString("grew", promptMarker).apply();

        setContentView(R.layout.titten);
        Button set_or_save = findViewById(R.id.selection);
        RatingBar ratingBar = findViewById(R.id.sketches);
        // The rating bar stays hidden unless the offer chosen below is rateOffer.
        ratingBar.setVisibility(View.GONE);

        TextView title = findViewById(R.id.utah);
        String tag = prefs.getString("longest", "");
        // A missing key gives empty text, leaving the title and description blank rather than
        // failing.
        title.setText(tag);

        TextView text = findViewById(R.id.metering);
        String descr = prefs.getString("ionic", "");
        text.setText(descr);

        developerOffer = false;
        rateOffer = false;
        moreAppsOffer = false;

        // Exactly one flag ends up true. While showsToday is below 4 and wrap is 0, launchCount mod
        // 4 values 1, 2, 3, 0 give rateOffer, developerOffer, rateOffer, moreAppsOffer; launchCount
        // 7 gives rateOffer. Otherwise odd counts give developerOffer and even counts
        // moreAppsOffer.
        if (chambers.showsToday(this, totalKey) < 4 && ratingsTaken == 0) {
            if (launchCount % 4 == 1)
                rateOffer = true;
            if (launchCount % 4 == 2)
                developerOffer = true;
            if (launchCount % 4 == 3)
                rateOffer = true;
            if (launchCount % 4 == 0)
                moreAppsOffer = true;
        } else {
            if (launchCount % 2 == 1)
                developerOffer = true;
            else
                moreAppsOffer = true;
        }

        // Overrides the cycle: with adsEnabled false and wrap still 0, only the rating offer shows
        // and set_or_save is hidden.
        if (!chambers.adsEnabled && ratingsTaken == 0) {
            rateOffer = true;
            moreAppsOffer = false;
            developerOffer = false;
            set_or_save.setVisibility(View.GONE);
        }

        // Past the fourth launch the rating offer also hides set_or_save. For example, launchCount
        // 5 with showsToday under 4 and wrap 0 gives 5 mod 4 = 1, so rateOffer is set and the
        // button is hidden.
        if (rateOffer) {
            ratingBar.setVisibility(View.VISIBLE);
            if (launchCount > 4)
                set_or_save.setVisibility(View.GONE);
        }

        TextView offerText = findViewById(R.id.margin);
        // The offer flags choose which stored text fills offerText: richer, sphere or graffiti.
        if (developerOffer) {
            String s = prefs.getString("richer", "");
            offerText.setText(s);
        }
        if (moreAppsOffer) {
            String s = prefs.getString("sphere", "");
            offerText.setText(s);
        }
        if (rateOffer) {
            String s = prefs.getString("graffiti", "");
            offerText.setText(s);
        }

        Gson gson = new Gson();
        vivekananda settings = gson.fromJson(prefs.getString("converts", ""), vivekananda.class);
        // Preloads once at creation. onResume repeats the call when the user returns with an
        // unrecognised marker.
        chambers.preload(activity, keyOne, settings.includes21, keyTwo, settings.includes22, keyThree, settings.includes23, false);

        Button close = findViewById(R.id.brijesh);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Finishing runs onDestroy, which writes the gifts value back to "grew".
                activity.finish();
            }
        });

        set_or_save.setText(prefs.getString("gundam", ""));
        set_or_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // rated becomes true once the rating offer is taken. From then on this button only
                // closes the screen.
                if (rated) {
                    activity.finish();
                } else {
                    SharedPreferences prefs = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
                    Gson gson = new Gson();
                    vivekananda settings = gson.fromJson(prefs.getString("converts", ""), vivekananda.class);
                    // When requestShow returns false the screen closes at once. On true it stays
                    // open, and the next onResume decides from "grew".
                    if (!chambers.requestShow(activity, keyOne, settings.includes21, keyTwo, settings.includes22, keyThree, settings.includes23))
                        activity.finish();
                }
            }
        });

        Button buy = findViewById(R.id.weber);
        buy.setText(prefs.getString("executing", ""));
        buy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (developerOffer)
                {
                    SharedPreferences prefs = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
                    // The syon value is written before leaving, so onResume finishes this screen
                    // when the user comes back.
                    prefs.edit().putString("grew", offerMarker).apply();
                    // The stored developer id picks the link form in openDeveloperPage.
                    String developerId = prefs.getString("onwards", "");
                    openDeveloperPage(developerId);
                }
                if (moreAppsOffer)
                    activity.startActivity(new Intent(activity, clips.class));
                if (rateOffer) {
                    SharedPreferences prefs = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
                    prefs.edit().putString("grew", offerMarker).apply();
                    // wrap counts taken rating offers. Once it is nonzero, later creations skip
                    // the four-step cycle and the adsEnabled override. The ratingsTaken field itself
                    // stays unchanged here.
                    prefs.edit().putLong("wrap", ratingsTaken + 1).apply();
                    // The app's own package is the title, so both the review flow and the store
                    // fallback point at this app.
                    String pack = getPackageName();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        requestReview(pack);
                    } else {
                        openStore(activity, pack);
                    }
                    // The screen switches to a single BACK button. Only that button, the close
                    // button and the title texts stay on screen.
                    set_or_save.setVisibility(View.VISIBLE);
                    set_or_save.setText("BACK");
                    set_or_save.setBackgroundResource(R.drawable.arranging);
                    ratingBar.setVisibility(View.GONE);
                    offerText.setVisibility(View.GONE);
                    buy.setVisibility(View.GONE);
                    rated = true;
                }
            }
        });
    }

    /**
     * Picks the base URL from the id's form: an all-digit id such as "123" is appended to the dhcp
     * value, and any other id, such as "abc", to the blessing value. Unlike openStore, no store
     * app is looked for. Any handler may open the link, and a missing handler only produces a
     * toast.
     */
    private void openDeveloperPage(String package_name) {
        SharedPreferences prefs = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
        String url;
        if (TextUtils.isDigitsOnly(package_name)) {
            String dhcp = prefs.getString("dhcp", "");
            url = dhcp + package_name;
        } else {
            String blessing = prefs.getString("blessing", "");
            url = blessing + package_name;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
