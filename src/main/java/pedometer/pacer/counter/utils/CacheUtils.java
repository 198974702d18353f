/*
 * Stores, reads and locates PNG bitmaps by file name inside the app's external cache directory,
 * each method building the path as that directory plus a separator plus the name. Every method
 * gives up quietly, returning false or null, when the external cache directory is unavailable or
 * absent, so callers must handle a missing result rather than an exception.
 */
package pedometer.pacer.counter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class CacheUtils {
    private static final String FOLDER_SEPARATOR = "/";

    /**
     * The result reflects only whether PNG compression into the file succeeded; the media-store
     * insert afterwards is logged but never changes it, and an exception thrown before compression
     * finishes leaves it false.
     */
    public static boolean saveBitmapToCache(Context context, Bitmap bitmap, String fileName) {
        boolean success = false;
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir != null && cacheDir.exists()) {
            File file = new File(cacheDir.getPath() + FOLDER_SEPARATOR + fileName);
            // An existing file is deleted first, and if that delete fails the method returns false
            // instead of overwriting.
            if (file.exists()) {
                if (!file.delete()) {
                    return false;
                }
            }
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // Also copies the written file into the device's shared image collection; a null
                // URL means that insert failed.
                String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), file.getName());
                if (url != null) {
                    Log.e("tag", "saveBitmapToCache: "+url);
                }else {
                    Log.e("tag", "saveBitmapToCache: " );
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return success;
    }


    /**
     * Returns null when the directory or file is missing or reading throws; BitmapFactory also
     * yields null for data it cannot decode.
     */
    public static Bitmap loadBitmapFromCache(Context context, String filename) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir != null && cacheDir.exists()) {
            File cacheFile = new File(cacheDir.getPath() + FOLDER_SEPARATOR + filename);
            if (cacheFile.exists()) {
                try (FileInputStream in = new FileInputStream(cacheFile)) {
                    return BitmapFactory.decodeStream(in);
                } catch (Exception e) {e.printStackTrace();}
            }
        }
        return null;
    }

    public static void loadFromCacheInto(final Context context, final String filename,
                                         final ImageView imageView) {
        // The Handler binds to the calling thread's Looper, so decoding and setting the image run
        // later on that same thread, not in the background.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = loadBitmapFromCache(context, filename);
                if (bitmap != null && imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * Returns the file only if it already exists, so a non-null result can be opened directly.
     */
    public static File getCachedFile(Context context, String filename) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir != null && cacheDir.exists()) {
            File cacheFile = new File(cacheDir.getPath() + FOLDER_SEPARATOR + filename);
            if (cacheFile.exists()) {
                return cacheFile;
            }
        }
        return null;
    }


}
