/*
 * Shows a payment QR code for the "url" extra, with an app logo laid over its center. initView
 * sets the titles and calls convertStringToIcon, which sizes the code from the screen width,
 * encodes it through createCode1, and lets addLogo paint the logo at one fifth of the code width.
 * CODE_WIDTH is static and is overwritten by each convertStringToIcon call, while the two logo
 * limits were fixed once from its starting value of 440. create2DCode with deleteWhite, createCode
 * and loadBitmapFromView are other ways to build or capture bitmaps, sharing the same colour
 * constants.
 */
package com.cn.zendalio.cyberway11.classes.module.main.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cn.zendalio.cyberway11.classes.genneral.base.BaseActivity;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Click;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Head;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Id;
import com.cn.zendalio.cyberwayframework2_0.classes.annotations.Layout;
import com.cn.zendalio.cyberwayframework2_0.classes.utils.DensityUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.gzcf.YunZhuEmployee.R;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

@Head(R.layout.activity_head)
@Layout(R.layout.activity_door_qrcode)
public class ChargeQrcodeActivity extends BaseActivity {

    @Click
    @Id(R.id.id_title_menu)
    private ImageView ivw_left;

    @Id(R.id.id_title)
    private TextView tvw_title;

    @Id(R.id.tv_qrcode_name)
    TextView tvName;

    @Id(R.id.btn_share)
    @Click
    Button btnShare;

    @Id(R.id.iv_qrcode_qrcode)
    ImageView ivQrcode;


    @Id(R.id.fl_qrcode)
    FrameLayout flQrcode;

    /**
     * 黑色
     */
    private static final int BLACK = 0xff000000;

    /**
     * 白色
     */
    private static final int WHITE = 0xffffffff;

    /**
     * 二维码的高度与宽度
     */
    private static int CODE_WIDTH = 440;

    /**
     * 中心Logo的最大大小
     */
    private static final int LOGO_WIDTH_MAX = CODE_WIDTH / 5;

    /**
     * 中心Logo的最小大小
     */
    private static final int LOGO_WIDTH_MIN = CODE_WIDTH / 10;

    @Override
    public void initView() {
        // A missing extra gives null, which createCode1 turns into a null bitmap, so the image
        // view is left unchanged.
        String qrcodeUrl = getIntent().getStringExtra("url");
        tvw_title.setText("二维码");
        tvName.setText("扫码付款");
        convertStringToIcon(qrcodeUrl);
    }

    @Override
    public void initPresenterComple() {

    }

    /**
     * Returns the bitmap it shows, or null when encoding fails or no content is given; every
     * exception is swallowed here, so a failure leaves the image view unchanged.
     */
    public Bitmap convertStringToIcon(String strIcon) {
        Bitmap bitmap = null;
        try {
            // Uses the first entry of DensityUtil's getDensity minus 60dp on each side; e.g. 1080
            // − 2×180 = 720 when 60dp converts to 180px.
            CODE_WIDTH = DensityUtil.getInstance(ChargeQrcodeActivity.this).getDensity()[0] - DensityUtil.dip2px(this, 60) * 2;
            BitmapDrawable drawable = (BitmapDrawable) this.getResources().getDrawable(R.mipmap.saas_icon);
            bitmap = createCode1(strIcon, CODE_WIDTH, CODE_WIDTH, drawable.getBitmap());
            ivQrcode.setImageBitmap(bitmap);
        } catch (Exception e) {
            bitmap = null;
        }
        return bitmap;
    }


    /**
     * Builds a plain code with high error correction and a one-module margin, then trims it to the
     * dark area, so the bitmap size follows the module count rather than the requested width and
     * height; any failure returns null.
     */
    public static Bitmap create2DCode(String text, int width, int height) {
        try {
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hst.put(EncodeHintType.MARGIN, 1);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, width, height, hst);
            // After trimming, width and height are re-read from the smaller matrix, so the pixel
            // buffer matches it.
            matrix = deleteWhite(matrix);
            width = matrix.getWidth();
            height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Row-major layout: pixel (x, y) lives at y*width + x, matching the stride
                        // given to setPixels.
                        pixels[y * width + x] = BLACK;
                    } else {
                        pixels[y * width + x] = WHITE;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * rec holds left, top, width and height of the set bits; the copy starts at left, top and
     * spans width+1 by height+1 modules.
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;
        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }


    /**
     * Encodes content at CODE_WIDTH square with low error correction and a two-module margin, then
     * pastes a scaled logo into the central pixels instead of the code's own modules.
     */
    public Bitmap createCode(String content, Bitmap bitmap) {

        int bitmapWidth = 0;
        int bitmapHeight = 0;
        int codeWidth = 0;
        int codeHeight = 0;
        Bitmap qrcodeBitmap = null;
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        //图片不小于二维码宽度时用最小logo尺寸，否则用最大尺寸
        codeWidth = bitmapWidth >= CODE_WIDTH ? LOGO_WIDTH_MIN : LOGO_WIDTH_MAX;
        codeHeight = bitmapHeight >= CODE_WIDTH ? LOGO_WIDTH_MIN : LOGO_WIDTH_MAX;
        //生成缩放后的图片
        Matrix matrix = new Matrix();
        matrix.setScale((float) codeWidth / bitmapWidth, (float) codeHeight / bitmapHeight);//设置缩放比例
        Bitmap newResizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);

