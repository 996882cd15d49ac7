/*
 * Static helpers that decode image files into bitmaps, reshape them (screen-width scaling,
 * circular and rounded crops, reflections, thumbnails) and write them back as JPEG. Decoding takes
 * one of two routes: decodeFileBitmap reads at full resolution through a file descriptor, while
 * decodeSampledFile first reads only the bounds and lets calculateInSampleSize pick a downsampling
 * factor. compressAndSave and loadThumbnail chain the sampled decode with scaleBitmap. The save
 * methods close their stream even when the write fails.
 */
package com.ralvano.lago.app.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader.TileMode;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.util.DisplayMetrics;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

public final class BitmapUtils {

	public final static String externalDir = Environment.getExternalStorageDirectory().getPath();

	/**
	 * Picks a decode sample size from the bounds in options, where -1 turns off either limit.
	 * initialSize is the smallest factor that brings the pixel count under maxNumOfPixels,
	 * roundedSize is the largest that keeps both sides at least minSideLength, and the larger of
	 * the two wins. Example: 4000x3000 with minimum side 600 and budget 480000 gives sqrt(25)=5
	 * and min(6,5)=5, so 5, which is then rounded up to 8.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = 0;
		
		double w = options.outWidth;
	    double h = options.outHeight;
	    
	    if (maxNumOfPixels != -1) {
	        initialSize = (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
	    } else {
	    	initialSize = 1;
	    }		
					
		int roundedSize = 0;
		if (minSideLength != -1) {
			roundedSize = (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));
		} else {
			// This 128 never survives, because when minSideLength is -1 the branches below replace
			// sampleSize.
			roundedSize = 128;
		}
		
		int sampleSize = roundedSize >= initialSize ? roundedSize : initialSize;
							
	    if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
	        sampleSize = 1;
	    } else if (minSideLength == -1) {
	        sampleSize = initialSize;
	    }
	    
	    // Factors up to 8 round up to a power of two (3 becomes 4, 5 becomes 8), and larger ones
	    // round up to a multiple of 8 (10 becomes 16). Zero, as from failed bounds of 0x0, ends as
	    // 1.
	    if (sampleSize <= 8) {
	        int temp = 1;
	        while (temp < sampleSize) {
	            temp <<= 1;
	        }
	        sampleSize = temp;
	    } else {
	        sampleSize = (sampleSize + 7) / 8 * 8;
	    }
	    
	    return sampleSize;

	}
	
	
	/**
	 * 图片宽度不小于屏幕宽度时，按屏幕宽度等比缩放bitmap
	 */
	public static Bitmap scaleToScreenWidth(Activity activity, Bitmap bitmap) {
		
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		int screenWidth = metrics.widthPixels;
		int imgWidth = bitmap.getWidth();
		
		float scale = 1.0f;
		// Only shrinks: a 1440-pixel-wide bitmap on a 1080-pixel screen scales by 0.75 on both
		// axes, while narrower bitmaps go through createBitmap at scale 1.
		if (imgWidth >= screenWidth) {
			scale = (float)screenWidth / (float)imgWidth;
		}
		
		Matrix matrix = new Matrix();		
		matrix.postScale(scale, scale);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		
		
	}
	
