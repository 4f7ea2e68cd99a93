/*
 * Queries the device MediaStore for either images or videos, newest modified first, and turns each
 * usable row into a ModelImages. The constructor's type string picks the query, which runs
 * synchronously on the calling thread, so the lists are complete once construction returns and are
 * read through the getters. A row is kept only when its SIZE is present and its DATA path exists
 * as a file. The date taken becomes "dd/MM/yyyy", the size becomes whole kilobytes, and width and
 * height stay as raw strings.
 */
package com.zi.spiral.collage.photoeditor.gallery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;

import com.zi.spiral.collage.photoeditor.gallery.models.ModelImages;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class UtilsGalleryManager {

    private static final String TAG = "UtilsGalleryManager";
    /**
     * File paths of the kept image rows, in the same order as imagesarraylist.
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();
    private final ArrayList<String> videoPaths = new ArrayList<>();
    private final Context mContext;
    private ArrayList<ModelImages> imagesarraylist = new ArrayList<>();
    private ArrayList<ModelImages> videosarraylist = new ArrayList<>();

    /**
     * Counts every row with a SIZE, including rows whose file is missing, so it can exceed the
     * list sizes.
     */
    private int count = 0;

    /**
     * Any type other than "type_image" runs the video query.
     */
    public UtilsGalleryManager(Context context, String type) {

        mContext = context;

        if (type.equals("type_image"))
            queryGalleryImages();
        else
            queryGalleryVideo();

    }

    public ArrayList<ModelImages> getVideosarraylist() {
        return videosarraylist;
    }

    public void setVideosarraylist(ArrayList<ModelImages> videosarraylist) {
        this.videosarraylist = videosarraylist;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public ArrayList<ModelImages> getImagesarraylist() {
        return imagesarraylist;
    }

    public void setImagesarraylist(ArrayList<ModelImages> imagesarraylist) {
        this.imagesarraylist = imagesarraylist;
    }

    public void queryGalleryImages() {
        // Only imagePaths is cleared; imagesarraylist keeps earlier entries, so a second call
        // appends to it again.
        imagePaths.clear();
        String[] projection = new String[]{
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Images.ImageColumns.DATE_TAKEN,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_MODIFIED,
                MediaStore.Images.ImageColumns.SIZE,
                MediaStore.Images.ImageColumns.WIDTH,
                MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns.HEIGHT
        };
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // A null selection returns every row, and the DESC sort on DATE_MODIFIED puts the most
        // recently changed files first in the list.
        Cursor cur = mContext.getContentResolver().query(images,
                projection, // Which columns to return
                null, // Which rows to return (all rows)
                null, // Selection arguments (none)
                MediaStore.Images.Media.DATE_MODIFIED + " DESC"// Ordering
        );

        // An empty result skips the loop and leaves the lists empty; the cursor is still closed
        // below.
        if (cur.moveToFirst()) {
            String bucket;
            String date;
            String height;
            String width;
            // Column indexes are looked up once and reused for every row.
            int bucketColumn = cur.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
            int dateColumn = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATE_TAKEN);
            int dataColumn = cur.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            int sizeColumn = cur.getColumnIndex(MediaStore.Images.ImageColumns.SIZE);
            int widthColumn = cur.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH);
            int heightColumn = cur.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT);


            do {
                bucket = cur.getString(bucketColumn);
                // DATE_TAKEN is read as text holding milliseconds since the epoch and is parsed by
                // convertDate.
                date = cur.getString(dateColumn);
                width = cur.getString(widthColumn);
                height = cur.getString(heightColumn);
                String path = cur.getString(dataColumn);
                String sizeText = cur.getString(sizeColumn);
                // A row with a null SIZE is skipped; the scan goes on with the next row.
                if (sizeText != null) {
                    // SIZE is in bytes and becomes whole kilobytes. For example, 2,560,000 bytes
                    // gives 2500. It is read as a long, so files over 2 GB are listed too.
                    long size = Long.parseLong(sizeText);
                    size = size / 1024;
                    String dateName = convertDate(date);
                    count++;
                    // A row whose file no longer exists on disk is dropped, though count has
                    // already been raised for it.
                    File file = new File(path);

                    if (file.exists()) {
                        imagePaths.add(path);
                        // The arguments go in this order: formatted date, album name, path, width,
                        // height and size in kilobytes.
                        imagesarraylist.add(new ModelImages(dateName, bucket, path, width, height, "" + size));
                    }

                } else
                    continue;
            } while (cur.moveToNext());
            Log.e(TAG, "size image : " + imagesarraylist.size());
        }
        cur.close();

    }

    /**
     * Parses the text as milliseconds since the epoch and formats it in the device's default time
     * zone. For null or non-numeric input the exception is printed and null is returned, so the
     * item gets a null date.
     */
    private String convertDate(String myDate) {
        String date = null;
        try {
            long timeInMilliseconds = Long.parseLong(myDate);
            date = DateFormat.format("dd/MM/yyyy", new Date(timeInMilliseconds)).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public void queryGalleryVideo() {
        // Mirrors queryGalleryImages for videos, but fills videoPaths and videosarraylist.
        videoPaths.clear();
        String[] projection = new String[]{
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DATE_TAKEN,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.DATE_MODIFIED,
                MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.WIDTH,
                MediaStore.Video.VideoColumns.DATE_ADDED,
                MediaStore.Video.VideoColumns.HEIGHT
        };
        Uri videos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        Cursor cur = mContext.getContentResolver().query(videos,
                projection, // Which columns to return
                null, // Which rows to return (all rows)
                null, // Selection arguments (none)
                MediaStore.Video.Media.DATE_MODIFIED + " DESC"// Ordering
        );

        if (cur.moveToFirst()) {
            String bucket;
            String date;
            String height;
            String width;
            int bucketColumn = cur.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
            int dateColumn = cur.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN);
            int dataColumn = cur.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
            int sizeColumn = cur.getColumnIndex(MediaStore.Video.VideoColumns.SIZE);
            int widthColumn = cur.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH);
            int heightColumn = cur.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT);

            do {
                bucket = cur.getString(bucketColumn);
                date = cur.getString(dateColumn);
                width = cur.getString(widthColumn);
                height = cur.getString(heightColumn);
                String path = cur.getString(dataColumn);
                String sizeText = cur.getString(sizeColumn);
                // As in the image query, a row without a SIZE is skipped and the size is divided
                // down to kilobytes.
                if (sizeText != null) {
                    long size = Long.parseLong(sizeText);
                    size = size / 1024;
                    String dateName = convertDate(date);
                    count++;
                    File file = new File(path);

                    // Videos whose files are missing are left out of videoPaths and
                    // videosarraylist.
                    if (file.exists()) {
                        videoPaths.add(path);
                        videosarraylist.add(new ModelImages(dateName, bucket, path, width, height, "" + size));
                    }

                } else
                    continue;
            } while (cur.moveToNext());
            Log.e(TAG, "size image : " + videosarraylist.size());
        }
        cur.close();

    }
}
