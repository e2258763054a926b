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
 * Prompt screen that picks one of three offers (receivers, buffer, surprise) from how many times
 * it has been created. It can send the user to a review flow, a store link or the clips screen.
 */
public class down extends AppCompatActivity {
    long fullerton, season, fonts;
    boolean born = false;
    boolean receivers;
    boolean buffer;
    boolean surprise;
    String fanindra, miner, sutejas, hatred, between, garcia, sheldon, ostg;
    Activity rockport;
    SharedPreferences fragments;

    /**
     * fullerton counts resumes since onCreate. The first resume follows creation and is skipped,
     * so this runs only on a return from elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();

        fullerton++;
        if (fullerton > 1) {
            boolean continu = false;
            SharedPreferences fragments = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
            String pack = fragments.getString("grew", "");
            // A "grew" equal to the members, librarians or syon value closes the screen. clips
            // writes members, and the buy button writes syon before leaving. Any other value calls
            // chambers.preload again.
            if (!pack.equals(garcia) && !pack.equals(between) && !pack.equals(sutejas))
                continu = true;
            if (continu) {
                Gson gson = new Gson();
                vivekananda edspGSON = gson.fromJson(fragments.getString("converts", ""), vivekananda.class);
                chambers.preload(rockport, sheldon, edspGSON.includes21, miner, edspGSON.includes22, hatred, edspGSON.includes23, false);
            }
            if (!continu)
                finish();
        }
    }

    @Override
    protected void onDestroy() {
        SharedPreferences fragments = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
        // Leaves "grew" at the gifts value, the same one onCreate writes.
        fragments.edit().putString("grew", ostg).apply();
        super.onDestroy();
    }

    /**
     * Requests the Play in-app review flow. If the request does not succeed, shows the error
     * message and opens the store link through inst.
     */
    private void pushpak(String pack) {

        ReviewManager manager = ReviewManagerFactory.create(rockport);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(rockport, reviewInfo);
                flow.addOnCompleteListener(task2 -> {

                });
            } else {
                Toast.makeText(rockport, task.getException().getMessage(), Toast.LENGTH_SHORT).show();
                inst(rockport, pack);
            }
        });
    }

    /**
     * Same lookup as clips.tunnels, but it reads fourth, might and perception from preferences on
     * each call.
     */
    public void inst(Context context, String title) {
        boolean exist = false;
        SharedPreferences fragm = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
        String unite = fragm.getString("fourth", "");
        String gradually = fragm.getString("might", "");//package name
        String activities = fragm.getString("perception", "");
        Intent localIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(unite + title));
        PackageManager pacman = context.getPackageManager();
        List<ResolveInfo> apps = pacman.queryIntentActivities(localIntent, 0);
        for (ResolveInfo info : apps) {
            if (info.activityInfo.applicationInfo.packageName.equals(gradually)) {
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
        if (!exist) {
            localIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(activities + title));
            try {
                context.startActivity(localIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullerton = 0;
        rockport = this;
        fragments = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
        fonts = fragments.getLong("wrap", 0);
        fanindra = fragments.getString("thirumal", "");
        miner = fragments.getString("toon", "");
        sutejas = fragments.getString("syon", "");
        hatred = fragments.getString("wears", "");
        long set_or_save_number = fragments.getLong("set_or_save_count", 0);
        between = fragments.getString("librarians", "");
        garcia = fragments.getString("members", "");
        sheldon = fragments.getString("projects", "");
        ostg = fragments.getString("gifts", "");
        // Persistent launch counter: a stored 6 gives season 7, and 7 is saved back.
        season = set_or_save_number + 1;
        fragments.edit().putLong("set_or_save_count", season).apply();
        SharedPreferences fragment = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
        fragment.edit().putString("grew", ostg).apply();

        setContentView(R.layout.titten);
        Button set_or_save = findViewById(R.id.selection);
        RatingBar rt = findViewById(R.id.sketches);
        rt.setVisibility(View.GONE);

        TextView wt = findViewById(R.id.utah);
        String tag = fragments.getString("longest", "");
        wt.setText(tag);

        TextView txt = findViewById(R.id.metering);
        String descr = fragments.getString("ionic", "");
        txt.setText(descr);

        buffer = false;
        receivers = false;
        surprise = false;

        // Exactly one flag ends up true. While showsToday is below 4 and wrap is 0, season mod 4 values
        // 1, 2, 3, 0 give receivers, buffer, receivers, surprise; season 7 gives receivers.
        // Otherwise odd seasons give buffer and even seasons give surprise.
        if (chambers.showsToday(this, fanindra) < 4 && fonts == 0) {
            if (season % 4 == 1)
                receivers = true;
            if (season % 4 == 2)
                buffer = true;
            if (season % 4 == 3)
                receivers = true;
            if (season % 4 == 0)
                surprise = true;
        } else {
            if (season % 2 == 1)
                buffer = true;
            else
                surprise = true;
        }

        // Overrides the cycle: with adsEnabled false and wrap still 0, only the rating offer shows and
        // set_or_save is hidden.
        if (!chambers.adsEnabled && fonts == 0) {
            receivers = true;
            surprise = false;
            buffer = false;
            set_or_save.setVisibility(View.GONE);
        }

        if (receivers) {
            rt.setVisibility(View.VISIBLE);
            // From the fifth creation on, the rating offer hides set_or_save.
            if (season > 4)
                set_or_save.setVisibility(View.GONE);
        }

        // Only one flag is true, so at most one of these texts is applied.
        TextView exp = findViewById(R.id.margin);
        if (buffer) {
            String s = fragments.getString("richer", "");
            exp.setText(s);
        }
        if (surprise) {
            String s = fragments.getString("sphere", "");
            exp.setText(s);
        }
        if (receivers) {
            String s = fragments.getString("graffiti", "");
            exp.setText(s);
        }

        Gson gson = new Gson();
        vivekananda edspGSON = gson.fromJson(fragments.getString("converts", ""), vivekananda.class);
        chambers.preload(rockport, sheldon, edspGSON.includes21, miner, edspGSON.includes22, hatred, edspGSON.includes23, false);

        Button canel = findViewById(R.id.brijesh);
        canel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                rockport.finish();
            }
        });

        set_or_save.setText(fragments.getString("gundam", ""));
        set_or_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // born becomes true once the rating offer is taken. From then on this button only
                // closes the screen.
                if (born) {
                    rockport.finish();
                } else {
                    SharedPreferences fragments = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
                    Gson gson = new Gson();
                    vivekananda edspGSON = gson.fromJson(fragments.getString("converts", ""), vivekananda.class);
                    if (!chambers.requestShow(rockport, sheldon, edspGSON.includes21, miner, edspGSON.includes22, hatred, edspGSON.includes23))
                        rockport.finish();
                }
            }
        });

        Button buy = findViewById(R.id.weber);
        buy.setText(fragments.getString("executing", ""));
        buy.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (buffer)
                {
                    SharedPreferences fragments = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
                    // Marks "grew" with the syon value before leaving, so onResume finishes this
                    // screen on return.
                    fragments.edit().putString("grew", sutejas).apply();
                    String stg = fragments.getString("onwards", "");
                    hallmark(stg);
                }
                if (surprise)
                    rockport.startActivity(new Intent(rockport, clips.class));
                if (receivers) {
                    SharedPreferences fragments = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
                    fragments.edit().putString("grew", sutejas).apply();
                    SharedPreferences frag = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
                    // wrap counts taken rating offers. Once it is nonzero, later creations skip
                    // the four-step cycle and the adsEnabled override. The fonts field itself stays
                    // unchanged here.
                    frag.edit().putLong("wrap", fonts + 1).apply();
                    String pack = getPackageName();
                    // The review flow is tried only on API 21 and above; older devices go straight
                    // to the store link.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        pushpak(pack);
                    } else {
                        inst(rockport, pack);
                    }
                    set_or_save.setVisibility(View.VISIBLE);
                    set_or_save.setText("BACK");
                    set_or_save.setBackgroundResource(R.drawable.arranging);
                    rt.setVisibility(View.GONE);
                    exp.setVisibility(View.GONE);
                    buy.setVisibility(View.GONE);
                    born = true;
                }
            }
        });
    }

    /**
     * A digits-only value is appended to the "dhcp" prefix, anything else to "blessing". "12345"
     * uses dhcp; "com.x" uses blessing.
     */
    private void hallmark(String package_name) {
        SharedPreferences fragments = getSharedPreferences("supportiveapex", Context.MODE_PRIVATE);
        String urls;
        if (TextUtils.isDigitsOnly(package_name)) {
            String dhcp = fragments.getString("dhcp", "");
            urls = dhcp + package_name;
        } else {
            String blessing = fragments.getString("blessing", "");
            urls = blessing + package_name;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urls));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
