/*
 * Working replacement for PhotoPicker (me.iwf.photopicker): picks photos with the system picker
 * (PhotoPickerActivity) or takes one with the system camera. The picker's result comes back to the
 * Activity under REQUEST_CODE with the whole selection (the photos given to setSelected plus the
 * new ones, as file paths) in the string list KEY_SELECTED_PHOTOS. A photo taken through
 * showCamera comes back under request code 1; its path is ImageCaptureManager.getCurrentPhotoPath().
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

import me.iwf.photopicker.utils.ImageCaptureManager;

public class PhotoPicker {

    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String EXTRA_ORIGINAL_PHOTOS = "ORIGINAL_PHOTOS";

    private static final int REQUEST_TAKE_PHOTO = 1;

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {

        private int photoCount = 9;
        private boolean showCamera = true;
        private ArrayList<String> selected = new ArrayList<>();

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        /** true: the picker also offers the camera. */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        /** Preview inside the library's own photo grid; the system picker has its own. */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        /** Photos already chosen; the result holds them followed by the new ones. */
        public PhotoPickerBuilder setSelected(ArrayList<String> selected) {
            this.selected = selected;
            return this;
        }

        /** Columns of the library's own photo grid; the system picker lays out its own. */
        public PhotoPickerBuilder setGridColumnCount(int columnCount) {
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            intent.putStringArrayListExtra(EXTRA_ORIGINAL_PHOTOS, selected);
            activity.startActivityForResult(intent, REQUEST_CODE);
        }

        /** Opens the camera straight away; the photo is written to captureManager's current path. */
        public void showCamera(Activity activity, ImageCaptureManager captureManager) {
            activity.startActivityForResult(captureManager.dispatchTakePictureIntent(true), REQUEST_TAKE_PHOTO);
        }
    }
}
