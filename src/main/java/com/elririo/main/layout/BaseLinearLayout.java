/*
 * Abstract LinearLayout base for list pages: it keeps an optional FrameDataInterfaceListener set
 * through setFrameDataCallBack, and makes each subclass implement refreshData to load a new batch
 * of beans.
 */
package com.elririo.main.layout;

import android.content.Context;
import android.widget.LinearLayout;

import com.elririo.interfaces.BasicBean;
import com.elririo.interfaces.FrameDataInterfaceListener;

import java.util.ArrayList;

public abstract class BaseLinearLayout extends LinearLayout{
	
	protected FrameDataInterfaceListener callBack;
	
	public BaseLinearLayout(Context context) {
		super(context);
	}

	public void setFrameDataCallBack(FrameDataInterfaceListener interfaceListener){
		callBack = interfaceListener;
	}

	public abstract void refreshData(ArrayList<BasicBean> tempList, int type);
}
