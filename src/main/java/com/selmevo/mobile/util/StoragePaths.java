package com.selmevo.mobile.util;

import android.content.Context;
import android.os.Environment;

import com.selmevo.mobile.VippieApplication;

import java.io.File;

/**
 * Folders of the app's files (avatars, attachments, temp). Each one is "<base>/<sub>", ends with
 * "/" and exists once it is asked for.
 */
public class StoragePaths {

    /**
     * The app's folder on external storage, or its private files folder when no external storage is
     * mounted.
     */
    public static String getBaseDirectory() {
        Context context = VippieApplication.getContext();
        File base = context.getExternalFilesDir(null);
        if (base == null || !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            base = context.getFilesDir();
        }
        base.mkdirs();
        return base.getAbsolutePath() + "/";
    }

    public static String getPath(String sub) {
        String path = getBaseDirectory() + sub;
        if (!path.endsWith("/")) {
            path += "/";
        }
        new File(path).mkdirs();
        return path;
    }

    public static String getDirectory(String sub) {
        return getPath(sub);
    }

    public static String getStoragePath(String sub) {
        return getPath(sub);
    }

    public static String getSubdirectory(String sub) {
        return getPath(sub);
    }

    /**
     * Deletes the file; a missing file is ignored.
     */
    public static void delete(String path) {
        new File(path).delete();
    }
}
