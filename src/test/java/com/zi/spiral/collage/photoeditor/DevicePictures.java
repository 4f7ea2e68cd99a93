/*
 * Acts as the media provider during tests. install() registers it for the MediaStore authority,
 * and add() writes solid PNGs with chosen modification times. query() walks the whole Pictures
 * tree on every call and builds a MatrixCursor in the caller's projection. It ignores uri,
 * selection and sort order, so image and video queries see the same files. lastQuery keeps the
 * most recent cursor so tests can check it was closed.
 */
package com.zi.spiral.collage.photoeditor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's media store (Robolectric's is empty): it lists the image files laid
 * in the device's Pictures folder as MediaStore image rows, newest first, each album a sub-folder.
 */
public class DevicePictures extends ContentProvider {

    /** The cursor the last query handed out, so a test can see that it was closed. */
    static Cursor lastQuery;

    /** Serves MediaStore queries from the Pictures folder from now on. */
    public static void install() {
        // Registers the class for MediaStore.AUTHORITY, so ContentResolver queries on media URIs
        // reach query() below.
        Robolectric.setupContentProvider(DevicePictures.class, MediaStore.AUTHORITY);
    }

    /** Writes a solid PNG into Pictures/album and dates it. */
    public static File add(String album, String name, int color, long modified) throws IOException {
        // mkdirs also creates the Pictures folder itself on the first call.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), album);
        folder.mkdirs();
        File file = new File(folder, name);
        // The fixed 40 x 30 size is what the WIDTH and HEIGHT columns later report, and what the
        // crop test relies on.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The time passed in sets the row order. For example, 3,000,000 sorts before 1,000,000.
        file.setLastModified(modified);
        return file;
    }

    public static File add(String album, String name) throws IOException {
        // The current time makes this file newer than ones added with the small fixed times the
        // tests use.
        return add(album, name, Color.RED, System.currentTimeMillis());
    }

    private static void collect(File folder, List<File> files) {
        // listFiles returns null for a missing folder, so a Pictures tree with no files yields an
        // empty cursor.
        File[] children = folder.listFiles();
        if (children == null) return;
        for (File child : children) {
            // Nested folders are walked too. Each file's album is its immediate parent folder's
            // name.
            if (child.isDirectory()) collect(child, files);
            else files.add(child);
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        // Descending by modification time. List.sort is stable, so equal times keep the order
        // listFiles gave.
        files.sort((a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        // Requires a non-null projection, since its length sizes each row. Columns come out in the
        // caller's order.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // Only the bounds are decoded. For a file that is not an image, such as the test
            // video, BitmapFactory leaves outWidth and outHeight at -1.
            BitmapFactory.decodeFile(file.getPath(), bounds);
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                switch (projection[c]) {
                    // IDs are 1-based positions in the sorted list, so adding a newer file
                    // renumbers every row.
                    case MediaStore.Images.ImageColumns._ID: row[c] = i + 1; break;
                    case MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME: row[c] = file.getParentFile().getName(); break;
                    case MediaStore.Images.ImageColumns.DATA: row[c] = file.getPath(); break;
                    // length() is a long, so a 3,000,000,000-byte clip is reported without
                    // truncation.
                    case MediaStore.Images.ImageColumns.SIZE: row[c] = file.length(); break;
                    case MediaStore.Images.ImageColumns.WIDTH: row[c] = bounds.outWidth; break;
                    case MediaStore.Images.ImageColumns.HEIGHT: row[c] = bounds.outHeight; break;
                    // Any other requested column, such as a date column, gets the modification
                    // time.
                    default: row[c] = file.lastModified();
                }
            }
            cursor.addRow(row);
        }
        // Only the latest cursor is remembered, so tests check it straight after the query they
        // care about.
        lastQuery = cursor;
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports the provider as loaded.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/*";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
