/*
 * Keeps vistor.db in the internal database directory matched to the copy bundled as a raw
 * resource. copyVistorDB2Database deletes an existing file whose SQLite user version is not 3.
 * buildDatabase then copies the resource in, but only when the file is missing.
 */
package com.velsabex.mcrmtemp.utils;

import android.database.sqlite.SQLiteDatabase;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.sdk.http.ApplicationAssembly;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class DBUtils {

	public static void visitor() {

	}

	public static void copyVistorDB2Database() {
		String databasePath = FileUtil.getInternalDBDir();
		// The directory string is joined to the file name without a separator, so it must already
		// end in one.
		String outFileName = databasePath + "vistor.db";
		File file = new File(outFileName);
		if (file.exists()) {
			SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(outFileName,
					null);
			if (db.getVersion() != 3) {
				db.close();
				file.delete();
			} else {
				db.close();
			}
		}

		try {
			buildDatabase();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void buildDatabase() throws Exception {
		String databasePath = FileUtil.getInternalDBDir();
		String outFileName = databasePath + "vistor.db";
		InputStream myInput;
		File file = new File(outFileName);
		File dir = new File(databasePath);
		if (!dir.exists() && !dir.mkdir()) {
			throw new Exception("create databasePath failed");
		}
		if (!file.exists()) {
			myInput = ApplicationAssembly.mContext.getResources().openRawResource(
					R.raw.vistor);
			try {
				OutputStream myOutput = new FileOutputStream(outFileName);
				byte[] buffer = new byte[1024];
				int length;
				while ((length = myInput.read(buffer)) > 0) {
					myOutput.write(buffer, 0, length);
				}
				myOutput.close();
				myInput.close();
			} catch (Exception e) {
				e.printStackTrace();
				// A failed copy deletes the partial file, so the next call finds the file missing
				// and copies it again.
				file.delete();
			} finally {
				myInput.close();
			}
		}
	}

}
