/*
 * Encodes a Bitmap to PNG bytes in memory.
 */
package com.velsabex.zshare;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtils {

    /**
     * The bitmap as PNG bytes (a WeChat thumbnail); needRecycle frees the bitmap afterwards.
     */
    public static byte[] bitmapToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling is done after compress has written the bytes. A recycled bitmap must not
            // be used again by the caller.
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect, so this catch is not expected to run.
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
