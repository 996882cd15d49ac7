/*
 * Sends HTTP requests with HttpURLConnection and returns each reply body, read fully into memory,
 * as a byte stream, text, a parsed map, a bitmap or a saved file. Every public entry point goes
 * through send. send routes the URL, attaches and refreshes one process-wide session cookie for
 * backend hosts, writes either a urlencoded form or a multipart body, and rejects any status but
 * 200. The cookie lives in a static field shared by all callers and is saved to AppConfig whenever
 * a context is supplied, so requests without a context reuse whatever was last loaded.
 */
package com.ralvano.lago.app.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ralvano.lago.app.AppConfig;
import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.bean.AppVersion;
import com.ralvano.lago.app.util.FileUtils;
import com.ralvano.lago.app.util.JsonUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * HTTP access for the *Api classes: form POSTs, multipart uploads, version check and downloads.
 * Replies are read whole; a status other than 200 raises AppException.fromStatusCode and an I/O
 * failure AppException.fromNetworkException. The session cookie is kept in the AppConfig key
 * "cookie", which logout removes.
 * When the system property "lago.backend" is set (e.g. http://127.0.0.1:8080), every request to a
 * backend host (*.example) goes to that base with the same path.
 */
public class ResponseReader {

    private static final String VERSION_URL = "https://app.service.example/lago/version.xml";

    private static final String BOUNDARY = "----LagoFormBoundary7MA4YWxkTrZu0gW";

    /**
     * In-memory copy of the session cookie as name=value, shared by all requests; the first send
     * that has a context loads it from AppConfig, and it is replaced whenever a backend reply
     * carries Set-Cookie.
     */
    private static String cookie;

    public ResponseReader() {
    }

    /** 表单POST */
    public static InputStream request(AppContext ac, String url, Map<String, Object> params)
            throws AppException {
        // The body is already fully read and the connection closed when this stream is returned,
        // so callers can read it without touching the network.
        return new ByteArrayInputStream(send(ac, url, "POST", params, null));
    }

    /** 带文件的表单POST, 每个文件一个part, part名为map的key */
    public static InputStream request(AppContext ac, String url, Map<String, Object> params,
            Map<String, File> files) throws AppException {
        // The single file map becomes one entry of the list send expects; its files go out after
        // the text parameters in the same multipart body.
        List<Map<String, File>> parts = new ArrayList<Map<String, File>>();
        parts.add(files);
        return new ByteArrayInputStream(send(ac, url, "POST", params, parts));
    }

    public static InputStream request(AppContext ac, String url, List<Map<String, File>> files)
            throws AppException {
        return new ByteArrayInputStream(send(ac, url, "POST", null, files));
    }

    public static InputStream upload(AppContext ac, String url, Map<String, Object> params,
            Map<String, File> files) throws AppException {
        return request(ac, url, params, files);
    }

    /** 返回整个应答文本 */
    public static String request(Context context, String url, String method, Map<String, Object> params)
            throws AppException {
        return text(send(context, url, method, params, null));
    }

    /**
     * "key" holds the reply code; "value" holds the JSON of value on "0", or the errorCode on "1"
     * (callers look its text up in AppContext.errorMessages).
     */
    public static Map<String, String> postForm(AppContext ac, Map<String, Object> params, String url)
            throws AppException {
        Map<String, String> result = new HashMap<String, String>();
        // The reply is expected to be a JSON object whose "code" is a string; a null parse result
        // leaves the returned map empty.
        Map<String, Object> map = JsonUtils.fromJsonToMap(request(ac, url, "POST", params));
        if (map != null) {
            String code = (String) map.get("code");
            result.put("key", code);
            // Any code other than "0" or "1" leaves only "key" in the result, with no "value".
            if ("0".equals(code)) {
                // The value object is serialized back to JSON so callers can parse it into their
                // own type.
                result.put("value", JsonUtils.toJson(map.get("value")));
            } else if ("1".equals(code)) {
                result.put("value", String.valueOf(map.get("errorCode")));
            }
        }
        return result;
    }

    /** 读取整个应答 (UTF-8), 读取失败返回null */
    public static String read(AppContext ac, InputStream is) {
        try {
            // Decodes as UTF-8 whatever charset the server declares; readAll closes the stream
            // whether or not reading succeeds.
            return text(readAll(is));
        } catch (IOException e) {
            return null;
        }
    }

    public static String readString(AppContext ac, InputStream is) {
        return read(ac, is);
    }

    public static String readBody(AppContext ac, InputStream is) {
        return read(ac, is);
    }

    public static String readResponse(AppContext ac, InputStream is) {
        return read(ac, is);
    }

    /** 获取服务器上的版本信息 */
    public static AppVersion checkVersion(AppContext ac) throws AppException {
        try {
            // Failures from send are already AppException and pass through unchanged; any other
            // exception, such as a parse error from AppVersion, is wrapped as a network exception.
            return AppVersion.parse(new ByteArrayInputStream(send(ac, VERSION_URL, "GET", null, null)));
        } catch (AppException e) {
            throw e;
        } catch (Exception e) {
            throw AppException.fromNetworkException(e);
        }
    }

    /** 下载文件到缓存目录, 返回文件路径 */
    public static String downloadFile(String url, String cacheDir, int type) throws AppException {
        // No context is passed, so the request sends the in-memory cookie only if the host is a
        // backend host and a cookie was already loaded; a new Set-Cookie is kept in memory but not
        // saved.
        return FileUtils.saveStream(url, cacheDir,
                new ByteArrayInputStream(send(null, url, "GET", null, null)), type);
    }

    public static Bitmap fetchBitmap(String url) throws AppException {
        // decodeStream returns null rather than throwing when the bytes are not a decodable image.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(send(null, url, "GET", null, null)));
    }

    public static Bitmap readBitmap(String url) throws AppException {
        return fetchBitmap(url);
    }

    /** 清除会话cookie */
    public static void clearSession() {
        // Clears only the in-memory copy; a later send that has a context reloads the AppConfig
        // "cookie" value if it is still stored there.
        cookie = null;
    }

    /** https://host/path -> lago.backend/path for the backend hosts */
    static String route(String url) {
        String base = System.getProperty("lago.backend");
        // For host api.example and path /v1/login the result is the base followed by /v1/login.
        // When nothing follows the host, pathStart is -1, the host runs to the end of the string,
        // and the result is the base plus "/". An unset or empty property, or a host not ending in
        // .example, leaves the URL as given.
        int hostStart = url.indexOf("://") + 3;
        int pathStart = url.indexOf('/', hostStart);
        String host = url.substring(hostStart, pathStart < 0 ? url.length() : pathStart);
        if (base == null || base.length() == 0 || !host.endsWith(".example")) {
            return url;
        }
        return base + (pathStart < 0 ? "/" : url.substring(pathStart));
    }

    private static byte[] send(Context context, String url, String method, Map<String, Object> params,
            List<Map<String, File>> files) throws AppException {
        HttpURLConnection conn = null;
        try {
            // Parameters are encoded once and used as the query string for GET or as the body
            // otherwise; the query is appended after routing, so it is kept when the base is
            // swapped.
            String form = encode(params);
            boolean get = "GET".equals(method);
            conn = (HttpURLConnection) new URL(route(url)
                    + (get && form.length() > 0 ? "?" + form : "")).openConnection();
            // Connect timeout 20 s and read timeout 30 s; either one expiring raises an
            // IOException that becomes a network AppException below.
            conn.setConnectTimeout(20000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod(method);
            if (cookie == null && context != null) {
                cookie = AppConfig.getInstance(context.getApplicationContext()).readProperty("cookie");
            }
            // Backend is decided from the URL as passed in, not the routed one, so a request sent
            // to the lago.backend base still carries and stores the cookie.
            boolean backend = isBackend(url);
            if (backend && cookie != null) {
                conn.setRequestProperty("Cookie", cookie);
            }
            if (!get) {
                conn.setDoOutput(true);
                if (files == null) {
                    conn.setRequestProperty("Content-Type",
                            "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream os = conn.getOutputStream();
                    os.write(form.getBytes("UTF-8"));
                    os.close();
                } else {
                    // files is non-null on this branch, which writeMultipart relies on when it
                    // iterates the list.
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
                    writeMultipart(conn.getOutputStream(), params, files);
                }
            }
            int status = conn.getResponseCode();
            // Only exactly 200 counts as success; other 2xx codes such as 204 also raise the
            // status-code exception.
            if (status != HttpURLConnection.HTTP_OK) {
                throw AppException.fromStatusCode(status);
            }
            String setCookie = conn.getHeaderField("Set-Cookie");
            if (backend && setCookie != null) {
                // Only the name=value pair before the first semicolon is kept, so "SID=abc;
                // Path=/" stores "SID=abc" and attributes such as path or expiry are dropped.
                cookie = setCookie.split(";")[0];
                if (context != null) {
                    AppConfig.getInstance(context.getApplicationContext()).writeProperty("cookie", cookie);
                }
            }
            // The whole body is buffered before the finally block disconnects, which is why
            // callers get byte-array streams rather than the live connection stream.
            return readAll(conn.getInputStream());
        } catch (IOException e) {
            throw AppException.fromNetworkException(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static boolean isBackend(String url) throws IOException {
        // An unparseable URL throws MalformedURLException, an IOException, which send turns into a
        // network AppException.
        return new URL(url).getHost().endsWith(".example");
    }

    private static String encode(Map<String, Object> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // Keys and values are percent-encoded as UTF-8 and a null value becomes an empty
                // string, so name to "a b" and note to null yield "name=a+b&note=", in the map's
                // iteration order.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value(entry.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static void writeMultipart(OutputStream os, Map<String, Object> params,
            List<Map<String, File>> files) throws IOException {
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each text parameter becomes its own part, delimited by the shared boundary, with
                // the value written as UTF-8 text.
                os.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
                os.write(value(entry.getValue()).getBytes("UTF-8"));
                os.write("\r\n".getBytes("UTF-8"));
            }
        }
        for (Map<String, File> part : files) {
            for (Map.Entry<String, File> entry : part.entrySet()) {
                // The part name is the map key and the filename is the file's last path segment;
                // readAll reads the file whole into memory and closes it before the next part.
                os.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(entry.getValue());
                os.write(readAll(in));
                os.write("\r\n".getBytes("UTF-8"));
            }
        }
        // The closing delimiter is the boundary with two trailing dashes; closing the stream here
        // ends the request body before send asks for the response code.
        os.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        os.close();
    }

    private static String value(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    private static byte[] readAll(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4 KB chunks until end of stream; the finally closes the source even when a
            // read fails.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toByteArray();
        } finally {
            is.close();
        }
    }

    private static String text(byte[] body) {
        return new String(body, StandardCharsets.UTF_8);
    }
}
