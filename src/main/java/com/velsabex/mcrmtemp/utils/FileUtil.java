/*
 * Finds and creates the app's storage folders, and offers file helpers for copying, deleting
 * single files or whole folder trees, reading text, hashing with MD5 and saving bitmaps as PNG.
 * The app folder paths all start from getMcrmParentDir. It picks the storage card when one is
 * present with enough free space, falls back to the internal files folder otherwise, and creates
 * the chosen root. The internal fallback reads ApplicationAssembly.mContext, so that must be set
 * first. Folder getters that return strings end them with "/", so callers can append names
 * directly. Most helpers signal failure by returning false, null or "" and only print the
 * exception.
 */
package com.velsabex.mcrmtemp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.util.Log;

import com.velsabex.mcrmtemp.sdk.http.ApplicationAssembly;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文件工具类
 */
public class FileUtil {
	/**
	 * 文件夹名称
	 */
	public static final String PARENT_DIR = "mcrm";

	/**
	 * 登陆页面图片存放的文件夹名称
	 */
	public static final String LOGINPIC_DIR = "loginpic";

	/**
	 * Subfolder of the app root that getAPKDownLoadDir creates and returns.
	 */
	public static final String APK_DOWNLOAD = "apk";
	/**
	 * 登陆页面图片名称
	 */
	public static final String LOGINPIC_NAME = "advertisement";

	/**
	 * 上传图片存放的文件夹名称
	 */
	public static final String UPLOADPIC_DIR = "uploadpic";
	/**
	 * 图片格式
	 */
	public static final String IMG_STYLE = ".png";

	/**
	 * Threshold compared with SDCardUtil.getAvailableStore(); the card is chosen only when that
	 * figure is at least 1024 * 1024 = 1,048,576.
	 */
	private static final long SIZE_1M = 1024 * 1024;

	/** 根路径 */
	public static String getMcrmParentDir() {
		// Example: a card reporting 500,000 free is below 1,048,576, so files go to internal
		// storage. The result always ends in "/mcrm/".
		boolean sdAvaliable = false;
		if (SDCardUtil.hasStorageCard()) {
			if (SIZE_1M <= SDCardUtil.getAvailableStore()) {
				sdAvaliable = true;
			} else {
				sdAvaliable = false;
			}
		} else {
			sdAvaliable = false;
		}
		File file = null;
		String dir = null;
		if (sdAvaliable) {
			// getSDCardDir returns a File, so the concatenation uses its path string.
			dir = getSDCardDir() + "/" + PARENT_DIR + "/";
			file = new File(dir);
		} else {
			dir = getInternalDir() + "/" + PARENT_DIR + "/";
			file = new File(dir);
		}
		if (!file.exists()) {
			makeDir(file);
		}
		return dir;
	}

	/** 登录页大图下载存放路径 */
	public static String getMcrmLoginPicDir() {
		// Storage is re-checked on every call through getMcrmParentDir, so this folder moves
		// between card and internal storage as availability changes.
		String loginPicDir = getMcrmParentDir() + LOGINPIC_DIR + "/";
		File file = new File(loginPicDir);
		if (!file.exists()) {
			makeDir(file);
		}
		return loginPicDir;
	}

	/** APK 下载存放路径 */
	public static String getAPKDownLoadDir() {
		String loginPicDir = getMcrmParentDir() + APK_DOWNLOAD + "/";
		File file = new File(loginPicDir);
		if (!file.exists()) {
			makeDir(file);
		}
		return loginPicDir;
	}

	/** 登录页大图存放路径 */
	public static String getMcrmLoginPic() {
		// Only builds "<root>/loginpic/advertisement.png". The folder is created but the file is
		// not.
		return getMcrmLoginPicDir() + LOGINPIC_NAME + IMG_STYLE;
	}

