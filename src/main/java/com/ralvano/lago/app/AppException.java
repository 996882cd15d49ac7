/*
 * Serves two roles: a checked exception that carries a numeric error type and code and can show a
 * matching toast, and an uncaught-exception handler that turns a crash into an error report. The
 * factory methods pick the type byte, and the private constructor appends the cause's stack trace
 * to a log file on external storage whenever a cause is given. As a handler, an instance from
 * createDefault remembers the default handler present when it was created and passes the crash to
 * it when no context is available for a report.
 */
package com.ralvano.lago.app;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.widget.Toast;

import com.ralvano.lago.app.util.AppLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Date;

import org.apache.http.HttpException;

/**
 * @className com.ralvano.lago.app#AppException
 * @description 异常信息类
 */
public class AppException extends Exception implements Thread.UncaughtExceptionHandler {

    private static final String TAG = AppException.class.getSimpleName();

    /**
     * Set only in the no-argument constructor; the other constructor leaves it null, so only
     * createDefault instances can pass crashes on.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Selects the toast in showToast; the default of 0 matches none of its cases.
     */
    private byte errorType;

    private int    errorCode;

    private AppException() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    /**
     * 获取APP异常崩溃处理对象
     * @return
     */
    public static AppException createDefault() {
        return new AppException();
    }

    private AppException(final byte errorType, final int errorCode, final Exception e) {
        super(e);
        this.errorType = errorType;
        this.errorCode = errorCode;
        if (e != null) {
            String errorLog = "";
            FileWriter fw = null;
            PrintWriter printWriter = null;
            try {
                // The log is written only when external storage is mounted; otherwise errorLog
                // stays empty and the constructor returns early, though the finally block still
                // runs.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/ExampleCo/lago/log/";
                    File path = new File(savePath);
                    if (!path.exists()) {
                        path.mkdirs();
                    }
                    errorLog = savePath + "errorlog.txt";
                }
                if (errorLog == "") {
                    return;
                }
                File file = new File(errorLog);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // Opens the file in append mode, so each logged exception goes after a dated
                // separator line instead of replacing earlier entries.
                fw = new FileWriter(file, true);
                printWriter = new PrintWriter(fw);
                printWriter.println("-------------------" + new Date().toLocaleString() + "---------------------");
                e.printStackTrace(printWriter);
                printWriter.close();
                fw.close();
            } catch (Exception ex) {
                AppLogger.error(TAG, ex.toString());
            } finally {
                if (printWriter != null) {
                    printWriter.close();
                }
                if (fw != null) {
                    try {
                        fw.close();
                    } catch (IOException ioexception) {
                    }
                }
            }
        }
    }

    /**
     * HTTP状态码异常
     * @param statusCode 状态码
     * @return
     */
    public static AppException fromStatusCode(final int statusCode) {
        // Passes no cause, so nothing is written to the error log; the status code is kept as
        // errorCode for the toast text.
        return new AppException((byte) 3, statusCode, null);
    }

    /**
     * 获取APP异常 : 命令执行异常
     * @param e
     * @return
     */
    public static AppException fromException(final Exception e) {
        return new AppException((byte) 4, 0, e);
    }

    /**
     * 捕获APP删除时异常
     * @param e
     * @return
     */
    public static AppException fromDeletedApp(final Exception e) {
        return new AppException((byte) 16, 0, e);
    }

    /**
     * 网络请求时异常
     * @param e
     * @return
     */
    public static AppException fromNetworkException(final Exception e) {
        // http请求异常
        if (e instanceof UnknownHostException || e instanceof ConnectException) {
            // ConnectException is a subclass of SocketException, so it has to be tested here,
            // before the SocketException branch, to get type 1 rather than 2. For example, an
            // UnknownHostException yields type 1, a plain SocketException type 2, and an
            // HttpException or any other exception type 4 through fromException.
            return new AppException((byte) 1, 0, e);
        } else if (e instanceof HttpException) {
            return fromException(e);
        } else if (e instanceof SocketException) {
            return new AppException((byte) 2, 0, e);
        }
        return fromException(e);
    }

    /**
     * XML解析异常
     * @param e
     * @return
     */
    public static Exception wrapParseError(final Exception e) {
        return new AppException((byte) 5, 0, e);
    }

    /**
     * 获取异常类型
     * @return
     */
    public final int getErrorType() {
        return errorType;
    }

    /**
     * 显示异常提示信息
     * @param context
     */
    public final void showToast(final Context context) {
        // Each type maps to one string resource; type 3 formats errorCode into its message, and a
        // type with no case, including 0, shows nothing.
        switch (errorType) {
            case 1:
                Toast.makeText(context, R.string.network_not_connected, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                Toast.makeText(context, R.string.socket_exception_error, Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(context, context.getString(R.string.http_status_code_error, errorCode), Toast.LENGTH_SHORT).show();
                break;
            case 4:
                Toast.makeText(context, R.string.http_exception_error, Toast.LENGTH_SHORT).show();
                break;
            case 5:
                Toast.makeText(context, R.string.xml_parser_failed, Toast.LENGTH_SHORT).show();
                break;
            case 6:
                Toast.makeText(context, R.string.json_parser_failed, Toast.LENGTH_SHORT).show();
                break;
            case 7:
                Toast.makeText(context, R.string.io_exception_error, Toast.LENGTH_SHORT).show();
                break;
            case 8:
                Toast.makeText(context, R.string.app_run_code_error, Toast.LENGTH_SHORT).show();
                break;
            case 9:
                Toast.makeText(context, R.string.app_run_code_error, Toast.LENGTH_SHORT).show();
                break;
            case 16:
                Toast.makeText(context, R.string.app_deleted_run_exception, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable exception) {
        boolean handling = false;
        if (exception != null) {
            ActivityStack.getInstance();
            // The report needs a context and the app's package info, so when no context is
            // available the crash goes to the saved default handler instead.
            Context context = ActivityStack.getContext();
            if (context != null) {
                PackageInfo packageInfo = ((AppContext) context.getApplicationContext()).getAppPackageInfo();
                StringBuffer sb = new StringBuffer();
                // The report lists the version name and code, the Android release and device
                // model, the exception message, and then one line per stack frame.
                sb.append("Version: " + packageInfo.versionName + "(" + packageInfo.versionCode + ")" + "\n");
                sb.append("Android: " + Build.VERSION.RELEASE + "(" + Build.MODEL + ")" + "\n");
                sb.append("Exception: " + exception.getMessage() + "\n");
                StackTraceElement[] elements = exception.getStackTrace();
                for (int i = 0; i < elements.length; i++) {
                    sb.append(elements[i].toString() + "\n");
                }
                String error = sb.toString();
                // The dialog is shown from a new thread with its own message loop, and handling is
                // set so the default handler is not called as well.
                new ErrorReportThread(this, context, error).start();
                handling = true;
            }
        }
        if (!handling && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, exception);
        }
    }

}
