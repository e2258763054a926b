/*
 * Runs interstitial ads from three SDKs (Google Mobile Ads, Facebook Audience Network and Unity
 * Ads) and caps how often they appear, keeping daily show and click counts in the "supportiveapex"
 * preferences. loadSettings fills those preferences from a bundled resource. startSession calls
 * initSession, seeds default settings JSON when none is stored, and runs applySettings, which
 * draws whether ads are on and calls preload. A database count check may then call syncRemote,
 * which applies the settings again. preload and requestShow each pick the first eligible of three
 * slots. loadAd starts the load, and its callbacks may pass the ad through capHoldsBack to showAd.
 * Every member is static, so the loading and showing flags, together with the held ad objects, are
 * shared by all callers and SDK callbacks.
 */
package com.selsanex.beautiful.background.nature.mountain.wallpapers;

import static android.content.Context.MODE_PRIVATE;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

/**
 * Holds one ad of one network at a time: each loadAd call drops the previous ad objects of all
 * three networks before it starts a new request.
 */
public class chambers {

    /**
     * Log tag used by the error paths in isReady, loadAd, showAd and requestShow.
     */
    private static String TAG= "likewise";
    private static SharedPreferences prefs;
    /**
     * Read from the "kanvar" entry in initSession and appended to most logged error messages.
     */
    private static String logSuffix;
    /**
     * When false, preload and requestShow return false at once. applySettings sets it by a random
     * draw each time settings are applied.
     */
    public static boolean adsEnabled;
    /**
     * Set by applySettings when the settings' thousands value equals the stored "timberland"
     * entry. Every error Toast in this class, except the one in syncRemote's onCancelled, is gated
     * on it.
     */
    private static boolean debugToasts;
    private static Context toastContext;

    /**
     * Rebuilt for each Google load, just before InterstitialAd.load uses it.
     */
    private static AdRequest adRequest;
    private static int trackingLimit;
    /**
     * The held Google interstitial. It is null before a load, after a failed load and once the ad
     * has shown, because onAdShowedFullScreenContent clears it. showAd skips the Google branch
     * while it is null.
     */
    public static InterstitialAd admobAd;
    /**
     * Set true by the Google load callback and reset to false at the start of every loadAd.
     * isReady reads it only after checking that admobAd is non-null.
     */
    private static boolean admobLoaded;
    private static boolean unityLoaded;
    /**
     * Created for each Unity load and handed to UnityAds.show. isReady treats a non-null value as
     * a sign that the last load was a Unity one.
     */
    private static IUnityAdsShowListener unityShowListener;
    /**
     * The game ID and placement ID split from a Unity placement string. showAd's Unity branch
     * shows unityPlacement from the most recent Unity load.
     */
    private static String unityGameId="";
    private static String unityPlacement="";
    private static boolean pending;
    /**
     * Network names read in initSession from "unwrap", "weaving" and "drops". Each config's
     * network field is compared with them to choose the SDK in loadAd, isReady and showAd.
     */
    private static String unityType;
    private static String admobType;
    private static String facebookType;
    private static com.facebook.ads.InterstitialAd facebookAd;

    private static String separator;
    /**
     * Counts loads started since initSession set it to 0. isReady treats 0 as nothing loaded.
     */
    private static int loadCount;
    /**
     * Copy of the impending flag for the load in flight. Load callbacks read it to decide whether
     * to show, and the failure callbacks pass it on when they rerun preload.
     */
    private static boolean showOnLoad;
    /**
     * localCount is the count saved with the current settings, remoteCount is the count read from
     * the database, and baseCount is parsed from the "ergonomic" entry. startSession fetches new
     * settings only when remoteCount is greater than localCount.
     */
    private static Long localCount;
    private static Long remoteCount;
    private static long baseCount;
    /**
     * Set in initSession. Every getString default below uses it, so initSession must run first or
     * those defaults are null.
     */
    private static String emptyString;
    private static Context appContext;
    /**
     * True from the moment showAd decides to show until an SDK callback clears it. While it is
     * true, showAd returns without showing and without counting.
     */
    private static boolean showing;
    /**
     * True while a load is in flight. loadAd returns at once while it is set, so every callback
     * path that ends a load must clear it.
     */
    private static boolean loading;
    private static long thrillerValue;
    /**
     * The Activity that callbacks use for preferences and for showing. It is set by isReady,
     * loadAd and requestShow, so a callback uses whichever of these ran last.
     */
    private static Activity activeActivity;
    /**
     * Slot key of the current load. showAd counts shows under it, and the failure callbacks mark
     * it used up for today.
     */
    private static String chosenKey;
    private static String preloadKey;
    private static String requestShowKey;
    /**
     * Network and placement of the last load. preload sets both to null when no slot qualifies, so
     * isReady then returns false.
     */
    private static String currentType;
    private static String currentPlacement;
    private static Activity currentActivity;
    private static diagnosed chosenConfig;
    private static diagnosed activeConfig;
    private static String keyOne;
    private static String keyTwo;
    private static String keyThree;
    private static String configOne;
    private static String configTwo;
    private static String configThree;
    /**
     * Config of the load in flight. The load callbacks pass its skipFirst, showEvery and drawLimit
     * to capHoldsBack.
     */
    private static diagnosed currentConfig;
    /**
     * Slot key passed to the most recent showAd call. The three click callbacks count clicks under
     * it.
     */
    private static String shownKey;
    /**
     * Set by startSession before any database request, because the database callbacks have no
     * Activity of their own.
     */
    private static Activity mainActivity;
    /**
     * The impending value from startSession. applySettings passes it to preload, including when
     * syncRemote reapplies settings later.
     */
    private static boolean forceShow;
    /**
     * Read from "mister" in initSession. It is the fallback for the "ergonomic" and "gmail"
     * entries, and both fallbacks are parsed as numbers.
     */
    private static String ergonomicDefault;
    private static Activity lastActivity;



    /**
     * Assigned only in startSession's online branch. pushRemote and syncRemote are called only
     * from that branch's callbacks, so it is set whenever they run.
     */
    private static FirebaseDatabase database ;
    /**
     * Returns the slot key given to the last showAd call, or null if showAd has not run yet.
     */
    public static String lastShownKey(){
        return shownKey;
    }

