package org.belveto.framework.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import org.belveto.framework.controller.control.imp.ApplicationControler;
import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.model.controlMode.interf.ICommand;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.viewMode.interf.IMediator;
import org.belveto.framework.view.util.UI;

/**
 * Fragment 基类 与 BaseActivity 同样的约定: @ELayout 布局、@EWidget 控件、Mediator 注册与通知
 */
public abstract class BaseFragment extends Fragment implements IMediator {

	/** Mediator 名称 每个实例唯一 */
	protected String mediatorName;

	/** @ELayout 布局的根控件 */
	protected View rootView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mediatorName = getClass().getName() + "@" + System.identityHashCode(this);
		ApplicationControler.getInstance().registMediator(this);
		registNotifications();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ELayout layout = getClass().getAnnotation(ELayout.class);
		if (layout != null) {
			rootView = inflater.inflate(layout.Layout(), container, false);
			UI.injectWidgets(this, rootView);
		}
		initView(rootView, savedInstanceState);
		return rootView;
	}

	@Override
	public void onDestroy() {
		removeNotifications();
		ApplicationControler.getInstance().removeMediator(mediatorName);
		super.onDestroy();
	}

	@Override
	public String getMediatorName() {
		return mediatorName;
	}

	public void registNotification(String notificationName, ICommand cmd) {
		ApplicationControler.getInstance().registCommand(notificationName,
				mediatorName, cmd);
	}

	public void removeNotification(String notificationName) {
		ApplicationControler.getInstance().removeCommand(notificationName,
				mediatorName);
	}

	public void sendNotification(INotification notification) {
		Facede.getInstance().sendNotification(notification);
	}

	/**
	 * 打开另一个界面
	 */
	public void changeView(Class<?> cls) {
		startActivity(new Intent(getActivity(), cls));
	}

	public void showToast(String msg) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
		}
	}

	public void showToast(int resId) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
		}
	}

	public abstract void registNotifications();

	public abstract void removeNotifications();

	public abstract void initView(View rootView, Bundle savedInstanceState);
}
