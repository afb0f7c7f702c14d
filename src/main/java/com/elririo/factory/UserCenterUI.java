/*
 * Builds the user-center menu strip and the user info views by inflating layouts. It also starts
 * an activity when a menu entry is tapped. setMenuColor is the core of the class, and the getMenu
 * and setMenuColor overloads all end in it. One item is inflated per button name, each sized to a
 * share of the screen width. A tap is routed by the item's index, not by its label. A
 * SharedPreferences counter decides whether entry 1 shows a dot. State set during one build
 * (preferences, count, imageView, oldId) lives in fields of the single shared instance.
 */
package com.elririo.factory;

import java.lang.ref.WeakReference;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elririo.activity.AttentionActivity;
import com.elririo.activity.DetailsActivity;
import com.elririo.activity.FansActivity;
import com.elririo.activity.MessageActivity;
import com.elririo.activity.R;
import com.elririo.entity.AttentionBean;
import com.elririo.groups.MyGroupActivity;

public class UserCenterUI {
	private WeakReference<Activity> activity;
	private static UserCenterUI ui;
	int p = 0;
	/**记录当前的列表所产生的位置*/
	private int menuPosition = 0;  

	/**记录当前选择按钮*/
	private int menuSelect = 0;  
	private int oldId = 0;
	
	private UserCenterUI(){}
	
	/**
	 * Lazily created shared instance, with no locking around the null check.
	 */
	public static UserCenterUI getSingleton(){
		if(ui == null)
			ui = new UserCenterUI();
		return ui;
	}
	
	public View getMenu(Context context){
		return getMenu( context, null, null, null);
	}
	
	public View getMenu(Context context,String[] buttonNameEx){
		return getMenu( context, null, buttonNameEx, null);
	}
	
	public View getMenu(Context context,String[] buttonNameEx,String[] colorArr){
		return getMenu( context, null, buttonNameEx, colorArr);
	}
	
	/**
	 * Inflates a fresh menu layout and fills it, so every call returns a new view tree.
	 */
	public View getMenu(Context context,String[] buttonName,String[] buttonNameEx,String[] colorArr){
		View vTop = LayoutInflater.from(context).inflate(R.layout.layout_userinfo_menu, null);
		setMenuColor(context, (ViewGroup) vTop,buttonName,buttonNameEx,colorArr); 
		return vTop; 
	}
	
	public void setMenuColor(Context context,ViewGroup vTop){
		setMenuColor(context, vTop, null, null, null);
	}
	
	public void setMenuColor(Context context,ViewGroup vTop,String[] buttonNameEx){
		setMenuColor(context, vTop, null, buttonNameEx, null);
	}
	
