/*
 * Reads an update description from an XML stream into an AppVersion. parse walks the pull-parser
 * events and starts a new object at each android start tag. It then fills versionCode,
 * versionName, downloadUrl and updateLog from the child tags that follow, matching tag names
 * without regard to case. The getters expose the values afterwards, and any tag missing from the
 * XML leaves its field at 0 or the empty string.
 */
package com.ralvano.lago.app.bean;

import android.util.Xml;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.util.CommonUtils;

import java.io.InputStream;
import java.io.Serializable;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class AppVersion implements Serializable {

	private int versionCode;
	private String versionName = "";
	private String downloadUrl = "";
	private String updateLog = "";

	/**
	 * 从XML解析版本信息, 根节点为android
	 */
	public static AppVersion parse(InputStream inputStream) throws Exception {
		AppVersion appVersion = null;
		XmlPullParser parser = Xml.newPullParser();

		try {
			parser.setInput(inputStream, "UTF-8");
			int evtType = parser.getEventType();

			// Only START_TAG events are acted on. getName returns null for text and end events,
			// but it is only dereferenced inside that case.
			while (evtType != XmlPullParser.END_DOCUMENT) {
				String tag = parser.getName();

				switch (evtType) {
				case XmlPullParser.START_TAG:
					// Child tags seen before any android tag are ignored, and a second android tag
					// replaces the object built so far. If no android tag appears, the method
					// returns null.
					if (tag.equalsIgnoreCase("android")) {
						appVersion = new AppVersion();
					} else if (appVersion != null) {
						if (tag.equalsIgnoreCase("versionCode")) {
							appVersion.versionCode = CommonUtils
									.parseInt(parser.nextText());
						} else if (tag.equalsIgnoreCase("versionName")) {
							appVersion.versionName = parser.nextText();
						} else if (tag.equalsIgnoreCase("downloadUrl")) {
							appVersion.downloadUrl = parser.nextText();
						} else if (tag.equalsIgnoreCase("updateLog")) {
							appVersion.updateLog = parser.nextText();
						}
					}
					break;
				}
				evtType = parser.next();
			}
		} catch (XmlPullParserException e) {
			// Parse errors are rethrown wrapped, and the finally block closes the caller's stream
			// on every path.
			throw AppException.wrapParseError(e);
		} finally {
			inputStream.close();
		}

		return appVersion;
	}

	public final int getVersionCode() {
		return versionCode;
	}

	public final String getVersionName() {
		return versionName;
	}

	public final String getDownloadUrl() {
		return downloadUrl;
	}

	public final String getUpdateLog() {
		return updateLog;
	}
}