        //获取到缩放后的图片大小
        bitmapWidth = newResizedBitmap.getWidth();
        bitmapHeight = newResizedBitmap.getHeight();
        //配置参数
        Map<EncodeHintType, Object> hst = new Hashtable<EncodeHintType, Object>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);

        hst.put(EncodeHintType.MAX_SIZE, LOGO_WIDTH_MAX);//尺寸上限
        hst.put(EncodeHintType.MIN_SIZE, LOGO_WIDTH_MIN);//尺寸下限

        hst.put(EncodeHintType.MARGIN, 2);//设置白边
        //生成二维码
        BitMatrix matrix1 = null;
        try {
            // An encoding failure returns null before any pixels are written.
            matrix1 = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, CODE_WIDTH, CODE_WIDTH, hst);
        } catch (WriterException e) {
            return null;
        }

        codeWidth = matrix1.getWidth();
        codeHeight = matrix1.getHeight();
        //二维码中心位置
        int codeWidthCenter = codeWidth / 2;
        int codeHeightCenter = codeHeight / 2;
        //填充二维码像素
        int[] pixels = new int[codeWidth * codeHeight];
        for (int y = 0; y < codeHeight; y++) {
            for (int x = 0; x < codeWidth; x++) {
                // The bounds are strict and the halves use integer division, so an 88px logo fills
                // x from center−43 to center+43 and reads logo columns 1 to 87.
                if (x > codeWidthCenter - bitmapWidth / 2 && x < codeWidthCenter + bitmapWidth / 2 &&
                        y > codeHeightCenter - bitmapHeight / 2 && y < codeHeightCenter + bitmapHeight / 2) {//该位置用于存放图片信息
                    //记录图片每个像素信息
                    pixels[y * codeWidth + x] = newResizedBitmap.getPixel(x - codeWidthCenter + bitmapWidth / 2, y - codeHeightCenter + bitmapHeight / 2);
                } else {
                    if (matrix1.get(x, y)) {
                        pixels[y * codeWidth + x] = BLACK;//设置二维码线的颜色
                    } else {
                        pixels[y * codeWidth + x] = WHITE;   // 设置背景色
                    }
                }
            }
        }
        //生成二维码图片
        qrcodeBitmap = Bitmap.createBitmap(codeWidth, codeHeight, Bitmap.Config.ARGB_8888);
        qrcodeBitmap.setPixels(pixels, 0, codeWidth, 0, 0, codeWidth, codeHeight);
        return qrcodeBitmap;


    }

    /**
     * Renders text as a high error-correction code with the library's default quiet zone, then
     * overlays the logo if given; null or empty text gives null, and only WriterException is
     * caught here.
     */
    public Bitmap createCode1(String text, int height, int width, Bitmap logo) {
        try {
            if (text == null || "".equals(text)) {
                return null;
            }

            // 编码参数
            Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

            QRCodeWriter writer = new QRCodeWriter();
            // 生成二维码矩阵信息
            BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, height, width, hst);

            // The first argument becomes the bitmap width and the second its height;
            // convertStringToIcon passes CODE_WIDTH for both, so the code is square.
            int[] pixels = new int[height * width];
            for (int y = 0; y < width; y++) {
                for (int x = 0; x < height; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * height + x] = BLACK;
                    } else {
                        pixels[y * height + x] = WHITE;
                    }
                }
            }
            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(height, width,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, height, 0, 0, height, width);
            if (logo != null) {
                bitmap = addLogo(bitmap, logo);
            }
            return bitmap;
        } catch (WriterException e) {
        }
        return null;
    }


    /**
     * @param srcBitmap 原图
     * @param logoBitmap logo图
     */
    private static Bitmap addLogo(Bitmap srcBitmap, Bitmap logoBitmap) {
        if (srcBitmap == null) {
            return null;
        }

        if (logoBitmap == null) {
            return srcBitmap;
        }

        //二维码大小
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        //logo大小
        int logoWidth = logoBitmap.getWidth();
        int logoHeight = logoBitmap.getHeight();

        // A zero-sized code gives null, but a zero-sized logo leaves the code as is, since the
        // scale factor would divide by zero.
        if (srcWidth == 0 || srcHeight == 0) {
            return null;
        }

        if (logoWidth == 0 || logoHeight == 0) {
            return srcBitmap;
        }

        //logo大小为二维码整体大小的1/5
        float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
        Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(srcBitmap, 0, 0, null);
            canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
            // The logo's top-left is placed so its center sits at the code center; scaling about
            // that point keeps it centered.
            canvas.drawBitmap(logoBitmap, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);

            // Called after all drawing, so this save and restore leave the finished bitmap
            // unchanged.
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }

        return bitmap;
    }

    @Override
    public void onLick(View view) {
        // Only the title menu id has a case here, and it closes the screen.
        switch (view.getId()) {

            case R.id.id_title_menu:
                finish();
                break;
        }
    }

    /**
     * Needs a view with non-zero size, since Bitmap.createBitmap rejects zero dimensions; the view
     * is laid out again at its current position and drawn into a bitmap of that size.
     */
    private static Bitmap loadBitmapFromView(View v) {
        int w = v.getLeft();
        int h = v.getTop();
        int width = v.getWidth();
        int height = v.getHeight();
        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);    //需要的大小bitmap
        Canvas c = new Canvas(bmp);
        v.layout(w, h, w + width, h + height);
        v.draw(c);
        return bmp;
    }


}
