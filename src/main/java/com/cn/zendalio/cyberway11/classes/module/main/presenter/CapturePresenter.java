/*
 * Reads a QR code from an image file and reports its text to the capture view. onClick either
 * starts the photo picker or asks the view to go back. recognizePhoto takes an image path and runs
 * scanningImage on a new thread. scanningImage downsamples the image, turns its pixels into a
 * binary bitmap and decodes that with the ZXing QR reader.
 */
package com.cn.zendalio.cyberway11.classes.module.main.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.andview.refreshview.utils.LogUtils;
import com.cn.zendalio.cyberway11.classes.genneral.base.BasePresenterCompl;
import com.cn.zendalio.cyberway11.classes.genneral.utils.StringUtil;
import com.cn.zendalio.cyberway11.classes.module.main.activity.CaptureActivity;
import com.cn.zendalio.cyberway11.classes.module.main.activity.iView.ICapture;
import com.cn.zendalio.cyberway11.classes.module.main.presenter.iPresenter.ICapturePresenter;
import com.cn.zendalio.cyberwayframework2_0.classes.base.ErrorBean;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.gzcf.YunZhuEmployee.R;

import java.util.Hashtable;

import me.iwf.photopicker.PhotoPicker;

public class CapturePresenter extends BasePresenterCompl implements ICapturePresenter{
    private Context context;
    private ICapture iCapture;

    public CapturePresenter(Context context,ICapture iCapture) {
       this. context =context;
        this. iCapture= iCapture;
    }

    @Override
    public void showErrorMsg(int id, ErrorBean object) {

    }

    @Override
    public void showEmptyView(int id) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.id_over:
                addPictures();
                break;

            case R.id.id_title_menu:
                iCapture.goBack();
                break;
        }
    }
    /**
     * 选择照片
     */
    public void addPictures() {
        // The cast requires the presenter's context to be the CaptureActivity. The picker allows
        // one photo, shown in a three-column grid.
        PhotoPicker.builder().setPhotoCount(1).setGridColumnCount(3).start((CaptureActivity) context);;
    }

    @Override
    public void recognizePhoto(final String tmp_path) {
        try {
            // An empty path does nothing. Otherwise decoding runs on a new thread, and the view's
            // recognizePhoto is called from that thread only when a code was found.
            if (!StringUtil.isEmpty(tmp_path)){
                Runnable r = new Runnable() {
                    public void run() {
                        Result result=scanningImage(tmp_path);
                        if (result!=null){
                            iCapture.recognizePhoto(result.getText());
                        }

                    }
                };
                new Thread(r).start();
            }
        } catch (Exception e) {
            LogUtils.d(e.getMessage());
        }
    }


    public Result scanningImage(String path) {
        // Returns null for an empty path, an image that cannot be decoded, or an image in which no
        // QR code decodes.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8"); //设置二维码内容的编码

        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode reads only the dimensions, which set the sample size for the real
        // decode below.
        options.inJustDecodeBounds = true; // 先获取原大小
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false; // 获取新的大小
        // Scales the height toward about 200 pixels: a 1000-pixel-high photo gives 5, while
        // anything under 200 gives 0, which is raised to 1 (full size).
        int sampleSize = (int) (options.outHeight / (float) 200);
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        Bitmap scanBitmap = BitmapFactory.decodeFile(path, options);
        if (scanBitmap == null) {
            return null;
        }

        // One ARGB int per pixel, row by row, which is the layout RGBLuminanceSource reads.
        int[] intArray = new int[scanBitmap.getWidth()*scanBitmap.getHeight()];
        //copy pixel data from the Bitmap into the 'intArray' array
        scanBitmap.getPixels(intArray, 0, scanBitmap.getWidth(), 0, 0, scanBitmap.getWidth(), scanBitmap.getHeight());

        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap.getWidth(),scanBitmap.getHeight(),intArray);
        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));

        QRCodeReader reader = new QRCodeReader();
        Result result = null;
        try {
            result = reader.decode(bitmap1, hints);

        } catch (NotFoundException e) {
            Log.e("hxy", "NotFoundException");
        } catch (ChecksumException e) {
            Log.e("hxy", "ChecksumException");
        } catch (FormatException e) {
            Log.e("hxy", "FormatException");
        }
        return result;

    }

    @Override
    public boolean isKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode){
            // Back is consumed and goes through the same goBack as the title menu; other keys
            // return false and keep their default handling.
            case KeyEvent.KEYCODE_BACK:
                iCapture.goBack();
                return true;
        }
        return false;
    }



    /**
     * 登录超时
     */
    @Override
    public void loginTimeOut(int id) {
    }
}