	/** 创建文件夹 */
	public static boolean makeDir(File file) {
		// Missing ancestors are created first by recursion, then this level. The result reflects
		// only the last mkdir, so it is false when this folder already existed.
		if (!file.getParentFile().exists()) {
			makeDir(file.getParentFile());
		}
		return file.mkdir();
	}

	/**
	 * 复制单个文件
	 * 
	 * @param sourceFile
	 * @param targetFile
	 * @return 操作结果
	 */
	public static boolean copyFile(File sourceFile, File targetFile) {
		// The target is truncated and overwritten, and data is copied in 5 KB chunks. The result
		// is true only after every byte is written and flushed. It is false when the source is
		// missing or any exception occurs.
		boolean result = false;
		if (sourceFile.exists()) {
			BufferedInputStream inBuff = null;
			BufferedOutputStream outBuff = null;
			try {
				inBuff = new BufferedInputStream(new FileInputStream(sourceFile));
				outBuff = new BufferedOutputStream(new FileOutputStream(targetFile));
				byte[] b = new byte[1024 * 5];
				int len;
				while ((len = inBuff.read(b)) != -1) {
					outBuff.write(b, 0, len);
				}
				outBuff.flush();
				result = true;
			} catch (IOException e) {
				// On an I/O failure an empty target is removed, but a partly written one is kept.
				if (targetFile.exists() && targetFile.length() == 0) {
					targetFile.delete();
				}
			} catch (Exception e) {
			} finally {
				try {
					if (inBuff != null) {
						inBuff.close();
					}
					if (outBuff != null) {
						outBuff.close();
					}
				} catch (IOException e2) {
				}
			}
		}
		return result;
	}

	/** 根据路径读取本地图片生成bitmap */
	public static Bitmap getLoginPicBitmapFromSD() {
		String loginPicPath = getMcrmLoginPic();
		File file = new File(loginPicPath);
		// Null when the file is missing. decodeFile also yields null for undecodable data.
		if (file.exists()) {
			return BitmapFactory.decodeFile(loginPicPath);
		} else {
			return null;
		}
	}

	/** 删除文件 */
	public static void deleteFile(File file) {
		if (file.exists()) {
			file.delete();
		}
	}

	/**
	 * 返回从txt文件读取后的String
	 * 
	 * @param file
	 */
	public static String getString(File file) {
		// Returns "" if the file cannot be opened, or the text read so far if a read fails. The
		// bytes read are decoded together with the platform default charset.
		FileInputStream in;
		byte[] b = new byte[1024];
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			in = new FileInputStream(file);
			int leng = 0;
			while ((leng = in.read(b)) > 0) {
				bos.write(b, 0, leng);
			}
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return new String(bos.toByteArray());
	}

