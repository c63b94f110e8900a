/*
 * Records crashes to a file. init saves the thread default uncaught-exception handler and installs
 * this object in its place, so uncaught throwables from threads without their own handler reach
 * uncaughtException. That method appends a dated entry to error.log under the log folder: phone
 * model, IMEI, app version, the message and the full stack trace. It then waits about 3.5 seconds
 * and passes the same thread and throwable to the saved handler. getErrorMessage turns the stack
 * trace into a string for the file.
 */
package com.velsabex.mcrmtemp.application;

import android.content.Context;
import android.os.Looper;

import com.velsabex.mcrmtemp.utils.CustomLog;
import com.velsabex.mcrmtemp.utils.FileUtil;
import com.velsabex.mcrmtemp.utils.PhoneUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

/**
 * 捕获程序异常退出，将异常写入error.log文件
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler{

	/**
	 * Created lazily by getSingleInstance, so all callers share this one object.
	 */
	public static CrashHandler chInstance	=	null;
	private Context mContext	=	null;
	private Thread.UncaughtExceptionHandler mDefaultHandler	=	null;
	
	public static CrashHandler getSingleInstance(){
		if(chInstance == null){
			chInstance	=	new CrashHandler();
		}
		return chInstance;
	}
	/**
	 * 初始化
	 * 
	 */
	public void init(Context ctx){
		this.mContext	=	ctx;
		this.mDefaultHandler	=	Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		//将异常信息记录到error.log文件中
		String dirPath	=	FileUtil.getMcrmParentDir()+"log";
		if(dirPath != null){
			File fileDir	=	new File(dirPath);
			if(!fileDir.isDirectory()){
				// A failed mkdirs is retried once. If both attempts fail, opening the writer below
				// throws an IOException and the entry is skipped with an error log.
				boolean isCreateSuc	=	fileDir.mkdirs();
				if(!isCreateSuc){
					fileDir.mkdirs();
				}
			}
			FileWriter fw	=	null;
			try{
				String fileName	=	dirPath+File.separator+"error.log";
				// The true argument opens the file in append mode, so each crash adds an entry
				// after the earlier ones instead of overwriting the file.
				fw	=	new FileWriter(fileName,true);
				fw.write(new Date()+"\n");
				fw.write("Phone Model: "+PhoneUtils.getModel()+"\n");
				fw.write("Phone IMEI: "+PhoneUtils.getImei()+"\n");
				fw.write("Iaudi2 Version: "+PhoneUtils.getVersion()+"\n");
				fw.write(ex.getMessage()+"\n");
				fw.write(getErrorMessage(ex)+"\n");//换成字符串来写
				fw.write("\n");
				fw.close();
			}catch(IOException e){
				CustomLog.e("crash handler", "load file failed...");
			}finally{
				if(fw != null){
					try{
						fw.close();
					}catch(IOException e){}
				}
			}
		}
		ex.printStackTrace();
		new Thread(){
			public void run(){
				Looper.prepare();
				Looper.loop();
			};
		}.start();
		try{
			Thread.sleep(3500);
		}catch(InterruptedException e){}
		// Comparing with this stops a loop when init ran twice, because the second call saves this
		// object as the previous handler.
		if(mDefaultHandler != null && mDefaultHandler != this){
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
	
	/**
	 * 从Throwbale中获取错误信息,并转换为字符串
	 * @param ex
	 * @return
	 */
	private String getErrorMessage(Throwable ex) {
		StringWriter writer	=	null;
		PrintWriter printWriter	=	null;
		try{
			writer	=	new StringWriter();
			printWriter	=	new PrintWriter(writer);
			ex.printStackTrace(printWriter);
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(printWriter != null)
				printWriter.close();
		}
		return writer.toString();
	}

	
}
