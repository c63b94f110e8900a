// Stand-in for the Umeng social share SDK's UMImage: an image to share, kept as encoded bytes.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class UMImage {
	private final byte[] mData;

	public UMImage(Context context, byte[] data) {
		mData = data;
	}

	/** The bitmap as PNG bytes (null for no bitmap). */
	public static byte[] bitmap2Bytes(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
