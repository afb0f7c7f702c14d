/*
 * Pages through a document whose pages are image URLs, one per entry of docContext, inside a
 * ViewPager. instantiateItem reuses the first three entries of views by position modulo 3. For
 * each page it clears the slot, adds the page image and then a footer with the page number and
 * arrows. A tap on the image opens ImageDetailActivity with the URL. getItemPosition returns
 * POSITION_NONE, so any data change rebuilds every page.
 */
package com.elririo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elririo.activity.ImageDetailActivity;
import com.elririo.activity.R;
import com.elririo.dialog.CustomProgressDialog;

import java.util.List;

import org.belveto.framework.controller.net.bitmap.FinalBitmap;

public class LibraryContentPagerAdapter extends PagerAdapter{
	
	/**
	 * Must hold at least three views, each containing layout_library and scroll.
	 */
	private List<View> views;
	private Activity activity;
	private String[] docContext;
	/**
	 * Fixed at construction from docContext.length, so a null array throws there.
	 */
	private int pages;
	private FinalBitmap finalBitmap;
	private Bitmap defaultBitmap;
	private CustomProgressDialog dialog;
	private LinearLayout layout;
	int textColor;
	private Drawable drawablePre;
	private Drawable drawableNext;
	
	public LibraryContentPagerAdapter(List<View> views,Activity activity,String[] docContext,int type){
		this.views=views;
		this.activity=activity;
		this.docContext=docContext;
		pages=docContext.length;
		finalBitmap=FinalBitmap.create(activity);
		defaultBitmap=BitmapFactory.decodeResource(activity.getResources(),R.drawable.wenku_ico);
		// Created but not shown here; the first filled page dismisses it if a caller showed it
		// through getDialog.
		dialog=new CustomProgressDialog(activity);
		dialog.setMessage(R.string.loading_msg);
		textColor=activity.getResources().getColor(R.color.gray_light3_text);
		drawablePre=activity.getResources().getDrawable(R.drawable.wenku_pre);
		// setCompoundDrawables draws using a drawable's bounds, so without these bounds the arrows
		// would not appear.
		drawablePre.setBounds(0, 0, drawablePre.getMinimumWidth(), drawablePre.getMinimumHeight());
		drawableNext=activity.getResources().getDrawable(R.drawable.wenku_next);
		drawableNext.setBounds(0, 0, drawableNext.getMinimumWidth(), drawableNext.getMinimumHeight());
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
	}

	@Override
	public void finishUpdate(View arg0) {
		
	}

	@Override
	public int getCount() {
		return pages;
	}

	@Override
	public Object instantiateItem(View container, int position) {
			// 页面视图只有三个，按位置循环复用
			int index=position;
			// Page 4 maps to slot 1; index keeps the page number for the content and footer.
			position=position%3;
			// The slot's Integer tag tells whether its view is still attached; it is removed
			// before being added again.
			View vtemp=((ViewPager)container).findViewWithTag(position);
			if(vtemp!=null){
				((ViewPager)container).removeView(views.get(position));
			}
			View vtemp1=views.get(position);
			vtemp1.setTag(position);
			((ViewPager)container).addView(vtemp1);
			LinearLayout pageLayout=(LinearLayout)LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.layout_library_page, null);
			TextView pageView=(TextView)pageLayout.findViewById(R.id.page_text);
			showPage(index,pageView);
			//去掉已遍历的图片
			layout=((LinearLayout)vtemp1.findViewById(R.id.layout_library));
			// Clears the previous page's image and footer from the reused slot.
			layout.removeAllViews();
			if(docContext!=null&&docContext.length>index&&docContext[index]!=null){
				String re=docContext[index];
				showPPt(null,layout, re);
				layout.addView(pageLayout);
				((ScrollView)vtemp1.findViewById(R.id.scroll)).scrollTo(0, 0);
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		return vtemp1;
	}
	
	/**
	 * 显示ppt内容（图片）
	 */
	private void showPPt(ImageView vimg,LinearLayout layout,String re){
		if(vimg==null){
			vimg=new ImageView(activity.getApplicationContext());
		}
		vimg=showPPtPic(vimg,re);
		layout.addView(vimg);
	}
	
	/**
	 * 显示页码
	 */
	private void showPage(int position,TextView pageView){
		// With 5 pages, index 0 shows "1/5" with only the next arrow and index 4 shows "5/5" with
		// only the previous arrow. A single page takes the first branch and shows the next arrow.
		pageView.setText((position+1)+"/"+pages);
		if((position+1)==1){//是第一张
			pageView.setCompoundDrawables(null, null, drawableNext, null);
		}else if((position+1)==pages){//是最后一张
			pageView.setCompoundDrawables(drawablePre, null, null, null);
		}else{
			pageView.setCompoundDrawables(drawablePre, null, drawableNext, null);
		}
	}
	
	/**
	 * 显示ppt图片
	 */
	private ImageView showPPtPic(ImageView vimg,String stemp){
		// Uses the wenku icon as both the loading and the failure image.
		finalBitmap.display(vimg, stemp, defaultBitmap, defaultBitmap);
		return picclick(vimg, stemp);
	}
	
	/**
	 * ppt图片-单击图片
	 */
	private ImageView picclick(ImageView vimg,String stemp){
		// The intent is built once per image and carries that page's URL.
		final Intent intent = new Intent();			
		intent.putExtra("url", stemp);
		intent.setClass(activity.getApplicationContext(), ImageDetailActivity.class);
		// 查看大图
		vimg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activity.startActivity(intent);
				
			}
		});
		return vimg;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
		
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
		
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key.
		return view==object;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Makes the pager treat every page as changed when notifyDataSetChanged is called.
		return POSITION_NONE;
	}
	
	public CustomProgressDialog getDialog() {
		return dialog;
	}

	public void setDialog(CustomProgressDialog dialog) {
		this.dialog = dialog;
	}
	
	/**
	 * 释放图片
	 */ 
	public void destoryBitmap() {
		// Recycles the placeholder; pages loaded afterwards get a null placeholder.
		if (null!=defaultBitmap&&!defaultBitmap.isRecycled()) {
			defaultBitmap.recycle();
			defaultBitmap = null;
		}
	}

	
}