	/**
	 * Finds an image in the external MediaStore by display name and returns a micro thumbnail for
	 * the row id of the first match, or null when nothing matches.
	 */
	public static Bitmap getThumbnailByName(Activity activity, String fileName) {
		String[] projection = {Media._ID, Media.DISPLAY_NAME};
		String selection = Media.DISPLAY_NAME + "=?";
		String[] selectionArgs = {String.valueOf(fileName)};
		
		Cursor c = activity.managedQuery(Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
		
		Bitmap thumbnail = null;
		if (c != null && c.getCount() > 0 && c.moveToFirst()) {			
			ContentResolver cr = activity.getContentResolver();
			Options o = new Options();
			o.inSampleSize = 1;
			
			thumbnail = Thumbnails.getThumbnail(cr, c.getInt(0), Thumbnails.MICRO_KIND, o);
		}
		
		return thumbnail;
	
	}
	
	/**
	 * Decodes a file from the app's private storage. A missing file or an OutOfMemoryError is
	 * printed and yields null.
	 */
	public static Bitmap loadInternalBitmap(Context c, String fileName) {
		Bitmap bitmap = null;
		FileInputStream in = null;
		
		try {
			in = c.openFileInput(fileName);
			bitmap = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {			
			e.printStackTrace();
		} catch (OutOfMemoryError e){
			e.printStackTrace();
		} finally {
			// If openFileInput failed, in is still null and the close throws, and the empty catch
			// swallows that.
			try {
				in.close();
			} catch (Exception e){
			};
		}
		
		return bitmap;		
		
	}
	
	/**
	 * Crops to a square of the shorter side and masks it to a circle on a transparent ARGB_8888
	 * bitmap. A wide 300x200 source takes the centered square spanning x 50..250, while a tall
	 * source takes its top square. An opaque disc, drawn as a round rect with radius half the
	 * side, goes down first, then SRC_IN keeps source pixels only where the disc is.
	 */
	public static Bitmap toCircle(Bitmap bitmap) {
		
		int widthSrc, heightSrc, width, height = 0;
		Rect r1, r2 = null;
		int round = 0;
		
		widthSrc = bitmap.getWidth();
		heightSrc = bitmap.getHeight();
		if (widthSrc <= heightSrc) {
			round = widthSrc / 2;
			r1 = new Rect(0, 0, widthSrc, widthSrc);
			r2 = new Rect(0, 0, widthSrc, widthSrc);
			width = widthSrc;
			height = widthSrc;		
		} else {
			round = heightSrc / 2;
			r1 = new Rect((widthSrc - heightSrc) / 2, 0, widthSrc - (widthSrc - heightSrc) / 2, heightSrc);
			r2 = new Rect(0, 0, heightSrc, heightSrc);
			width = heightSrc;
			height = heightSrc;
		}
		
		Bitmap output = Bitmap.createBitmap(width, height, Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		 
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect = r1;
		final Rect rect2 = r2;
		final RectF rectF = new RectF(rect2);
		final int roundPx = round;
		 
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		 
		paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect2, paint);
		 
		return output;
		
	}
	
	/**
	 * @param bitmap  bitmap which needs to be rounded
	 * @param cornerRadius  radius of the corner curve you need
	 * @return output  rounded bitmap
	 */
	public static Bitmap toRoundedCorners(Bitmap bitmap, float cornerRadius) {
	
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), 
				 bitmap.getHeight(), Config.ARGB_8888);
	    Canvas canvas = new Canvas(output);
	   
	    int color = 0xff424242;
	    Paint paint = new Paint();
	    Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	    RectF rectF = new RectF(rect);
	   
	    paint.setAntiAlias(true);
	    canvas.drawARGB(0, 0, 0, 0);
	    paint.setColor(color);
	   
	    // Uses the same mask technique as toCircle over the whole bitmap: the rounded rect sets
	    // where alpha is opaque, and SRC_IN then draws source pixels only inside it.
	    canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
	   
	    paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
	    canvas.drawBitmap(bitmap, rect, rect, paint);
	   
	    return output;
	    
	}	
	
	/**
	 * Scales each axis on its own to exactly newWidth by newHeight, so the aspect ratio changes
	 * when the two ratios differ. A null input gives null.
	 */
	private static Bitmap scaleBitmap(Bitmap originBitmp, int newWidth, int newHeight) {		
		Bitmap newBitmap = null;
		if (originBitmp != null) {			
			int srcWidth = originBitmp.getWidth();
		    int srcHeight = originBitmp.getHeight();
		    float scaleWidth = ((float) newWidth) / srcWidth;
		    float scaleHeight = ((float) newHeight) / srcHeight;
		    Matrix matrix = new Matrix();
		    matrix.postScale(scaleWidth, scaleHeight);
		    newBitmap = Bitmap.createBitmap(originBitmp, 0, 0, srcWidth, srcHeight, matrix, true);
		}
	    
	    return newBitmap;		
	}
		
	/**
	 * Blank paths return null. The bounds-only pass fills outWidth and outHeight, but the decode
	 * then runs at sample size 1, so the bitmap comes out at full resolution.
	 */
	public static Bitmap decodeFileBitmap(String filePath) {
		Bitmap b = null;
		
		if (CommonUtils.isBlank(filePath)) {
			return b;
		}
		
		Options options = new Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(filePath, options);
		
		options.inSampleSize = 1;
		options.inJustDecodeBounds = false;
		
		b = decodeFileWithOptions(filePath, options);

		return b;
		
	}
	
	
	public static Bitmap loadScaledBitmap(String filePath, int newWidth, int newHeight) {		
		Bitmap b = decodeFileBitmap(filePath);
		return scaleBitmap(b, newWidth, newHeight);
	}		
	
