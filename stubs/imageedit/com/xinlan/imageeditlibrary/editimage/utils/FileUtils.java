// Stand-in for the xinlan image-edit library (com.xinlan.imageeditlibrary), which no registry serves: names a new
// file for an edited image in the app's own pictures folder (the folder is created; the file is left to the writer).
package com.xinlan.imageeditlibrary.editimage.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtils {
    public static File genEditFile(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        return new File(dir, "edit_" + System.currentTimeMillis() + ".jpg");
    }
}
