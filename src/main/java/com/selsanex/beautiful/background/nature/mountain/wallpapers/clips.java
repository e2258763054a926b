/*
 * Shows a fixed screen of eight items whose texts and link targets all come from the
 * supportiveapex preferences, and opens each target through a store-app-then-web fallback.
 * onCreate reads the shared URI prefixes and the store package name into fields once, and
 * openStore joins them with a key value read at tap time, so onCreate must run before any tap. The
 * members value is written under "grew" on creation and again in onDestroy. down.onResume compares
 * that key against the same value when the user comes back, and finishes on a match.
 */
package com.selsanex.beautiful.background.nature.mountain.wallpapers;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class clips extends AppCompatActivity {
    /**
     * Filled once in onCreate. openStore uses storePrefix, storePackage and webPrefix, so later
     * changes to those preference keys are not seen until the screen is created again.
     */
    String storePrefix, webPrefix, emptyString, moreAppsMarker, storePackage;
    /**
     * Kept as a field so the click listeners can read their target key when tapped rather than at
     * creation.
     */
    SharedPreferences prefs;

    /**
     * Closes the screen without writing anything itself; the "grew" marker is still written by
     * onDestroy.
     */
    public void exits(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Writes the members value again on the way out, so "grew" holds it when the previous
        // screen resumes, whatever other code wrote to the key meanwhile.
        SharedPreferences prefs = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
        prefs.edit().putString("grew", moreAppsMarker).apply();
        super.onDestroy();
    }

    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.contents);

        Button exit = findViewById(R.id.providence);
        exit.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                    }
                }
        );
        prefs = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
        // emptyString is the default for every lookup below, so a missing key gives empty text
        // rather than null.
        emptyString = "";
        // A missing "members" key leaves moreAppsMarker as "", and that value is then written to
        // "grew".
        moreAppsMarker = prefs.getString("members", "");
        storePackage = prefs.getString("might", emptyString);
        storePrefix = prefs.getString("fourth", emptyString);
        webPrefix = prefs.getString("perception", emptyString);
        // Sets "grew" at creation too, not only in onDestroy, so the marker is in place while this
        // screen is open.
        prefs.edit().putString("grew", moreAppsMarker).apply();


        // Each item is a title view, a second text view and a tappable image that opens the item's
        // own key through openStore; the block repeats eight times with different view ids and
        // keys.
        TextView textView1 = findViewById(R.id.paths);
        textView1.setText(prefs.getString("qualifier", emptyString));

        // The first item's second text comes from "implied"; the seven items after it all reuse
        // the shared "punished" text.
        TextView textView2 = findViewById(R.id.hears);
        textView2.setText(prefs.getString("implied", emptyString));

        TextView textView3 = findViewById(R.id.shania);
        textView3.setText(prefs.getString("punished", emptyString));

        ImageView imageView1 = findViewById(R.id.moderators);
        imageView1.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        // The key is read on each tap, so the link follows the value stored at
                        // that moment. A missing key adds nothing to the prefix, and openStore
                        // then opens the prefix alone.
                        openStore(clips.this, prefs.getString("explode", emptyString));
                    }
                }
        );

        TextView textView4 = findViewById(R.id.mounted);
        textView4.setText(prefs.getString("glitter", emptyString));

        TextView textView5 = findViewById(R.id.cessation);
        textView5.setText(prefs.getString("punished", emptyString));

        ImageView imageView2 = findViewById(R.id.buried);
        imageView2.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openStore(clips.this, prefs.getString("davenport", emptyString));
                    }
                }
        );

        TextView textView6 = findViewById(R.id.marking);
        textView6.setText(prefs.getString("precise", emptyString));

        TextView textView7 = findViewById(R.id.literally);
        textView7.setText(prefs.getString("punished", emptyString));

        ImageView imageView3 = findViewById(R.id.shoppy);
        imageView3.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openStore(clips.this, prefs.getString("symptom", emptyString));
                    }
                }
        );


        TextView textView8 = findViewById(R.id.sandbox);
        textView8.setText(prefs.getString("diabetic", emptyString));

        TextView textView9 = findViewById(R.id.heels);
        textView9.setText(prefs.getString("punished", emptyString));

        ImageView imageView4 = findViewById(R.id.rhymes);
        imageView4.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openStore(clips.this, prefs.getString("separate", emptyString));
                    }
                }
        );


        TextView textView10 = findViewById(R.id.repeal);
        textView10.setText(prefs.getString("smoky", emptyString));

        TextView textView11 = findViewById(R.id.embedded);
        textView11.setText(prefs.getString("punished", emptyString));

        ImageView imageView5 = findViewById(R.id.verbatim);
        imageView5.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openStore(clips.this, prefs.getString("racist", emptyString));
                    }
                }
        );


        TextView textView12 = findViewById(R.id.wage);
        textView12.setText(prefs.getString("attack", emptyString));

        TextView textView13 = findViewById(R.id.narrator);
        textView13.setText(prefs.getString("punished", emptyString));


        ImageView imageView6 = findViewById(R.id.misuse);
        imageView6.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openStore(clips.this, prefs.getString("enacted", emptyString));
                    }
                }
        );


        TextView textView14 = findViewById(R.id.surfing);
        textView14.setText(prefs.getString("grace", emptyString));

        TextView textView15 = findViewById(R.id.katrina);
        textView15.setText(prefs.getString("punished", emptyString));

        ImageView imageView7 = findViewById(R.id.samyak);
        imageView7.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openStore(clips.this, prefs.getString("counseling", emptyString));
                    }
                }
        );


        TextView textView16 = findViewById(R.id.bhooshan);
        textView16.setText(prefs.getString("vasistha", emptyString));

        TextView textView17 = findViewById(R.id.bernstein);
        textView17.setText(prefs.getString("punished", emptyString));

        ImageView imageView8 = findViewById(R.id.rajak);
        imageView8.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        openStore(clips.this, prefs.getString("bred", emptyString));
                    }
                }
        );


        // The root layout is painted black in code, overriding whatever background the layout
        // declares.
        RelativeLayout mainLayout = findViewById(R.id.mainLL);
        mainLayout.setBackgroundColor(Color.BLACK);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The URI is storePrefix + title, joined with nothing in between. It opens in the app whose
     * package equals storePackage when that app can handle it. Otherwise webPrefix + title opens
     * with any handler; with none, the error is shown.
     */
    public void openStore(Context context, String title) {

        boolean exist = false;
        Intent localIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(storePrefix + title));
        PackageManager pacman = context.getPackageManager();
        // With flags 0 this lists the activities that can view the store URI. Only one whose
        // package equals storePackage is used, and the loop stops at the first such match.
        List<ResolveInfo> apps = pacman.queryIntentActivities(localIntent, 0);
        for (ResolveInfo info : apps) {
            if (info.activityInfo.applicationInfo.packageName.equals(storePackage)) {
                ActivityInfo a = info.activityInfo;
                ComponentName name = new ComponentName(a.applicationInfo.packageName, a.name);
                // The explicit component below sends the intent straight to the matched store
                // activity with no chooser. NEW_TASK, RESET_TASK_IF_NEEDED and CLEAR_TOP make it
                // open in that app's own task.
                localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                localIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                localIntent.setComponent(name);
                context.startActivity(localIntent);
                exist = true;
                break;
            }

        }
        // Reached when no listed handler belongs to storePackage. A fresh intent is built from
        // webPrefix, with the same title appended.
        if (!exist) {
            localIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(webPrefix + title));
            try {
                context.startActivity(localIntent);
            } catch (ActivityNotFoundException e) {
                // When nothing can view the web URI, the exception's own message is shown briefly
                // and the method returns normally.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

}
