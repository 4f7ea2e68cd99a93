/*
 * Groups static helpers for user feedback (toast, snackbar and debug log), hiding the soft
 * keyboard, turning a timestamp into a relative phrase, building a dated file name, and writing a
 * bitmap as a JPEG file whose path is passed on in an intent. saveCreation relies on
 * getFileSampleName for the file name and on showToast for its failure message.
 */
package com.zi.spiral.collage.photoeditor.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.zi.spiral.collage.photoeditor.activities.SaveImagePreview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class Utilityy {
    Context context;
    private SharedPrefs prefs;

    public Utilityy(Context context) {

        prefs = new SharedPrefs(context);
    }


    public static void showToast(Context context, String msg) {

        // A null context makes this a silent no-op.
        if (context != null)
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

    }


    public static void snackBar(final Context context, String msg) {

        // The context must be an Activity, because the cast fails otherwise; the snackbar is
        // attached to the window's content view.
        Snackbar.make(((Activity) context).findViewById(android.R.id.content), msg, Snackbar.LENGTH_SHORT).show();

    }


    public static void hideKeyBoard(View view, Context context) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }

    public static void showLog(String msg) {
        Log.d("DevLog", msg);
    }



    /**
     * All five constants fit in int, since a week is 604,800,000 ms, and because diff is a long
     * the comparisons below are done in long.
     */
    private static final int SECOND_MILLIS = 1000;
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;
    private static final int WEEK_MILLIS = 7 * DAY_MILLIS;

    public static String getTimeAgo(long time) {
        // timestamps given in seconds are converted to milliseconds
        if (time < 1000000000000L) {
            time *= 1000;
        }

        long now = System.currentTimeMillis();
        // Future times and non-positive inputs yield null, so callers must handle a null label.
        if (time > now || time <= 0) {
            return null;
        }

        // Buckets are checked in ascending order of diff and counts use integer division. For
        // example, a diff of 5 h 20 min gives "5 hours ago", 3 days 2 h gives "3 days ago", and 20
        // days gives "2 weeks ago".
        final long diff = now - time;
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " mins ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else if(diff < WEEK_MILLIS){
            return diff / DAY_MILLIS + " days ago";
        } else if (diff < 2 * WEEK_MILLIS) {
            return "a week ago";
        } else if ((diff / WEEK_MILLIS) < 7) {
            return (diff / WEEK_MILLIS) + " weeks ago";
        } else {
            // From seven weeks on, the absolute date is shown in the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            return format.format(new Date(time));
        }
    }


    public static String getFileSampleName() {
        final Date date = Calendar.getInstance().getTime();
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss");
        String today = dateFormat.format(date);
        return "New Doc" + " " + today + ".jpg";
    }

    /**
     * Writes a picture into the creations folder that My Creations lists, under a sample file
     * name. Returns the intent that shows it in SaveImagePreview ("saveimage"), or null after a
     * toast when it cannot be written.
     */
    public static Intent saveCreation(Context context, Bitmap bitmap) {
        // The folder sits directly under the external storage root; if mkdirs fails, opening the
        // stream throws and the toast path runs.
        File folder = new File(Environment.getExternalStorageDirectory(), "Neon Spiral Editor");
        folder.mkdirs();
        File file = new File(folder, getFileSampleName());
        // try-with-resources closes the stream even when compress throws; quality 100 is the
        // highest JPEG setting.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            showToast(context, "Could not save the picture");
            return null;
        }
        return new Intent(context, SaveImagePreview.class).putExtra("saveimage", file.getAbsolutePath());
    }
}