	/**
	 * Decodes through the stream's file descriptor. A missing file, an I/O error or an
	 * OutOfMemoryError is printed and gives null.
	 */
	private static Bitmap decodeFileWithOptions(final String filePath, final Options options) {
		
		FileInputStream fis = null;
		Bitmap b = null;
		
		try {			
			File f = new File(filePath);
			fis = new FileInputStream(f);
			b = BitmapFactory.decodeFileDescriptor(fis.getFD(), null, options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e){
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs even when the stream never opened; the close on null then throws and is
			// swallowed.
			try {
				fis.close();
			} catch (Exception e) {
				
			}			
		}
				
		return b;
	}
	
	/**
	 * 产生当前时间字符串，但并不是LocalString，而是自定义的yyyy-MM-dd_HH-mm-ss_SS
	 */
	public static String currentTimestampName() {
		
		// SS prints milliseconds padded to at least two digits, so 7 ms gives 07 and 123 ms gives
		// 123. The default time zone applies.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SS");
		Timestamp ts = new Timestamp(System.currentTimeMillis());
		
		return sdf.format(ts);		
		
	}

	/**
	 * Reads the DATA column of the first row for a content URI, and returns an empty string when
	 * the cursor is null or has no rows.
	 */
	public static String queryDataPath(Activity activity, Uri uri) {
		
		String[] imgProjection = new String[]{Media.DATA};
		Cursor cursor = activity.managedQuery(uri, imgProjection, null, null, null);
		
		String retPath = "";
		if (cursor != null) {
			// Throws IllegalArgumentException if the provider has no DATA column.
			int imgColIndex = cursor.getColumnIndexOrThrow(Media.DATA);
			if (cursor.getCount() > 0 && cursor.moveToFirst()) {
				retPath = cursor.getString(imgColIndex);
			}
		}
		
		return retPath;
		
	}
	
	/**
	 * 从file://形式的uri获得外部存储中对应file的路径，也处理file:///mnt/sdcard/前缀
	 */
	public static String uriToPath(Uri uri) {
		
		String decodeUri = Uri.decode(uri.toString());
		String storageBegin = "file://" + externalDir + File.separator;
		String storageOtherBegin = "file:///mnt/sdcard" + File.separator;
		String rtnValue = null;		
		
		if (decodeUri.startsWith(storageBegin)) {
			rtnValue = Environment.getExternalStorageDirectory().getPath() + File.separator + decodeUri.substring(storageBegin.length());
		} else if (decodeUri.startsWith(storageOtherBegin)) {
			rtnValue = Environment.getExternalStorageDirectory().getPath() + File.separator + decodeUri.substring(storageOtherBegin.length());
		}
		
		return rtnValue;
		
	}
	
	/**
	 * 以JPEG格式存储图片到内部存储
	 */
	public static void saveToInternal(Context context, String fileName, Bitmap data) throws IOException { //Internal storage
	
		// Mode 0 is private and overwrites any existing file. The whole quality-100 JPEG is built
		// in memory before writing, and a null bitmap writes nothing.
		if (data != null) {
		    FileOutputStream fos = context.openFileOutput(fileName, 0);
		    ByteArrayOutputStream bos = new ByteArrayOutputStream();
		     
		    data.compress(Bitmap.CompressFormat.JPEG, 100, bos);
		    
		    byte[] bitmapData = bos.toByteArray();
		    try {
		    	fos.write(bitmapData);
		    } finally {
		    	fos.close();
		    }
		    
		}

	}
	
	/**
	 * @param fileName  full path name
	 */
	public static void saveBitmapToFile(String fileName, Bitmap data, int quality) throws IOException {
		
		if (null != data) {
		    // The directory must already exist; quality is the JPEG quality handed to compress,
		    // from 0 to 100.
		    FileOutputStream fos = new FileOutputStream(fileName);
		    ByteArrayOutputStream bos = new ByteArrayOutputStream();
		     
		    data.compress(Bitmap.CompressFormat.JPEG, quality, bos);
		    
		    byte[] bitmapData = bos.toByteArray();
		    try {
		    	fos.write(bitmapData);
		    } finally {
		    	fos.close();
		    }
		    
		}
	}

	/**
	 * Decodes srcFile subsampled against the thumb limits, then fits the longer side to targetSize
	 * while keeping the aspect ratio, and saves the result as JPEG. Example: 1200x900 with
	 * targetSize 800 gives ratio 0.667 and 800x600. A bitmap already within targetSize still
	 * passes through scaleBitmap at its own size, and a source that cannot be decoded writes
	 * nothing.
	 */
	public static void compressAndSave(String srcFile, String destFile, int targetSize, int quality, int maxThumbWidth, int maxThumbHeight) throws IOException {
		Options options = new Options();
		options.inSampleSize = 1;
		
		Bitmap b = decodeSampledFile(srcFile, maxThumbWidth, maxThumbHeight);
		
		if (b != null) {
			int size[] = {b.getWidth(), b.getHeight()};
			
			if (size[0] > targetSize || size[1] > targetSize) {				
				double ratio = (double) targetSize / Math.max(size[0], size[1]);				
				size = new int[]{(int) (size[0] * ratio), (int) (size[1] * ratio)}; 
			}
			
			Bitmap c = scaleBitmap(b, size[0], size[1]);
			saveBitmapToFile(destFile, c, quality);
		}
		
	}

	/**
	 * Returns the image with its lower half mirrored below it, fading out. For a 200x100 source
	 * the output is 200x150: the original fills rows 0..100, a 4-pixel strip follows in the
	 * default black paint, and the flipped half starts at row 104.
	 */
	public static Bitmap createReflection(Bitmap bitmap) {
		final int reflectionGap = 4;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		Matrix matrix = new Matrix();
		matrix.preScale(1, -1);

		Bitmap reflectionImage =
		Bitmap.createBitmap(bitmap, 0, height/2, width, height/2, matrix, false);

		Bitmap bitmapWithReflection =
		Bitmap.createBitmap(width, (height + height/2), Config.ARGB_8888);

		Canvas canvas = new Canvas(bitmapWithReflection);
		canvas.drawBitmap(bitmap, 0, 0, null);
		Paint defaultPaint = new Paint();
		canvas.drawRect(0, height, width, height + reflectionGap, defaultPaint);

		canvas.drawBitmap(reflectionImage, 0, height + reflectionGap, null);

		Paint paint = new Paint();
		LinearGradient shader = new LinearGradient(
		0, bitmap.getHeight(), 0, 
		bitmapWithReflection.getHeight() + reflectionGap, 0x70ffffff, 
		0x00ffffff, TileMode.CLAMP);

		paint.setShader(shader);
		// DST_IN keeps what is already drawn but multiplies its alpha by the gradient's, which
		// runs from 0x70 at the original's bottom edge down to fully transparent.
		paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));

