/*
 * Builds photo names of the form c_<type>_<pos>_.jpg, launches the system camera to write a photo
 * into a given directory, and later shrinks a photo into its final name. A caller runs takePic
 * from an Activity, waits for the result under REQUEST_CODE, and then calls process with the final
 * path. process reads a sibling file whose first c is changed to t, so the photo to shrink must be
 * stored under that name.
 */
package com.velsabex.mcrmtemp.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Camera {

	public static final String TAG = "Camera";
	public static final int REQUEST_CODE = 0x1;
	private File storageDir = null;
	private Activity context = null;

	public Camera(Activity activity) {
		this.context = activity;
	}

	public static String getPhotoName(int picTypeName, int pos) {
		// For example, getPhotoName(3, 2) joins c, 3, 2 and .jpg with underscores into c_3_2_.jpg,
		// which getPhotoType and getPhotoTypeName split back into c and 3.
		return TextUtils.join("_",
				new String[] { "c", picTypeName + "", pos + "",
						".jpg" });
	}

	public static String getPhotoType(String photoName) {
		return photoName.split("_")[0];
	}

	public static int getPhotoTypeName(String photoName) {
		return Integer.parseInt(photoName.split("_")[1]);
	}

	public String takePic(String picStorePath, String picName) {
		if (TextUtils.isEmpty(picStorePath) || TextUtils.isEmpty(picName))
			return null;

		String result = null;
		Uri uri = getOutputMediaFileUri(picStorePath, picName);
		if (null != uri) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			this.context.startActivityForResult(intent, Camera.REQUEST_CODE);
			// The path is returned as soon as the capture activity is launched; the photo exists
			// only once the Activity gets REQUEST_CODE back in onActivityResult.
			result = picStorePath + "/" + picName;
		}
		return result;
	}

	// Recompresses the "t"-prefixed source photo into picFullPath and deletes the source.
	public static int process(String picFullPath) {
		try {
			int lastPos = picFullPath.lastIndexOf("/");
			String picPath = picFullPath.substring(0, lastPos);
			// replaceFirst acts only on the name after the last slash, so /p/c_3_2_.jpg reads its
			// source from /p/t_3_2_.jpg.
			String picName = picFullPath.substring(lastPos + 1,
					picFullPath.length()).replaceFirst("c", "t");
			Log.i(TAG, "process picPath-->" + picPath);
			Log.i(TAG, "process picName-->" + picName);

			File file = new File(picPath + "/" + picName);
			if (!file.exists()) {
				return -1;
			}

			FileOutputStream fos = null;
			try {
				Log.d(TAG, "照片存储位置：" + file.getPath());
				File outFile = new File(picFullPath);
				fos = new FileOutputStream(outFile);
				BitmapFactory.Options numOptions = new BitmapFactory.Options();
				// An inSampleSize of 4 keeps every fourth pixel in each direction, so a 4000x3000
				// photo decodes to 1000x750 before JPEG compression at quality 80.
				numOptions.inSampleSize = 4;
				Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), numOptions);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				fos.close();
				bitmap.recycle();
				// The source is deleted only after the smaller copy is written, so any exception
				// leaves it in place and the method returns -1.
				file.delete();
				return 0;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		} catch (OutOfMemoryError e) {

		}
		return -1;
	}

	private Uri getOutputMediaFileUri(String picStorePath, String picName) {
		storageDir = new File(picStorePath);
		// mkdirs also creates missing parent directories; a path that neither exists nor can be
		// created yields null, and takePic then returns null.
		if (!(storageDir.exists()) && !(storageDir.mkdirs())) {
			Log.e(TAG, "failed to create directory");
			return null;
		}
		File photoFile = new File(storageDir.getPath() + File.separator
				+ picName);

		return Uri.fromFile(photoFile);
	}

	private Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		// Each axis is scaled on its own, so the aspect ratio is not kept: scaling 400x200 to
		// 100x100 uses factors 0.25 and 0.5.
		float scaleWidht = ((float) w / width);
		float scaleHeight = ((float) h / height);
		matrix.postScale(scaleWidht, scaleHeight);
		return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
				true);
	}
}
