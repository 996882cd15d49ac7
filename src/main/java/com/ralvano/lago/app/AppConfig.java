/*
 * Holds app-wide settings: static storage paths and numeric defaults, plus a lazily created
 * singleton that keeps string key-value pairs in a private properties file. Every write method
 * loads the whole file with loadProperties, changes the copy in memory and rewrites the file
 * through saveProperties, so the file is the only state shared between calls. getInstance must be
 * called with a Context before any instance method, because all file access goes through the
 * stored context.
 */
package com.ralvano.lago.app;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.ralvano.lago.app.util.AppLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * @className com.ralvano.lago.app#AppConfig
 */
public final class AppConfig {
    public static boolean                       enabled      = true;
    /**
     * Each path is built once at class load from the external storage root and ends in a slash, so
     * a file name can be appended directly.
     */
    public static final String                  saveDir      = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleCo/lago/save/";
    public static final String                  shareDir     = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleCo/lago/share/";
    public static final String                  portraitDir  = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleCo/lago/portrait/";
    public static final String                  tempDir      = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleCo/lago/temp/";
    public static final String                  recordDir    = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleCo/lago/record/";
    public static final String                  cacheDir     = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleCo/lago/cache/";
    public static final String                  alarmDir     = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleCo/lago/alarm/";

    public static int                           type         = 1;
    public static int                           expireSeconds = 60;
    public static int                           state        = 1;
    public static int                           maxCount     = 9;
    public static int                           sampleRate   = 4;

    private Context                             context;
    private static AppConfig                    instance;

    /**
     * Only the first call creates the instance and keeps its context; later calls return the same
     * object and ignore the context they pass.
     */
    public static AppConfig getInstance(final Context context) {
        if (instance == null) {
            instance = new AppConfig();
            instance.context = context;
        }
        return instance;
    }

    /**
     * 保存属性到config文件
     * @param properties
     */
    private void saveProperties(final Properties properties) {
        FileOutputStream outputStream = null;
        try {
            // Writes to a file named config inside the app-private directory config, the same path
            // loadProperties reads, and replaces the file's whole contents.
            File conf = context.getDir("config", context.MODE_PRIVATE);
            File cfg = new File(conf, "config");
            outputStream = new FileOutputStream(cfg);
            properties.store(outputStream, null);
            outputStream.flush();
        } catch (Exception ex) {
            AppLogger.error("AppConfig", ex.toString());
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ex) {
                AppLogger.error("AppConfig", ex.toString());
            }
        }
    }

    /**
     * 读取键值
     * @param key
     * @return
     */
    public final String readProperty(final String key) {
        Properties properties = loadProperties();
        return properties == null ? null : properties.getProperty(key);
    }

    /**
     * 读取属性
     * @return
     */
    public final Properties loadProperties() {
        // Never returns null: if the file is missing or unreadable, the result holds whatever was
        // loaded before the failure, possibly nothing.
        Properties properties = new Properties();
        FileInputStream fileInputStream = null;
        try {
            File dir = context.getDir("config", Context.MODE_PRIVATE);
            fileInputStream = new FileInputStream(dir.getPath() + File.separator + "config");
            properties.load(fileInputStream);
        } catch (Exception e) {
            // 读取失败时返回已读到的属性
        } finally {
            try {
                // When the file could not be opened the stream is still null, so this close
                // throws, and the empty catch absorbs it.
                fileInputStream.close();
            } catch (Exception e) {
            }
        }
        return properties;
    }

    /**
     * 写入键值
     * @param key
     * @param value
     */
    public final void writeProperty(final String key, final String value) {
        // A null or empty value is ignored, so this cannot clear a key; removeProperties does
        // that.
        if (!TextUtils.isEmpty(value)) {
            Properties properties = loadProperties();
            properties.setProperty(key, value);
            saveProperties(properties);
        }
    }

    /**
     * 批量写入键值
     * @param properties
     */
    public final void mergeProperties(final Properties properties) {
        Properties properties2load = loadProperties();
        // Keys in the argument override stored keys of the same name, and stored keys absent from
        // the argument keep their values.
        properties2load.putAll(properties);
        saveProperties(properties2load);
    }

    /**
     * 移除指定属性
     * @param keys 删除指定属性值
     */
    public final void removeProperties(final String... keys) {
        Properties properties = loadProperties();
        for (String key : keys) {
            properties.remove(key);
        }
        saveProperties(properties);
    }

}