	/**
	 * 将下载后的图片更新到本地文件中
	 * 
	 * @param drawable
	 * @param fileName
	 */
	public static void WriteDrawableToSd(Drawable drawable, String fileName) {
		// The write is skipped when no storage card is reported or the drawable is null.
		if (!SDCardUtil.hasStorageCard() || drawable == null) {
			return;
		}
		File myCaptureFile = new File(fileName);
		long fileSize = myCaptureFile.length();
		long drawableSize = getDrawableSize(drawable);
		// The file is rewritten only when its size differs from the drawable's PNG encoding.
		// Example: an existing 2,048-byte file and a drawable that encodes to 2,048 bytes are
		// treated as equal, and nothing is written.
		if (myCaptureFile.exists() && fileSize == drawableSize) {
			return;
		}
		// Drawables that are not BitmapDrawable are skipped silently.
		if (drawable instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) drawable;
			Bitmap bitmap = bd.getBitmap();
			try {
				WriteBitmapToSd(bitmap, fileName);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param drawable
	 * @return Drawable 大小（byte）
	 */
	public static long getDrawableSize(Drawable drawable) {
		// Size is measured by encoding to PNG at quality 100, the same encoding WriteBitmapToSd
		// uses, so it can be compared with a file length. Returns 0 for non-bitmap drawables or a
		// null bitmap.
		long size = 0;
		BitmapDrawable bd = drawable instanceof BitmapDrawable ? (BitmapDrawable) drawable : null;
		if (null != bd) {
			Bitmap bm = bd.getBitmap();
			if (null != bm) {

				byte[] myByte = bitmapToBytes(bm);
				if (myByte != null) {
					size = myByte.length;
				}
			}

		}
		return size;
	}

	/**
	 * Returns null for a null bitmap or when compression throws.
	 */
	public static byte[] bitmapToBytes(Bitmap bm) {
		byte[] myByte = null;
		if (bm != null) {
			ByteArrayOutputStream bos = null;
			try {
				bos = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
				myByte = bos.toByteArray();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bos != null) {
					try {
						bos.close();
					} catch (IOException e) {

						e.printStackTrace();
					}
				}
			}
		}
		return myByte;
	}

	/**
	 * Reads until read returns -1. An IOException ends reading quietly, and the bytes gathered so
	 * far are returned. The stream is not closed here.
	 */
	public static byte[] streamToBytes(InputStream in) {
		ByteArrayOutputStream out = new ByteArrayOutputStream(1024);
		byte[] temp = new byte[1024];
		int size = 0;
		try {
			while ((size = in.read(temp)) >= 0) {
				out.write(temp, 0, size);
			}
		} catch (IOException e) {
		}
		return out.toByteArray();
	}

	/**
	 * Returns without writing when no storage card is reported, wherever fileName points.
	 */
	public static void WriteBitmapToSd(Bitmap bm, String fileName) throws IOException {
		if (!SDCardUtil.hasStorageCard() || bm == null) {
			return;
		}
		FileOutputStream bos = null;
		File file2 = new File(fileName);
		try {
			// FileOutputStream truncates the existing content. A FileNotFoundException is printed,
			// while other IOExceptions reach the caller.
			file2.createNewFile();
			bos = new FileOutputStream(file2);
			if (bos != null) {
				bm.compress(Bitmap.CompressFormat.PNG, 100, bos);// 把数据写入文件
				bos.close();
			}
		} catch (FileNotFoundException e) {
		    e.printStackTrace();
		} finally {
			try {
				if (bos != null)
					bos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 返回文件大小，文件不存在时返回0
	 * 
	 * @param file
	 */
	public static long getFileSizes(File file) {
		if (file.exists()) {
			return file.length();
		}
		return 0;
	}

	/**
	 * Returns false when nothing exists at the path. Otherwise it hands off to the file or folder
	 * deleter and returns its result.
	 */
	public static boolean delete(String fileName) {
		File file = new File(fileName);
		if (!file.exists()) {
			return false;
		}
		if (file.isFile()) {
			return deleteFile(fileName);
		} else {
			return deleteDirectory(fileName);
		}
	}

	/**
	 * 删除文件夹
	 * 
	 * @param dir
	 */
	public static boolean deleteDirectory(String dir) {
		// A trailing separator is added when absent. Returns false when the path is not an
		// existing folder.
		boolean flag = false;
		String tempPath;
		if (!dir.endsWith(File.separator)) {
			tempPath = dir + File.separator;
		} else {
			tempPath = dir;
		}
		File d = new File(tempPath);
		if (d.exists() && d.isDirectory()) {
			flag = true;
			File files[] = d.listFiles();
			// Works depth-first, so subfolders are emptied and removed before their parent. The
			// first failure stops the loop and leaves the remaining entries in place.
			for (int i = 0; i < files.length; i++) {
				if (files[i].isFile()) {
					flag = deleteFile(files[i].getAbsolutePath());
					if (!flag) {
						break;
					}
				} else {
					flag = deleteDirectory(files[i].getAbsolutePath());
					if (!flag) {
						break;
					}
				}
			}
			if (!flag) {
				return false;
			}
			if (d.delete()) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 删除文件
	 * 
	 * @param fileName
	 */
	public static boolean deleteFile(String fileName) {
		boolean flag = false;
		File file = new File(fileName);
		// Only regular files are deleted; a folder path returns false.
		if (file.isFile() && file.exists()) {
			flag = file.delete();
		}
		return flag;
	}

	/**
	 * 根据文件算md5
	 * 
	 * @param file
	 */
	public static String getMD5(File file) {
		// Returns null when the file cannot be opened. The stream overload closes the stream it
		// opens.
		InputStream fis;
		String md = null;
		try {
			fis = new FileInputStream(file);
			md = getMD5(fis);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		return md;

	}

	/**
	 * 根据输入流算md5，读取后关闭输入流
	 * 
	 * @param fis
	 */
	public static String getMD5(InputStream fis) {
		// The stream is read in 8 KB chunks and always closed when non-null. The result is 32
		// lowercase hex characters, or null on a read error.
		String md5 = null;
		if (fis != null) {
			try {
				MessageDigest md = MessageDigest.getInstance("MD5");
				byte[] buffer = new byte[8192];
				while (true) {
					int length = fis.read(buffer);
					if (length == -1)
						break;
					md.update(buffer, 0, length);
				}
				md5 = bytesToString(md.digest());
			} catch (IOException ex) {
				ex.printStackTrace();
			} catch (NoSuchAlgorithmException ex) {
				ex.printStackTrace();
			} finally {
				try {
					fis.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		return md5;

	}

	public static String bytesToString(byte[] data) {
		// Each byte becomes two lowercase hex characters, high nibble first. >>> binds tighter
		// than &, so the mask drops the sign-extended bits. Example: byte 0xA7 (-89) gives "a7".
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		char temp[] = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			byte b = data[i];
			temp[i * 2] = hexDigits[b >>> 4 & 0x0f];
			temp[i * 2 + 1] = hexDigits[b & 0x0f];
		}
		return new String(temp);
	}

	/**
	 * Appends to the file rather than overwriting, encoding the text with the platform default
	 * charset. Returns false only when the file could not be created.
	 */
	public static boolean write(File file, StringBuffer strBuff) throws IOException {
		if (!FileUtil.checkAndCreadFile(file)) {
			Log.i("write", "write log fail");
			return false;
		} else {
			FileOutputStream fout = new FileOutputStream(file, true);
			try {
				fout.write(strBuff.toString().getBytes());
			} finally {
				fout.close();
			}
			return true;
		}
	}

	/**
	 * Creates missing parent folders and the file. Returns true when the file already existed,
	 * otherwise the result of createNewFile.
	 */
	public static boolean checkAndCreadFile(File log) throws IOException {
		if (!log.exists()) {
			File parent = log.getParentFile();
			parent.mkdirs();
			return log.createNewFile();
		}
		return true;
	}

	/** 返回SD卡根目录 */
	public static File getSDCardDir() {
		return new File(Environment.getExternalStorageDirectory().getPath());
	}

	/** 返回手机内存根目录 */
	public static File getInternalDir() {
		// Path of the app's private "files" folder, built from the application's data directory.
		return new File(ApplicationAssembly.mContext.getApplicationInfo().dataDir + "/files/");
	}
	
	/**
	 * Path string of the app's databases folder, ending in "/". No folder is created here.
	 */
	public static String getInternalDBDir(){
		return ApplicationAssembly.mContext.getApplicationInfo().dataDir + "/databases/";
	}

	/**
	 * 根据api类型返回统一定义的图片存储路径
	 * */
	public static String getSrvPicPath(String orderPrimKey, String url, String partnerId, int apiType,
			String lastUpdate) {
		// Builds "<root>/<orderPrimKey>/<partnerId>/.../<millis>/<last url segment>" and creates
		// the folders. The millis segment comes from lastUpdate, so each update time gets its own
		// folder.
		String picPath = null;
		String[] parsedUrl = url.split("/");
		String parentDir = "";
		String subDir = "";
		// lastUpdate must match this pattern. Otherwise the ParseException is printed and null is
		// returned.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		try {
			Date date = format.parse(lastUpdate);
			long time = date.getTime();
			subDir = String.valueOf(time);
			parentDir = getMcrmParentDir() + orderPrimKey + "/" + partnerId + "/" + parseApiTypeToPath(apiType) + "/"
					+ subDir + "/";
			File file = new File(parentDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			picPath = parentDir + parsedUrl[parsedUrl.length - 1];
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return picPath;
	}

	/**
	 * 返回服务器图片的存储路径,只包含文件夹路径，不包含具体图片名称
	 * */
	public static String getSrvPicParentPath(String orderPrimKey, String partnerId, int apiType, String lastUpdate) {
		// Same folder layout as getSrvPicPath without the file name. Returns null when lastUpdate
		// does not parse.
		String parentDir = "";
		String subDir = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		try {
			Date date = format.parse(lastUpdate);
			long time = date.getTime();
			subDir = String.valueOf(time);
			parentDir = getMcrmParentDir() + orderPrimKey + "/" + partnerId + "/" + parseApiTypeToPath(apiType) + "/"
					+ subDir + "/";
			File file = new File(parentDir);
			if (!file.exists()) {
				file.mkdirs();
			}
			return parentDir;
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return null;
	}
	
	private static String parseApiTypeToPath(int apiType){
		return "";
	}
	
	/**
	 * 根据client传来的url返回本地存储路径，比如sdcard/screenShot/151100/example.jpg
	 * */
	public static String getCltSrvPicPath(String partnerId, String url){
		if(url == null || partnerId == null || url.equals("") || partnerId.equals("") ){
			return "";
		}
		
		String[] parsedUrl = url.substring(7).split("/");
		parsedUrl[0] = partnerId;
		String baseDir = getMcrmParentDir();
		String path = baseDir;
		for (int i = 0; i < parsedUrl.length - 1; i++) {
			path += parsedUrl[i] + "/";
		}
		path += parsedUrl[parsedUrl.length-1];
		// A built path that resolves outside the app root, for example through ".." segments,
		// returns "".
		if (!isWithinDir(baseDir, path)) {
			return "";
		}
		return path;
	}

	/**
	 * Both paths go through getCanonicalPath, so ".." and links are resolved first. Requiring the
	 * separator after base stops a sibling such as "/x/mcrmold" from matching "/x/mcrm".
	 * Resolution errors count as outside.
	 */
	private static boolean isWithinDir(String baseDir, String path) {
		try {
			String base = new File(baseDir).getCanonicalPath();
			String target = new File(path).getCanonicalPath();
			return target.equals(base) || target.startsWith(base + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * 根据client传来的url返回本地存储的文件夹路径，不包含文件名
	 * */
	public static String getCltSrvPicParentPath(String partnerId, String url){
		// Same rules as getCltSrvPicPath without the last segment. The result ends in "/" and no
		// folder is created.
		if(url == null || partnerId == null || url.equals("") || partnerId.equals("") ){
			return "";
		}
		
		String[] parsedUrl = url.substring(7).split("/");
		parsedUrl[0] = partnerId;
		String baseDir = getMcrmParentDir();
		String path = baseDir;
		for (int i = 0; i < parsedUrl.length - 1; i++) {
			path += parsedUrl[i] + "/";
		}
		if (!isWithinDir(baseDir, path)) {
			return "";
		}
		return path;
	}
	
	/**
	 * 创建文件夹
	 * */
	public static void createDirectory(String pathName) {
		// Unlike makeDir, mkdirs creates all missing parents in one call, and its result is
		// ignored.
		File file = new File(pathName);
		if (!file.exists()) {
			file.mkdirs();
		}
	}
	
}
