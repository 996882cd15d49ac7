/*
 * Records microphone audio as AMR-NB into one fixed file whose path is built in the constructor.
 * startRecording and stopRecording own a single MediaRecorder and release any earlier one, and
 * start and stop only call them.
 */
package com.ralvano.lago.app.util;

import android.media.MediaRecorder;

import com.ralvano.lago.app.AppConfig;

import java.io.File;
import java.io.IOException;

/**
 * 录音(AMR), 文件为 目录 + 名称 + ".amr".
 */
public class MediaHelper {
	private final String path;
	private MediaRecorder recorder;

	/**
	 * 录到 AppConfig.recordDir 下.
	 */
	public MediaHelper(String name) {
		this(AppConfig.recordDir, name);
	}

	public MediaHelper(String dir, String name) {
		// dir is joined straight to name, so it must end with a path separator for the file to
		// land inside it.
		this.path = dir + name + ".amr";
	}

	public void startRecording() throws IOException {
		File file = new File(path);
		// Creates missing parent folders so the recorder can open the output file.
		if (file.getParentFile() != null && !file.getParentFile().exists()) {
			file.getParentFile().mkdirs();
		}
		// A recorder left over from an earlier start is released before a new one is made.
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
		recorder = new MediaRecorder();
		boolean started = false;
		try {
			// MediaRecorder needs this order: source, format, encoder, output file, prepare,
			// start.
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setOutputFile(path);
			recorder.prepare();
			recorder.start();
			started = true;
		} finally {
			// On any failure the half-set recorder is released and cleared before the exception
			// leaves, so a later stopRecording does nothing.
			if (!started) {
				recorder.release();
				recorder = null;
			}
		}
	}

	public void stopRecording() {
		if (recorder != null) {
			try {
				// stop can throw if no data was recorded; finally still releases and clears the
				// recorder.
				recorder.stop();
			} finally {
				recorder.release();
				recorder = null;
			}
		}
	}

	public void start() throws IOException {
		startRecording();
	}

	public void stop() {
		stopRecording();
	}
}