    /**
     * Doubles the key until it is at least as long as the input. It then XORs each input character
     * with the key character at the same index and writes the result in hex. For example, 'a'
     * (0x61) XOR 'b' (0x62) is 3, which is written as "03". A result above 0xff produces more than
     * two digits.
     */
    private static String xorHexEncode(String input, String keyStr) {
        while (keyStr.length()<input.length()){
            keyStr+=keyStr;
        }

        // XOR each character of the input with the key and hex-encode it
        String output="";
        for (int i = 0; i < input.length(); i++) {
            int value=input.charAt(i)^keyStr.charAt(i);
            String hex= Integer.toHexString(value);
            // Pads single-digit values to two characters, so that xorHexDecode can read fixed
            // two-character pairs.
            if (hex.length()< 2){
                hex="0"+hex;
            }
            if(i ==0){
                output = hex;
            }
            else{
                output+=hex;
            }
        }
        return output;
    }
    // Reverses xorHexEncode: reads hex pairs and XORs them with the key
    private static String xorHexDecode(String input, String keyStr) {
        StringBuilder output = new StringBuilder();
        // Each hex pair decodes to one character, so the key only has to cover half the input
        // length.
        while (keyStr.length()<input.length()/ 2){
            keyStr+=keyStr;

        }

        // Steps over two-character pairs. An odd-length input makes substring throw on the last
        // pair, and a non-hex pair makes parseInt throw NumberFormatException. loadSettings does
        // not catch either of these.
        for (int i = 0; i < input.length(); i+=2) {
            String seg = input.substring(i,i+2);
            int value=Integer.parseInt(seg,16);
            // Example: the pair "03" with key 'b' (0x62) gives 0x61, which is 'a'. This undoes the
            // xorHexEncode example.
            char keyChar= keyStr.charAt(i/2);
            output.append(Character.toString((char) (keyChar ^ value)));
        }
        return output.toString();
    }
    /**
     * Reads the bundled raw resource, decodes it and copies its quoted name/value pairs into the
     * "supportiveapex" preferences. initSession, saveDefaultSettings and pushRemote later parse
     * numbers from these entries.
     */
    public static void loadSettings(Activity activity){
        SharedPreferences prefs = activity.getSharedPreferences("supportiveapex", MODE_PRIVATE);
        InputStream raw = activity.getResources().openRawResource( R.raw.aria);
        BufferedReader buffreader = null;
        try {
            buffreader = new BufferedReader(new InputStreamReader(raw));

            // Sizes the char buffer from the byte count the stream reports as available and fills
            // it with a single read call.
            char[] chars = new char[raw.available()];
            buffreader.read(chars);
            buffreader.close();
            String inp = new String(chars);
            // The decode key is the xorHexEncode output of two fixed strings, so the key is itself
            // a hex string. xorHexDecode XORs each pair from the resource with the key's
            // characters.
            inp = xorHexDecode(inp,xorHexEncode("com.selsanex.beautiful.background.nature.mountain.wallpapersgoogle","srepapllaw.niatnuom.erutan.dnuorgkcab.lufituaeb.srepapllawesuoh.moc"));


            SharedPreferences.Editor editor = prefs.edit();
            String[] lines = inp.split("\n");
            for(int i=0;i< lines.length; i++){
                // Splitting on double quotes turns a line such as "k":"v" into "", k, ":", v.
                // parts[1] becomes the preference name and parts[3] its value. Lines with fewer
                // than two quoted strings give fewer than four parts and are skipped.
                String[] parts = lines[i].split("\"");
                if(parts.length>3){
                    editor.putString(parts[1],parts[3]);
                }
            }
            // apply writes to disk asynchronously, but the values are visible at once to later
            // reads of the same preferences in this process.
            editor.apply();

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        }
        finally {
            if(buffreader!=null){
                try {
                    buffreader.close();
                } catch (IOException ex) {
                    Log.e("ContentValues", ex.getMessage());
                }
            }
        }
    }

    /**
     * Reports whether the held ad matches the requested network type and placement and has finished
     * loading. Any mismatch, or no load since initSession, returns false so the caller starts a new
     * load.
     */
    private static boolean isReady(Activity activity, String network, String key) {
        // Records the Activity for later callbacks even when the method goes on to return false.
        activeActivity = activity;
        if(currentType==null){
            return false;
        }
        if(!currentType.equals(network)){
            return false;
        }
        // Compares the stored placement with key. requestShow passes the config's placement string
        // here, not its slot key.
        if(!currentPlacement.equals(key)){
            return false;
        }
        // currentActivity stays null until the first loadAd call.
        if(currentActivity==null){return false;}
        if(activity==null){
            return false;
        }
        try {
            // loadCount is zeroed by initSession, so nothing from a previous session counts as
            // ready.
            if(loadCount==0){
                return false;
            }
            if(network.equals(admobType)){
                if(admobAd==null){
                    return false;
                }
                else{
                    return admobLoaded;
                }
            }
            if(network.equals(facebookType)){
                if(facebookAd==null){
                    return false;
                }
                else{
                    // For Facebook, the SDK itself is asked whether the ad is loaded; no flag of
                    // this class is used.
                    return facebookAd.isAdLoaded();
                }
            }
            if(network.equals(unityType)){
                if(unityShowListener==null){
                    return false;
                }
                else{
                    return unityLoaded;
                }
            }
            return false;
        }
        catch(Exception e){
            Log.e(TAG,e.getMessage()+logSuffix);
            if (debugToasts){
                Toast.makeText(toastContext,e.getMessage(), Toast.LENGTH_LONG).show();
            }
            return false;
        }
    }

