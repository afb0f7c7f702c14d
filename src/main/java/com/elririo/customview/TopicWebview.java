/*
 * Extends WebView to record the display width in pixels in the static m_iTextWidth when it is
 * constructed. It also builds an anti-aliased Paint whose typeface is chosen by an int read from a
 * CYTextView style attribute. The single-argument constructor passes null attributes, so the style
 * value falls back to 0 and the default typeface.
 */
package com.elririo.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.elririo.activity.R;

public class TopicWebview extends WebView{
	
	public static int m_iTextHeight;
    public static int m_iTextWidth;
    private Paint mPaint = null;
	
	
	public TopicWebview(Context context, AttributeSet attrs) {
		super(context, attrs);

		//获取每行可写的宽度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CYTextView);
        int screenWidth = dm.widthPixels;
        // Reads the attribute at index 1 of the CYTextView array as an int, with 0 when it is
        // absent; the array is recycled straight after.
        int textStyle = typedArray.getColor(1, 0);
        typedArray.recycle();
        // Because the field is static, every instance shares it and the most recently built view
        // sets its value, which is the full display width whatever this view's own size.
        m_iTextWidth = screenWidth;

        //初始化画笔
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        //设置字体格式
        switch (textStyle) {
            case 0:
                mPaint.setTypeface(Typeface.DEFAULT);
                break;
            case 1:
                mPaint.setTypeface(Typeface.SANS_SERIF);
                break;
            case 2:
                mPaint.setTypeface(Typeface.SERIF);
                break;
            case 3:
                mPaint.setTypeface(Typeface.MONOSPACE);
                break;
            default:
                mPaint.setTypeface(Typeface.DEFAULT);
                break;
        }
	}

	public TopicWebview(Context context) {
		this(context, null);
	}
	
	@Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
    {
		 int measuredwidth=MeasureSpec.getSize(widthMeasureSpec);   
		  
		 int measuredHeight=MeasureSpec.getSize(heightMeasureSpec);   
		  
		        setMeasuredDimension(measuredwidth,measuredHeight);   
		        // This runs after setMeasuredDimension and measures again, so WebView's own result
		        // is the one kept.
		        super.onMeasure(widthMeasureSpec, heightMeasureSpec);   
	}

	

}
