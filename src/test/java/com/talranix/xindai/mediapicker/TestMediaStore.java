/*
 * Keeps media rows in memory as maps, in the order they were added. Each row's id and DATE_ADDED
 * are its position plus one, so later rows count as newer. query walks the rows from last to first
 * and keeps only one row when the URI ends in a number. openFile reuses query to find that row's
 * file. install must run first, because it sets the folder that add and insert write into.
 */
package com.talranix.xindai.mediapicker;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The device's media store for tests (authority "media"), which Robolectric lacks: rows of
 * pictures and videos whose files lie in a folder of their own; insert makes a row and an empty
 * file, which openFile then serves. As on a device, an app that targets SDK 30 or later may not
 * set a row's file path (_data) itself.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * Rows are never removed, so the row at index i always has id i + 1.
     */
    private final List<Map<String, Object>> rows = new ArrayList<>();
    /**
     * Null until install sets it. add and insert use it to place their files.
     */
    private File dir;

    public static TestMediaStore install(File dir) {
        // Registers the provider under authority "media", so resolver calls to that authority
        // reach this instance.
        TestMediaStore store = Robolectric.setupContentProvider(TestMediaStore.class, "media");
        store.dir = dir;
        dir.mkdirs();
        return store;
    }

    /** A file of the store with these bytes, listed with its media type (1 picture, 3 video). */
    public File add(String name, int mediaType, byte[] data) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        // The row is made after the write, so SIZE holds the bytes written, for example 1 for new
        // byte[]{1}.
        row(file, mediaType);
        return file;
    }

    private long row(File file, int mediaType) {
        Map<String, Object> row = new HashMap<>();
        // For example, the third row gets id 3 and date 3.
        long id = rows.size() + 1;
        row.put(MediaStore.MediaColumns._ID, id);
        row.put(MediaStore.MediaColumns.DATA, file.getPath());
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        // Because the date equals the id, ordering by date matches the order of adding.
        row.put(MediaStore.MediaColumns.DATE_ADDED, id);
        row.put(MediaStore.MediaColumns.SIZE, file.length());
        row.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mediaType);
        rows.add(row);
        return id;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // Without a projection, the columns are the first row's keys. An empty store gives a
        // cursor with no columns and no rows.
        String[] columns = projection != null ? projection : rows.isEmpty() ? new String[0]
                : rows.get(0).keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        // Walking backwards returns the newest row first. The selection, arguments and sort order
        // are ignored.
        for (int i = rows.size() - 1; i >= 0; i--) {
            Map<String, Object> row = rows.get(i);
            // For an item URI such as .../5, only the row whose id is 5 is kept.
            if (isItem(uri) && !row.get(MediaStore.MediaColumns._ID).toString().equals(uri.getLastPathSegment())) {
                continue;
            }
            Object[] values = new Object[columns.length];
            for (int c = 0; c < columns.length; c++) {
                values[c] = row.get(columns[c]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    private static boolean isItem(Uri uri) {
        // An item URI is one whose last segment is all digits.
        return uri.getLastPathSegment().matches("\\d+");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rejects a caller-set _data with an IllegalArgumentException, as the class comment
        // describes.
        if (values.containsKey(MediaStore.MediaColumns.DATA)) {
            throw new IllegalArgumentException("Mutation of _data is not allowed.");
        }
        // The file is named after the next id. With two rows it is IMG_3.jpg, and row() below
        // gives it id 3.
        File file = new File(dir, "IMG_" + (rows.size() + 1) + ".jpg");
        try {
            file.createNewFile();
        } catch (IOException e) {
            // A null URI tells the caller that the file could not be made.
            return null;
        }
        // Returns the collection URI plus the new id, for example .../3. isItem recognises that
        // form in query and openFile.
        return uri.buildUpon().appendPath(String.valueOf(row(file, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE))).build();
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Looks up the DATA column of the item URI. A URI matching no row throws
        // FileNotFoundException.
        Cursor c = query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (!c.moveToFirst()) {
            throw new FileNotFoundException(uri.toString());
        }
        // The mode string, for example "w", is parsed into open flags, so a writer can fill the
        // empty file that insert made.
        return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        // Reports one row changed without changing any.
        return 1;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }
}
