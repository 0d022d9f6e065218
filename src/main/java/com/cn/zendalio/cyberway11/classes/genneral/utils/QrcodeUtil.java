/*
 * Turns text into a QR code bitmap with ZXing, can stamp a logo in its centre, and writes the
 * result to a JPEG file. Success is reported as a boolean. Encoding and I/O errors are caught and
 * returned as false rather than thrown.
 */
package com.cn.zendalio.cyberway11.classes.genneral.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class QrcodeUtil {

    /**
     * Encodes the content as a QR code of width x height pixels (black on white), with the logo
     * in the middle when one is given, and saves it as a JPEG at filePath. Returns whether the
     * file was written.
     */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // The highest error correction level (H) lets the code still be read while its middle
            // is covered by the logo.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row: pixel (x, y) sits at y * width + x. Set
                    // modules become opaque black and all others opaque white.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // The logo is a square one fifth of the width. For a 400 x 400 code it is 80 px
                // wide and drawn at (160, 160).
                int side = width / 5;
                Bitmap scaled = Bitmap.createScaledBitmap(logo, side, side, true);
                new Canvas(bitmap).drawBitmap(scaled, (width - side) / 2f, (height - side) / 2f, null);
            }
            File file = new File(filePath);
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                // Try-with-resources closes the stream even on this return. A false result from
                // compress also reaches the caller.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
