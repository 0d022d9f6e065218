/*
 * Working replacement for PhotoPicker's ImageCaptureManager (me.iwf.photopicker.utils): builds the
 * system camera intent that writes the photo to a new file in the app's picture folder (handed to
 * the camera through PhotoPicker's FileProvider) and remembers that file's path.
 */
package me.iwf.photopicker.utils;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageCaptureManager {

    private final Context context;
    private String currentPhotoPath;

    public ImageCaptureManager(Context context) {
        this.context = context;
    }

    /**
     * The camera intent. With hasCamera the photo goes to a new file whose path
     * getCurrentPhotoPath() then gives; without a camera the intent carries no output file.
     */
    public Intent dispatchTakePictureIntent(boolean hasCamera) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (hasCamera) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            String name = "JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date()) + ".jpg";
            File photo = new File(dir, name);
            currentPhotoPath = photo.getAbsolutePath();
            // The authority of the provider that the manifest declares for PhotoPicker.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".photopicker.provider", photo);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return intent;
    }

    /** Lets the media scanner add the photo just taken. */
    public void galleryAddPic() {
        if (TextUtils.isEmpty(currentPhotoPath)) {
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{currentPhotoPath}, null, null);
    }

    public String getCurrentPhotoPath() {
        return currentPhotoPath;
    }
}
