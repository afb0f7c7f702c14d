/*
 * Html.TagHandler that records the source URL of each img tag it handles and makes that image
 * clickable. A click on any of these images opens GuZhuEnvirShowActivtiy with every URL collected
 * so far, starting at page 0.
 */
package com.quaranor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.elririo.company.detail.GuZhuEnvirShowActivtiy;

import java.util.ArrayList;

import org.xml.sax.XMLReader;

public class HandlerTag implements Html.TagHandler{
	private Context context;
	private ArrayList<String> arrayList;
	public HandlerTag(Context context) {
		this.context = context;
		arrayList = new ArrayList<String>();
	}
	@SuppressLint("DefaultLocale")
	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
		if(tag.toLowerCase().equals("img")){
			int len = output.length();
			// Takes the ImageSpan on the last character of output, which is the image just
			// appended.
			String imgURL = output.getSpans(len - 1, len,ImageSpan.class)[0].getSource();
			//将Imgurl 存入arraylist中
			arrayList.add(imgURL);
			output.setSpan(new ImageClick(context), len - 1, len, 33);
		}
	}
	
	private class ImageClick extends ClickableSpan {
		
		private Context context;
		public ImageClick(Context con) {
			context = con;
		}
		@Override
		public void onClick(View widget) {
			// ImageClick is an inner class, so every clickable image reads the same shared list
			// and opens the viewer at index 0, not at the image that was tapped.
			if (arrayList.size()>0) {
				Intent it = new Intent(context,GuZhuEnvirShowActivtiy.class);
				it.putStringArrayListExtra("showImage_guzhu", arrayList);
				it.putExtra("currentPage", 0);
				context.startActivity(it);
			}
		}
		
	}

}
