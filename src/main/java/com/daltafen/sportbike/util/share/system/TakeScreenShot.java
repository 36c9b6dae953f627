package com.daltafen.sportbike.util.share.system;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what an activity shows as a PNG file in the app's files.
 */
public class TakeScreenShot {
    private static final String FILE_NAME = "screenshot.png";

    /**
     * Draws the activity's decor view into a bitmap and writes it to screenshot.png in the app's
     * external files (internal files when there is no external storage), replacing the previous
     * one. Returns the file.
     */
    public static File getCurrentViewUri(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));

        File dir = activity.getExternalFilesDir(null);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        File file = new File(dir, FILE_NAME);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        bitmap.recycle();
        return file;
    }
}
