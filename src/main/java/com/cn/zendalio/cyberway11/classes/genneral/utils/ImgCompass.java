package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cn.zendalio.cyberway11.config.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * Shrinks the picked photos before upload: each one is scaled down to at most 1280 pixels on its
 * longer side and saved as a JPEG (quality 80) in the app's picture folder (Constants.IMG_PATH).
 */
public class ImgCompass {

    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    /**
     * Empties the given list, fills it with one compressed file per photo path (in order) and
     * returns it. A file that is not a picture goes as it is.
     */
    @SuppressWarnings("unchecked")
    public static List<File> comparssImg(List<?> files, List<String> paths) {
        List<File> out = (List<File>) files;
        out.clear();
        File dir = new File(Constants.IMG_PATH);
        dir.mkdirs();
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            Bitmap bitmap = decodeScaled(path);
            if (bitmap == null) {
                out.add(new File(path));
                continue;
            }
            File target = new File(dir, "upload_" + System.currentTimeMillis() + "_" + i + ".jpg");
            try (OutputStream stream = new FileOutputStream(target)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, stream);
                out.add(target);
            } catch (IOException e) {
                out.add(new File(path));
            } finally {
                bitmap.recycle();
            }
        }
        return out;
    }

    private static Bitmap decodeScaled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
