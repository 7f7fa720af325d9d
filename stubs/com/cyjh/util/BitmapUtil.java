// Stand-in for the vendor library com.cyjh (not served): BitmapUtil, bitmap encoding and saving.
package com.cyjh.util;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Encodes the bitmap as PNG and returns it as Base64 text (no line breaks), which the receiver
     * decodes back into the image.
     */
    public static String convertIconToString(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Writes the bitmap to the path, as JPEG when the name ends in .jpg/.jpeg, else as PNG.
     *
     * @return true when the file was written
     */
    public static boolean saveBitmap2file(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File f = new File(path);
        File parent = f.getParentFile();
        if (parent != null && !parent.isDirectory()) {
            parent.mkdirs();
        }
        String lower = path.toLowerCase();
        Bitmap.CompressFormat format = (lower.endsWith(".jpg") || lower.endsWith(".jpeg"))
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(f);
            boolean ok = bitmap.compress(format, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