	/**
	 * The arrays are indexed by the same position, so colorArr and buttonNameEx must be at least
	 * as long as buttonName whenever they are non-null. Names longer than one character are
	 * rewritten in place with a <br>, which also changes the caller's array.
	 */
	public void setMenuColor(final Context context,ViewGroup vTop,String[] buttonName,String[] buttonNameEx,String[] colorArr){
		if(buttonName == null)
			buttonName = context.getResources().getStringArray(R.array.categories);
		ViewGroup vlist = (ViewGroup) vTop.findViewById(R.id.category_layout);
		// Clears earlier items so that calling this again on the same layout rebuilds the menu
		// instead of appending to it.
		vlist.removeAllViews();
		// The context must be an Activity, otherwise this cast throws ClassCastException.
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();

		// At most six items share the screen width. With 4 names each item gets width/4, while 8
		// names each get width/6, so the row is wider than the screen.
		int widthBasic = display.getWidth() / (buttonName.length < 6 ? buttonName.length : 6);
	    
		for (int i = 0; i < buttonName.length; i++) {
			LinearLayout v = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_userinfo_menu_item, null);
			imageView = (ImageView) v.findViewById(R.id.dot);
			// 社群入口：未点击过时显示提示点
			if(i == 1) {
				// Only the iteration for item 1 reads the preference. A stored count of 0 means
				// the entry has never been tapped, so its dot is shown.
				preferences = context.getSharedPreferences("xiaoshi", Context.MODE_PRIVATE);
				count = preferences.getInt("xiaoshi", 0);
				if(count == 0)
					imageView.setVisibility(View.VISIBLE);
			}
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(widthBasic, ViewGroup.LayoutParams.WRAP_CONTENT);
			v.setLayoutParams(params);
			TextView text = (TextView) v.findViewById(R.id.usercenter_menu_item);
			// Splits the label near its middle. "abcde" gives temp 3 and becomes "abc<br>de", and
			// "abc" gives temp 2 and becomes "ab<br>c". A two-character name gives temp 1 and is
			// left whole.
			int temp = (buttonName[i].length() + 1 )/ 2;
			if(temp >= 2)
				buttonName[i] = buttonName[i].substring(0,temp)+"<br>"+buttonName[i].substring(temp);
			String colorTemp;
			// Without a colour array the extra text is shown in red, and colorArr[i] is used as
			// given.
			if(colorArr == null)
				colorTemp = "red";
			else
				colorTemp = ""+colorArr[i];
			
			if(buttonNameEx != null && buttonNameEx[i] !=  null )
				text.setText(Html.fromHtml("<font color='"+colorTemp+"'>"+buttonNameEx[i]+"</font><br>"+(buttonName[i])));
			else
				text.setText(Html.fromHtml(""+(buttonName[i])));
			
			// The tag holds the name after the <br> split.
			text.setTag(buttonName[i]);
			
			if(i == buttonName.length) {
				text = (TextView) v.findViewById(R.id.usercenter_menu_item2);
				text.setVisibility(View.VISIBLE);
			}
			// Each label gets id 1000 plus its index, so ids count up from 1000 in menu order.
			text.setId(1000+i);
			// Captured by the click listener, so each item knows its own index when tapped.
			final int self = i;
			
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
									Intent intent;

					// Dispatch is by position. Indexes 0 to 4 open fixed activities whatever the
					// label reads, and any higher index does nothing.
					switch(self) {
					case 0:
						System.out.println("你点击了详细资料.......");
						intent = new Intent(context, DetailsActivity.class);
						context.startActivity(intent);
						break; 
					case 1 :
						System.out.println("你点击了我的社群");
						// Increments the shared count and commits it, so the dot stays hidden the
						// next time the menu is built.
						SharedPreferences.Editor editor = preferences.edit();
						editor.putInt("xiaoshi", ++count);
						editor.commit();
						// Here v is the tapped item, so this finds that item's own dot, not the
						// last one assigned in the build loop.
						imageView = (ImageView) v.findViewById(R.id.dot);
	    				intent = new Intent(context, MyGroupActivity.class);
						context.startActivity(intent);
						imageView.setVisibility(View.GONE);
						break;
					case 2 : 
						System.out.println("你点击了关注");
						intent = new Intent(context, AttentionActivity.class);
						context.startActivity(intent);
						break;
					case 3 : 
						System.out.println("你点击了粉丝");
						intent = new Intent(context, FansActivity.class);
						context.startActivity(intent);
						break;
					case 4 : 
						System.out.println("你点击了私信");
						intent = new Intent(context, MessageActivity.class);
						context.startActivity(intent);
						break;
					default :
						break;
					}
					// Records the index of the last tapped item on the shared instance.
					oldId = self;
				}
			});
			vlist.addView(v); 
		}
	}
	/**
	 * Written while the menu is built and read later by the item-1 click handler. A build without
	 * item 1 leaves them unset.
	 */
	private SharedPreferences preferences;
	int count;
	ImageView imageView; 
	
	/**
	 * Keeps only a weak reference to the activity. The menu layout is added inside the user info
	 * layout without being filled by setMenuColor.
	 */
	public View getUserInfo(Context userContext,Activity activity){
		this.activity = new WeakReference<Activity>(activity);
		View vUser = LayoutInflater.from(userContext).inflate(R.layout.layout_user_info, null);
		View vMenu = LayoutInflater.from(userContext).inflate(R.layout.layout_userinfo_menu, null);
		((ViewGroup)vUser).addView(vMenu);  
		return vUser;
	}
	
	/**
	 * Fills the personal-center layout from the bean's PersonSession. A name longer than five
	 * characters is cut, so "abcdefg" is shown as "abcde...".
	 */
	public View getUseDdetailedInfo(Context userContext,AttentionBean userinfo){
		//个人中心界面...
		View vUser = LayoutInflater.from(userContext).inflate(R.layout.activity_personal_center, null);
		
		TextView name = (TextView) vUser.findViewById(R.id.UserName);
		TextView profession =(TextView) vUser.findViewById(R.id.profession);
		TextView office =(TextView) vUser.findViewById(R.id.office);
		TextView attention = (TextView) vUser.findViewById(R.id.attention);
		TextView fans = (TextView) vUser.findViewById(R.id.fans);
		TextView motto = (TextView) vUser.findViewById(R.id.motto);
		name.setText(Html.fromHtml("<font color='#0092D2'>"+(userinfo.getPersionSession().getPerson_iname().length()>5 ? userinfo.getPersionSession().getPerson_iname().substring(0, 5)+"...":userinfo.getPersionSession().getPerson_iname())+"</font>"));
		motto.setText(userinfo.getPersionSession().getPerson_signature());
		office.setText(Html.fromHtml("<font>"+userinfo.getPersionSession().getPerson_zw()+"</font>"));
		profession.setText(Html.fromHtml("<font>"+userinfo.getPersionSession().getTrade_job_desc()+"</font>"));
		fans.setText(Html.fromHtml("<font color='red'>"+userinfo.getPersionSession().getFans_count()+"</font>"));
		attention.setText(Html.fromHtml("<font color='red'>"+userinfo.getPersionSession().getFollow_count()+"</font>"));
		return vUser;
	}
	
	/**
	 * menuPosition and menuSelect are only stored and returned here. Nothing in this class reads
	 * them itself.
	 */
	public int getMenuPosition() {
		return menuPosition;
	}

	public int getMenuSelect() {
		return menuSelect;
	}

	public void setMenuPosition(int menuPosition) {
		this.menuPosition = menuPosition;
	}

	public void setMenuSelect(int menuSelect) {
		this.menuSelect = menuSelect;
	}
	
}
