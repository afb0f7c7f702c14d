package com.elririo.activity.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.elririo.dialog.CustomProgressDialog;
import com.elririo.main.MyApplication;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import butterknife.Unbinder;

import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.ICommand;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.view.BaseActivity;

/**
 * 新版界面的基类：@BindView 控件绑定、进度框、界面内的默认值，
 * 命令在 registerNotifications(Bundle) 中注册，不关注通知的界面不必实现通知方法。
 */
public abstract class ElanBaseYLActivity extends BaseActivity {
	/** 当前界面 */
	protected ElanBaseYLActivity thisAct;

	private Bundle savedState;
	private Unbinder unbinder;
	private CustomProgressDialog customProgressDialog;
	private HashMap<String, String> defaultValues = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		thisAct = this;
		savedState = savedInstanceState;
		MyApplication.getInstance().addActivity(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		// 布局设置后、initView 之前由生成的 X_ViewBinding 绑定 @BindView 控件
		try {
			Class<?> bindingClass = Class.forName(getClass().getName() + "_ViewBinding");
			Constructor<?> constructor = bindingClass.getConstructor(getClass(), View.class);
			unbinder = (Unbinder) constructor.newInstance(this, view);
		} catch (ClassNotFoundException e) {
			// 没有 @BindView 控件的界面
		} catch (Exception e) {
			throw new RuntimeException("无法绑定 " + getClass().getName() + " 的控件", e);
		}
	}

	@Override
	public void registNotifications() {
		registerNotifications(savedState);
	}

	/** 注册本界面的命令 */
	public void registerNotifications(Bundle savedInstanceState) {
	}

	public void registerNotification(String notificationName, ICommand cmd) {
		registNotification(notificationName, cmd);
	}

	@Override
	public void removeNotifications() {
	}

	@Override
	public String[] listNotificationInterests() {
		return new String[] {};
	}

	@Override
	public void handNotification(INotification notification) {
	}

	@Override
	public void handleException(SoftException exception) {
	}

	public CustomProgressDialog getCustomProgressDialog() {
		if (customProgressDialog == null) {
			customProgressDialog = new CustomProgressDialog(this);
		}
		return customProgressDialog;
	}

	public void showDialog(Dialog dialog) {
		if (dialog != null && !dialog.isShowing() && !isFinishing()) {
			dialog.show();
		}
	}

	public void dismissDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** 界面内暂存的值 */
	public String getDefaultValue(String key) {
		return defaultValues.get(key);
	}

	public void putDefaultValue(String key, String value) {
		defaultValues.put(key, value);
	}

	@Override
	protected void onDestroy() {
		dismissDialog(customProgressDialog);
		if (unbinder != null) {
			unbinder.unbind();
		}
		super.onDestroy();
	}
}
