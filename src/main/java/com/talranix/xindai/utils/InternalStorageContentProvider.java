/*
 * Every URI, whatever its path, opens the same file: CommonUtils.TEMP_PHOTO_FILE_NAME in
 * getFilesDir. Query and insert return null, and delete and update return 0, so file descriptors
 * are all it serves.
 */
package com.talranix.xindai.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Serves the temporary photo in the app's own files folder, for a camera to write to when there
 * is no external storage.
 */
public class InternalStorageContentProvider extends ContentProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.talranix.xindai.internalstorage/");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getFilesDir(), CommonUtils.TEMP_PHOTO_FILE_NAME);
        // Created empty first, because a read-only mode such as r does not create a missing file
        // and the open would fail.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                // Rethrown as FileNotFoundException, the only checked exception openFile may
                // declare.
                throw new FileNotFoundException(e.getMessage());
            }
        }
        // parseMode turns the caller's mode string into flags; w, for instance, creates and
        // truncates the file.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        return null;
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
