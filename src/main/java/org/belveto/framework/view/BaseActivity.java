package org.belveto.framework.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import org.belveto.framework.controller.control.imp.ApplicationControler;
import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.model.controlMode.interf.ICommand;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.viewMode.interf.IMediator;
import org.belveto.framework.view.util.UI;

/**
 * 界面基类 按 @ELayout 设置布局、按 @EWidget 注入控件, 自身作为 Mediator 注册到框架,
 * 通过 registNotification 注册命令, 在 handNotification 中接收关注的通知
 */
public abstract class BaseActivity extends FragmentActivity implements IMediator {

	/** Mediator 名称 每个界面实例唯一 */
	protected String mediatorName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mediatorName = getClass().getName() + "@" + System.identityHashCode(this);
		View rootView = null;
		ELayout layout = getClass().getAnnotation(ELayout.class);
		if (layout != null) {
			rootView = LayoutInflater.from(this).inflate(layout.Layout(), null);
			setContentView(rootView);
			UI.injectWidgets(this, rootView);
		}
		Facede.getInstance().setTopActivity(this);
		ApplicationControler.getInstance().registMediator(this);
		registNotifications();
		initView(rootView, savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Facede.getInstance().setTopActivity(this);
	}

	@Override
	protected void onDestroy() {
		removeNotifications();
		ApplicationControler.getInstance().removeMediator(mediatorName);
		if (Facede.getInstance().getTopActivity() == this) {
			Facede.getInstance().clearTopActivity();
		}
		super.onDestroy();
	}

	@Override
	public String getMediatorName() {
		return mediatorName;
	}

	/**
	 * 注册命令 以本界面的 Mediator 名称登记
	 */
	public void registNotification(String notificationName, ICommand cmd) {
		ApplicationControler.getInstance().registCommand(notificationName,
				mediatorName, cmd);
	}

	/**
	 * 移除命令
	 */
	public void removeNotification(String notificationName) {
		ApplicationControler.getInstance().removeCommand(notificationName,
				mediatorName);
	}

	/**
	 * 发送通知给注册的命令
	 */
	public void sendNotification(INotification notification) {
		Facede.getInstance().sendNotification(notification);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	/** 注册本界面的命令 */
	public abstract void registNotifications();

	/** 移除本界面的命令 */
	public abstract void removeNotifications();

	/**
	 * 初始化界面 控件已注入
	 * 
	 * @param rootView
	 *            @ELayout 布局的根控件
	 */
	public abstract void initView(View rootView, Bundle savedInstanceState);
}
