/*
 * A linear layout that wraps one image view and fills it from a URL, preferring a copy saved on
 * local storage and otherwise fetching the image over HTTP in a background task. setImageUrl
 * tracks the latest URL and a failure count, and startDownload either decodes the stored file into
 * mBmp and shows it or starts a DownloadTask. When a task ends it saves the picture under its own
 * URL, shows it only if that URL is still the current one, and after an error goes back through
 * reDownload, which raises the count until setImageUrl stops retrying. Stored files live under a
 * path built from the saved account phone number and the URL.
 */
package com.velsabex.mcrmtemp.activity.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velsabex.mcrmtemp.R;
import com.velsabex.mcrmtemp.sdk.db.sharepref.ConfigValueTag;
import com.velsabex.mcrmtemp.sdk.db.sharepref.SharedPreferencesHelper;
import com.velsabex.mcrmtemp.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class LoadingImageView extends LinearLayout { 
	
	private Context mContext = null;
	private ImageView mIvPic = null;
	/**
	 * Failed attempts for mUrl; reset to 0 whenever a different URL arrives and compared against
	 * MAX_FAIL_TIME.
	 */
	private int mFails = 0;
	/**
	 * Hand-off slot filled by isPicDownloaded or onPostExecute, shown, then set back to null
	 * straight away.
	 */
	private Bitmap mBmp = null;
	private String mUrl = null;
	
	private static final int MAX_FAIL_TIME = 3;
	
	
	public LoadingImageView(Context context) {  
        super(context); 
        initView(context);
    }  
      
    public LoadingImageView(Context context, AttributeSet attrs) {  
        super(context, attrs);  
        initView(context);
    }  

    
    /**
     * Inflates the layout with this view as parent and keeps the inner image view; both
     * constructors call it, so mIvPic is set before any setter runs.
     */
    private void initView(Context context) 
    {
    	mContext = context;
    	LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);    
        View loadingImageView = inflater.inflate(R.layout.loading_imageview, this);
        mIvPic = (ImageView)loadingImageView.findViewById(R.id.iv_pic);
    }
    
    public void setImageBitmap(Bitmap bmp)
    {
    	mIvPic.setImageBitmap(bmp);
    }
    
    public void setImageUrl(String url)
    {
    	if(null == mUrl || !mUrl.equals(url))  //需要下载的图片改变了，复位最大失败次数,url==null是第一次执行的
    	{
    		mFails = 0;
    		mUrl =url;
    	}
    	else 
    	{
			// Example: a new URL starts at 0 and downloads; failures raise the count to 1 and 2
			// with a retry each time, and the third failure makes it 3, so the call from
			// reDownload returns here, giving three attempts per URL.
			if (mFails >= MAX_FAIL_TIME)    //达到了最大失败次数，不再下载
				return;
		}
    	
    	startDownload(url);
    }
    
    /**
     * If isPicDownloaded returns true, the decoded file is already in mBmp; otherwise each call
     * starts its own DownloadTask.
     */
    private void startDownload(String url)
    {
    	if(isPicDownloaded(url))
    	{
    		mIvPic.setImageBitmap(mBmp);
    		mBmp = null;
    	}
    	else
    	{
	      	new DownloadTask().execute(url);
    	}
    }
    
    /**
     * The count is raised before re-entering setImageUrl so that the same-URL branch there sees
     * it.
     */
    private void reDownload(String url)
    {
    	mFails++;
    	setImageUrl(url);
    }
    
    class DownloadTask extends AsyncTask<String, Void, Bitmap> {  

		/**
		 * URL this task fetched, recorded at start so onPostExecute can save under it and compare
		 * it with the view's current mUrl.
		 */
		private String mTaskUrl = null;
		private boolean mFailed = false;

		@Override  
        protected Bitmap doInBackground(String... params) {  
			Bitmap bitmap = null;  
			
			InputStream iStream = null;  
			mTaskUrl = params[0];
			try   
			{  
				URL myFileUrl = new URL(params[0]);  
				HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();  
				// Connect timeout of 10 s and read timeout of 20 s; a timeout surfaces as an
				// IOException and counts as a failure.
				conn.setConnectTimeout(10000);  
				conn.setReadTimeout(20000);  
				conn.setDoInput(true);  
				conn.connect();  
				int response = conn.getResponseCode();
				// Only status 200 yields bytes; any other code returns null without setting
				// mFailed, so no retry follows.
				if(response == 200){
					iStream = conn.getInputStream();
					if(null != iStream)
					{
						byte[] data = readStream(iStream);
						if(null != data)
						{
							// decodeByteArray returns null for bytes it cannot decode, which also
							// leaves mFailed false.
							bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);  
						}
					}
				}  
			}   
			catch (MalformedURLException e) 
			{  
				e.printStackTrace();
				// Marks a failure; onPostExecute retries with the current mUrl, the latest URL given
				// to setImageUrl, which need not be params[0].
				mFailed = true;
			}   
			catch (IOException e) 
			{  
				e.printStackTrace();
				mFailed = true;
			}
			catch (NullPointerException nullException)
			{
				nullException.printStackTrace();
				mFailed = true;
			}				
			catch (Exception e) 
			{  
				e.printStackTrace();  
				mFailed = true;
			}
			finally 
			{
				if(null != iStream){
					try {
						iStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			return bitmap;  	
        }  
          
        protected void onProgressUpdate(Integer... values) {  
        }  
          
        @Override  
        protected void onPostExecute(Bitmap result) {  
            // Runs on the UI thread. A null result leaves the current image unchanged. The file is
            // saved under the URL this task downloaded.
            if(result!=null){  
            	mBmp = result;
            	System.out.println("\u4e0b\u8f7d\u6210\u529f\uff01");
            	savePic(mTaskUrl, result);
            	if(mTaskUrl.equals(mUrl))
            		mIvPic.setImageBitmap(mBmp);
            	mBmp = null;
            }  
            if(mFailed)
            {
            	reDownload(mUrl);
            }

            super.onPostExecute(result);  
        }  
    }  
    
    /**
     * Copies the whole stream into memory in 1024-byte chunks until read returns -1, then closes
     * the input stream; an empty stream gives an empty array, which decodes to a null bitmap.
     */
    public static byte[] readStream(InputStream inStream) throws Exception{
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while((len=inStream.read(buffer)) != -1){
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}
    
    /**
     * A file that cannot be opened throws on open and leads to false; otherwise the file is
     * decoded into mBmp, downsampled for a 1080 by 588 target.
     */
    private boolean isPicDownloaded(String url)
    {
    	boolean ret = true;
    	String path = FileUtil.getCltSrvPicPath(SharedPreferencesHelper.getInstance().getStringValue(
				ConfigValueTag.ACCOUNT_PHONENUM), url);
    	FileInputStream fis = null;
    	try
    	{
    		File f=new File(path);
    		fis = new FileInputStream(f);
    		if (f.exists()){ 			
    			BitmapFactory.Options option = this.getBitmapOption(path,1080,588);  
    			mBmp = BitmapFactory.decodeFileDescriptor(fis.getFD(),null,option);
    		}
    		else
    			ret = false;
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    		ret = false;
    	}
    	finally
    	{
    		if(fis != null) 
    		{
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
    	}
    	return ret;
    }

	/**
	 * The first decode reads only the dimensions; the sample size is the mean of the width and
	 * height ratios under integer division. Example: 2160x1176 gives (2+2)/2 = 2, so half size on
	 * each side; 1000x500 gives 0, which BitmapFactory treats as 1.
	 */
	private BitmapFactory.Options getBitmapOption(String filePath,int reqWidth,int reqHeight)
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		int imgWidth = options.outWidth;  
		int imgHeight = options.outHeight;
		options.inDither = false;
		// RGB_565 stores 2 bytes per pixel and has no alpha channel.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inSampleSize = 1;
		if (imgWidth != 0 && imgHeight != 0 && reqWidth != 0 && reqHeight != 0)
		{
			options.inSampleSize = (imgWidth / reqWidth + imgHeight / reqHeight) / 2;//缩放的比例
		}
		options.inJustDecodeBounds = false; 
		return options;
	}
    
    /**
     * Creates the parent directory first, then writes the file; only IOException is caught, and
     * the cast requires a Bitmap.
     */
    private void savePic(String url, Object object)
    {
    	try 
    	{
    		FileUtil.createDirectory(FileUtil.getCltSrvPicParentPath(SharedPreferencesHelper.getInstance().getStringValue(
    				ConfigValueTag.ACCOUNT_PHONENUM), url));	
			FileUtil.WriteBitmapToSd((Bitmap)object, 
					FileUtil.getCltSrvPicPath(SharedPreferencesHelper.getInstance().getStringValue(
							ConfigValueTag.ACCOUNT_PHONENUM), url));
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Removes the stored copy for each URL, using the path built from the current account phone
     * number; a null list throws.
     */
    public static void deletePic(List<String> urlList)
    {
    	for(String url : urlList)
    	{
    		String path = FileUtil.getCltSrvPicPath(SharedPreferencesHelper.getInstance().getStringValue(
    				ConfigValueTag.ACCOUNT_PHONENUM), url);
    		FileUtil.deleteFile(path);
    	}
    }
}
