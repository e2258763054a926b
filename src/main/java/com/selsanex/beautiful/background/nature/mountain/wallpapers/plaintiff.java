/*
 * Shows a side-scrolling Gallery of wallpaper thumbnails and previews the full-size image for the
 * selected item, decoding it on a background task. The user can set that image as the wallpaper,
 * share it through the MediaStore, or save it as a JPEG in Downloads. Resource ids come from two
 * string arrays that are resolved by name in onCreate. The same Gallery position indexes both id
 * lists, so they must stay the same length and order. Settings are read from the "supportiveapex"
 * preferences, and after each getView count threshold the adapter passes values parsed from JSON
 * in those preferences to chambers.requestShow.
 */
package com.selsanex.beautiful.background.nature.mountain.wallpapers;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class plaintiff extends AppCompatActivity implements
    AdapterView.OnItemSelectedListener, View.OnClickListener {
  private Gallery gallery;
  private ImageView previewView;
  /**
   * The decode currently running, or the last one started; onPostExecute sets it to null once it
   * shows a result, and each new selection replaces it.
   */
  private LoadImageTask loadTask;
  /**
   * The bitmap now in previewView; it is recycled as soon as a newer decode replaces it.
   */
  private Bitmap currentBitmap;
  /**
   * Resource ids of thumbnails in Gallery order; their count is the adapter's item count.
   */
  private ArrayList<Integer> thumbnailIds;
  /**
   * Full-size resource ids looked up by the Gallery position, so entry i must be the wallpaper for
   * thumbnail i.
   */
  private ArrayList<Integer> wallpaperIds;
  /**
   * When true, onItemSelected cancels any running decode but starts no new one.
   */
  boolean suppressLoading;
  Activity activity;
  SharedPreferences prefs;
  SharedPreferences.Editor editor;
  AppCompatActivity hostActivity;
  /**
   * JPEG quality passed to Bitmap.compress for both share and save, so it must lie in 0..100.
   */
  int jpegQuality;
  String appName;
  String promptMarker;
  String keyOne;
  String keyTwo;
  String keyThree;
  String galleryMarker;
  String defaultString;
  /**
   * getView calls since the last reset; onResume and each requestShow call set it to 0.
   */
  int viewCount;
  /**
   * Number of requestShow calls; it selects which getView threshold applies.
   */
  long adShownCount;
  /**
   * Counts onResume calls so that the first one, right after onCreate, can be told apart.
   */
  long resumeCount;
  String qualityDefault;
  String adMarker;
  String resourceType;

  /**
   * appName with every space removed; used as the start of saved file names.
   */
  String fileNamePrefix;

  /**
   * Serves thumbnails to the Gallery, and each getView also advances the view counter behind
   * requestShow.
   */
  private class ImageAdapter extends BaseAdapter {
    plaintiff activity;
    private LayoutInflater inflater;


    ImageAdapter(plaintiff context) {
      activity = context;
      inflater = context.getLayoutInflater();
    }


    public int getCount() {
      return activity.thumbnailIds.size();
    }


    /**
     * The item is only its position; callers use the position to index thumbnailIds and
     * wallpaperIds.
     */
    public Object getItem(int position) {
      return position;
    }


    public long getItemId(int position) {
      return position;
    }


    public View getView(int position, View convertView, ViewGroup parent) {

      // The outer activity's field; activity.viewCount below is the same field, because the
      // adapter is built with this activity in onCreate.
      viewCount = viewCount + 1;

      // The threshold is 32 before any requestShow and 25 after it. The first call happens on the
      // 33rd getView; after the reset, each later call happens on the 26th getView.
      if ((adShownCount == 0L && activity.viewCount > 32)
          || (adShownCount != 0L && activity.viewCount > 25)) {
        // Reads the JSON under "converts" into a vivekananda and pairs keyOne, keyTwo and keyThree
        // with its includes11, includes12 and includes13.
        SharedPreferences sp = getSharedPreferences(
            "supportiveapex", MODE_PRIVATE);

        Gson gson = new Gson();
        String json = sp.getString("converts", "");
        vivekananda config = gson.fromJson(json, vivekananda.class);

        chambers.requestShow(
            hostActivity,
            keyOne,
            config.includes11,
            keyTwo,
            config.includes12,
            keyThree,
            config.includes13
        );

        adShownCount = adShownCount + 1;
        activity.viewCount = 0;

      }

      int thumbnailResId = thumbnailIds.get(position);
      ImageView imageView;

      // Reuses a recycled view when the Gallery offers one, and inflates only when it does not.
      if (convertView == null) {
        imageView = (ImageView) inflater.inflate(R.layout.nation, parent, false);
      } else {
        imageView = (ImageView) convertView;
      }

      imageView.setImageResource(thumbnailResId);
      // The drawable set from the resource is dithered when drawn.
      Drawable thumbnailImage = imageView.getDrawable();
      if (thumbnailImage != null) {
        thumbnailImage.setDither(true);
      } else {
        Log.e("swear", String.format("kona", thumbnailResId, position));
      }

      return imageView;
    }
  }


  /**
   * Decodes the full-size wallpaper for a Gallery position off the UI thread, as ARGB_8888 with no
   * dithering, and shows the result in previewView.
   */
  class LoadImageTask extends AsyncTask<Integer, Void, Bitmap> {
    plaintiff activity;
    BitmapFactory.Options options;


    LoadImageTask(plaintiff activity) {
      this.activity = activity;
      options = new BitmapFactory.Options();
      options.inDither = false;
      options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    }


    /**
     * requestCancelDecode asks BitmapFactory to stop a decode already using these options, and
     * cancel(true) marks the task cancelled. The checks in onPostExecute then recycle any bitmap
     * that still arrives.
     */
    void cancelDecode() {
      options.requestCancelDecode();
      cancel(true);
    }


    @Override
    protected Bitmap doInBackground(Integer... params) {

      // A task cancelled before it starts skips the decode.
      if (isCancelled()) {
        return null;
      }
      try {
        return BitmapFactory.decodeResource(activity.getResources(),
            wallpaperIds.get(params[0]), this.options);
      } catch (OutOfMemoryError e) {
        return null;
      }
    }


    @Override
    protected void onPostExecute(Bitmap b) {

      // Null comes from a cancelled, failed or out-of-memory decode, and the preview is left
      // unchanged.
      if (b == null) {
        return;
      }

      if (!isCancelled()) {
        if (!this.options.mCancel) {

          // Frees the pixels of the previous preview before the new bitmap takes its place.
          if (activity.currentBitmap != null) {
            activity.currentBitmap.recycle();
          }

          ImageView imageView = activity.previewView;
          imageView.setImageBitmap(b);
          activity.currentBitmap = b;

          Drawable drawable = imageView.getDrawable();
          // The drawable is filtered and dithered when drawn.
          drawable.setFilterBitmap(true);
          drawable.setDither(true);

          imageView.postInvalidate();

          // Once this is cleared, onItemSelected and onDestroy no longer try to cancel this
          // finished task.
          activity.loadTask = null;

        } else {
          // The decode was cancelled after it produced a bitmap, so the bitmap is discarded
          // instead of shown.
          b.recycle();
        }
      } else {
        b.recycle();
      }
    }
  }


  /**
   * Decodes the selected wallpaper and sets it for "home", "lock" or "home_and_lock". The
   * setBitmap overload with flags needs API 24, which is why onClick calls this only on N and
   * above. Each target adds 1 to "except" and to "addiction", copies "alibris" into "ionic", then
   * starts down. Any other target string decodes the image but sets nothing.
   */
  private void applyWallpaper(String target) {
    WallpaperManager wManager = WallpaperManager.getInstance(plaintiff.this);
    int itemPos = gallery.getSelectedItemPosition();

    try (InputStream wallpaperStream = getResources().openRawResource(wallpaperIds.get(itemPos))) {
      Bitmap bitmap = BitmapFactory.decodeStream(wallpaperStream);
      switch (target) {
        case "lock":
          wManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
          editor = prefs.edit();
          editor.putLong("except", prefs.getLong("except", 0L) + 1L);
          editor.putString("ionic", prefs.getString("alibris", this.defaultString));
          editor.putLong("addiction", prefs.getLong("addiction", 0L) + 1L);
          editor.apply();
          this.prefs = getSharedPreferences("supportiveapex", MODE_PRIVATE);
          startActivity(new Intent(this, down.class));
          break;

        case "home_and_lock":
          // Both screens are set by two separate calls, the home screen first.
          wManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
          wManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_LOCK);
          editor = prefs.edit();
          editor.putString("ionic", prefs.getString("alibris", this.defaultString));
          editor.putLong("addiction", prefs.getLong("addiction", 0L) + 1L);
          editor.putLong("except", prefs.getLong("except", 0L) + 1L);
          editor.apply();
          this.prefs = getSharedPreferences("supportiveapex", MODE_PRIVATE);
          startActivity(new Intent(this, down.class));
          break;

        case "home":
          wManager.setBitmap(bitmap, null, false, WallpaperManager.FLAG_SYSTEM);
          editor = prefs.edit();
          editor.putLong("except", prefs.getLong("except", 0L) + 1L);
          editor.putString("ionic", prefs.getString("alibris", this.defaultString));
          editor.putLong("addiction", prefs.getLong("addiction", 0L) + 1L);
          editor.apply();
          this.prefs = getSharedPreferences("supportiveapex", MODE_PRIVATE);
          startActivity(new Intent(this, down.class));
          break;
      }
    } catch (IOException error) {
      Toast.makeText(this, error.getMessage(), Toast.LENGTH_SHORT).show();
    }
  }


  /**
   * Turns the names in two string arrays into resource ids of type resourceType. A name that
   * resolves to 0 is dropped, which shifts every later position. For example, if the second of
   * three wallpaper names fails, position 1 maps to the third wallpaper.
   */
  private void loadResourceIds(
      Resources res, String pkg,
      int wallpapersId,
      int thumbnailsId) {

    String[] thumbnailNames = res.getStringArray(thumbnailsId);

    for (String name : thumbnailNames) {
      int resId = res.getIdentifier(name, this.resourceType, pkg);
      if (resId != 0) {
        thumbnailIds.add(resId);
      }
    }

    String[] wallpaperNames = res.getStringArray(wallpapersId);

    for (String name : wallpaperNames) {
      int resId = res.getIdentifier(name, this.resourceType, pkg);
      if (resId != 0) {
        wallpaperIds.add(resId);
      }
    }
  }


  /**
   * Each of the three buttons runs applyWallpaper with its target and then dismisses the dialog.
   * applyWallpaper runs on the UI thread, so the dialog stays up until the wallpaper is set.
   */
  private void showOptionsDialog() {
    final Dialog dialog = new Dialog(plaintiff.this);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setCancelable(true);
    dialog.setContentView(R.layout.imminent);
    dialog.setCanceledOnTouchOutside(true);

    // A transparent, full-width window at the bottom of the screen, so only the layout's own views
    // show.
    dialog.getWindow()
        .setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
    dialog.getWindow().setGravity(Gravity.BOTTOM);
    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.show();

    View.OnClickListener listener;

    Button bothBtn = dialog.findViewById(R.id.home_and_lock_screen);
    Button lockBtn = dialog.findViewById(R.id.lock_screen);
    Button homeBtn = dialog.findViewById(R.id.home_screen);
    ImageView closeView = dialog.findViewById(R.id.close);

    listener = view -> {
      applyWallpaper("home_and_lock");
      dialog.dismiss();
    };
    bothBtn.setOnClickListener(listener);

    listener = view -> {
      applyWallpaper("home");
      dialog.dismiss();
    };
    homeBtn.setOnClickListener(listener);

    listener = view -> {
      applyWallpaper("lock");
      dialog.dismiss();
    };
    lockBtn.setOnClickListener(listener);

    // The close icon dismisses the dialog without setting anything.
    listener = view -> dialog.dismiss();
    closeView.setOnClickListener(listener);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // An unfinished decode is cancelled so that AsyncTask runs onCancelled instead of
    // onPostExecute on this destroyed activity.
    if (this.loadTask != null) {
      if (this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
        this.loadTask.cancel(true);
        this.loadTask = null;
      }
    }
  }


  /**
   * Writes a JPEG at jpegQuality into Downloads, or into a subfolder of it. A file with the same
   * name is replaced. A failure is printed and shown, and false tells the caller.
   */
  private boolean saveBitmap(Bitmap bitmap, String fileName, String subFolder) {

    File directory = new File(Environment.getExternalStoragePublicDirectory(
        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath());

    // A null, empty or whitespace-only subFolder saves into Downloads itself; for example, "x"
    // gives Downloads/x.
    if (!(subFolder == null || subFolder.equals("") || subFolder.trim().equals(""))) {
      directory = new File(directory
          .getAbsolutePath() + "/" + subFolder);
    }

    try {
      // The mkdirs result is not checked; if the folder still is missing, FileOutputStream throws
      // below and the method returns false.
      if (!directory.exists()) {
        directory.mkdirs();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      File outFile =
          new File(directory, fileName);
      if (outFile.exists()) {
        outFile.delete();
      }
      try (FileOutputStream outStream = new FileOutputStream(outFile)) {
        bitmap.compress(Bitmap.CompressFormat.JPEG,
            this.jpegQuality, outStream);
        outStream.flush();
      }
    } catch (Exception e2) {
      e2.printStackTrace();
      Toast.makeText(this, e2.getMessage(), Toast.LENGTH_SHORT).show();
      return false;
    }
    return true;
  }


  /**
   * Each call inserts a new MediaStore image, writes the JPEG into it and offers that entry
   * through the chooser. If the write fails, nothing is offered.
   */
  private void shareBitmap(Bitmap bitmap) {
    Intent sendIntent = new Intent(Intent.ACTION_SEND);
    sendIntent.setType("image/jpeg");

    // Every insert uses the same title and adds a separate MediaStore row.
    ContentValues values = new ContentValues();
    values.put(MediaStore.Images.Media.TITLE, "title");
    values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
    Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

    try (OutputStream outstream = getContentResolver().openOutputStream(uri)) {
      bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, outstream);
    } catch (Exception e) {
      System.err.println(e.toString());
      return;
    }

    sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
    startActivity(Intent.createChooser(sendIntent, "Share Image"));
  }


  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.miranda:
        // API 24 and above get the dialog with a choice of screen. Older versions set only the
        // home wallpaper through setWallpaper. There the preference updates and the down start run
        // after the try, even when the IOException was caught.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          showOptionsDialog();
        } else {
          int itemPos = gallery.getSelectedItemPosition();
          try (InputStream wallpaperStream = getResources().openRawResource(wallpaperIds.get(itemPos))) {
            setWallpaper(wallpaperStream);
            setResult(RESULT_OK);
          } catch (IOException error) {
            Log.e("infos", error.getMessage());
          }
          editor = prefs.edit();
          editor.putString("ionic", prefs.getString("alibris", this.defaultString));
          editor.putLong("addiction", prefs.getLong("addiction", 0L) + 1L);
          editor.putLong("except", prefs.getLong("except", 0L) + 1L);
          editor.apply();
          this.prefs = getSharedPreferences("supportiveapex", MODE_PRIVATE);
          startActivity(new Intent(this, down.class));
        }
        break;
      case R.id.indicated:
        // Decodes the full-size image on the UI thread before asking for permission, so the
        // listener can capture it.
        final int position = gallery.getSelectedItemPosition();
        int resId = wallpaperIds.get(position);
        InputStream sharingStream = hostActivity.getResources().openRawResource(resId);
        final Bitmap bitmap = BitmapFactory.decodeStream(sharingStream);
        try {
          sharingStream.close();
        } catch (IOException error) {
          Log.e("infos", error.getMessage());
        }

        {
          // Asks for both storage permissions, continuing past any rationale prompt. The image is
          // shared only if every permission is granted; otherwise nothing happens.
          Dexter.withContext(hostActivity)
              .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                  Manifest.permission.READ_EXTERNAL_STORAGE)
              .withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionRationaleShouldBeShown(
                    List<PermissionRequest> permissions,
                    PermissionToken token) {
                  token.continuePermissionRequest();
                }

                @Override
                public void onPermissionsChecked(MultiplePermissionsReport permissionReport) {
                  if (permissionReport.areAllPermissionsGranted()) {
                    shareBitmap(bitmap);
                  }
                }
              }).check();
        }
        break;
      case R.id.tenants:
        final int position1 = gallery.getSelectedItemPosition();
        // The file name is fileNamePrefix + "affirmed" + the R.array.fill name at this position +
        // "mexican". For example, prefix "MyApp", separator "_", name "peak" and extension ".jpg"
        // give "MyApp_peak.jpg".
        String extension = prefs.getString("mexican", this.defaultString);
        String separator = prefs.getString("affirmed", this.defaultString);
        int resId1 = wallpaperIds.get(position1);
        InputStream savingStream = hostActivity.getResources().openRawResource(resId1);
        final Bitmap savingBitmap = BitmapFactory.decodeStream(savingStream);
        try {
          savingStream.close();
        } catch (IOException error) {
          Log.e("infos", error.getMessage());
        }
        String[] wpNames = getResources().getStringArray(R.array.fill);
        final String fileName = fileNamePrefix + separator + wpNames[position1] + extension;
        // An empty folder makes saveBitmap write straight into Downloads.
        String folder = "";

        {
          Dexter.withContext(hostActivity)
              .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                  Manifest.permission.READ_EXTERNAL_STORAGE)
              .withListener(new MultiplePermissionsListener() {
                @Override
                public void onPermissionRationaleShouldBeShown(
                    List<PermissionRequest> permissions,
                    PermissionToken token) {
                  token.continuePermissionRequest();
                }

                @Override
                public void onPermissionsChecked(MultiplePermissionsReport permissionReport) {
                  if (permissionReport.areAllPermissionsGranted()) {
                    if (!saveBitmap(
                        savingBitmap,
                        fileName,
                        folder
                    )) {
                      // saveBitmap has already shown the error, so "ionic" and down are left
                      // untouched.
                      return;
                    }
                    SharedPreferences sharedPref = hostActivity
                        .getSharedPreferences("supportiveapex", MODE_PRIVATE);
                    // Stores the "pill" preference value followed by the saved file name under
                    // "ionic".
                    sharedPref.edit().putString("ionic",
                        prefs.getString("pill", defaultString) + fileName
                    ).apply();
                    hostActivity.startActivity(
                        new Intent(hostActivity, down.class)
                    );

                  }
                }
              }).check();
        }
        break;
    }
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Kept for the permission listeners and the chambers calls, where a bare this would mean the
    // listener.
    hostActivity = this;
    resumeCount = 0L;
    adShownCount = 0L;

    // These three chambers calls run before any preference is read below.
    chambers.loadSettings(this);
    chambers.initSession(this);
    chambers.startSession(this, false);

    this.prefs = getSharedPreferences("supportiveapex", MODE_PRIVATE);
    this.editor = this.prefs.edit();
    this.defaultString = "";
    this.qualityDefault = this.prefs.getString("mister", this.defaultString);
    this.promptMarker = this.prefs.getString("gifts", this.defaultString);
    this.keyOne = this.prefs.getString("ideals", this.defaultString);
    this.keyTwo = this.prefs.getString("distress", this.defaultString);
    this.keyThree = this.prefs.getString("torque", this.defaultString);
    this.resourceType = this.prefs.getString("retains", this.defaultString);
    // "ergonomic", or "mister" when it is absent, must hold a decimal integer, because parseInt
    // throws otherwise.
    this.jpegQuality = Integer.parseInt(this.prefs.getString("ergonomic", this.qualityDefault));
    this.appName = this.prefs.getString("terminator", this.defaultString);
    this.fileNamePrefix = this.appName.replace(" ", "");
    this.galleryMarker = this.prefs.getString("stranded", this.defaultString);

    viewCount = 0;

    this.adMarker = this.prefs.getString("librarians", this.defaultString);
    this.editor = this.prefs.edit();
    // Copies "stranded" into "grew" and adds 1 to "effluent" on every onCreate.
    this.editor.putString("grew", this.galleryMarker);
    this.editor.putLong("effluent", prefs.getLong("effluent", 0L) + 1L);
    this.editor.apply();
    this.prefs = getSharedPreferences("supportiveapex", MODE_PRIVATE);

    // 24 is only the starting capacity; the lists grow to fit every resolved name.
    this.wallpaperIds = new ArrayList<Integer>(24);
    this.thumbnailIds = new ArrayList<Integer>(24);

    setContentView(R.layout.mandhatri);

    Resources resources = getResources();
    String packageName = getApplication().getPackageName();

    AdView mAdView = findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);

    // R.array.fill gives the full-size names and the second array gives the thumbnail names.
    // R.array.fill is read again by position when a file is saved.
    loadResourceIds(
        resources, packageName,
        R.array.fill,
        R.array.dildo
    );

    this.gallery = findViewById(R.id.jacuzzi);
    this.gallery.setAdapter(new ImageAdapter(this));
    this.gallery.setOnItemSelectedListener(this);
    // With callbacks off during a fling, onItemSelected fires once the Gallery settles, not for
    // each item it passes.
    this.gallery.setCallbackDuringFling(false);

    findViewById(R.id.miranda).setOnClickListener(this);
    findViewById(R.id.tenants).setOnClickListener(this);
    findViewById(R.id.indicated).setOnClickListener(this);

    this.previewView = findViewById(R.id.brennan);
  }


  @Override
  protected void onResume() {
    super.onResume();
    // Each resume restarts the getView count toward the next requestShow.
    this.viewCount = 0;

    resumeCount = resumeCount + 1;

    // The first resume follows onCreate, so chambers.preload runs only on the second and later
    // resumes.
    if (resumeCount > 1) {
      // Parses the same "converts" JSON as getView and passes the same key and field pairs to
      // preload, with false as the last argument.
      SharedPreferences sp = getSharedPreferences(
          "supportiveapex", MODE_PRIVATE);

      Gson gson = new Gson();
      String json = sp.getString("converts", "");
      vivekananda config = gson.fromJson(json, vivekananda.class);

      chambers.preload(
          hostActivity,
          keyOne,
          config.includes11,
          keyTwo,
          config.includes12,
          keyThree,
          config.includes13,
          false
      );

    }
  }


  @Override
  public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
    // Cancels an unfinished decode first, so only the newest selection reaches the preview; a
    // bitmap from a cancelled task is recycled in onPostExecute.
    if (this.loadTask != null && this.loadTask.getStatus() != AsyncTask.Status.FINISHED) {
      this.loadTask.cancelDecode();
    }

    if (!this.suppressLoading) {
      // The selected position becomes params[0] in doInBackground.
      this.loadTask = (LoadImageTask) new LoadImageTask(this).execute(i);
    }
  }


  @Override
  public void onNothingSelected(AdapterView<?> adapterView) {

  }
}
