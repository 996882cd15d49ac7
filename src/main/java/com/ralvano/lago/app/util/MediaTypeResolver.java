/*
 * Classifies a file extension as audio, video or photo through a static table that is filled once
 * when the class loads.
 */
package com.ralvano.lago.app.util;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class MediaTypeResolver {

	/**
	 * Keys are lowercase extensions without a leading dot. The key "null" is a literal entry
	 * mapped to video and serves as the result for a null argument.
	 */
	private static Map<String, String> extensionTypes;
	
	static {
		
		extensionTypes = new HashMap<String, String>();
		String audioType = "audio";
		String videoType = "video";
		String photoType = "photo";
		
		extensionTypes.put("mp3",  audioType);
		extensionTypes.put("mid",  audioType);
		extensionTypes.put("midi", audioType);
		extensionTypes.put("asf",  audioType);
		extensionTypes.put("wm",   audioType);
		extensionTypes.put("wma",  audioType);
		extensionTypes.put("wmd",  audioType);
		extensionTypes.put("amr",  audioType);
		extensionTypes.put("wav",  audioType);
		// 3gpp counts as audio, while 3gp below counts as video.
		extensionTypes.put("3gpp", audioType); 
		extensionTypes.put("mod",  audioType);
		extensionTypes.put("mpc",  audioType);  //MusePack
		
		extensionTypes.put("fla",  videoType);
		extensionTypes.put("flv",  videoType);
		extensionTypes.put("wav",  audioType);
		extensionTypes.put("wmv",  videoType);
		extensionTypes.put("avi",  videoType);
		extensionTypes.put("rm",   videoType);
		extensionTypes.put("rmvb", videoType);
		extensionTypes.put("3gp",  videoType);		
		extensionTypes.put("mp4",  videoType);		
		extensionTypes.put("mov",  videoType);
		extensionTypes.put("swf",  videoType);
		extensionTypes.put("null", videoType);		
		
		extensionTypes.put("jpg",  photoType);
		extensionTypes.put("jpeg", photoType);
		extensionTypes.put("png",  photoType);
		extensionTypes.put("bmp",  photoType);
		extensionTypes.put("gif", photoType);
		
	}
		
	/**
	 * A null extension returns video through the "null" entry. Otherwise the extension is
	 * lowercased in the default locale and looked up, so an unknown or dotted value such as ".mp4"
	 * returns null while "MP4" returns video.
	 */
	public static String getMediaType(String extension) {
		
		String rtnType = extensionTypes.get("null");
		Locale locale = Locale.getDefault();
		if (null != extension) {
			rtnType = extensionTypes.get(extension.toLowerCase(locale));
		}
		
		return rtnType;
	}
}
