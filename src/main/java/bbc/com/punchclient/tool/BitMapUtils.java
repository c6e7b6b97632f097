/*
 * Decodes an image file into a bitmap that fits a given width and height. It reads only the image
 * bounds first, then decodes with a power-of-two sample size.
 */
package bbc.com.punchclient.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 图片解码
 */
public class BitMapUtils {
    /**
     * 解码图片文件，超过给定宽高时按 2 的倍数缩小
     */
    public static Bitmap decodeScaleBitmapFromFilePathWhen_over_screen_size(Context context, String path, int width, int height) throws FileNotFoundException {
        if (path == null || !new File(path).exists()) {
            throw new FileNotFoundException(path);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // In bounds-only mode no pixels are allocated; only outWidth and outHeight are filled in.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles the sample size until both scaled sides fit. For example, a 4000x3000 image with
        // a 1080x1920 limit goes 1, 2, 4, because 4000/2=2000 is still over 1080 and 4000/4=1000
        // fits.
        while (options.outWidth / sampleSize > width || options.outHeight / sampleSize > height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
