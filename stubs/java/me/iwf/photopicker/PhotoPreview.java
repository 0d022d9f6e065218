/*
 * Working replacement for PhotoPicker's PhotoPreview (me.iwf.photopicker): shows one photo of a
 * list in the system image viewer, started for result under REQUEST_CODE. A viewer changes
 * nothing, so the caller's selection stays as it is. Local photos (file paths, as PhotoPicker and
 * ImageCaptureManager return them) are handed over through PhotoPicker's FileProvider; web photos
 * by their URL.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.cn.zendalio.cyberway11.classes.genneral.utils.PicassoHelper;

import java.io.File;
import java.util.ArrayList;

public class PhotoPreview {

    public static final int REQUEST_CODE = 666;

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {

        private ArrayList<String> photos = new ArrayList<>();
        private int currentItem;
        private int currentType;

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            this.photos = photos;
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            this.currentItem = currentItem;
            return this;
        }

        /**
         * 1: the photos are the server's, to be viewed only: their paths are the server's (the app
         * makes them URLs on the server as it does for every picture of the server).
         */
        public PhotoPreviewBuilder setCurrentType(int currentType) {
            this.currentType = currentType;
            return this;
        }

        public void start(Activity activity) {
            String photo = photos.get(currentItem);
            Uri uri;
            if (currentType == 1) {
                uri = Uri.parse(PicassoHelper.imgPath(photo));
            } else if (photo.startsWith("/")) {
                // The authority of the provider that the manifest declares for PhotoPicker.
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".photopicker.provider", new File(photo));
            } else {
                uri = Uri.parse(photo);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
