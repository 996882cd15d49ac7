/*
 * Wraps the Android logcat calls behind the public enabled switch, and separately appends messages
 * to a text file in a fixed folder on external storage. The file writer ignores the switch, and
 * each call opens the file, appends one line and closes it, so calls share no open handle.
 */
package com.ralvano.lago.app.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public final class AppLogger {
		
	/**
	 * Static and mutable, so changing it affects every later debug, error and errorWithException
	 * call in the process.
	 */
	public static boolean enabled = true;
	
	/**
	 * Writes nothing when the message is null or external storage is not mounted, and any
	 * exception while creating the folder or file or while writing is swallowed.
	 */
	public static void writeLogFile(String str) {
		
		if(str == null) return;

		FileWriter fw = null;
		PrintWriter pw = null;
			
		try {
			
			String path = "";
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){ 
				String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleCo/lago/log/";
				File pathFile = new File(dirPath);
				 if(!pathFile.exists()){
					 pathFile.mkdirs();
				 }
				 path = dirPath + "log.txt"; 
			}
			if(path == "") return;

			File file;				
			file = new File(path);				
			if(!file.exists()){
				file.createNewFile();		
			}
			fw = new FileWriter(file,true);			
			pw = new PrintWriter(fw);	
			// The message and the local date string are joined with no separator between them.
			pw.println("-------------------" + str + new Date().toLocaleString() + "---------------------");
	
			pw.close();
			fw.close();				

		} catch (Exception e) {
			if(pw != null){
				pw.close();
			}
			if(fw != null){
				try {
					fw.close();
				} catch (IOException e1) {
				}
			}
		} finally{
			if(pw != null){
				pw.close();
			}
			if(fw != null){
				try {
					fw.close();
				} catch (IOException e1) {
				}
			}
		}		
	}

	public static void debug(String tag, String msg) {
		
		if (enabled) {
			Log.d(tag, msg);
		}
		
	}
	
	public static void errorWithException(String tag, String msg, Throwable e) {
		
		if (enabled) {
			Log.e(tag, msg, e);
		}
		
	}
	
	public static void error(String tag, String msg) {
		
		if (enabled) {
			Log.e(tag, msg);
		}
		
	}
	
}
