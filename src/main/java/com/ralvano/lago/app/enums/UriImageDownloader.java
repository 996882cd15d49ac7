/*
 * Serves as the image-loading library's downloader, opening an InputStream for an image URI by its
 * scheme. HTTP and HTTPS go through HttpURLConnection with at most five redirects. File paths and
 * app assets are opened directly, content URIs as contact photos, and drawable resources are
 * re-encoded as PNG bytes. Timeouts are fixed at construction. Any failure, checked or not, leaves
 * getStream through rethrow unwrapped.
 */
package com.ralvano.lago.app.enums;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.ContactsContract;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class UriImageDownloader implements ImageDownloader {
    protected final Context context;
    protected final int connectTimeout;
    protected final int readTimeout;

    public UriImageDownloader(Context context) {
        // Holds the application-wide context rather than the caller's own, since the downloader
        // may live as long as the loader.
        this.context = context.getApplicationContext(); 
        // HttpURLConnection takes milliseconds, so this means 5 s to connect and 20 s to read.
        this.connectTimeout = 5000;
        this.readTimeout = 20000;
    }
    
    private HttpURLConnection openConnection(String uri) throws IOException {
        // Percent-encodes the URI but leaves the listed punctuation and '%' as they are, so
        // scheme, path and query separators and already-encoded sequences survive.
        String encodedUrl = Uri.encode(uri,"@#&=*+-_.,:!?()/~'%");
        HttpURLConnection conn = (HttpURLConnection) new URL(encodedUrl).openConnection();
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        return conn;
    }

    @Override
    public final InputStream getStream(String imageUri, Object extra) {
        InputStream inputStream = null;
        try {
            switch (Scheme.ofUri(imageUri)) {
                case HTTP:
                case HTTPS:
                    HttpURLConnection conn = openConnection(imageUri);
                    int redirectCount = 0;
                    // Follows 3xx responses by reopening the Location header. After five hops the
                    // loop stops, and the last connection's stream is read whatever its status.
                    while (conn.getResponseCode() / 100 == 3 && redirectCount < 5) {
                        String location = conn.getHeaderField("Location");
                        conn.disconnect();
                        conn = openConnection(location);
                        redirectCount++;
                    }
                    // 126976 bytes is 124 × 1024, a 124 KB read buffer; the file branch uses the
                    // same size.
                    inputStream = new BufferedInputStream(conn.getInputStream(), 126976);
                    break;
                case FILE:
                    // crop strips the scheme prefix, leaving the plain path to open.
                    String filePath = Scheme.FILE.crop(imageUri);
                    inputStream = new BufferedInputStream(new FileInputStream(filePath), 126976);
                    break;
                case CONTENT:
                    // Every content URI is opened as a contact photo stream through the content
                    // resolver.
                    inputStream = ContactsContract.Contacts.openContactPhotoInputStream(context.getContentResolver(), Uri.parse(imageUri));
                    break;
                case ASSETS:
                    String assetsFilePath = Scheme.ASSETS.crop(imageUri);
                    inputStream = context.getAssets().open(assetsFilePath);
                    break;
                case DRAWABLE:
                    String drawableIdString = Scheme.DRAWABLE.crop(imageUri);
                    // Drawable URIs must carry a numeric resource id; a non-numeric id throws
                    // NumberFormatException, which rethrow passes on.
                    int drawableId = Integer.parseInt(drawableIdString);
                    // 获取drawable的bitmap，然后将其编码为InputStream
                    Drawable draw = context.getResources().getDrawable(drawableId);
                    //装载到bitmap中
                    Bitmap bitmap = ((BitmapDrawable) draw).getBitmap();
                    ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 0 has no effect on the output.
                    bitmap.compress(CompressFormat.PNG, 0, byteOut);
                    inputStream = new ByteArrayInputStream(byteOut.toByteArray());
                    break;
                default:
                    // Any other scheme ends with UnsupportedOperationException naming the URI.
                    String errMsg = String.format("UIL doesn't support scheme(protocol) by " + "default [%s]. You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))", imageUri);
                    throw new UnsupportedOperationException(errMsg);
            }
        } catch (Throwable e) {
            // rethrow always throws from inside, so this throw never runs; it only tells the
            // compiler this path ends here.
            throw rethrow(e);  // 抛出自己
        }
        return inputStream;
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
