package com.daltafen.sportbike.util.share.system;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Helpers for sharing a file with another app.
 */
public class FileUtil {
    private static final String AUTHORITY = "com.daltafen.sportbike.fileprovider";

    /**
     * True when an app with this package name is installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A content Uri for the file, served by the app's FileProvider, that another app may read once
     * granted. The MIME type is the one the share intent carries; the provider itself derives the
     * type from the file name.
     */
    public static Uri getFileUri(Context context, String type, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }
}