		canvas.drawRect(0, height, width, 
		bitmapWithReflection.getHeight() + reflectionGap, paint);

		return bitmapWithReflection;
	}

	/**
	 * Makes a 70x70 center-cropped thumbnail. The sample factor is the smaller of height/70 and
	 * width/70, with a minimum of 1, so a 700x1400 image gives min(20, 10) = 10. extractThumbnail
	 * recycles the intermediate decode.
	 */
	public static Bitmap createThumbnail(String imagePath) {
		
		BitmapFactory.Options op = new BitmapFactory.Options();
		
		op.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, op);
		op.inJustDecodeBounds = false;
		
		int be = (int) (op.outHeight / 70);
		int be2 = (int) (op.outWidth / 70);
		if (be2 < be) {
			be = be2;
		}
		if (be <= 0)
			be = 1;
		op.inSampleSize = be;
		Bitmap newb = BitmapFactory.decodeFile(imagePath, op);
		return ThumbnailUtils.extractThumbnail(newb, 70, 70,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		
	}
	
	/**
	 * Always returns exactly 100x100, stretching if needed; the last two arguments only bound the
	 * sampled decode.
	 */
	public static Bitmap loadThumbnail(String imagePath, int compressTargetSize, int maxWidth) {
			
		Bitmap b = decodeSampledFile(imagePath, compressTargetSize, maxWidth);
		b = scaleBitmap(b, 100, 100);
		return b;
	}
	
	public static void saveBitmapAndScan(Context context, String imgFilePath, Bitmap bitmap) throws IOException {
		
		if (null != bitmap) {
			
			// imgFilePath must contain a separator, and everything before the last one is created
			// as the directory.
			File destDir = new File(imgFilePath.substring(0, imgFilePath.lastIndexOf(File.separator)));
			if (!destDir.exists()) {
				destDir.mkdirs();
			}
			
			BufferedOutputStream buffOutStr = new BufferedOutputStream(new FileOutputStream(imgFilePath));
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, buffOutStr);
				buffOutStr.flush();
			} finally {
				buffOutStr.close();
			}
			
			if (context != null) {				
				// Once the file is closed, a media scan broadcast lets the gallery index it, but
				// only when a context is given.
				context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(imgFilePath))));				
			}
			
		}
		
		
	}
	
	/**
	 * Runs a bounds-only pass first, then a decode whose sample size comes from
	 * calculateInSampleSize, using the smaller argument as the minimum side and their product as
	 * the pixel budget.
	 */
	private static Bitmap decodeSampledFile(String imgFilePath, int compressTargetSize, int maxWidth) {
		Bitmap b;
		/* First decode with inJustDecodeBounds=true to check dimensions */
		final BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imgFilePath, options);
		
		/* Calculate inSampleSize */
		options.inSampleSize = calculateInSampleSize(options, Math.min(compressTargetSize, maxWidth), compressTargetSize * maxWidth);
		
		/* Decode bitmap with inSampleSize set */
		options.inJustDecodeBounds = false;
		
		// These flags let the decoder drop pixel memory under pressure and keep a reference to the
		// input instead of copying it; newer Android versions ignore them.
		options.inInputShareable = true;
		options.inPurgeable = true;
		
		b = BitmapFactory.decodeFile(imgFilePath, options);
		return b;
	}
}
