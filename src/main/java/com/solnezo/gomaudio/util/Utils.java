/*
 * Static helpers shared across the audio app. They cover opening its screens, decoding and
 * cropping album-art bitmaps, formatting times, sizes and dates, checking network and device
 * state, hashing strings, choosing the app locale, and posting notifications and toasts. The media
 * deletion helpers first query MediaStore.Audio for matching rows. They then either delete those
 * rows directly or, on API 30 and above, launch a system confirmation whose result returns to the
 * calling Activity under request code 54321. Bitmap helpers work in two steps: a bounds-only
 * decode feeds calculateInSampleSize, then a convert method masks the result into a square, circle
 * or rounded square. Two static Toast fields are the only shared state, so each new toast replaces
 * or reuses the previous one, and the toast and popup helpers expect a thread with a Looper,
 * normally the main thread.
 */
package com.solnezo.gomaudio.util;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RemoteViews;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NavUtils;
import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solnezo.cloude.share.api.Constants;
import com.solnezo.gomaudio.ActivityMain;
import com.solnezo.gomaudio.GomAudioApplication;
import com.solnezo.gomaudio.R;
import com.solnezo.gomaudio.base.BaseActivity;
import com.solnezo.gomaudio.db.GomAudioStore;
import com.solnezo.gomaudio.dialog.FragmentDialogConfirmCompat;
import com.solnezo.gomaudio.dialog.FragmentDialogSNS;
import com.solnezo.gomaudio.editlyrics.ActivityEditorSyncLyrics;
import com.solnezo.gomaudio.musiccast.ActivitySongBoard;
import com.solnezo.gomaudio.mylists.ActivityAddSong;
import com.solnezo.gomaudio.nowplaylist.ActivityNowPlayList;
import com.solnezo.gomaudio.ontheme.detail.ActivityOnThemeDetail;
import com.solnezo.gomaudio.ontheme.network.OnThemeRetrofitLogClient;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitData;
import com.solnezo.gomaudio.ontheme.network.elements.OnThemeRetrofitTag;
import com.solnezo.gomaudio.ontheme.tags.ActivityOnThemeTagGroup;
import com.solnezo.gomaudio.preferences.GomAudioPreferences;
import com.solnezo.gomaudio.settings.effect.ActivityEffect;
import com.solnezo.gomaudio.settings.module.ActivityPlayModuleSetting;
import com.solnezo.gomaudio.settings.quickplay.ActivityQuickPlay;
import com.solnezo.gomaudio.settings.theme.ActivityThemeSetting;
import com.solnezo.gomaudio.settings.timer.ActivityTimerSetting;
import com.solnezo.gomaudio.songinfo.ActivitySonginfo;
import com.solnezo.gomaudio.synclyrics.SyncLyricsManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Utils implements Constants {
    /**
     * Log tag passed to every LogManager call in this class, taken from the simple class name so
     * it stays correct if the class is renamed.
     */
    private static final String TAG = Utils.class.getSimpleName();

    /**
     * Regex character class used by getValidFilename. Inside the brackets it matches one of pipe,
     * forward slash (written escaped), asterisk, colon, less-than, greater-than, double quote or
     * question mark, and each match is replaced on its own.
     */
    public static final String INVALID_FILENAME_CHARS = "[|\\/*:<>\"?]";

    /**
     * Referral query appended right after the package id in the store URIs built by startMarket.
     * It begins with '&', so it must follow an existing query parameter such as "?id=". The field
     * is public and not final, so any caller can replace it before startMarket runs.
     */
    public static String REFERRER = "&referrer=utm_source%3Dgomaudio%26utm_medium%3Dgomaudio%26utm_campaign%3Dgomaudio";

    /**
     * Creates the intent that brings the main activity to the front.
     *
     * @param context        context
     * @param showPlayer     whether to show the player
     * @param showSyncLyrics whether to show the sync lyrics view
     * @return intent for the main activity
     */
    public static Intent createMainActivityIntent(Context context, boolean showPlayer, boolean showSyncLyrics) {
        // Targets ActivityMain explicitly. The two boolean extras below travel with the intent, so
        // a reused instance receives them through its new-intent path rather than onCreate.
        Intent intent = new Intent(context, ActivityMain.class);
        // Reuse an existing main activity instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The extra key strings here must match the keys the main activity reads. Renaming either
        // side silently drops the flag, because a missing boolean extra reads as its default.
        intent.putExtra("show_player", showPlayer);
        intent.putExtra("show_sync_lyrics", showSyncLyrics);
        return intent;
    }

    /**
     * Navigates up to the parent activity.
     *
     * @param activity current activity
     * @return always true
     */
    public static boolean navigateUp(Activity activity) {
        // NavUtils resolves the parent from the activity's declared parent in the manifest. The
        // returned intent is used in both branches below.
        Intent upIntent = NavUtils.getParentActivityIntent(activity);
        // True when the parent is not in this task, for example when the activity was opened from
        // a notification or another app. In that case a fresh task is built instead of returning
        // to an existing one.
        if (NavUtils.shouldUpRecreateTask(activity, upIntent)) {
            // The parent is not in the back stack, so build a new task with it.
            TaskStackBuilder.create(activity).addNextIntentWithParentStack(upIntent).startActivities();
        } else {
            // CLEAR_TOP finishes every activity above an existing parent instance, so navigating
            // up returns to that parent instead of stacking a new copy.
            upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(upIntent);
            // The current activity is finished explicitly so it is not left on the stack under the
            // parent after the restart.
            activity.finish();
        }

        // The constant true lets callers return this method's result directly from
        // onOptionsItemSelected to mark the menu event as consumed.
        return true;
    }

    /************************************************
     * TOAST MESSAGE
     ************************************************/
    private static Toast mToast;
    /**
     * Shows a toast, cancelling the one currently shown.
     * @param context - context
     * @param message - message to show
     */
    public static void toastMessage(Context context, String message) {
        // Cancelling before creating the new toast is what gives the replace-not-queue behaviour.
        // Without it each call would wait for the previous toast to time out.
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        mToast.show();
    }

    /**
     * Same replace-the-previous-toast logic as the String overload, but the text comes from a
     * string resource id resolved by Toast.makeText. Both overloads share mToast, so a call to
     * either one cancels a toast shown by the other.
     */
    public static void toastMessage(Context context, int strId) {
        if (mToast != null) {
            mToast.cancel();
            mToast = null;
        }
        mToast = Toast.makeText(context, strId, Toast.LENGTH_SHORT);
        mToast.show();
    }


    /**
     * Podcast download directory, on the extended SDCard if one exists,
     * e.g. "/storage/1BBE-1A05/Podcasts/GomAudio".
     *
     * @return podcast download directory
     */
    public static String getPodcastDownloadRoot() {
        // Only the path string is built here; the directory is not created. Callers pass the
        // result to ensureDir, and setNomediaDir if needed, before writing files.
        String downloadDir = null;
        String extendedSDCardRootPath = null;

        // The first extended SD card path wins when there is more than one. If the list is empty,
        // the method falls back to the shared public Podcasts directory on primary storage.
        List<String> sdCardPaths = DirectoryManager.getExtendedMicroSDCardDirectories(true);
        if (sdCardPaths.size() > 0) {
            String sdCardPath = sdCardPaths.get(0);
            extendedSDCardRootPath = String.format("%s%s%s", sdCardPath, File.separator, Environment.DIRECTORY_PODCASTS);

        } else {
            extendedSDCardRootPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PODCASTS).getAbsolutePath();
        }

        // Both branches end in the same "GomAudio" sub-folder, so downloads land in a per-app
        // folder inside the Podcasts directory.
        downloadDir = String.format("%s%sGomAudio", extendedSDCardRootPath, File.separator);

        return downloadDir;
    }

    /**
     * Creates the directory if it does not exist.
     *
     * @param dirPath directory path
     * @return true if the directory exists or was created
     */
    public static boolean ensureDir(String dirPath) {
        // Starts false so that any exception thrown by File or mkdirs, such as a null path, yields
        // false.
        boolean isExist = false;
        try {
            File dir = new File(dirPath);

            if (dir.exists()) {
                isExist = true;
            } else {
                // mkdirs also creates missing parent directories. It returns false when creation
                // fails, and also when another thread created the directory between the exists
                // check and this call.
                isExist = dir.mkdirs();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return isExist;
    }

    /**
     * Creates a .nomedia file in the directory so media scanners skip it.
     *
     * @param dirPath directory path
     * @return true if the file exists or was created
     */
    public static boolean setNomediaDir(String dirPath) {
        // The directory must already exist; otherwise createNewFile throws IOException and the
        // method returns false. Call ensureDir first.
        try {
            File file = new File(dirPath, ".nomedia");
            // An existing .nomedia counts as success, so the method can be called repeatedly for
            // the same directory.
            if (file.exists()) {
                return true;
            }
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Base content URI of the media provider's album-art table. getAlbumartUri appends an album id
     * to it.
     */
    private static final Uri sArtworkUri = Uri.parse("content://media/external/audio/albumart");

    /**
     * Returns the albumart uri of an album.
     * @param albumId album id
     * @return albumart uri
     */
    public static Uri getAlbumartUri(long albumId) {
        return ContentUris.withAppendedId(sArtworkUri, albumId);
    }

    /**
     * A null path returns false instead of throwing. Any non-null path, file or directory, is
     * checked with File.exists.
     */
    public static boolean isFileExists(String path) {
        if (path == null) {
            return false;
        }

        File file = new File(path);
        if (file.exists())
            return true;

        return false;

    }

    /**
     * Formats a byte count with a binary unit prefix.
     * @param bytes byte count
     * @return formatted size
     */
    public static String formatByte(long bytes) {
        // Binary units: each prefix step is a factor of 1024, not 1000.
        int unit = 1024;
        // Values below 1024, including negatives and zero, are printed as a plain count, e.g. 512
        // becomes "512 Bytes".
        if (bytes < unit) {
            return bytes + " Bytes";
        }
        // The exponent is the integer part of log base 1024. For 1536 bytes it is 1.06 truncated
        // to 1, which selects 'K' at index 0. A long tops out near 8 EiB, so exp stays at most 6
        // and the index stays inside "KMGTPE".
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (""//
                + "KMGTPE"//
        ).charAt(exp - 1) + "";
        // Divides by 1024^exp and prints two decimals with the unit letter, e.g. 1536 becomes
        // "1.50KBytes". Decimal separators follow the device locale.
        return String.format(Locale.getDefault(), "%.2f%sBytes", bytes / Math.pow(unit, exp), pre);
    }


    /**
     * Same calculation as formatByte with a shorter suffix: 1536 becomes "1.50KB" and 500 becomes
     * "500 B".
     */
    public static String formatByteShort(long bytes) {
        int unit = 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (""
                + "KMGTPE"
        ).charAt(exp - 1) + "";
        return String.format(Locale.getDefault(), "%.2f%sB", bytes / Math.pow(unit, exp), pre);
    }


    /**
     * Returns the sampled albumart of an album.
     * @param context context.
     * @param albumId album id.
     * @param reqWidth requested width.
     * @param reqHeight requested height.
     * @return albumart bitmap, or null.
     */
    public static Bitmap getSampledAlbumart(Context context, long albumId, int reqWidth, int reqHeight) {

        // Negative album ids are rejected before any provider query, so callers can pass -1 for
        // "unknown album" and get null.
        if (albumId < 0) {
            return null;
        }

        ContentResolver resolver = context.getContentResolver();
        Bitmap bm = null;

        Uri uri = getAlbumartUri(albumId);

        try {
            // Decodes at a power-of-two reduction that still covers reqWidth by reqHeight, so the
            // returned bitmap may be up to twice the requested size in each dimension.
            bm = decodeSampledBitmapFromUri(resolver, uri, reqWidth, reqHeight);
        } catch (FileNotFoundException ex) {
            // No albumart for this album.
        } catch (IOException ex) {
            // Only unexpected I/O failures are logged; the method still returns null in that case.
            ex.printStackTrace();
        }

        return bm;
    }


    /**
     * Calculates the largest power-of-two sample size that keeps the image at least the requested size.
     * @param options options holding the original size
     * @param reqWidth requested width.
     * @param reqHeight requested height.
     * @return sample size
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Reads the sizes left in options by a previous decode with inJustDecodeBounds set to
        // true. Calling this before such a decode sees 0 or -1 sizes and returns 1.
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        try {
            // Halves both dimensions while the halves still meet both targets. For 4000x3000 with
            // a 500x500 request: 2000x1500 gives 2, 1000x750 gives 4, then 375 is below 500 and
            // the loop stops at 4, so about 1000x750 is decoded. A target of 0 or less in both
            // dimensions would never stop this loop.
            while ((width / 2) >= reqWidth && (height / 2) >= reqHeight) {
                width /= 2;
                height /= 2;
                inSampleSize *= 2;
            }
        } catch (Exception e) {
        }

        // Always a power of two, at least 1, which is the form BitmapFactory honours exactly.
        return inSampleSize;
    }

    /**
     * Decodes a resource bitmap sampled to the requested size.
     * @param res resources.
     * @param resId resource id.
     * @param reqWidth requested width.
     * @param reqHeight requested height.
     * @return sampled bitmap.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only pass allocates no pixels and only fills outWidth and outHeight for the
        // sample-size calculation.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Calculate inSampleSize.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set.
        options.inJustDecodeBounds = false;
        // Second pass with the same options object, now carrying inSampleSize and with
        // inJustDecodeBounds cleared, so this decode returns real pixels.
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Decodes the bitmap at a uri sampled to the requested size.
     * The stream is opened twice because it cannot be reused after reading the bounds.
     *
     * @param resolver content resolver.
     * @param uri image uri.
     * @param reqWidth requested width.
     * @param reqHeight requested height.
     * @return sampled bitmap.
     */
    public static Bitmap decodeSampledBitmapFromUri(ContentResolver resolver, Uri uri, int reqWidth, int reqHeight) throws FileNotFoundException, IOException {

        // FileNotFoundException from the resolver propagates to the caller; getSampledAlbumart
        // relies on this to detect missing art.
        InputStream ipStream = resolver.openInputStream(uri);

        // First decode with inJustDecodeBounds=true to check dimensions.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // The bounds-only decode consumes the stream, which is why it is closed here and a new
        // stream is opened for the real decode.
        BitmapFactory.decodeStream(ipStream, null, options);
        ipStream.close();

        // Calculate inSampleSize.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set.
        options.inJustDecodeBounds = false;

        // Reopened from the same uri because the first stream has already been read. Calling this
        // for a one-shot source that cannot be opened twice would fail here.
        ipStream = resolver.openInputStream(uri);
        Bitmap sampledBmp = BitmapFactory.decodeStream(ipStream, null, options);
        // Returns null if the data is not a decodable image; the convert helpers then pass the
        // null on.
        ipStream.close();

        return sampledBmp;
    }

    /**
     * Same two-pass decode as the uri variant, but from a file path. BitmapFactory.decodeFile
     * returns null instead of throwing when the file is missing or unreadable.
     */
    public static Bitmap decodeSampledBitmapFromPath(ContentResolver resolver, String path, int reqWidth, int reqHeight) throws FileNotFoundException, IOException {

        // First decode with inJustDecodeBounds=true to check dimensions.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Fills only outWidth and outHeight; no pixel memory is allocated in this pass.
        BitmapFactory.decodeFile(path, options);

        // Calculate inSampleSize.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set.
        options.inJustDecodeBounds = false;

        // Decodes with the computed sample size. A null here flows through convertToCircleBitmap
        // or convertToRoundedBitmap, which both return null for null input.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Decodes the image at a uri and crops it into a circle.
     *
     * @param resolver content resolver.
     * @param uri image uri.
     * @param reqSize requested size.
     * @return circle bitmap, or null.
     */
    public static Bitmap getCircleBitmapUri(ContentResolver resolver, Uri uri, int reqSize) {

        try {
            // Requests a square reqSize box, so the decoded image is at least reqSize on both
            // sides before the circle crop narrows it to its shorter side.
            Bitmap originBm = decodeSampledBitmapFromUri(resolver, uri, reqSize, reqSize);
            return convertToCircleBitmap(originBm);

        } catch (IOException ex) {
            // FileNotFoundException is an IOException, so a missing image and a read failure both
            // end up here as null.
            return null;
        }
    }

    /**
     * Decodes the image at a uri and crops it into a rounded square.
     *
     * @param resolver content resolver.
     * @param uri image uri.
     * @param reqSize requested size.
     * @return rounded bitmap, or null.
     */
    public static Bitmap getRoundedBitmapUri(ContentResolver resolver, Uri uri, int reqSize) {

        try {
            // Same decode as getCircleBitmapUri; only the mask differs, a rounded square instead
            // of a circle.
            Bitmap originBm = decodeSampledBitmapFromUri(resolver, uri, reqSize, reqSize);
            return convertToRoundedBitmap(originBm);

        } catch (IOException ex) {
            return null;
        }
    }


    /**
     * Decodes the image file and crops it into a circle.
     *
     * @return circle bitmap, or null.
     */
    public static Bitmap getCircleBitmapFromPath(ContentResolver resolver, String path, int reqSize) {
        try {
            // A missing file usually leads to a null return through decodeFile and
            // convertToCircleBitmap rather than to the catch blocks below.
            Bitmap originBm = decodeSampledBitmapFromPath(resolver, path, reqSize, reqSize);
            return convertToCircleBitmap(originBm);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Decodes the image file and crops it into a rounded square.
     *
     * @param reqSize requested size.
     * @return rounded bitmap, or null.
     */
    public static Bitmap getRoundedBitmapFromPath(ContentResolver resolver, String path, int reqSize) {
        try {
            // Same flow as getCircleBitmapFromPath with the rounded-square mask.
            Bitmap originBm = decodeSampledBitmapFromPath(resolver, path, reqSize, reqSize);
            return convertToRoundedBitmap(originBm);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Takes ownership of bm: it is recycled before returning, so callers must not use the source
     * bitmap afterwards. The circle and rounded variants do not recycle their input.
     */
    public static Bitmap convertToSquareBitmap(Bitmap bm) {
        if (bm == null)
            return null;

        // Use the shorter side as the square size.
        int minSize = Math.min(bm.getWidth(), bm.getHeight());
        float left = 0;
        float top = 0;

        // The mask is anchored at the top-left corner, so for a non-square source the right or
        // bottom overflow is dropped rather than cropped evenly from both sides.
        RectF rect = new RectF(left, top, minSize, minSize);

        // ARGB_8888 keeps an alpha channel so the area outside the mask can stay transparent.
        Bitmap output = Bitmap.createBitmap(minSize, minSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Only the alpha of this colour matters: it marks where the mask is. With SRC_IN the grey
        // itself never appears in the output.
        paint.setColor(0xff424242);

        // Clears the new canvas to fully transparent so everything outside the drawn shape has
        // zero alpha.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRect(rect, paint);
        // SRC_IN keeps source pixels only where the destination already has alpha. This limits the
        // bitmap drawn next to the shape just drawn, and it must be set after the shape and before
        // the bitmap.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Drawn at the origin with no scaling, so one pixel of bm maps to one pixel of the output.
        canvas.drawBitmap(bm, 0, 0, paint);

        bm.recycle();

        return output;
    }

    /**
     * Crops the bitmap into a centered circle.
     *
     * @param bm source bitmap
     * @return circle bitmap
     */
    public static Bitmap convertToCircleBitmap(Bitmap bm) {
        if (bm == null)
            return null;

        // Use the shorter side as the diameter.
        int minSize = Math.min(bm.getWidth(), bm.getHeight());
        // Offsets centre the crop. For 300x200, minSize is 200, left is 50 and top is 0, so the
        // middle 200x200 area is kept. The division is done in int before widening to float, which
        // drops any half pixel for odd differences.
        float left = (bm.getWidth() - minSize) / 2;
        float top = (bm.getHeight() - minSize) / 2;

        Bitmap output = Bitmap.createBitmap(minSize, minSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xff424242);

        canvas.drawARGB(0, 0, 0, 0);
        // Circle centred in the square output with radius minSize/2, e.g. centre (100,100) and
        // radius 100 for minSize 200.
        canvas.drawCircle(minSize / 2, minSize / 2, minSize / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Negative offsets shift the source so that its centred square lines up with the circular
        // mask.
        canvas.drawBitmap(bm, -left, -top, paint);

        // The input bitmap is not recycled here; the caller still owns it.
        return output;
    }

    /**
     * Crops the bitmap into a square with rounded corners.
     *
     * @param bm source bitmap
     * @return rounded bitmap
     */
    public static Bitmap convertToRoundedBitmap(Bitmap bm) {
        if (bm == null)
            return null;

        // Use the shorter side as the square size.
        int minSize = Math.min(bm.getWidth(), bm.getHeight());
        // Corner radius in pixels, obtained from DisplayUtil for 8.0f using the application
        // instance rather than the caller's context.
        float round = DisplayUtil.getDimensionToPixel(GomAudioApplication.getInstance(), 8.0f);
        RectF rect = new RectF(0, 0, minSize, minSize);

        Bitmap output = Bitmap.createBitmap(minSize, minSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xff424242);

        canvas.drawARGB(0, 0, 0, 0);
        // Rounded-rectangle mask covering the whole square output; the round value is used for
        // both the x and y corner radii.
        canvas.drawRoundRect(rect, round, round, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Drawn at the origin like convertToSquareBitmap, so non-square sources are cut from the
        // top-left corner, not centred.
        canvas.drawBitmap(bm, 0, 0, paint);

        return output;
    }

    /**
     * Converts milliseconds to a timer string (e.g. 3:45).
     *
     * @param milliseconds time in milliseconds.
     * @return timer string.
     */
    public static String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String hoursString = "";
        String minutesString = "";
        String secondsString = "";

        // Any negative duration short-circuits to a placeholder before the arithmetic, so callers
        // can pass -1 for "unknown".
        if (milliseconds < 0) {
            // Unknown duration.
            return "--:--";
        }

        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        // Minutes are taken from the remainder after whole hours. For 3725000 ms the remainder is
        // 125000, which gives 2 minutes.
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        // Seconds are the remainder after whole minutes, truncated, so 125000 ms leaves 5000 ms,
        // which gives 5 seconds. Sub-second parts are dropped, not rounded.
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        // Add hours if there
        if (hours < 10) {
            // Hours are zero-padded too, so one hour prints as "01", but the hour part is only
            // used when hours is above 0.
            hoursString = "0" + hours;
        } else {
            hoursString = "" + hours;
        }

        // Prepending 0 to minutes if it is one digit
        if (minutes < 10) {
            minutesString = "0" + minutes;
        } else {
            minutesString = "" + minutes;
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }

        // Hours are shown only when there is at least one.
        if (hours > 0) {
            // 3725000 ms gives "01:02:05" and 225000 ms gives "03:45". Durations of 100 hours or
            // more print all hour digits.
            finalTimerString = hoursString + ":";
        }

        // Displaying time completed
        finalTimerString = finalTimerString + minutesString + ":" + secondsString;

        // Minutes and seconds are always two digits, so the shortest result is "00:00" for 0 ms.
        return finalTimerString;
    }


    /**
     * Checks whether any network is available.
     *
     * @param context Application context
     * @return T/F
     */
    public static boolean isNetworkAvailable(Context context) {
        // getSystemService may return null; the ternary turns that into "no network" instead of a
        // NullPointerException.
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr != null ? connMgr.getActiveNetworkInfo() : null;

        // True whenever an active network exists, without checking isConnected, so a network that
        // is still connecting also counts as available.
        if (networkInfo == null) {
            return false;
        }

        return true;
    }

    /**
     * Checks whether Wifi is connected.
     *
     * @param context Application context
     * @return T/F
     */
    public static boolean isWifiConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Queries the Wi-Fi network type specifically, not the active network, so this can be true
        // while another network is the default.
        NetworkInfo networkInfo = connMgr != null ? connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI) : null;

        if (networkInfo == null) {
            return false;
        }

        // isConnected means the connection is usable, not merely present or connecting.
        return networkInfo.isConnected();
    }

    /**
     * Checks whether a mobile or WiMAX network is connected.
     *
     * @param context Application context
     * @return T/F
     */
    public static boolean isMobileNetworkConnected(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connManager != null) {
            // Two separate lookups because mobile data and WiMAX are distinct network types;
            // either one being connected is enough.
            NetworkInfo mRef = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wimaxRef = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
            if ((mRef != null && mRef.isConnected()) || (wimaxRef != null && wimaxRef.isConnected())) {
                return true;
            }
        }
        return false;
    }


    /**
     * Hashes the string with SHA-512 and encodes it as Base64.
     *
     * @param data string to hash
     * @return String hash
     */
    public static String encryptSHA512ToBase64(String data) {
        // Stays "" if SHA-512 is unavailable, so callers get an empty string rather than null. A
        // null data argument is not handled and throws.
        String result = "";

        try {
            MessageDigest msgDgt = MessageDigest.getInstance("SHA-512");
            // getBytes uses the platform default charset, so the same text hashes the same way
            // only on platforms with matching default encodings.
            msgDgt.update(data.getBytes());
            byte b[] = msgDgt.digest();
            // A 64-byte SHA-512 digest encodes to 88 Base64 characters; NO_WRAP keeps them on one
            // line without a trailing newline.
            result = Base64.encodeToString(b, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result.trim();
    }


    /**
     * Returns the 16-byte MD5 digest as 32 lowercase hex characters, or "" if MD5 is unavailable.
     */
    public static String MD5Str(byte[] bstr) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] byteData = md.digest(bstr);

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < byteData.length; i++) {
                // The 0xff mask turns the signed byte into 0..255 so negative bytes do not print
                // as "ffffff..". %02x keeps leading zeros, e.g. 0x0a becomes "0a".
                sb.append(String.format("%02x", byteData[i] & 0xff));
            }
            return sb.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String MD5Str(String str) {
        // Converts with the platform default charset before hashing, matching the behaviour of
        // encryptSHA512ToBase64.
        return MD5Str(str.getBytes());

    }


    /**
     * Replaces characters that are invalid in file names.
     *
     * @param filename file name
     * @return valid file name
     */
    public static String getValidFilename(String filename) {
        // Null is rejected explicitly with a message, unlike most helpers here, which return a
        // default.
        if (filename == null) {
            throw new NullPointerException("getValidFilename need String instance");
        }

        // The pattern is compiled on every call. appendReplacement copies the text between
        // matches, and appendTail copies what follows the last match.
        Pattern pattern = Pattern.compile(INVALID_FILENAME_CHARS);
        Matcher matcher = pattern.matcher(filename);

        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // Replace each invalid character with "_".
            matcher.appendReplacement(sb, "_");
        }
        // Without appendTail the text after the last invalid character would be lost. For
        // "a:b?.mp3" the result is "a_b_.mp3".
        matcher.appendTail(sb);

        return sb.toString();
    }


    /**
     * Returns the app's version name.
     *
     * @param context context
     * @return versionName.
     */
    public static String getPackageVersionName(Context context) {
        // Stays "" when the package lookup fails. If the package declares no versionName, the
        // result is null instead.
        String appVersionName = "";
        try {
            PackageManager packgeManager = context.getPackageManager();
            // Looks up this app's own package with no extra flags, which is enough to read
            // versionName.
            PackageInfo packageInfo = packgeManager.getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    /**
     * Whether the device runs API 30 or above.
     *
     * @return T/F
     */
    private static boolean isAndroidAPI30Over() {
        boolean isAPIOver = false;
        // Build.VERSION_CODES.R is API 30. The delete helpers branch on this because scoped
        // storage requires user consent there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            isAPIOver = true;
        }
        return isAPIOver;
    }

    /**
     * Deletes a song from the media store.
     *
     * @param context        activity context.
     * @param resolver        ContentResolver.
     * @param deleteSongId    id of the song to delete.
     */
    public static void deleteMediaSong(Context context, ContentResolver resolver, long deleteSongId) {
        Uri baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // The numeric id is concatenated into the WHERE clause. It is a long, so the clause always
        // has the form "_id = <number>".
        String selection = MediaStore.Audio.Media._ID + " = " + deleteSongId;

        // Paths are read before deleting because they cannot be queried afterwards; here they are
        // only logged, and only in the pre-API-30 branch.
        ArrayList<String> pathArray = getPathsFromMediaStore(resolver, selection, null);
        if(isAndroidAPI30Over()) { // Android 11 and above asks the user to confirm
            Uri deleteUri = Uri.withAppendedPath(baseUri, String.valueOf(deleteSongId));
            LogManager.d(TAG, "deleteMediaSong deleteUri:" + deleteUri);
            // Builds the system consent dialog for the single song. Nothing is deleted until the
            // user confirms, which happens after this method returns.
            PendingIntent pi = MediaStore.createDeleteRequest(resolver, Collections.singletonList(deleteUri));
            try {
                // context must be an Activity, or the cast throws and is caught here. The user's
                // answer arrives in that activity's onActivityResult with request code 54321,
                // which callers must check to know whether the delete happened.
                ActivityCompat.startIntentSenderForResult((Activity) context, pi.getIntentSender(), 54321, null,0,0,0, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                // Before API 30 the row is removed directly and delCnt reports how many rows
                // matched, 0 when the id does not exist.
                int delCnt = resolver.delete(baseUri, selection, null);
                LogManager.d(TAG, "deleteMediaSong selection:" + selection);
                LogManager.d(TAG, "deleteMediaSong pathArray:" + pathArray.toString());
                LogManager.d(TAG, "deleteMediaSong delCnt:" + delCnt);

            } catch (Exception e) {
                e.printStackTrace();
                LogManager.e(TAG, "deleteMediaSong Exception:" + e);
            }
        }

    }


    /**
     * Deletes the songs of an album from the media store.
     *
     * @param resolver ContentResolver.
     * @param albumId    id of the album to delete.
     */
    public static void deleteMediaAlbum(Context context, ContentResolver resolver, long albumId) {
        Uri baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // IS_MUSIC = 1 restricts the delete to rows flagged as music, so other audio of the same
        // album, such as ringtones or notification sounds, is kept.
        String selection = MediaStore.Audio.AudioColumns.ALBUM_ID + "=" + albumId + " AND " + MediaStore.Audio.AudioColumns.IS_MUSIC + " = 1";
        ArrayList<String> pathArray = getPathsFromMediaStore(resolver, selection, null);
        LogManager.d(TAG, "deleteMediaAlbum pathArray:" + pathArray.toString());

        if(isAndroidAPI30Over()) { // Android 11 and above asks the user to confirm
            List<Uri> deleteUri = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Only _ID is projected because each consent request needs one content URI per
                // song.
                cursor = resolver.query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Audio.Media._ID },
                        selection,
                        null,
                        null);
                // cursor != null && cursor.moveToNext()가 false , 즉 cursor.getpositon()이 -1일때 이렇게 사용하는것이 좋다.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Uri contentUri = Uri.withAppendedPath(baseUri, String.valueOf(id));
                        deleteUri.add(contentUri);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            LogManager.d(TAG, "deleteMediaAlbum deleteUri:" + deleteUri);
            // All the album's songs go into a single consent request, so the user confirms once
            // for the whole album.
            PendingIntent pi = MediaStore.createDeleteRequest(resolver, deleteUri);
            try {
                // Same request code 54321 as the song and artist deletes, so the receiving
                // activity cannot tell which kind of delete produced the result.
                ActivityCompat.startIntentSenderForResult((Activity) context, pi.getIntentSender(), 54321, null,0,0,0, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                int delCnt = resolver.delete(baseUri, selection, null);
                LogManager.d(TAG, "deleteMediaAlbum selection:" + selection);
                LogManager.d(TAG, "deleteMediaAlbum delCnt:" + delCnt);

            } catch (Exception e) {
                e.printStackTrace();
                LogManager.e(TAG, "deleteMediaAlbum Exception:" + e);
            }
        }

        // Notifies observers of the albums table even on API 30 and above, where the delete may
        // still be waiting for the user, so lists refresh before the outcome is known.
        resolver.notifyChange(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null);
    }

    /**
     * Deletes the songs of an artist from the media store.
     *
     * @param resolver ContentResolver.
     * @param artistId    id of the artist to delete.
     */
    public static void deleteMediaArtist(Context context, ContentResolver resolver, long artistId) {
        Uri baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // Same music-only filter as the album delete, keyed on ARTIST_ID.
        String selection = MediaStore.Audio.AudioColumns.ARTIST_ID + " = " + artistId + " AND " + MediaStore.Audio.AudioColumns.IS_MUSIC + " = 1";

        ArrayList<String> pathArray = getPathsFromMediaStore(resolver, selection, null);
        LogManager.d(TAG, "deleteMediaArtist pathArray:" + pathArray.toString());

        if(isAndroidAPI30Over()) { // Android 11 and above asks the user to confirm
            List<Uri> deleteUri = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = resolver.query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Audio.Media._ID },
                        selection,
                        null,
                        null);
                // cursor != null && cursor.moveToNext()가 false , 즉 cursor.getpositon()이 -1일때 이렇게 사용하는것이 좋다.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Uri contentUri = Uri.withAppendedPath(baseUri, String.valueOf(id));
                        deleteUri.add(contentUri);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            LogManager.d(TAG, "deleteMediaArtist deleteUri:" + deleteUri);
            // One consent request for all matching songs of the artist.
            PendingIntent pi = MediaStore.createDeleteRequest(resolver, deleteUri);
            try {
                ActivityCompat.startIntentSenderForResult((Activity) context, pi.getIntentSender(), 54321, null,0,0,0, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                int delCnt = resolver.delete(baseUri, selection, null);
                LogManager.d(TAG, "deleteMediaArtist selection:" + selection);
                LogManager.d(TAG, "deleteMediaArtist delCnt:" + delCnt);

            } catch (Exception e) {
                e.printStackTrace();
                LogManager.e(TAG, "deleteMediaArtist Exception:" + e);
            }
        }

        // Signals observers of the artists table so artist lists re-query.
        resolver.notifyChange(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null);
    }

    /**
     * Deletes the songs in a folder from the media store.
     *
     * @param resolver ContentResolver.
     * @param folder    folder path.
     */
    public static void deleteMediaFolder(Context context, ContentResolver resolver, String folder) {
        Uri baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        // SQLite rtrim(X, Y) strips trailing characters that appear anywhere in Y, not a literal
        // suffix. For "/music/pop/song.mp3" the display-name characters are stripped up to the
        // '/', which stops it, then the slash is trimmed, leaving "/music/pop". Only songs
        // directly inside folder match; subfolders do not, and folder must not end with '/'.
        String selection = "rtrim(rtrim(_data, _display_name), '/') = ?";
        // The folder is bound as a selection argument instead of concatenated, so quotes in the
        // path do not break the SQL.
        String[] selectionArgs = new String[]{folder};

        if(isAndroidAPI30Over()) { // Android 11 and above asks the user to confirm
            List<Uri> deleteUri = new ArrayList<>();
            Cursor cursor = null;
            try {
                // Runs the same selection as the pre-API-30 branch to collect the ids for the
                // consent request.
                cursor = resolver.query(
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        new String[] { MediaStore.Audio.Media._ID },
                        selection,
                        selectionArgs,
                        null);
                // cursor != null && cursor.moveToNext()가 false , 즉 cursor.getpositon()이 -1일때 이렇게 사용하는것이 좋다.
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Uri contentUri = Uri.withAppendedPath(baseUri, String.valueOf(id));
                        deleteUri.add(contentUri);
                    }
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            LogManager.d(TAG, "deleteMediaFolder deleteUri:" + deleteUri);
            PendingIntent pi = MediaStore.createDeleteRequest(resolver, deleteUri);
            try {
                ActivityCompat.startIntentSenderForResult((Activity) context, pi.getIntentSender(), 54321, null,0,0,0, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Direct delete on older versions; unlike the song, album and artist variants, this
            // call is not wrapped in a try block, so exceptions reach the caller.
            int delCnt = resolver.delete(baseUri, selection, selectionArgs);
            LogManager.d(TAG, "deleteMediaFolder delCnt:" + delCnt);
        }

        resolver.notifyChange(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null);
    }

    /**
     * @param resolver ContentResolver.
     * @param selection    selection for the media store query.
     * @param selectionArgs    selection arguments.
     * @return file paths of the matching songs.
     */
    public static ArrayList<String> getPathsFromMediaStore(ContentResolver resolver, String selection, String[] selectionArgs) {
        // Returns an empty list when nothing matches, never null.
        ArrayList<String> pathArray = new ArrayList<>();
        // Only the DATA column, the file path, is read.
        String[] selectColumns = {MediaStore.Audio.AudioColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                    selectColumns,
                    selection,
                    selectionArgs,
                    null);
            // cursor != null && cursor.moveToNext()가 false , 즉 cursor.getpositon()이 -1일때 이렇게 사용하는것이 좋다.
            if (cursor.getCount() > 0) {
                // Adds one entry per matching row in cursor order. Rows whose DATA is null add a
                // null entry.
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    pathArray.add(path);
                }
            }
        } finally {
            // Closing in finally releases the cursor even if reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return pathArray;
    }

    /**
     * Percent-encodes text as UTF-8 for use in URLs, returning "" if encoding throws, including
     * for null input.
     */
    public static String encodeToRFC2279(String str) {
        String encString = "";

        try {
            encString = URLEncoder.encode(str, "utf-8");
            // URLEncoder uses form encoding, where a space becomes '+'. A literal plus is already
            // encoded as %2B, so replacing '+' here only affects spaces: "a b+c" becomes
            // "a%20b%2Bc".
            encString = encString.replace("+", "%20");
        } catch (Exception e) {
            encString = "";
        }

        return encString;
    }

    /**
     * Whether the device shows time in 24-hour format (true when unset).
     *
     */
    public static boolean IsDeviceDisplay24HourFormat(Context context) {
        // Reads the system TIME_12_24 setting, which can be null when it was never set explicitly.
        String strTimeFormat = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        if (strTimeFormat != null) {
            // Only the exact value "24" means 24-hour; "12" or any other value gives false.
            if (strTimeFormat.equals("24"))
                return true;
            else
                return false;
        }
        // An unset value is treated as 24-hour.
        return true;
    }

    /**
     * Current date as a string, e.g. "2019.01.23".
     */
    public static String getCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 0);
        // Pattern without an explicit Locale, so it uses the default locale; for example 23
        // January 2019 gives "2019.01.23".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Converts a size in bytes to a readable string.
     */
    public static String convertSizeToString(long total) {
        String strSize = "";

        // Decimal-looking thresholds that are really powers of 1024: 1048576 is 1024^2 and
        // 1073741824 is 1024^3.
        if (total < 1024L) {
            // Values below 1024 print as an integer count, e.g. 512 gives "512byte". Negative
            // values also take this branch.
            strSize = String.format(Locale.getDefault(), "%dbyte", total);
        } else if (total < 1048576L) {
            // 1536 gives "1.5KB"; KB and MB use one decimal, while GB below uses two.
            strSize = String.format(Locale.getDefault(), "%.1fKB", total / 1024.0);
        } else if (total < 1073741824L) {
            strSize = String.format(Locale.getDefault(), "%.1fMB", total / 1048576.0);
        } else {
            // 5368709120 bytes give "5.00GB".
            strSize = String.format(Locale.getDefault(), "%.2fGB", (total < 0) ? (0) : (total / 1073741824.0));
        }

        return strSize;
    }

    /**
     * Whether the string looks like a network URI.
     *
     * return true : contains http, https or ftp. false : otherwise or str=null
     */
    public static boolean isUriFormat(String str) {
        boolean isTrue = false;

        if (str == null) {
            return isTrue;
        }

        // Substring test anywhere in the string, not a scheme check. "ftp" or "http" in the middle
        // of a file name also gives true, and the "https" test is already covered by "http".
        if (str.contains("http") || str.contains("https") || str.contains("ftp")) {
            isTrue = true;
        }

        return isTrue;
    }

    /**
     * Converts a "yyyyMMdd" date to "yyyy.MM.dd".
     *
     * @return converted date, or the input if it cannot be parsed.
     */
    public static String getAudioYear(String dateString) {
        try {
            // Expects eight digits, year-month-day. SimpleDateFormat parses leniently by default,
            // so an out-of-range month or day is rolled over into a valid date instead of failing.
            SimpleDateFormat dateSrc = new SimpleDateFormat("yyyyMMdd");
            Date tmpDate = dateSrc.parse(dateString);
            long timeStamp = tmpDate.getTime();

            SimpleDateFormat dateDst = new SimpleDateFormat("yyyy.MM.dd");
            // Re-formats the parsed timestamp: "20190123" becomes "2019.01.23".
            dateString = dateDst.format(timeStamp);
        } catch (Exception e) {
        }

        // On any parse failure, including null input, the original string is returned unchanged.
        return dateString;
    }

    /**
     * Normalizes a track number string.
     *
     * @return track number, or "0".
     */
    public static String getAudioTrackNumber(String trackNumString) {
        String ret = "0";

        try {
            if (!TextUtils.isEmpty(trackNumString)) {
                // Parsing and re-printing drops leading zeros and whitespace handling is strict:
                // "07" becomes "7", while "3/12" or " 3" fail to parse and give "0".
                ret = String.format("%d", Integer.parseInt(trackNumString));
            }
        } catch (Exception e) {
        }

        // Empty, null or unparseable input all give "0".
        return ret;
    }


    /**
     * Applies the app language setting, or the system locale by default.
     */
    public static void setLocale(Context context) {
        // Language codes 1 to 4 select fixed locales; any other stored value follows the system
        // locale.
        int nAppLanguage = GomAudioPreferences.getAppLanguage(context);
        Locale locale;

        if (nAppLanguage == 1) {
            locale = Locale.KOREA;
        } else if (nAppLanguage == 2) {
            locale = Locale.US;
        } else if (nAppLanguage == 3) {
            locale = Locale.JAPAN;
        } else if (nAppLanguage == 4) {
            locale = new Locale("es", "ES");
        } else {
            try {
                // Resources.getSystem reads the device configuration, not the app's possibly
                // overridden one, so the real system language is used. getLocales needs API 24,
                // and the catch falls back to Locale.getDefault.
                Configuration configuration = Resources.getSystem().getConfiguration();
                locale = configuration.getLocales().get(0);
            } catch (Exception e) {
                e.printStackTrace();
                locale = Locale.getDefault();
            }
        }

        // A fresh Configuration would reset fontScale to its default, so the current value is
        // copied to keep the user's font size.
        Configuration config = new Configuration();
        config.fontScale = context.getResources().getConfiguration().fontScale;
        config.locale = locale;

        // Applies the locale to this context's resources only; other contexts keep their
        // configuration until this runs on them.
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
        // Also updates the JVM default so Locale.getDefault-based formatting, such as
        // String.format in this class, matches the app language.
        Locale.setDefault(locale);
    }

    /**
     * Returns the locale for the app language stored in GomAudioPreferences.
     *
     * @return App locale.
     */
    public static Locale getLocale() {
        // Same code-to-locale mapping as setLocale, but only returns the locale without applying
        // it. It reads the preference through the application instance, so no context is needed.
        int nAppLanguage = GomAudioPreferences.getAppLanguage(GomAudioApplication.getInstance());
        Locale locale = null;

        if (nAppLanguage == 1) {
            locale = Locale.KOREA;
        } else if (nAppLanguage == 2) {
            locale = Locale.US;
        } else if (nAppLanguage == 3) {
            locale = Locale.JAPAN;
        } else if (nAppLanguage == 4) {
            locale = new Locale("es", "ES");
        } else {
            try {
                Configuration configuration = Resources.getSystem().getConfiguration();
                locale = configuration.getLocales().get(0);
            } catch (Exception e) {
                // Fallback when reading the system locale list fails.
                locale = Locale.getDefault();
                e.printStackTrace();
            }
        }

        // Never null: every branch assigns a locale.
        return locale;
    }

    public static void vibrate(Context context, long millisec) {
    }

    /**
     * Sets the song as the ringtone, asking for the write settings permission first if needed.
     *
     * @param songId id of the song.
     */
    public static void setCurrentRingtone(Context context, long songId) {
        // Writing the default ringtone requires the WRITE_SETTINGS special permission, which can
        // only be granted from a system settings screen, not through a runtime prompt.
        if (Settings.System.canWrite(context)) {
            setCurrentRingtoneInternal(context, songId);
        } else {
            // The dialog's buttons use the confirm and close labels; the three listeners below
            // dismiss it themselves.
            FragmentDialogConfirmCompat fragment = FragmentDialogConfirmCompat.newInstance(R.string.common_text_confirm, R.string.common_text_menu_close);
            fragment.setContent(context.getString(R.string.common_text_permission_system_write_request_description));
            fragment.setPositiveListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens this app's write-settings page in a new task. The ringtone is not set
                    // by this path; the user has to run the action again after granting.
                    fragment.dismissAllowingStateLoss();
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            fragment.setNegativeListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragment.dismissAllowingStateLoss();
                    // Declining and cancelling both show the same permission error toast.
                    toastMessage(context, R.string.common_text_permission_request_error);
                }
            });

            fragment.setCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    fragment.dismissAllowingStateLoss();
                    toastMessage(context, R.string.common_text_permission_request_error);
                }
            });

            // context must be a FragmentActivity, or this cast throws. commitAllowingStateLoss
            // lets the dialog be added even after the activity saved its state.
            FragmentTransaction fragmentTransaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(fragment, "permission");
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private static void setCurrentRingtoneInternal(Context context, long songId) {
        // Looks up the song's file path, which is then used to find its row again by DATA.
        String selection = MediaStore.Audio.AudioColumns._ID + " = " + songId;
        ArrayList<String> pathArray = getPathsFromMediaStore(context.getContentResolver(), selection, null);
        // Runs outside the try block, so an id with no media row throws IndexOutOfBoundsException
        // to the caller instead of showing the failure toast.
        String strPath = pathArray.get(0);

        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri baseUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            boolean isRingTone = false;
            Cursor cursor = null;
            // Content URI of the song, e.g. ".../audio/media/42", which becomes the system's
            // default ringtone.
            Uri songUri = android.net.Uri.withAppendedPath(baseUri, String.valueOf(songId));
            String mCursorCols[] = new String[]{MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.IS_RINGTONE};
            String where = MediaStore.Audio.Media.DATA + "= ? ";
            String[] selectionArgs = new String[]{strPath};


            try {
                cursor = contentResolver.query(baseUri, mCursorCols, where, selectionArgs, null);
                if (cursor.moveToFirst()) {
                    // IS_RINGTONE comes back as the text "1" when the row is already flagged.
                    String resultTag = (cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.IS_RINGTONE)));
                    if (resultTag.equals("1")) {
                        isRingTone = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }

            if (isRingTone == true) {
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, songUri);
            } else {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
                // Flags the row as a ringtone before setting it as default; the update matches by
                // file path, so every row with that path is flagged.
                contentResolver.update(baseUri, values, where, selectionArgs);
                contentResolver.notifyChange(baseUri, null);
                // Both branches end in the same call; they differ only in whether the row had to
                // be flagged first.
                RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, songUri);
            }
            Toast.makeText(context, context.getString(R.string.common_text_menu_long_set_current_ringtone_success), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure after the path lookup, including a denied permission, shows the failure
            // toast instead of crashing.
            Toast.makeText(context, context.getString(R.string.common_text_menu_long_set_current_ringtone_failure), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the status bar color.
     *
     */
    public static void setStatusBarColor(final Window window, final int color) {
        // setStatusBarColor only has an effect while the window draws system bar backgrounds and
        // is not translucent, which is why both flags change first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(color);
    }

    /**
     * Lays the content out behind a translucent status bar and sets the status bar color.
     * @param window
     * @param color
     */
    public static void setStatusBarTransParent(final Window window, final int color) {
        // Marks the status bar translucent and asks the decor view to lay content out underneath
        // it.
        window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // setStatusBarColor clears the translucent flag set above. The decor-view layout flags
        // stay, so content still extends under the bar, which is now drawn in the given colour.
        setStatusBarColor(window, color);

    }


    /**
     * Returns the status bar height.
     *
     * @param context                           context.
     * @param isStatusBarTransPlayerViewVisible not used
     * @return status bar height in pixels.
     */
    public static int getStatusBarHeight(Context context, boolean isStatusBarTransPlayerViewVisible) {
        int result = 0;

        // Reads the platform's own status_bar_height dimension by name, since the app has no
        // direct resource id for it.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // Returns 0 when the platform does not define the dimension.
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }


    /**
     * Converts milliseconds to a time string.
     *
     * @param msec            time in milliseconds.
     * @param showPreUnitZero prefix the string with "-".
     * @return time string.
     */
    public static String milliSecondsToText(long msec, boolean showPreUnitZero) {
        // Negative input gives "00:00", not the "--:--" placeholder used by milliSecondsToTimer.
        if (msec < 0) {
            return "00:00";
        }

        // Convert total duration into time
        int hours = (int) (msec / (1000 * 60 * 60));
        int minutes = (int) (msec % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((msec % (1000 * 60 * 60)) % (1000 * 60) / 1000);

        StringBuilder timeStringBuilder = new StringBuilder();

        if (showPreUnitZero) {
            // The flag only prepends a minus sign, e.g. 65000 ms with true gives "-01:05", as for
            // a remaining-time display.
            timeStringBuilder.append("-");
        }

        if (hours > 0) {
            // Locale.US keeps ASCII digits regardless of the app language; the hours field appears
            // only when hours is above 0.
            timeStringBuilder.append(String.format(Locale.US, "%02d:", hours));
        }

        timeStringBuilder.append(String.format(Locale.US, "%02d:", minutes));
        timeStringBuilder.append(String.format(Locale.US, "%02d", seconds));
        return timeStringBuilder.toString();
    }

    /**
     * Opens the song info screen.
     *
     */
    public static void popupSongInfo(Activity activity, long mediaId) {
        Intent intent = new Intent(activity, ActivitySonginfo.class);
        // The song id travels under "arg_song_id", which the info screen has to read under the
        // same key.
        intent.putExtra("arg_song_id", mediaId);
        activity.startActivity(intent);
    }

    /**
     * Opens the sync lyrics editor.
     *
     */
    public static void popupSyncLyricsEditor(Activity activity, long albumId, String mediaPath) {
        // Returns quietly when there is no usable activity.
        if (activity == null || activity.getPackageName() == null) {
            return;
        }

        // The lyrics, lyrics key and FFT number are taken from the shared SyncLyricsManager at
        // call time, so the editor opens with whatever lyrics are currently loaded.
        SyncLyricsManager syncLyricsManager = SyncLyricsManager.getInstance();

        Intent intent = new Intent(activity, ActivityEditorSyncLyrics.class);
        intent.putExtra("album_id", albumId);
        intent.putExtra("media_path", mediaPath);
        // The cast selects the Parcelable putExtra overload, so the lyrics object must implement
        // Parcelable or this line throws ClassCastException.
        intent.putExtra("lyrics", (Parcelable) syncLyricsManager.getLyrics());
        intent.putExtra("lyrics_key", syncLyricsManager.getCurrentLyricsKey());
        intent.putExtra("fft_no", syncLyricsManager.getCurrentFFTNo());
        // The editor's result comes back to this activity with request code 4096.
        activity.startActivityForResult(intent, 4096);
    }

    /**
     * Opens the player view, optionally with the sync lyrics view.
     *
     */
    public static void popupPlayer(Activity activity, boolean showSyncLyrics) {
        // Only BaseActivity subclasses have the player view, so other activities are ignored.
        if (activity == null || activity instanceof BaseActivity == false) {
            return;
        }

        // Open after 0.5 seconds.
        new Handler().postDelayed(new Runnable() {
            // The Handler binds to the calling thread's Looper, so this must be called on the main
            // thread. The activity is captured and used 500 ms later, even if it has been finished
            // by then.
            @Override
            public void run() {
                ((BaseActivity) activity).showHideDraggingView(true);
                // The sync lyrics view is shown only after the dragging player view has been
                // opened.
                if (showSyncLyrics) {
                    ((BaseActivity) activity).showSyncLyricsView();
                }
            }
        }, 500);
    }

    public static void popupTimerSetting(Activity activity) {
        Intent intent = new Intent(activity, ActivityTimerSetting.class);
        activity.startActivity(intent);
    }

    public static void popupThemeSetting(Activity activity) {
        Intent intent = new Intent(activity, ActivityThemeSetting.class);
        activity.startActivity(intent);
    }

    public static void popupPlayModuleSetting(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ActivityPlayModuleSetting.class);
        // The request code is chosen by the caller so it can tell this result apart from its other
        // requests.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void popupNowPlayList(Activity activity) {
        Intent intent = new Intent(activity, ActivityNowPlayList.class);
        activity.startActivity(intent);
    }

    public static void popupEQ(Activity activity) {
        Intent intent = new Intent(activity, ActivityEffect.class);
        activity.startActivity(intent);
    }

    public static void popupEQ(Activity activity, boolean speed) {
        Intent intent = new Intent(activity, ActivityEffect.class);
        // Boolean "speed" extra for the effect screen; the one-argument overload leaves it absent.
        intent.putExtra("speed", speed);
        activity.startActivity(intent);
    }

    public static void popupQuickPlaySetting(Activity activity) {
        Intent intent = new Intent(activity, ActivityQuickPlay.class);
        activity.startActivity(intent);
    }

    /**
     * Does nothing.
     */
    public static void popupMusicVideo(Activity activity, String videoId) {
    }

    /**
     * Opens the add song screen.
     * @param activity calling activity
     * @param requestCode request code for the result
     * @param fromActivity name of the calling screen
     */
    public static void popupAddSong(Activity activity, int requestCode, String fromActivity) {
        Intent intent = new Intent(activity, ActivityAddSong.class);
        // The caller's label is sent under the "arg_mylist_name" key.
        intent.putExtra("arg_mylist_name", fromActivity);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void popupSongBoard(Activity activity, String songBoard) {
        Intent intent = new Intent(activity, ActivitySongBoard.class);
        // Passes the caller's songBoard string to ActivitySongBoard under "songboard".
        intent.putExtra("songboard", songBoard);
        activity.startActivity(intent);
    }

    /**
     * Whether the device shows a software navigation bar.
     */
    public static boolean hasNavBar(Context context) {

        boolean hasNavBar = false;
        try {
            // Reads the platform's config_showNavigationBar boolean by name. Devices that override
            // navigation bar visibility elsewhere may not reflect it here.
            int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
            if (id > 0) {
                hasNavBar = context.getResources().getBoolean(id);
            }
        } catch (Exception e) {
            // Any lookup failure leaves the result false.
            e.printStackTrace();
        }

        return hasNavBar;
    }


    /**
     * Shows a Podcast or MusicCast notification.
     */
    public static void addNotificationGomPodOrMusicCast(Context context, boolean isPodcast, String bigMessage, String smallMessage) {
        // The notification title comes from a different settings string depending on isPodcast.
        int resId = isPodcast ? R.string.settings_category_notify_podcast_update : R.string.settings_category_notify_musiccast_start;
        String title = context.getString(resId);
        StringBuilder tickerMessage = new StringBuilder();
        tickerMessage.append(bigMessage);
        // Only podcast notifications add smallMessage to the ticker, on a second line.
        if (isPodcast == true) {
            if (TextUtils.isEmpty(smallMessage) == false) {
                tickerMessage.append("\n").append(smallMessage);
            }
        }

        // Pattern "a K:m" gives the AM/PM marker, an hour from 0 to 11 and unpadded minutes, e.g.
        // "PM 3:5" for 15:05 in an English locale.
        SimpleDateFormat sdf = new SimpleDateFormat("a K:m", Locale.getDefault());

        // Both views inflate the same layout; they differ only in how the sub message and line
        // count are set below.
        RemoteViews remoteSmallContentView = new RemoteViews(context.getPackageName(), R.layout.notification_statusbar_notify);
        RemoteViews remoteBigContentView = new RemoteViews(context.getPackageName(), R.layout.notification_statusbar_notify);

        // normal view
        remoteSmallContentView.setTextViewText(R.id.txt_notification_statusbar_notify_title, title);
        remoteSmallContentView.setTextViewText(R.id.txt_notification_statusbar_notify_message, bigMessage);
        remoteSmallContentView.setTextViewText(R.id.txt_notification_statusbar_notify_time, sdf.format(System.currentTimeMillis()));
        // The collapsed view always hides the sub message line, even for podcasts.
        remoteSmallContentView.setViewVisibility(R.id.txt_notification_statusbar_notify_message_sub, View.GONE);

        // big view
        remoteBigContentView.setTextViewText(R.id.txt_notification_statusbar_notify_title, title);
        remoteBigContentView.setTextViewText(R.id.txt_notification_statusbar_notify_message, bigMessage);
        if (isPodcast == true && TextUtils.isEmpty(smallMessage) == false) {
            remoteBigContentView.setTextViewText(R.id.txt_notification_statusbar_notify_message_sub, smallMessage);
            remoteBigContentView.setViewVisibility(R.id.txt_notification_statusbar_notify_message_sub, View.VISIBLE);
        } else {
            // Without a sub message the main text may wrap up to 10 lines in the expanded view.
            remoteBigContentView.setInt(R.id.txt_notification_statusbar_notify_message, "setMaxLines", 10);
        }
        remoteBigContentView.setTextViewText(R.id.txt_notification_statusbar_notify_time, sdf.format(System.currentTimeMillis()));

        Intent intent = null;

        try {
            // Neither the player nor the sync lyrics view is requested; the extras below pick the
            // screen instead.
            intent = createMainActivityIntent(context, false, false);

            // Decide which screen opens when the notification is clicked.
            try {
                ContentResolver cr = context.getContentResolver();
                if (isPodcast == true) { // gompod
                    intent.putExtra("go_drawer_menu", "FragmentGomPodTabs");

                    // Looks up the podcast channel whose title equals bigMessage. A match adds its
                    // id and title, so the tap can open that channel directly.
                    Cursor c = cr.query(GomAudioStore.Podcast.Channels.CONTENT_URI, null, "title = ? ", new String[]{bigMessage}, null);
                    if (c != null) {
                        if (c.getCount() > 0) {
                            c.moveToFirst();
                            // Uses the first matching row only; channel ids of 0 or less are
                            // ignored.
                            long channelId = c.getInt(c.getColumnIndex("_id"));
                            if (channelId > 0) {
                                intent.putExtra("arg_gom_pod_channel_id", channelId);
                                intent.putExtra("arg_gom_pod_title", bigMessage);
                            }
                        }
                        c.close();
                    }
                } else { // musiccast
                    intent.putExtra("go_drawer_menu", "FragmentMusicCastTabs");

                    // For music cast, a favourite whose name equals bigMessage only sets a boolean
                    // flag; no id is passed.
                    Cursor c = cr.query(GomAudioStore.MusicCast.Favorite.CONTENT_URI, null, "cast_name = ? ", new String[]{bigMessage}, null);
                    if (c != null) {
                        if (c.getCount() > 0) {
                            c.moveToFirst();
                            long favoriteId = c.getInt(c.getColumnIndex("_id"));
                            if (favoriteId > 0) {
                                intent.putExtra("FragmentMusicCastFavorite", true);
                            }
                        }
                        c.close();
                    }
                }
            } catch (Exception e) {
                // A failed lookup still posts the notification, just without the extra routing
                // data.
                e.printStackTrace();
            }

            // Random id from 5000 to 5999. It is also the PendingIntent request code, so each
            // notification usually gets its own PendingIntent. Reusing a request code would let
            // FLAG_UPDATE_CURRENT overwrite an earlier notification's extras.
            int notifyId = (int) (5000 + Math.random() * 1000);

            // if android OREO
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Same channel id as createNotification, so both kinds of notice share one
                // user-visible channel.
                String channelId = "com.solnezo.gomaudio.notification_broadcast";
                String channelName = "Podcast & MusicCast";
                String channelDescription = context.getString(R.string.settings_category_notify_podcast) + "&" + context.getString(R.string.settings_category_notify_musiccast);
                // Low importance together with the disabled lights, vibration and badge below
                // keeps these notices quiet on API 26 and above, where the channel decides the
                // behaviour.
                int importance = NotificationManager.IMPORTANCE_LOW;

                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
                    mChannel.setDescription(channelDescription);
                    mChannel.enableLights(false);
                    mChannel.enableVibration(false);
                    mChannel.setShowBadge(false);

                    // Creating a channel that already exists is allowed and does not reset
                    // settings the user changed.
                    notificationManager.createNotificationChannel(mChannel);
                }
            }

            // FLAG_IMMUTABLE is required for PendingIntents when targeting API 31 and above.
            PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "com.solnezo.gomaudio.notification_broadcast");
            builder.setContentTitle(title);
            builder.setContentText(bigMessage);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setTicker(tickerMessage);
            builder.setAutoCancel(true);

            builder.setContent(remoteSmallContentView);
            builder.setContentIntent(contentIntent);

            // Defaults and PRIORITY_MAX only affect devices below API 26; newer versions use the
            // low-importance channel instead.
            builder.setDefaults(Notification.DEFAULT_ALL);
            Notification notify = builder.build();
            // Sets the expanded layout directly on the built notification so it shows when the
            // user expands it.
            notify.bigContentView = remoteBigContentView;
            notify.priority = Notification.PRIORITY_MAX;
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notifyId, notify);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Push message notification: title and message; a tap opens the link when there is one,
     * otherwise the main screen. Uses the same channel as the podcast / music broadcast notices.
     */
    public static void createNotification(Context context, String title, String message, String linkUrl, String landType) {
        try {
            // Logs landType; the routing below depends only on whether linkUrl is empty.
            LogManager.d(TAG, "createNotification landType:" + landType + " linkUrl:" + linkUrl);
            Intent intent;
            if (!TextUtils.isEmpty(linkUrl)) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                // NEW_TASK is needed because the target app may be started from a notification
                // without an existing task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = createMainActivityIntent(context, false, false);
            }

            String channelId = "com.solnezo.gomaudio.notification_broadcast";
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Returns without posting if the notification service is unavailable.
            if (notificationManager == null) {
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Registers the same channel as the podcast and music cast notices; an existing
                // channel keeps its user settings.
                NotificationChannel channel = new NotificationChannel(channelId, "Podcast & MusicCast", NotificationManager.IMPORTANCE_LOW);
                channel.setDescription(context.getString(R.string.settings_category_notify_podcast) + "&" + context.getString(R.string.settings_category_notify_musiccast));
                notificationManager.createNotificationChannel(channel);
            }

            int notifyId = (int) (5000 + Math.random() * 1000);
            // The random id doubles as request code, as in addNotificationGomPodOrMusicCast, so
            // each notice keeps its own link.
            PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            // An empty title falls back to the app name.
            builder.setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title);
            builder.setContentText(message);
            // BigTextStyle lets long messages expand beyond the single collapsed line.
            builder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setTicker(message);
            builder.setAutoCancel(true);
            builder.setContentIntent(contentIntent);
            notificationManager.notify(notifyId, builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared custom toast, created once and then reused with a new view each time showCustomToast
     * runs.
     */
    private static Toast mCustomToast;

    public static void showCustomToast(Context context, String message) {
        // A new view is inflated on every call. It has no parent, so no root is passed.
        View view = LayoutInflater.from(context).inflate(R.layout.view_custom_toast, null);

        TextView tv_custom_toast = view.findViewById(R.id.tv_custom_toast);
        ImageView iv_custom_toast_bg = view.findViewById(R.id.iv_custom_toast_bg);
        ImageView iv_custom_toast = view.findViewById(R.id.iv_custom_toast);

        // Background image at 80% opacity so content behind the toast shows through slightly.
        iv_custom_toast_bg.setAlpha(0.8f);

        int imageRes = R.drawable.img_toast_finish;
        // The icon is picked by comparing the message text with two string resources, so the
        // messages must match those resources exactly. Any other text keeps the finish icon.
        if (TextUtils.equals(message, context.getString(R.string.likesong_toast_added))) {
            imageRes = R.drawable.img_toast_like;
        } else if (TextUtils.equals(message, context.getString(R.string.common_text_menu_long_cloud_download))) {
            imageRes = R.drawable.img_cloud_down;
        }
        iv_custom_toast.setImageResource(imageRes);
        tv_custom_toast.setText(message);

        if (mCustomToast == null) {
            // The first call fixes the context, duration and centred gravity. Later calls reuse
            // that Toast object and only swap its view.
            mCustomToast = new Toast(context);
            mCustomToast.setDuration(Toast.LENGTH_SHORT);
            mCustomToast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
            mCustomToast.setView(view);

        } else {
            mCustomToast.setView(view);
        }

        // Showing a toast that is already visible updates it in place rather than queueing
        // another.
        mCustomToast.show();
    }

    public static String getSectionsIndex(Context context) {
        // Default index string, used for language code 1 and for system languages with no
        // dedicated index.
        String index = "#ㄱㄴㄷㄹㅁㅂㅅㅇㅈㅊㅋㅌㅍㅎ" + "A\u318dF\u318dJ\u318dO\u318dS\u318dZ";

        int appLanguage = GomAudioPreferences.getAppLanguage(context);
        // Language codes 1, 2 and 3 select an index directly. Other codes, including 4, fall back
        // to the configured locale's language.
        if (appLanguage == 1) {
            index = "#ㄱㄴㄷㄹㅁㅂㅅㅇㅈㅊㅋㅌㅍㅎ" + "A\u318dF\u318dJ\u318dO\u318dS\u318dZ";
        } else if (appLanguage == 3) {
            index = "#あかさたなはまやらわ" + "A\u318dF\u318dJ\u318dO\u318dS\u318dZ";
        } else if (appLanguage == 2) {
            index = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        } else {
            String language = context.getResources().getConfiguration().locale.getLanguage();
            if (TextUtils.isEmpty(language)) {
                index = "#ㄱㄴㄷㄹㅁㅂㅅㅇㅈㅊㅋㅌㅍㅎ" + "A\u318dF\u318dJ\u318dO\u318dS\u318dZ";
            } else {
                // Only Korean, Japanese and English system languages switch the index; any other
                // language keeps the default set at the top.
                if (language.equals(Locale.KOREA.getLanguage())) {
                    index = "#ㄱㄴㄷㄹㅁㅂㅅㅇㅈㅊㅋㅌㅍㅎ" + "A\u318dF\u318dJ\u318dO\u318dS\u318dZ";
                } else if (language.equals(Locale.JAPAN.getLanguage())) {
                    index = "#あかさたなはまやらわ" + "A\u318dF\u318dJ\u318dO\u318dS\u318dZ";
                } else if (language.equals(Locale.US.getLanguage())) {
                    index = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
                }
            }
        }

        return index;
    }


    public static String getRealPathFromURI(Context context, Uri uri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        // Reads the DATA column of the first row; a null cursor gives null.
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String filePath = cursor.getString(column_index);
            cursor.close();
            return filePath;
        } else {
            return null;
        }
    }

    public static String extractPathWithoutSeparator(String filePath) {
        // Drops the last '/' and everything after it: "/a/b/c.mp3" gives "/a/b". The path must
        // contain '/', or substring throws.
        return filePath.substring(0, filePath.lastIndexOf("/"));
    }


    /**
     * Whether the display is wider than it is tall.
     *
     * @param context when null, the application instance is used
     * @return true in landscape
     */
    public static boolean isLandscape(Context context) {
        if (context == null) {
            context = GomAudioApplication.getInstance();
        }

        // Compare the display size instead of relying on the rotation.
        DisplayMetrics dm = new DisplayMetrics();
        // getMetrics reports the current display size in pixels, so the comparison follows the
        // current orientation.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels > dm.heightPixels;
    }

    public static boolean isTablet(Context context) {
        // Reads the boolean resource R.bool.isTablet, whose value can vary by resource qualifiers.
        return(context.getResources().getBoolean(R.bool.isTablet));
    }

    public static boolean isTabletLandscapeMode(Context context) {
        // Both checks must hold.
        return isTablet(context) && isLandscape(context);
    }

    /**
     * Opens the app's page in the store it was built for, falling back to Google Play.
     */
    public static void startMarket(Context context) {
        // The store name selects which URI the first attempt opens.
        String store = "playstore";
        LogManager.i(TAG, "startMarket:" + store + " package:" + context.getPackageName());
        Uri marketUri = Uri.parse("market://details?id=" + context.getPackageName() + REFERRER);
        if (store.equals("playstore") || store.equals("playstore_noAds")) {
            marketUri = Uri.parse("market://details?id=" + context.getPackageName() + REFERRER);
        } else if (store.equals("onestore")) {
            marketUri = Uri.parse("onestore://common/product/0000000000");
        } else if (store.equals("galaxy")) {
            marketUri = Uri.parse("samsungapps://ProductDetail/" + context.getPackageName());
        }

        try {
            startMarket(context, marketUri);
        } catch (Exception e) {
            e.printStackTrace();

            try {
                startMarket(context, Uri.parse("market://details?id=" + context.getPackageName() + REFERRER));
            } catch (Exception ee) {
                ee.printStackTrace();

                try {
                    startMarket(context, Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName() + REFERRER));
                } catch (Exception eee) {
                    eee.printStackTrace();
                }
            }
        }
    }

    private static void startMarket(Context context, Uri marketUri) throws Exception {
        Intent marketIntent = new Intent();
        marketIntent.setAction(Intent.ACTION_VIEW);
        marketIntent.setData(marketUri);
        // Throws ActivityNotFoundException when nothing handles the URI, which drives the fallback
        // chain in the public startMarket.
        context.startActivity(marketIntent);
    }

    /**
     * Shows the SNS share dialog.
     *
     */
    public static void shareSNS(FragmentManager fm, int type, String artist, String title, String shareUrl) {
        // Shows the dialog without a cancel listener.
        shareSNS(fm, type, artist, title, shareUrl, null);
    }

    /**
     * Shows the SNS share dialog.
     *
     * @param fm FragmentManager
     * @param type share type
     * @param artist artist
     * @param title title
     * @param shareUrl url to share
     * @param listener cancel callback
     */
    public static void shareSNS(FragmentManager fm, int type, String artist, String title, String shareUrl, DialogInterface.OnCancelListener listener) {
        FragmentDialogSNS dialog = FragmentDialogSNS.newInstance();
        dialog.setType(type);
        dialog.setArtist(artist);
        dialog.setTitle(title);
        dialog.setShareUrl(shareUrl);
        dialog.setOnCancelListener(listener);
        // Shown with a null tag, so repeated calls add separate dialogs rather than finding an
        // existing one.
        dialog.show(fm, null);
    }

    /**
     * Starts the service, as a foreground service on API 26 and above.
     * @param context
     * @param serviceIntent
     */
    public static void startServiceCompat(Context context, Intent serviceIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above a service started this way must call startForeground shortly
            // after starting, or the system stops it with an error.
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    /**
     * Cuts the text to the given length and appends "...".
     */
    public static String getEllipsize(int length, String text) {
        String str = text;

        // Null input returns null rather than throwing.
        if(text == null) {
            return text;
        }

        if(text.length() > length) {
            // Keeps the first length characters and adds three dots, so the result can be up to
            // length plus 3 characters: length 5 on "Hello World" gives "Hello...". A negative
            // length throws.
            String subStr = text.substring(0, length);
            str = (new StringBuilder()).append(subStr).append("...").toString();
        }

        return str;
    }

    /**
     *
     * @param color source color
     * @param factor factor > 1 lightens, factor < 1 darkens
     * @return adjusted color
     */
    public static int manipulateColor(int color, float factor) {
        int a = Color.alpha(color);
        // Each channel is scaled and rounded, keeping alpha unchanged. With factor 1.5, red 200
        // becomes 300 and is clamped to 255 below.
        int r = Math.round(Color.red(color) * factor);
        int g = Math.round(Color.green(color) * factor);
        int b = Math.round(Color.blue(color) * factor);
        // Only the upper bound is clamped.
        return Color.argb(a,
                Math.min(r,255),
                Math.min(g,255),
                Math.min(b,255));
    }

    public static void startTagGroupActivity(Context context, View v) {
        // Network is checked first, so offline taps only show a toast and open nothing.
        if(!isNetworkAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.common_text_error_network_disconnected),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        Object tag = v.getTag();
        // The view must carry an OnThemeRetrofitTag as its tag; otherwise the click is ignored.
        if(tag instanceof OnThemeRetrofitTag) {
            if(context == null)
                return;
            OnThemeRetrofitTag otrt = (OnThemeRetrofitTag) tag;
            LogManager.d(TAG, "TAG :" + otrt.tag);

            Intent intent = new Intent();
            intent.setClass(context, ActivityOnThemeTagGroup.class);
            // The tag object is passed whole under "ARG_DATA", so its class must be a type Intent
            // extras can carry.
            intent.putExtra("ARG_DATA", otrt);
            context.startActivity(intent);
            // Sends the tag-click log after the activity start is requested.
            OnThemeRetrofitLogClient.getInstance().sendLogTagClick(otrt.keyword_code);
        }
    }

    public static void startThemeDetailActivity(Context context,  OnThemeRetrofitData themeData) {
        if(!isNetworkAvailable(context)) {
            Toast.makeText(context, context.getResources().getString(R.string.common_text_error_network_disconnected),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // A null themeData or context opens nothing and shows no message.
        if(themeData != null && context != null) {
            Intent intent = new Intent();
            intent.setClass(context, ActivityOnThemeDetail.class);
            // The theme data is passed under the same "ARG_DATA" key used for tag groups.
            intent.putExtra("ARG_DATA", themeData);
            context.startActivity(intent);
        }
    }
}
