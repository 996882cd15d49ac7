/*
 * Scans the external image store newest first and groups the rows by name into the app context's
 * contactsByLetter map. It then installs a fresh PhotoAlbumAdapter on the album list. The map is
 * cleared at the start, so each run rebuilds the grouping from scratch.
 */
package com.ralvano.lago.app.ui;

import android.database.Cursor;
import android.provider.MediaStore;

import com.ralvano.lago.app.bean.IdentifiedValue;
import com.ralvano.lago.app.util.AppLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class PhotoLoadTask implements Runnable {
    final PhotoAlbum photoAlbum;

    PhotoLoadTask(PhotoAlbum photoAlbum) {
        super();
        this.photoAlbum = photoAlbum;
    }

    @Override
    public final void run() {
        photoAlbum.appContext.contactsByLetter.clear();
        Cursor cursor = photoAlbum.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PhotoAlbum.projection, null, null,
                MediaStore.Images.Media.DATE_TAKEN + " DESC");
        try {
            while (cursor.moveToNext()) {
                // Columns are read by index, so PhotoAlbum.projection must put the integer column
                // first and then the two text columns in this order.
                int bucketId = cursor.getInt(0);
                String bucketName = cursor.getString(1);
                String bucketData = cursor.getString(2);
                IdentifiedValue value = new IdentifiedValue(bucketId, bucketName,
                        bucketData);
                String bucketNameKey = value.name;
                // Only a group's first photo is checked to exist with non-zero length; later rows
                // join an existing group unchecked. Since rows arrive newest first, each group's
                // first entry is its newest photo.
                if (photoAlbum.appContext.contactsByLetter.containsKey(bucketNameKey)) {
                    List<IdentifiedValue> values = photoAlbum.appContext.contactsByLetter.get(bucketNameKey);
                    values.add(value);
                } else {
                    File file = new File(bucketData);
                    if (file.exists()
                            && file.length() > 0) {
                        List<IdentifiedValue> values = new ArrayList<IdentifiedValue>();
                        values.add(value);
                        photoAlbum.appContext.contactsByLetter.put(
                                bucketNameKey, values);
                    }
                }
            }
            // Set after the loop, so the adapter is built over the complete map.
            photoAlbum.albumList.setAdapter(new PhotoAlbumAdapter(photoAlbum));
        } catch (Exception e) {
            AppLogger.error("PhotoAlbum", e.toString());
        } finally {
            // Closed in finally so the cursor is released even when reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
