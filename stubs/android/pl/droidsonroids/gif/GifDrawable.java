// Stand-in for pl.droidsonroids.gif.GifDrawable (android-gif-drawable; the served AAR needs native
// code that can't load here): it draws the GIF resource's first frame, decoded by BitmapFactory,
// and does not animate.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.IOException;

public class GifDrawable extends Drawable {

    private final Bitmap frame;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        frame = BitmapFactory.decodeResource(res, id);
        if (frame == null) {
            throw new IOException("resource " + id + " does not decode as an image");
        }
    }

    /** Back to the first frame, which is the only one the stand-in shows. */
    public void reset() {
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frame, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frame.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frame.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
