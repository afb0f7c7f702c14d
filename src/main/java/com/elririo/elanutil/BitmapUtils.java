/*
 * Static bitmap helpers: rounding an image under an overlay, decoding downsampled thumbnails from
 * files, drawing Drawables into bitmaps, saving PNGs to external storage and scaling one bitmap to
 * another's size. They share no state and can be called in any order.
 */
package com.elririo.elanutil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {
	
	/** 得到圆角图片 */
	public static Bitmap getRoundCornerBitmap(Bitmap overlayBitmap,Bitmap smallBitmap,float identy) {
		int width = overlayBitmap.getWidth();
		int height = overlayBitmap.getHeight();
		// The small bitmap is stretched to the overlay's exact size, so both fill the same
		// rectangle.
		Bitmap bitmap = Bitmap.createScaledBitmap(smallBitmap, width, height, true);
		// The integer division runs before the multiply: a width of 101 gives 99/2 = 49, and with
		// identy 0.5 the corner radius is 24.5 pixels.
		float roundPX = ((width-2)/2)*identy;
		Bitmap output = Bitmap.createBitmap(width,height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, width, height);
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawRoundRect(rectF, roundPX, roundPX, paint);
		// SRC_IN keeps the scaled image only where the rounded rectangle was drawn, which cuts off
		// its corners; the overlay is then drawn on top with a default paint and is not clipped.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rectF, paint);
		Paint paint2 = new Paint();
		canvas.drawBitmap(overlayBitmap, rect, rectF, paint2);
		return output;
	}
	
	/** 生成缩略图 */
	public static Bitmap createThumbnail(String imagePath,
			int MAX_WIDTH,int MAX_HEIGHT) {
		BitmapFactory.Options op = new BitmapFactory.Options();
		op.inSampleSize = 1;// 图片长宽方向缩小倍数
		// This first pass reads only the size; when the file cannot be decoded, outWidth and
		// outHeight stay -1 and the method returns the null bitmap from this pass.
		op.inJustDecodeBounds = true;
		// 若设为true，则解析后的Bitmap为null，但是可获得此图片的宽、高
		Bitmap bmp = BitmapFactory.decodeFile(imagePath, op);// 得到op的宽、高
		int width = op.outWidth;
		int height = op.outHeight;
		if (width != -1 && height != -1) {
			BitmapFactory.Options ops = new BitmapFactory.Options();
			ops.inJustDecodeBounds = false;
			float f1 = (float) width / MAX_WIDTH;
			float f2 = (float) height / MAX_HEIGHT;
			// The larger ratio is truncated: a 2000x1000 image with limits of 480x800 gives ratios
			// of 4.17 and 1.25, so the sample size is 4.
			if(f1 <= 1 && f2 <= 1)
				ops.inSampleSize = 1;
			else
				ops.inSampleSize = (int)Math.max(f1, f2);// 图片按比例缩小
			try {
				bmp = BitmapFactory.decodeFile(imagePath, ops);
			} catch (OutOfMemoryError err) {
				err.printStackTrace();
				// The decode is retried once after a GC request; a second OutOfMemoryError is not
				// caught.
				System.gc();
				bmp = BitmapFactory.decodeFile(imagePath, ops);
			}

		}
		return bmp;
	}
	
	/** 获取文件名 */
	public static String getFileName(String fileName,String urlPath){
		
		if (fileName == null || fileName.equals("") || fileName.equals("null")){
			int start = urlPath.lastIndexOf("/");
			fileName = urlPath.substring(start+1, urlPath.length());
		}
		return fileName;
	}

	/** Drawable转化为bitmap */
	public static Bitmap drawableToBitmap(Drawable drawable) {
		if (drawable == null)
			return null;
		// Drawables without an intrinsic size report -1, so at least one pixel is used.
		int w = Math.max(drawable.getIntrinsicWidth(), 1);
		int h = Math.max(drawable.getIntrinsicHeight(), 1);
		// Opaque drawables get RGB_565, which has no alpha channel; any other opacity gets
		// ARGB_8888 so transparency is kept.
		Bitmap bitmap = Bitmap
				.createBitmap(
						w, h, // 创建对应的位图
						drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
								: Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap); // 把创建的位图作为画布
		drawable.setBounds(0, 0, w, h); // 设置边界
		drawable.draw(canvas); // 画画。把Drawable"画"在Canvas上
		return bitmap;
	}
	
	/** 保存bitmap到SitcCard */
	public static String saveBitmap(Bitmap bm,String savePath){
		// Returns null for a missing bitmap or name, when external storage is not mounted, or when
		// writing fails; otherwise the absolute path of savePath inside moyuan/downloadImage.
		if(bm == null || TextUtils.isEmpty(savePath)){
			return null;
		}
		String path = null;
		//是否安装有SiteCard，如果有，就保存到该目录下
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())){
			String sdpath = Environment.getExternalStorageDirectory().getAbsolutePath();
			File file = new File(sdpath+"/moyuan/downloadImage/");
			if(!file.exists()){
				file.mkdirs();
			}
			File tmpFile = new File(file, savePath);
			// An existing file with the same name is removed first, so the new PNG replaces it.
			if(tmpFile.exists()){
				tmpFile.delete();
			}
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(tmpFile);
				bm.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
				// Set only once compress and flush have finished without an exception.
				path = tmpFile.getAbsolutePath();
				
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				// flush失败时不返回路径
			} finally{
				try {
					if(out != null){
						out.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return path;
	}
	
	//根据一个bitmap调整另一个bitmap大小和模板相同
	public static Bitmap resizeImgWithBM(Bitmap model,Bitmap src){
		// With no model the source is returned unchanged; src itself must not be null.
		Bitmap zoomImg = src;
		if(model!=null){
			int width = src.getWidth();
	        int height = src.getHeight();
	        Matrix matrix = new Matrix();
	        // Each axis scales on its own, so the aspect ratio can change: a 200x100 source with a
	        // 100x100 model scales by 0.5 and 1.0.
	        float scaleWidht=((float)model.getWidth()/width);
	        float scaleHeight=((float)model.getHeight()/height);
	        matrix.postScale(scaleWidht, scaleHeight);
	        zoomImg = Bitmap.createBitmap(src, 0, 0, width, height, matrix, true);
		}
        return zoomImg;
	}
}
