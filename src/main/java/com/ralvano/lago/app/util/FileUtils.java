/*
 * Static helpers for cache files: they measure and format directory sizes, split paths into names
 * and extensions, stream bytes into files and delete a directory under external storage. The
 * methods keep no state. The copy helpers move data in 4096-byte chunks and log I/O errors through
 * AppLogger instead of throwing them.
 */
package com.ralvano.lago.app.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;

/**
 * 文件工具类
 * 
 */
public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * 目录大小
     */
    public static long directorySize(File dir) {

        // Sums file lengths recursively, and a null or non-directory argument yields 0. Each
        // subdirectory adds its own File.length() as well as the lengths of its contents.
        long dirSize = 0;
        if (dir == null || !dir.isDirectory()) {
            return dirSize;
        }
        for (File file : dir.listFiles()) {
            if (file.isFile()) {
                dirSize += file.length();
            } else if (file.isDirectory()) {
                dirSize += file.length();
                dirSize += directorySize(file); // 递归调用继续统计
            }
        }
        return dirSize;
    }

    /**
     * 格式化存储空间
     */
    public static String formatSize(long size) {
        // Example: 1536 is below 1048576, so it becomes 1536 / 1024 = 1.5 and prints as 1.50KB.
        // The thresholds 1024, 1048576 and 1073741824 are the first, second and third powers of
        // 1024.
        DecimalFormat fmt = new DecimalFormat("#.00"); // 保存2位小数
        // 在SD卡的存储空间中，单位的换算比例是 1 k = 1024，而不是 1k = 1000。
        // 所以在SD卡容量的换算中，要用1024，1024的乘积来算。
        if (size < 1024) {
            return fmt.format((double) size) + "B";
        } else if (size < 1048576) {
            return fmt.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            return fmt.format((double) size / 1048576) + "MB";
        } else {
            return fmt.format((double) size / 1073741824) + "G";
        }

    }

    /**
     * 获取文件名
     */
    public static String getFileName(String path) {
        // Blank input returns an empty string. With no separator, lastIndexOf gives -1 and the
        // whole path is returned, while 'rec/a.amr' gives 'a.amr'.
        if (CommonUtils.isBlank(path)) {
            return "";
        }
        return path.substring(path.lastIndexOf(File.separator) + 1);
    }
    
    /**
     * 保存输入流文件
     * 
     * @param type 文件名类型：1 原文件名，2 哈希，3 hashCode
     * @return 保存的文件路径
     */
    public static String saveStream(String url, String cacheDir, InputStream is, int type) {
        // 创建临时文件
        String fileKey = "";
        // The key is chosen as in ImageLoader2.resolveCachePath, so both methods find the same
        // file. Any other type leaves the key empty, and the path then equals cacheDir.
        if( 1 == type) {
            fileKey = FileUtils.getFileName(url);
          } else if( 2 == type) {
            fileKey = HashUtils.md5Hash(url);
          } else if( 3 == type) {
              fileKey = String.valueOf(url.hashCode());
          }
        
        File dir = new File(cacheDir);
        if(!dir.exists()) {
            dir.mkdirs();
        }
        
        // cacheDir is joined without a separator, so it must already end with one.
        String file_path = cacheDir + fileKey;
        File cacheFile = new File(file_path);
       
        // 文件写入
        OutputStream os = null;
        try {
            // 保存图片文件
            int len = 0;
            byte[] buffer = new byte[4096];
            os = new FileOutputStream(cacheFile);
            // The input stream is read to its end but not closed here, because the caller owns it.
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                AppLogger.error(TAG, e.toString());
            }
        }
        return file_path;
    }
    

    /**
     * 文件拷贝
     */
    public static void copyFile(File srcFile, File distFile) {
        // 文件写入
        BufferedInputStream is = null;
        BufferedOutputStream os = null;
        try {
            is = new BufferedInputStream(new FileInputStream(srcFile));
            os = new BufferedOutputStream(new FileOutputStream(distFile));
            int len = 0;
            byte[] buffer = new byte[4096];

            // 获取文件
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.flush();
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
        } finally {
            try {
                // Output is closed before input, each in its own try, so a failing close does not
                // skip the other.
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                AppLogger.error(TAG, e.toString());
            }
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                AppLogger.error(TAG, e.toString());
            }
        }
    }
    
    /**
     * 获取当前文件的上一级目录名加文件名
     */
    public static String getParentAndName(String path) {
        if (CommonUtils.isBlank(path)) {
            return "";
        }
        // Example: '/sdcard/rec/a.amr' gives parent path '/sdcard/rec', parent name 'rec' and file
        // name 'a.amr', joined as 'rec_a.amr'.
        String parentPath = path.substring(0, path.lastIndexOf(File.separator));
        String parentName = parentPath.substring(parentPath.lastIndexOf(File.separator) + 1);
        String fileName =  path.substring(path.lastIndexOf(File.separator) + 1);
        return parentName + "_" + fileName;
    }

    /**
     * 获取文件扩展名
     */
    public static String getFileExtension(String name) {
        if (CommonUtils.isBlank(name)) {
            return "";
        }
        // Takes the text after the last dot, so 'a.b.mp3' gives 'mp3', and a name without a dot is
        // returned whole.
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /**
     * 删除指定目录
     */
    public static boolean deleteDirectory(String path) {
        boolean result = false;

        if (!path.equals("")) {
            File dir = Environment.getExternalStorageDirectory();
            // path is appended directly to the external storage root, so it must start with a
            // separator.
            dir = new File(dir.toString() + path);
            if (dir.isDirectory()) {
                String[] listfile = dir.list();
                // 删除目录下的文件
                try {
                    // Only direct children are deleted; result reports whether the directory
                    // itself was removed.
                    for (int i = 0; i < listfile.length; i++) {
                        // Each child's delete result is ignored. If any child remains,
                        // dir.delete() below fails and the method returns false.
                        File file = new File(dir.toString() + "/" + listfile[i].toString());
                        file.delete();
                    }
                    result = dir.delete();// 删除目录本身
                    Log.i("DirectoryManager deleteDirectory", path);
                } catch (Exception e) {
                    AppLogger.error(TAG, e.toString());
                }

            }
        }
        return result;
    }

}