    /**
     * Starts one load for config on the network named by config.network. Only one load runs at a
     * time, and the loading flag is cleared again by the load and show callbacks, or at once when
     * nothing is loaded. With impending true, the load callback shows the ad unless capHoldsBack
     * holds it back.
     */
    private static void loadAd(final diagnosed config, final Activity activity, String key, final boolean impending) {

        // A second call during a load is dropped without notice, even for a different slot.
        // preload and requestShow still return true in that case.
        if(loading){
            return;
        }
        loading = true;
        prefs = activity.getSharedPreferences("supportiveapex", MODE_PRIVATE);
        currentType = config.network;
        appContext = activity.getApplicationContext();

        chosenKey=key;
        currentPlacement = config.placement;
        currentActivity = activity;

        // Counted as soon as a load starts, whether or not it succeeds. isReady then relies on
        // each network's own flag or object.
        loadCount++;
        showOnLoad=impending;
        thrillerValue = config.thriller;
        activeActivity = activity;
        currentConfig = config;
        try {
            // Drops every network's previous ad, so that isReady cannot report a stale ad from
            // another network as ready.
            admobAd = null;
            admobLoaded = false;
            unityLoaded = false;
            facebookAd = null;
            unityShowListener = null;
            pending = false;
            if(currentType.equals(admobType)) {
                // Registers the test-device list with the Mobile Ads SDK before each Google
                // request.
                RequestConfiguration configuration =
                        new RequestConfiguration.Builder()
                                .setTestDeviceIds(Arrays.asList("your device id should go here"))
                                .build();
                MobileAds.setRequestConfiguration(configuration);

                adRequest = new AdRequest.Builder().build();
                // Attached to the ad once it loads. Its callbacks clear showing, and clear loading
                // on dismissal or failure to show.
                FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
                    public void onAdClicked() {
                        // A click adds one to today's click count for shownKey and for the
                        // aggregate key stored under "thirumal". clicksToday reads these against
                        // each slot's clickLimit.
                        SharedPreferences localEvents = activeActivity.getSharedPreferences("supportiveapex", MODE_PRIVATE);
                        SharedPreferences.Editor androidEvents = localEvents.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        if (today == null) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            today= dateFormat.format(new java.util.Date());
                        }


                        String key = "violin" + today.replace("-", "") + shownKey;
                        androidEvents.putLong(key, localEvents.getLong(key, 0) + 1);
                        key = "violin" + today.replace("-", "") + localEvents.getString("thirumal", emptyString);
                        androidEvents.putLong(key, localEvents.getLong(key, 0) + 1);
                        androidEvents.apply();

                        showing =false;
                    }


                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull com.google.android.gms.ads.AdError adError) {
                        // Called when ad fails to show.
                        loading = false;
                        showing =false;
                    }


                    // With admobAd null, a second showAd finds nothing to show. isReady also
                    // returns false because it checks admobAd before admobLoaded.
                    public void onAdShowedFullScreenContent() {
                        admobAd = null;
                        // Called when ad is shown.
                    }


                    public void onAdDismissedFullScreenContent() {
                        loading = false;
                        showing =false;
                        // Called when ad is dismissed.
                    }

                };
                InterstitialAdLoadCallback interstitialAdLoadCallback = new InterstitialAdLoadCallback() {
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        admobAd = interstitialAd;
                        loading = false;
                        admobLoaded = true;
                        // Attaches the content callback before any immediate show, so the show's
                        // events reach it.
                        admobAd.setFullScreenContentCallback(fullScreenContentCallback);
                        // Shows right away only if the caller asked for it and capHoldsBack
                        // returns false (not held back).
                        if (showOnLoad) {


                            boolean blocked = capHoldsBack(activeActivity, chosenKey,currentConfig.skipFirst,currentConfig.showEvery,currentConfig.drawLimit);
                            if (!blocked){
                                showAd(activeActivity, currentConfig.network, chosenKey);
                            }
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        Log.i("firm", loadAdError.getMessage());
                        admobAd = null;
                        loading = false;

                        // On error codes 3 (no fill) and 1 (invalid request), this key is marked
                        // used up for today by writing 9999 as its show count. preload then runs
                        // again and falls through to the next slot, provided that slot's showLimit
                        // is at most 9999.
                        if (loadAdError.getCode() == 3 || loadAdError.getCode() == 1) {
                            SharedPreferences localEvents = activeActivity.getSharedPreferences("supportiveapex", MODE_PRIVATE);
                            SharedPreferences.Editor androidEvents = localEvents.edit();
                            String today = new Date(System.currentTimeMillis()).toString();
                            if (today == null) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                today= dateFormat.format(new java.util.Date());
                            }

                            String key = "harshad" + today.replace("-", "") + chosenKey;
                            androidEvents.putLong(key, 9999);
                            androidEvents.apply();
                            // preload reruns with the keys and configs last stored by preload,
                            // not the ones given to requestShow.
                            chambers.preload(activeActivity,keyOne, configOne,keyTwo,configTwo, keyThree,configThree, showOnLoad);

                        }
                    }
                };
                // The config's placement string is used as the Google ad unit ID.
                InterstitialAd.load(currentActivity, currentPlacement, adRequest, interstitialAdLoadCallback);

            }else if(currentType.equals(facebookType)) {
                // For Facebook, the config's placement string is used as the placement ID.
                facebookAd = new com.facebook.ads.InterstitialAd(currentActivity, currentPlacement);

                // create listeners for the Interstitial Ad
                InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                        // Interstitial displayed callback
                        showing =false;
                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                        // Interstitial dismissed callback
                        showing =false;

                        // Clearing facebookAd on dismissal makes isReady return false until the
                        // next load.
                        facebookAd=null;

                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        // Ad error callback
                        loading = false;

                        facebookAd = null;
                        showing =false;
                        System.out.println(adError.getErrorMessage());
                        if (debugToasts) {
                            Toast.makeText(activeActivity,adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }
                        // For the listed error codes, the same steps as the Google no-fill branch
                        // run: the key gets a show count of 9999 for today and preload is rerun.
                        if (adError.getErrorCode() == 1001 || adError.getErrorCode() == 1002 || adError.getErrorCode() == 1011 || adError.getErrorCode() == 1012 || adError.getErrorCode() == 1203) {
                            SharedPreferences localEvents = activeActivity.getSharedPreferences("supportiveapex", MODE_PRIVATE);
                            SharedPreferences.Editor androidEvents = localEvents.edit();
                            String today = new Date(System.currentTimeMillis()).toString();
                            if (today == null) {
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                                today= dateFormat.format(new java.util.Date());
                            }

                            String key = "harshad" + today.replace("-", "") + chosenKey;
                            androidEvents.putLong(key, 9999);
                            androidEvents.apply();
                            chambers.preload(activeActivity,keyOne, configOne,keyTwo,configTwo, keyThree,configThree, showOnLoad);

                        }

                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        loading = false;

                        if (showOnLoad) {


                            boolean blocked = capHoldsBack(activeActivity, chosenKey,currentConfig.skipFirst,currentConfig.showEvery,currentConfig.drawLimit);
                            if (!blocked){
                                showAd(activeActivity, currentConfig.network, chosenKey);
                            }
                        }

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {
                        SharedPreferences localEvents = activeActivity.getSharedPreferences("supportiveapex", MODE_PRIVATE);
                        SharedPreferences.Editor androidEvents = localEvents.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        if (today == null) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            today= dateFormat.format(new java.util.Date());
                        }


                        String key = "violin" + today.replace("-", "") + shownKey;
                        androidEvents.putLong(key, localEvents.getLong(key, 0) + 1);
                        key = "violin" + today.replace("-", "") + localEvents.getString("thirumal", emptyString);
                        androidEvents.putLong(key, localEvents.getLong(key, 0) + 1);
                        androidEvents.apply();


                        // A click drops the Facebook ad, so the next show request starts a new
                        // load.
                        facebookAd=null;
                        showing =false;

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {
                        showing =false;

                        // Ad impression logged callback
                    }

                };

                facebookAd.loadAd(
                        facebookAd.buildLoadAdConfig()
                                .withAdListener(interstitialAdListener)
                                .build());


            }else if(currentType.equals(unityType)){
                // placement is "gameId#placementId"
                String[] parts = currentPlacement.split("#");
                unityGameId = "";
                unityPlacement = "";
                // Only a string with exactly one '#' is accepted. For example, "a#b" gives game ID
                // "a" and placement "b", while "a#b#c" or a string with no '#' ends the load and
                // clears loading.
                if(parts.length==2){
                    unityGameId=parts[0];
                    unityPlacement = parts[1];
                }else{
                    loading = false;
                    return;
                }

                unityShowListener = new IUnityAdsShowListener() {
                    @Override
                    public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
                        showing =false;

                    }

                    @Override
                    public void onUnityAdsShowStart(String placementId) {
                        showing =false;
                        // A loaded ad serves one show, so isReady stays false until the next load.
                        unityLoaded = false;

                    }

                    @Override
                    public void onUnityAdsShowClick(String placementId) {
                        showing =false;

                        SharedPreferences localEvents = activeActivity.getSharedPreferences("supportiveapex", MODE_PRIVATE);
                        SharedPreferences.Editor androidEvents = localEvents.edit();
                        String today = new Date(System.currentTimeMillis()).toString();
                        if (today == null) {
                            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            today= dateFormat.format(new java.util.Date());
                        }


                        String key = "violin" + today.replace("-", "") + shownKey;
                        androidEvents.putLong(key, localEvents.getLong(key, 0) + 1);
                        key = "violin" + today.replace("-", "") + localEvents.getString("thirumal", emptyString);
                        androidEvents.putLong(key, localEvents.getLong(key, 0) + 1);
                        androidEvents.apply();
                    }

                    @Override
                    public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
                        showing =false;

                    }
                };

                IUnityAdsLoadListener iUnityAdsLoadListener= new IUnityAdsLoadListener() {
                    @Override
                    public void onUnityAdsAdLoaded(String placementId) {
                        unityLoaded = true;
                        loading = false;
                        if (showOnLoad){

                            boolean blocked = capHoldsBack(activeActivity, chosenKey,currentConfig.skipFirst,currentConfig.showEvery,currentConfig.drawLimit);
                            if(!blocked){
                                chambers.showAd(activeActivity, currentConfig.network, chosenKey);
                            }
                        }


                    }

                    @Override
                    public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                        loading = false;
                        Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);

                    }

                };


                // The load is started only after initialization completes. A failed initialization
                // just clears loading, and no retry follows.
                IUnityAdsInitializationListener iUnityAdsInitializationListener = new IUnityAdsInitializationListener() {
                    @Override
                    public void onInitializationComplete() {
                        UnityAds.load(unityPlacement,iUnityAdsLoadListener);

                    }
                    @Override
                    public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                        loading = false;
                    }
                };



                // The SDK is initialized on every Unity load, with test mode off, using the game
                // ID from the placement string.
                UnityAds.initialize(currentActivity, unityGameId, false,iUnityAdsInitializationListener);


            }else{
                // The config names no known network. loading is cleared so that later loads are
                // not blocked, and the "coleman" entry is shown as a debug toast.
                loading = false;
                if (debugToasts){

                    Toast.makeText(appContext, appContext.getSharedPreferences("supportiveapex", MODE_PRIVATE).getString("coleman",emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }
        catch(Exception e){
            // Any exception while starting a load clears loading, so the next preload or
            // requestShow can try again.
            loading = false;
            System.out.println(e.getMessage());
            Log.e(TAG,e.getMessage()+logSuffix);
            if (debugToasts) {

                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * False when there is no active network or it is not connected. startSession then skips the
     * remote check.
     */
    private static boolean isOnline(Activity activity) {
        // Uses the platform ConnectivityManager. A null result from getActiveNetworkInfo means
        // there is no network.
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Writes the stored default settings and baseCount to the database path built from the "flat"
     * and "poetry" entries. startSession calls it when that path has no count yet.
     */
    private static void pushRemote(Activity activity){
        String childPath;
        String rootPath;
        SharedPreferences localEvents = activity.getSharedPreferences("supportiveapex", MODE_PRIVATE);
        vivekananda remoteSettings = new vivekananda();
        remoteSettings.includes34=localEvents.getString("semi34","");
        remoteSettings.includes15=localEvents.getString("semi15","");
        // Each numeric entry is parsed with Long.parseLong and an empty default. If an entry is
        // absent, parsing throws NumberFormatException.
        remoteSettings.sapphire=Long.parseLong(localEvents.getString("postposted",emptyString));
        remoteSettings.includes21=localEvents.getString("semi21","");
        remoteSettings.jaisinha=localEvents.getString("prenatal",emptyString);
        remoteSettings.prevailing = Long.parseLong(localEvents.getString("sexy",emptyString));
        remoteSettings.includes14=localEvents.getString("semi14","");
        remoteSettings.emphasize=Long.parseLong(localEvents.getString("inorganic",emptyString));
        // The record is written with kedarnath set to 0.
        remoteSettings.kedarnath=0L;
        remoteSettings.delta=localEvents.getString("duluth",emptyString);
        remoteSettings.includes16=localEvents.getString("semi16","");
        remoteSettings.includes11=localEvents.getString("semi11","");
        remoteSettings.includes22=localEvents.getString("semi22","");
        remoteSettings.includes35=localEvents.getString("semi35","");
        remoteSettings.abstracts=localEvents.getString("onwards",emptyString);
        remoteSettings.includes13=localEvents.getString("semi13","");
        remoteSettings.includes24=localEvents.getString("semi24","");
        remoteSettings.thousands=localEvents.getString("afro",emptyString);
        remoteSettings.includes31=localEvents.getString("semi31","");
        remoteSettings.includes32=localEvents.getString("semi32","");
        remoteSettings.includes25=localEvents.getString("semi25","");
        remoteSettings.includes12=localEvents.getString("semi12","");
        remoteSettings.includes36=localEvents.getString("semi36","");
        remoteSettings.includes33=localEvents.getString("semi33","");
        remoteSettings.includes23=localEvents.getString("semi23","");
        remoteSettings.judged = Long.parseLong(localEvents.getString("performing",emptyString));
        remoteSettings.includes26=localEvents.getString("semi26","");
        // shashimohan carries baseCount. This is the child value that startSession compares with
        // localCount.
        commons record  = new commons();
        record.shashimohan=baseCount;
        record.diner= remoteSettings;
        rootPath = localEvents.getString("flat",emptyString);
        childPath = localEvents.getString("poetry",emptyString);
        // The database path is the "flat" and "poetry" entries joined with no separator. setValue
        // replaces whatever node is stored at that path.
        database.getReference(rootPath + childPath).setValue(record);


    }
    /**
     * Fetches the whole remote record once, stores its settings as JSON under "converts" and its
     * count under "professors", then reapplies them. Because the count is stored, the next
     * startSession sees localCount equal to the remote value and fetches again only after the remote
     * count rises.
     */
    private static void syncRemote(Activity activity){
        SharedPreferences localEvents = activity.getSharedPreferences("supportiveapex", MODE_PRIVATE);
        String rootPath=localEvents.getString("flat",emptyString);
        String childPath = localEvents.getString("poetry",emptyString);
        // Reads the whole record once, with no lasting listener, so later remote changes are
        // picked up only by a later startSession.
        database.getReference(rootPath+ childPath).addListenerForSingleValueEvent(
                new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        commons resultRemote;
                        // Maps the snapshot onto commons. An empty path yields null, and then
                        // nothing is stored.
                        resultRemote = dataSnapshot.getValue(commons.class);
                        if(resultRemote!=null){
                            // Uses mainActivity, which startSession set before the fetch started.
                            SharedPreferences localEvents = mainActivity.getSharedPreferences("supportiveapex",MODE_PRIVATE);
                            SharedPreferences.Editor androidEvents = localEvents.edit();
                            Gson gson = new Gson();
                            // Only the settings part is stored as JSON. applySettings later parses
                            // it back into vivekananda.
                            String jsonVivekananda = gson.toJson(resultRemote.diner);
                            androidEvents.putString("converts",jsonVivekananda);
                            androidEvents.putLong("professors", resultRemote.shashimohan);
                            androidEvents.apply();
                            // Reapplying draws adsEnabled again and calls preload again with the
                            // fetched slot configs.
                            chambers.applySettings(mainActivity);
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // This toast is shown whether or not debugToasts is set.
                        Toast.makeText(mainActivity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });


    }

    /**
     * Picks the first of three slots that has a non-empty placement and is under both
     * today's showLimit and clickLimit, then hands it to loadAd. Returns
     * false when ads are off for this session or every slot is exhausted. The keys and configs are
     * kept in statics so load-failure callbacks can rerun the same choice.
     */
    public static boolean preload(Activity activity, String keyOne, String configOne, String keyTwo, String configTwo, String keyThree, String configThree, boolean impending) {
        SharedPreferences localEvents = activity.getSharedPreferences("supportiveapex", MODE_PRIVATE);
        // The keys and configs are stored before the adsEnabled check. Even a call made while ads
        // are off replaces the targets that failure callbacks rerun.
        chambers.keyTwo = keyTwo;
        chambers.keyOne = keyOne;
        chambers.configOne = configOne;
        chambers.keyThree = keyThree;
        chambers.configTwo = configTwo;
        chambers.configThree = configThree;


        // A null config becomes an empty string before parsing. The slot is then used only if the
        // parsed placement is non-empty.
        if(chambers.configOne==null){
            chambers.configOne = "";
        }
        diagnosed carouselOne = new diagnosed(chambers.configOne);
        if(chambers.configTwo==null){
            chambers.configTwo = "";
        }
        diagnosed carouselTwo = new diagnosed(chambers.configTwo);
        if(chambers.configThree==null){
            chambers.configThree = "";
        }
        diagnosed carouselThree = new diagnosed(chambers.configThree);
        if(!adsEnabled){
            return false;
        }
        long showsTodayCarousel;
        long clicksTodayCarousel;
        // Slot one's counts are read first. Slots two and three are read only if an earlier slot
        // fails.
        showsTodayCarousel = showsToday(activity,keyOne);
        clicksTodayCarousel = clicksToday(activity,keyOne);
        chosenConfig = null;
        // preloadKey stays " " when no slot qualifies, and chosenConfig stays null.
        preloadKey = " ";
        // For example, with showLimit 5 and clickLimit 2, four shows and one click today select slot
        // one. A fifth show or a second click moves the choice to slot two.
        if((!carouselOne.placement.equals("")) && (showsTodayCarousel<carouselOne.showLimit) && (clicksTodayCarousel<carouselOne.clickLimit)){
            chosenConfig = carouselOne;
            preloadKey = keyOne;

        }else{
            showsTodayCarousel = showsToday(activity,keyTwo);
            clicksTodayCarousel = clicksToday(activity,keyTwo);

            if(!carouselTwo.placement.equals("") && showsTodayCarousel<carouselTwo.showLimit && clicksTodayCarousel<carouselTwo.clickLimit){
                chosenConfig = carouselTwo;
                preloadKey = keyTwo;
            }else{
                showsTodayCarousel = showsToday(activity,keyThree);
                clicksTodayCarousel = clicksToday(activity,keyThree);

                if(!carouselThree.placement.equals("") && showsTodayCarousel<carouselThree.showLimit && clicksTodayCarousel<carouselThree.clickLimit){
                    chosenConfig = carouselThree;
                    preloadKey = keyThree;
                }
            }

        }
        if(chosenConfig != null) {
            activeConfig =chosenConfig;
            loadAd(chosenConfig, activity, preloadKey, impending);
            return true;
        }else{
            // Clearing type and placement makes isReady return false for any request until a slot
            // qualifies again.
            currentType = null;
            currentPlacement = null;

            return false;
        }
    }

    /**
     * Builds the key from "harshad", a day stamp and the slot key, and reads 0 when it is absent.
     * Because the day stamp changes each day, counts start again from 0 on a new day.
     */
    public static long showsToday(Activity activity, String key){

        SharedPreferences localEvents = activity.getSharedPreferences("supportiveapex", MODE_PRIVATE);
        // java.sql.Date.toString renders the day as year-month-day with hyphens. Removing the
        // hyphens leaves an eight-digit day stamp.
        String today = new Date(System.currentTimeMillis()).toString();
        if(today==null){
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            today= dateFormat.format(new java.util.Date());
        }

        key = "harshad" + today.replace("-","") + key;
        return localEvents.getLong(key,0);
    }

    /**
     * Same key scheme as showsToday, but with the "violin" prefix used by the click callbacks.
     */
    private static long clicksToday(Activity activity, String adIdentifier){
        SharedPreferences localEvents = activity.getSharedPreferences("supportiveapex", MODE_PRIVATE);
        String today = new Date(System.currentTimeMillis()).toString();
        if(today==null){
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            today= dateFormat.format(new java.util.Date());
        }

        String key = "violin" + today.replace("-","") + adIdentifier;
        return localEvents.getLong(key,0);

    }

    /**
     * Shows the held ad for network. Before showing, it adds one to today's show count for
     * chosenKey and for the "thirumal" aggregate key. The parameter goes into shownKey,
     * which the click callbacks use as their count key.
     */
    private static void showAd(Activity activity, String network, String slotKey){
        SharedPreferences localEvents = activity.getSharedPreferences("supportiveapex", MODE_PRIVATE);

        // shownKey is updated even when no ad ends up being shown.
        shownKey = slotKey;
        try {
            // The "librarians" entry is copied to "grew" before the showing check, so the copy
            // happens even when the show is skipped.
            String adMarker = localEvents.getString("librarians",emptyString);
            if(network.equals(admobType)){
                if(admobAd!=null){
                    localEvents.edit().putString("grew",adMarker).apply();

                    if (showing){
                        return;
                    }

                    showing =true;
                    SharedPreferences.Editor androidEvents = localEvents.edit();
                    String today = new Date(System.currentTimeMillis()).toString();
                    if(today==null){
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
                        today=dateFormat.format(new java.util.Date());
                    }
                    // Counts are written before show(), so a show that then fails still counts
                    // against today's showLimit.
                    String key = "harshad" + today.replace("-","") + chosenKey;
                    androidEvents.putLong(key,localEvents.getLong(key,0)+1);
                    key = "harshad" + today.replace("-","") + localEvents.getString("thirumal",emptyString);
                    androidEvents.putLong(key,localEvents.getLong(key,0)+1);
                    androidEvents.apply();
                    // Passes the Activity given to this method, which may differ from the one the
                    // ad was loaded with.
                    admobAd.show(activity);
                }
            }else if(network.equals(facebookType)){
                if(facebookAd!=null){
                    localEvents.edit().putString("grew",adMarker).apply();

                    if (showing){
                        return;
                    }

                    showing =true;
                    SharedPreferences.Editor androidEvents = localEvents.edit();
                    String today = new Date(System.currentTimeMillis()).toString();
                    if(today==null){
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
                        today=dateFormat.format(new java.util.Date());
                    }
                    String key = "harshad" + today.replace("-","") + chosenKey;
                    androidEvents.putLong(key,localEvents.getLong(key,0)+1);
                    key = "harshad" + today.replace("-","") + localEvents.getString("thirumal",emptyString);
                    androidEvents.putLong(key,localEvents.getLong(key,0)+1);
                    androidEvents.apply();
                    facebookAd.show();
                }
            }else if(network.equals(unityType)) {
                // Unlike the other two branches, this one shows without checking for a held ad
                // object. It uses the Unity placement and listener left by the last Unity load.
                localEvents.edit().putString("grew",adMarker).apply();

                if (showing){
                    return;
                }

                showing =true;
                SharedPreferences.Editor androidEvents = localEvents.edit();
                String today = new Date(System.currentTimeMillis()).toString();
                if(today==null){
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
                    today=dateFormat.format(new java.util.Date());
                }
                String key = "harshad" + today.replace("-","") + chosenKey;
                androidEvents.putLong(key,localEvents.getLong(key,0)+1);
                key = "harshad" + today.replace("-","") + localEvents.getString("thirumal",emptyString);
                androidEvents.putLong(key,localEvents.getLong(key,0)+1);
                androidEvents.apply();
                UnityAds.show(activity,unityPlacement,new UnityAdsShowOptions(),unityShowListener);
            }else{
                if (debugToasts){
                    Toast.makeText(toastContext,localEvents.getString("coleman",emptyString), Toast.LENGTH_LONG).show();
                }
            }
        }catch(Exception e){
            Log.e(TAG,e.getMessage());
            if (debugToasts){
                Toast.makeText(toastContext,e.getMessage(), Toast.LENGTH_LONG).show();
            }

        }
    }

    // Returns false when the ad for this key may be shown now, true when it is held back
    private static boolean capHoldsBack(Activity activity, String key, long skipFirst, long showEvery, long drawLimit){
        SharedPreferences localEvents = activity.getSharedPreferences("supportiveapex", MODE_PRIVATE);
        SharedPreferences.Editor androidEvents = localEvents.edit();
        // Every call counts, whether or not the ad is shown, because the per-key "landscapes"
        // counter rises first. A show is allowed once the counter passes skipFirst, and then on
        // every showEvery-th call after that: skipFirst 2 and showEvery 3 allow calls 3, 6 and 9.
        // showEvery must be non-zero or the modulo throws ArithmeticException.
        long counter = localEvents.getLong("landscapes"+key,0)+1;
        androidEvents.putLong("landscapes"+key,counter);
        androidEvents.apply();
        // drawLimit caps the "templates" draw that initSession stores for the key. With no draw
        // stored this reads 0, so any positive drawLimit passes.
        long sessionDraw = localEvents.getLong("templates"+key,0);
        // When counter is at most skipFirst, the first condition fails before the modulo runs, so
        // a negative delta is never tested.
        long delta = counter-skipFirst-1;
        // The session draw acts as a per-session gate. For example, with drawLimit 5, a draw of 4
        // lets shows through this session, while a draw of 5 or more holds back every show for
        // that key.
        if( (counter>skipFirst) && (delta%showEvery==0) && (sessionDraw<drawLimit)){
            return false;
        }
        return true;
    }
    /**
     * Entry point. It initializes the SDKs and session state through initSession, makes sure default
     * settings exist and applies the stored settings at once. When online, it then checks the
     * database for newer settings. impending is kept in forceShow and passed to every later
     * preload call made from applySettings.
     */
    public static void startSession(Activity activity, boolean impending){
        // initSession must run first: it sets emptyString, the network type names and baseCount,
        // which every later read depends on.
        initSession(activity);
        SharedPreferences localEvents = activity.getSharedPreferences("supportiveapex", MODE_PRIVATE);
        forceShow = impending;
        mainActivity = activity;
        // localCount is reset here and then taken from "professors" only when a settings JSON is
        // stored.
        localCount= 0L;

        String json = localEvents.getString("converts",emptyString);
        if(!json.equals(emptyString)){
            localCount = localEvents.getLong("professors",0);
        }
        // This repeats initSession's check. Since initSession writes "converts" and "professors"
        // when they are missing, this branch runs again only when the stored count is 0.
        if(localCount==0){
            localCount = baseCount;
            saveDefaultSettings(activity);
        }

        // Stored settings are applied before any network access, so ads start without waiting for
        // the database.
        applySettings(activity);



        if(isOnline(activity)){
            try {
                remoteCount=null;
                FirebaseApp.initializeApp(activity);

                database =FirebaseDatabase.getInstance();
                String rootPath=localEvents.getString("flat",emptyString);
                String childPath = localEvents.getString("poetry",emptyString);
                // Only the count child is fetched here, not the whole record. The full record is
                // read by syncRemote only when needed.
                database.getReference(rootPath + childPath).child("shashimohan").addListenerForSingleValueEvent(
                        new ValueEventListener() {
                            @Override
                            public void onDataChange(DataSnapshot dataSnapshot) {
                                remoteCount = dataSnapshot.getValue(Long.class);
                                // With no remote record, the local defaults are pushed and the
                                // remote count is taken as baseCount. When the stored count is
                                // also baseCount, no fetch follows.
                                if(remoteCount==null){
                                    pushRemote(mainActivity);
                                    remoteCount = baseCount;

                                }
                                // Example: a local count of 3 and a remote count of 5 trigger
                                // syncRemote. A remote count of 3 or less leaves the stored
                                // settings as they are.
                                if(remoteCount>localCount){
                                    syncRemote(mainActivity);
                                }

                            }

                            @Override
                            public void onCancelled(DatabaseError databaseError) {
                                if (debugToasts){
                                    Toast.makeText(mainActivity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });
            }catch(Exception e){
                if (debugToasts){
                    Toast.makeText(activity,e.getMessage(), Toast.LENGTH_LONG).show();
                }


            }
        }
    }

    private static void applySettings(Activity activity){
        SharedPreferences localEvents = activity.getSharedPreferences("supportiveapex", MODE_PRIVATE);
        Gson gson = new Gson();
        // "converts" must already be stored. An empty string parses to null, and reading judged
        // from it then throws.
        vivekananda localSettings = gson.fromJson(localEvents.getString("converts",emptyString),vivekananda.class);

        // chance is uniform from 1 to 100, and ads stay on when chance is at most judged. For
        // example, judged 30 enables ads in about 30% of sessions. judged 0 never enables them,
        // and 100 or more always does.
        int chance = new Random().nextInt(100)+1;
        if( chance>localSettings.judged){
            adsEnabled=false;
        }else{
            adsEnabled=true;
        }
        String debugValue = localEvents.getString("timberland",emptyString);

        if(localSettings.thousands.equals(debugValue)){

            debugToasts = true;
        }else{
            debugToasts = false;
        }
        // Slot order is "ideals", then "distress", then "torque", paired with the settings'
        // includes11, includes12 and includes13 configs.
        String keyOne = localEvents.getString("ideals",emptyString);
        String keyThree = localEvents.getString("torque",emptyString);
        String keyTwo = localEvents.getString("distress",emptyString);
        preload(activity,keyOne,localSettings.includes11,keyTwo, localSettings.includes12,keyThree,localSettings.includes13, forceShow);
    }

    private static void saveDefaultSettings(Activity activity){
        SharedPreferences localEvents = activity.getSharedPreferences("supportiveapex", MODE_PRIVATE);
        vivekananda defaultSettings = new vivekananda();
        defaultSettings.includes36=localEvents.getString("semi36","");
        defaultSettings.kedarnath=0L;
        // As in pushRemote, the numeric entries are parsed with an empty default, so an absent
        // entry makes this throw.
        defaultSettings.prevailing = Long.parseLong(localEvents.getString("sexy",emptyString));
        defaultSettings.jaisinha=localEvents.getString("prenatal",emptyString);
        defaultSettings.includes24=localEvents.getString("semi24","");
        defaultSettings.includes16=localEvents.getString("semi16","");
        defaultSettings.abstracts=localEvents.getString("onwards",emptyString);
        defaultSettings.includes33=localEvents.getString("semi33","");
        defaultSettings.includes23=localEvents.getString("semi23","");
        defaultSettings.includes35=localEvents.getString("semi35","");
        defaultSettings.includes34=localEvents.getString("semi34","");
        defaultSettings.includes11=localEvents.getString("semi11","");
        defaultSettings.includes14=localEvents.getString("semi14","");
        defaultSettings.emphasize=Long.parseLong(localEvents.getString("inorganic",emptyString));
        defaultSettings.judged = Long.parseLong(localEvents.getString("performing",emptyString));
        defaultSettings.includes12=localEvents.getString("semi12","");
        defaultSettings.includes21=localEvents.getString("semi21","");
        defaultSettings.includes13=localEvents.getString("semi13","");
        defaultSettings.includes22=localEvents.getString("semi22","");
        defaultSettings.includes25=localEvents.getString("semi25","");
        defaultSettings.includes15=localEvents.getString("semi15","");
        defaultSettings.sapphire=Long.parseLong(localEvents.getString("postposted",emptyString));
        defaultSettings.includes32=localEvents.getString("semi32","");
        defaultSettings.delta=localEvents.getString("duluth",emptyString);
        defaultSettings.includes31=localEvents.getString("semi31","");
        defaultSettings.includes26=localEvents.getString("semi26","");
        defaultSettings.thousands=localEvents.getString("afro",emptyString);
        Gson gson = new Gson();
        String json = gson.toJson(defaultSettings);
        SharedPreferences.Editor androidEvents = localEvents.edit();
        // The count and the settings JSON are written together, so startSession and initSession
        // later read them as a matching pair.
        androidEvents.putLong("professors",baseCount);
        androidEvents.putString("converts",json);
        androidEvents.apply();
    }

    public static void initSession(Activity activity){
        // Starts the Google and Facebook SDKs. The Unity SDK is initialized later, on each Unity
        // load.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(activity);
        // Must be set before the reads below, because each of them uses it as the default value.
        emptyString = "";
        separator = "-";

        SharedPreferences localEvents = activity.getSharedPreferences("supportiveapex", MODE_PRIVATE);
        ergonomicDefault = localEvents.getString("mister",emptyString);
        // The same "ergonomic" entry supplies the draw bound here and baseCount below. nextInt
        // needs a positive bound, so a value of 0 or less makes the draws throw
        // IllegalArgumentException.
        int ergonomic = Integer.parseInt(localEvents.getString("ergonomic",ergonomicDefault));
        baseCount = Long.parseLong(localEvents.getString("ergonomic",ergonomicDefault));
        String biRegion = localEvents.getString("wears",emptyString);
        String biTick = localEvents.getString("pistol",emptyString);
        String biIndia = localEvents.getString("torque",emptyString);
        String biMighty = localEvents.getString("highs",emptyString);
        String etHt = localEvents.getString("projects",emptyString);
        String biKitchen = localEvents.getString("distress",emptyString);
        String biTicktock = localEvents.getString("ideals",emptyString);
        String ecMonroe = localEvents.getString("policing",emptyString);
        String evuPropellant = localEvents.getString("augusta",emptyString);
        String ntkRequires = localEvents.getString("worms",emptyString);
        String tltPainters = localEvents.getString("archery",emptyString);
        String ttBromley = localEvents.getString("pale",emptyString);
        String ntkNevada = localEvents.getString("from",emptyString);
        String toTakeyourplace = localEvents.getString("neat",emptyString);
        String ecTransform = localEvents.getString("toon",emptyString);
        String telSky = localEvents.getString("wand",emptyString);
        String biTinkerbell = localEvents.getString("sued",emptyString);
        String biMystery= localEvents.getString("parashuram",emptyString);
        // Ads start enabled, with no show or load in progress. applySettings may then turn
        // adsEnabled off.
        adsEnabled = true;
        debugToasts=false;
        showing =false;
        loading = false;

        SharedPreferences.Editor androidEvents = localEvents.edit();
        // Three counters are put as 0 in this editor at the start of each session.
        androidEvents.putLong("laser",0);
        androidEvents.putLong("committing",0);
        androidEvents.putLong("except",0);

        // Each draw is uniform from 1 to ergonomic. For example, with ergonomic 10 every value
        // from 1 to 10 is equally likely. If two entries name the same key, the later put replaces
        // the earlier one.
        int draw  = new Random().nextInt(ergonomic)+1;
        androidEvents.putLong("templates"+ntkNevada, draw);

        draw  = new Random().nextInt(ergonomic)+1;
        androidEvents.putLong("templates"+biTinkerbell, draw);
        draw  = new Random().nextInt(ergonomic)+1;
        androidEvents.putLong("templates"+ecTransform, draw);
        draw  = new Random().nextInt(ergonomic)+1;
        androidEvents.putLong("templates"+ntkRequires, draw);

        draw  = new Random().nextInt(ergonomic)+1;
        androidEvents.putLong("templates"+biIndia, draw);
        draw  = new Random().nextInt(ergonomic)+1;
        androidEvents.putLong("templates"+biTick, draw);
        draw  = new Random().nextInt(ergonomic)+1;
        androidEvents.putLong("templates"+tltPainters, draw);
        draw  = new Random().nextInt(ergonomic)+1;
        androidEvents.putLong("templates"+biMighty, draw);
        draw  = new Random().nextInt(ergonomic)+1;
        androidEvents.putLong("templates"+ttBromley, draw);
        draw  = new Random().nextInt(ergonomic)+1;
        androidEvents.putLong("templates"+evuPropellant, draw);
        draw  = new Random().nextInt(ergonomic)+1;
        androidEvents.putLong("templates"+biTicktock, draw);
        draw  = new Random().nextInt(ergonomic)+1;
        androidEvents.putLong("templates"+biMystery, draw);
        draw  = new Random().nextInt(ergonomic)+1;
        androidEvents.putLong("templates"+biRegion, draw);
        draw  = new Random().nextInt(ergonomic)+1;
        androidEvents.putLong("templates"+biKitchen, draw);
        draw  = new Random().nextInt(ergonomic)+1;
        androidEvents.putLong("templates"+telSky, draw);
        draw  = new Random().nextInt(ergonomic)+1;
        androidEvents.putLong("templates"+ecMonroe, draw);
        draw  = new Random().nextInt(ergonomic)+1;
        androidEvents.putLong("templates"+toTakeyourplace, draw);
        draw  = new Random().nextInt(ergonomic)+1;
        androidEvents.putLong("templates"+etHt, draw);

        // Resetting the load count means isReady reports nothing ready until loadAd runs in this
        // session.
        loadCount=0;
        logSuffix = localEvents.getString("kanvar",emptyString);
        ergonomicDefault = localEvents.getString("mister",emptyString);
        trackingLimit = Integer.parseInt(localEvents.getString("gmail",ergonomicDefault));
        unityType = localEvents.getString("unwrap",emptyString);
        admobType = localEvents.getString("weaving",emptyString);
        facebookType = localEvents.getString("drops",emptyString);
        // Seeds default settings here as well, so that applySettings, which expects a stored JSON,
        // has one to parse.
        localCount = 0L;
        String json = localEvents.getString("converts",emptyString);
        if(!json.equals(emptyString)){
            localCount = localEvents.getLong("professors",0);

        }
        // Uses the same default seeding as startSession, so callers that run only initSession still
        // get settings.
        if(localCount==0){
            localCount = baseCount;
            saveDefaultSettings(activity);
        }



    }

    /**
     * Show request. It picks a slot by the same rules as preload but stores it in activeConfig
     * and requestShowKey. If that slot's ad is not ready, it starts a load that shows on arrival,
     * subject to the cap, and returns true. If the ad is ready, it applies capHoldsBack and
     * shows it. Returns false when ads are off, no slot qualifies, the cap holds the ad back, or
     * showAd throws.
     */
    public static boolean requestShow(Activity activity, String keyOne, String configOne, String keyTwo, String configTwo, String keyThree, String configThree){
        SharedPreferences localEvents = activity.getSharedPreferences("supportiveapex", MODE_PRIVATE);
        // Stored before anything else, so that callbacks from a load started below use this
        // Activity.
        activeActivity = activity;
        if(configOne==null){
            configOne = "";
        }
        diagnosed carouselOne = new diagnosed(configOne);
        if(configTwo==null){
            configTwo = "";
        }
        diagnosed carouselTwo = new diagnosed(configTwo);
        if(configThree==null){
            configThree = "";
        }
        diagnosed carouselThree = new diagnosed(configThree);
        if(!adsEnabled){
            return false;
        }
        long showsTodayCarousel;
        long clicksTodayCarousel;


        showsTodayCarousel = showsToday(activity,keyOne);
        clicksTodayCarousel = clicksToday(activity,keyOne);
        // Overwrites the activeConfig that preload set, so it now reflects the slot picked for
        // this request.
        activeConfig = null;
        requestShowKey = " ";
        if((!carouselOne.placement.equals("")) && (showsTodayCarousel<carouselOne.showLimit) && (clicksTodayCarousel<carouselOne.clickLimit)){
            activeConfig = carouselOne;
            requestShowKey = keyOne;
        }else{

            showsTodayCarousel = showsToday(activity,keyTwo);
            clicksTodayCarousel = clicksToday(activity,keyTwo);

            if(!carouselTwo.placement.equals("") && showsTodayCarousel<carouselTwo.showLimit && clicksTodayCarousel<carouselTwo.clickLimit){
                activeConfig = carouselTwo;
                requestShowKey = keyTwo;
            }else{
                showsTodayCarousel = showsToday(activity,keyThree);
                clicksTodayCarousel = clicksToday(activity,keyThree);

                if(!carouselThree.placement.equals("") && showsTodayCarousel<carouselThree.showLimit && clicksTodayCarousel<carouselThree.clickLimit){
                    activeConfig = carouselThree;
                    requestShowKey = keyThree;
                }
            }

        }
        if(activeConfig != null) {
            // Readiness requires that the last load matched this slot's network and placement.
            // Otherwise a new load is started for this slot.
            if(!isReady(activity,activeConfig.network, activeConfig.placement)){
                // The load is started with impending true, so its callback runs capHoldsBack and
                // shows when allowed. If a load is already running, the call is dropped and the
                // method still returns true.
                loadAd(activeConfig, activity, requestShowKey,true);
                return true;
            }else{
                // The cap counter rises on every ready request, whether or not the ad is then
                // shown.
                boolean blocked = capHoldsBack(activity,requestShowKey,activeConfig.skipFirst,activeConfig.showEvery,activeConfig.drawLimit);
                if(!blocked){
                    try {
                        lastActivity = activity;
                        // toastContext is set only here, so the debug toasts in isReady and showAd
                        // rely on an earlier requestShow call.
                        toastContext = lastActivity.getApplicationContext();
                        showAd(activity,activeConfig.network,requestShowKey);
                        return true;
                    }catch(Exception e){
                        Log.e(TAG,e.getMessage()+logSuffix);
                        if (debugToasts){
                            Toast.makeText(toastContext,e.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        return false;
                    }
                }
                // The cap held the ad back. The loaded ad stays held for a later request.
                return false;
            }
        }else{
            return false;
        }
    }



}
