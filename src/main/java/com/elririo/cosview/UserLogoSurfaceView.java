/*
 * Shows a picture file on a SurfaceView over a grey background with a fixed red frame, and lets
 * the user drag, rotate and zoom the picture and then cut out the part under the frame. The
 * constructor loads the bitmap and fixes the frame, the start position and a fit-to-screen scale.
 * Each touch or button method changes x, y, scale or angle and then calls onDraw. onDraw rebuilds
 * bmptemp, the rotated and scaled copy, and clipBitmap crops from that copy, so a draw must happen
 * before any crop; surfaceCreated does the first one.
 */
package com.elririo.cosview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.elririo.main.MyApplication;

public class UserLogoSurfaceView extends SurfaceView implements SurfaceHolder.Callback{

	float beforeX,beforeY;
	float afterX,afterY;
	private Canvas canvas = null;
	private Bitmap bmp = null;
	private Matrix matrix = new Matrix();
	private float scale = 1.0f ,angle = 0.0f;
	Bitmap bmptemp = null;
	private Rect clipRect = null;

	
	
	//画笔
	private Paint paint = null;

	private int down_x = 0, down_y = 0, move_x = 0, move_y = 0, up_x = 0, up_y = 0;
	private int x, y, width, height;
	private int screenwidth,screenheight;
	/**
	 * Frame offsets picked by screen width in the constructor: index 0 is half the frame width,
	 * and vertically the frame runs from centre minus indexes 0 and 1 down to centre plus index 2.
	 */
	private final int[] Hdtx = {100,60,80};		
	private final int[] Wdtx = {150,80,130};	
	private final int[] HWdtx = {250,150,200}; 
	private PaintFlagsDrawFilter pdf = null;
	
	private int nums = 0;
	
