/*
 * Working replacement for PhotoPicker (me.iwf.photopicker): the screen PhotoPicker.start() opens.
 * It shows no view of its own: it starts the system image picker (with the camera as a further
 * choice when asked for), copies each picked image into the app's picture folder, and returns the
 * whole selection as file paths under PhotoPicker.KEY_SELECTED_PHOTOS.
 */
package me.iwf.photopicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.ImageCaptureManager;

public class PhotoPickerActivity extends Activity {

    private static final int REQUEST_PICK = 1;

    private ImageCaptureManager captureManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        // The library's own grid stops the user at the maximum count, but the system picker takes
        // no limit, so it only allows several picks when more than one slot is left.
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount() - selected().size() > 1);
        Intent request = pick;
        if (getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true)) {
            captureManager = new ImageCaptureManager(this);
            request = Intent.createChooser(pick, "选择图片");
            request.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{captureManager.dispatchTakePictureIntent(true)});
        }
        startActivityForResult(request, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        List<Uri> picked = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            for (int i = 0; i < clipData.getItemCount(); i++) {
                picked.add(clipData.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            picked.add(data.getData());
        }

        ArrayList<String> photos = new ArrayList<>(selected());
        if (picked.isEmpty() && captureManager != null && new File(captureManager.getCurrentPhotoPath()).length() > 0) {
            // The camera was chosen: it wrote the photo to the capture path.
            captureManager.galleryAddPic();
            photos.add(captureManager.getCurrentPhotoPath());
        }
        for (int i = 0; i < picked.size(); i++) {
            // Unlike the library, which hands back the media store's own file paths, these paths
            // point at copies in the app's folder.
            String path = copy(picked.get(i), i);
            if (path != null) {
                photos.add(path);
            }
        }
        // Surplus is cut from the end, so new picks are dropped before any earlier selection.
        while (photos.size() > maxCount()) {
            photos.remove(photos.size() - 1);
        }
        Intent result = new Intent();
        result.putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos);
        setResult(RESULT_OK, result);
        finish();
    }

    private int maxCount() {
        return getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
    }

    private ArrayList<String> selected() {
        ArrayList<String> selected = getIntent().getStringArrayListExtra(PhotoPicker.EXTRA_ORIGINAL_PHOTOS);
        return selected != null ? selected : new ArrayList<String>();
    }

    /** Copies a picked image into the app's picture folder and returns its path (null if it fails). */
    private String copy(Uri uri, int index) {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("PhotoPicker", "cannot copy " + uri, e);
            return null;
        }
    }
}