	private SurfaceHolder surfaceHolder =getHolder();
	/**
	 * 图像浏览构造器，该函数设置图像初始位置，大小
	 * @param context
	 * @param bmpPath
	 */
	public UserLogoSurfaceView(Context context,String bmpPath) {
		super(context);
		surfaceHolder.addCallback(this);
		setKeepScreenOn(true);
		
		//读取外界图片文件
		BitmapFactory.Options ops = new BitmapFactory.Options();  
		// This first pass reads only the image size, so no pixels are allocated and the returned
		// bmp is null.
		ops.inJustDecodeBounds = true;  
		ops.inSampleSize = 1; 
		bmp = BitmapFactory.decodeFile(bmpPath,ops);
		width = ops.outWidth;  
		height = ops.outHeight;  
		MyApplication jobApp=(MyApplication)context.getApplicationContext();
		//数据适配
		screenwidth = jobApp.getScreenWidth();
		screenheight =jobApp.getScreenHeight();
		float scaleWidth  = (float)screenwidth / width;
		float scaleHeight = (float)screenheight / height;
		scale = Math.min(scaleWidth , scaleHeight);		//设置最初的等比例大小
		//得到图片的最初始大小，scale记录当前比例
		if (scale < 1.0f) {
			ops.inSampleSize = 2;	//如果屏幕比图片小，缩小一半
		}
		ops.inJustDecodeBounds = false;
		bmp = BitmapFactory.decodeFile(bmpPath,ops);
		width = bmp.getWidth();		
		height = bmp.getHeight();
		// Refit the scale against the size actually decoded.
		scale = Math.min((float)screenwidth / width, (float)screenheight / height);

		//绘制矩形截图
		int dtx[] = null;	//中间过程数组
		if(screenwidth < 480){
			dtx = Hdtx;
		}else if(screenwidth >= 480 && screenwidth < 720){
			dtx = Wdtx;
		}else if(screenwidth >= 720){
			dtx = HWdtx;
		}
		// For a 720x1280 screen (HWdtx) the frame is left 110, top 240, right 610, bottom 840,
		// i.e. 500 by 600.
		clipRect = new Rect((screenwidth /2 - dtx[0]),(screenheight /2 - dtx[0]- dtx[1]), (screenwidth /2 + dtx[0]), (screenheight /2 + dtx[2]));
		
		//最初位置，图片的左上角顶点
		x = (screenwidth /2) - (int)((scale * width) /2);
		// Centre the scaled picture, then raise it by dtx[1] as the frame is raised; the 720x1280
		// example starts at (0, -150).
		y = (screenheight /2) - (int)((scale * height) /2) - dtx[1];		//矩框距离图偏上dtx[1]个高度;
		// The drag origin starts at the initial position.
		up_x = x;
		up_y = y;

		paint = new Paint();//设置一个笔刷大小是3的红色的画笔
		paint.setAntiAlias(true);
		paint.setARGB(255, 255, 0, 0);
		paint.setAlpha(200);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3);
	}
	
	public Bitmap getBmp(){
		return bmp;
	}

	/**
	 * 自定义绘图函数
	 */
	public void onDraw() {
		try
		{
			// A null canvas or any drawing error is swallowed by the catch, and the canvas is
			// posted only when one was obtained.
			canvas = surfaceHolder.lockCanvas();
			
			//绘制背景色
			canvas.drawColor(0xffaaaaaa);
			// Rotation is applied before scaling, and bmptemp is rebuilt on every draw; clipBitmap
			// measures and crops this copy.
			matrix.reset();
			matrix.postRotate(angle);
			matrix.postScale(scale, scale);
			bmptemp = Bitmap.createBitmap(bmp, 0, 0, width, height, matrix, true);
			UserLogoSurfaceView.drawImage(canvas, bmptemp, x, y, pdf);
			
			//绘制矩形截图范围
			canvas.drawRect(clipRect, paint);
		}
		catch (Exception e) { 
		}
		finally{
			if (canvas != null)
				surfaceHolder.unlockCanvasAndPost(canvas);
		}
		
	}
	
	/**
	 * 根据坐标绘制图片
	 * @param canvas
	 * @param bitmap
	 * @param x
	 * @param y
	 * @param pdf
	 */
	private static void drawImage(Canvas canvas, Bitmap bitmap, int x, int y, PaintFlagsDrawFilter pdf) {
		// The pdf field stays null, so each call installs a new anti-alias and bitmap-filter draw
		// filter on the canvas.
		if (pdf == null) {
			pdf = new PaintFlagsDrawFilter(0,
					Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
			canvas.setDrawFilter(pdf);
		}
		canvas.drawBitmap(bitmap, x, y, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {//设置触屏的处理函数
		boolean flag = false;
		// Only touches inside the unrotated scaled bounds move the picture; other touches go to
		// SurfaceView, so an ACTION_UP outside leaves up_x and up_y unchanged.
		if(event.getX() > x && event.getX() < (x + scale * width) && 
				event.getY() > y && event.getY() < (y + scale * height)){
			switch (event.getAction()) { // 获得事件类型
			case MotionEvent.ACTION_DOWN: // 当触点落下时
				down_x = (int) event.getX();
				down_y = (int) event.getY();
				break;
			case MotionEvent.ACTION_MOVE: // 当移动时，更新图片位置并重绘
				move_x = (int) event.getX();
				move_y = (int) event.getY();
				// The new position is the finger's offset from the down point added to the
				// position saved at the last up; e.g. up_x 0, down 100, move 130 gives x 30.
				x = move_x - down_x + up_x;
				y = move_y - down_y + up_y;
				onDraw();
				break;
			case MotionEvent.ACTION_UP: // 当触点弹开时，保存最后的位置
				up_x = x;
				up_y = y;
				break;
			}
			flag = true;
		}else{
			flag = super.onTouchEvent(event);
		}
		return flag;
	}
	/**
	 * 旋转图片
	 */
	public void rotatoImg(){
		// Each call steps the angle through 90, 180, 270, 0 degrees.
		angle = ((++nums) % 4)*90;
		onDraw();
	}
	/**
	 * 放大图片
	 */
	public void zoominImg(){
		// Zooming in is refused once the scaled picture covers the screen both ways; steps of 0.1
		// are capped at 3, so 2.95 becomes 3.
		if(!(scale*width >= screenwidth && scale*height >= screenheight)){
			if(scale < 2.9f){
				scale += 0.1f;
			}else{
				scale = 3;
			}
			onDraw();
		}
	}
	/**
	 * 缩小图片
	 */
	public void zoomoutImg(){
		// The scale never goes below 0.1: 0.25 becomes 0.15, and the next call sets 0.1.
		if(scale > 0.2f)
			scale -= 0.1f;
		else
			scale = 0.1f;
		onDraw();
	}
	
	/**
	 * 执行事态截取
	 * @return
	 */
	public Bitmap clipBitmap(){
	
		//判断矩框与图片的位置关系
		int dtxleft = x - clipRect.left;
		// The crop is the overlap of the frame and bmptemp drawn at (x, y); a positive difference
		// means that image edge lies inside the frame.
		int dtxtop = y - clipRect.top;
		int dtxright = (x + bmptemp.getWidth()) - clipRect.right;
		int dtxbottom = (y + bmptemp.getHeight()) - clipRect.bottom;
		
		//求出矩框最大合并位置矩形
		int mLeft = dtxleft > 0 ? x : clipRect.left;
		// The overlap's right and bottom edges are whichever of the frame edge and the image edge
		// comes first.
		int mRight = dtxright > 0 ? clipRect.right : (x + bmptemp.getWidth());
		int mTop = dtxtop > 0 ? y : clipRect.top;
		int mBottom = dtxbottom > 0 ? clipRect.bottom : (y + bmptemp.getHeight());
		
		//计算有效区域的大小
		int oleft = dtxleft > 0 ? 0 : -dtxleft; 
		// Offsets inside bmptemp are how far the frame starts past the image edge; the 720x1280
		// start gives offset (110, 390) and a 500x600 crop.
		int otop = dtxtop > 0 ? 0 : -dtxtop; 
		int width = mRight - mLeft;
		int height = mBottom - mTop;
		Bitmap bmpSave = null;
		// Returns null when the frame and the picture do not overlap.
		if(width > 0 && height > 0)
			bmpSave = Bitmap.createBitmap(bmptemp,oleft,otop, width, height);
	    
		
		return bmpSave;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// This first draw also creates bmptemp, which clipBitmap needs.
		onDraw();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
