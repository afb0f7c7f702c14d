package com.elririo.ask.componentservice.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.elririo.dialog.CustomProgressDialog;

import java.lang.reflect.Constructor;
import java.util.HashMap;

import butterknife.Unbinder;

import org.belveto.framework.controller.control.imp.ApplicationControler;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.model.controlMode.imp.SoftException;
import org.belveto.framework.model.controlMode.interf.ICommand;
import org.belveto.framework.model.controlMode.interf.INotification;
import org.belveto.framework.model.viewMode.interf.IMediator;

/**
 * 组件化页面的 Fragment 基类：布局取自 getLayoutId() 或 @ELayout，@BindView 控件绑定，
 * 作为 Mediator 注册到框架（命令在 registerNotifications 中注册），进度框与页面内暂存的参数。
 */
public abstract class ElanBaseFragment extends Fragment implements IMediator {

    /** Mediator 名称，每个实例唯一 */
    protected String mediatorName;

    private Unbinder unbinder;
    private CustomProgressDialog customProgressDialog;
    /** 页面内暂存的参数 */
    private HashMap<String, String> mapParam = new HashMap<String, String>();

    /**
     * 页面布局，默认取类上的 @ELayout
     */
    protected int getLayoutId() {
        ELayout layout = getClass().getAnnotation(ELayout.class);
        return layout != null ? layout.Layout() : 0;
    }

    public abstract void initView(View contentView, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mediatorName = getClass().getName() + "@" + System.identityHashCode(this);
        ApplicationControler.getInstance().registMediator(this);
        registerNotifications(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = null;
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            contentView = inflater.inflate(layoutId, container, false);
            bindViews(contentView);
        }
        initView(contentView, savedInstanceState);
        return contentView;
    }

    /** 由生成的 X_ViewBinding 绑定 @BindView 控件 */
    private void bindViews(View contentView) {
        try {
            Class<?> bindingClass = Class.forName(getClass().getName() + "_ViewBinding");
            Constructor<?> constructor = bindingClass.getConstructor(getClass(), View.class);
            unbinder = (Unbinder) constructor.newInstance(this, contentView);
        } catch (ClassNotFoundException e) {
            // 没有 @BindView 控件的页面
        } catch (Exception e) {
            throw new RuntimeException("无法绑定 " + getClass().getName() + " 的控件", e);
        }
    }

    @Override
    public void onDestroyView() {
        dismissDialog(customProgressDialog);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        removeNotifications();
        ApplicationControler.getInstance().removeMediator(mediatorName);
        super.onDestroy();
    }

    /** 注册本页面的命令 */
    public void registerNotifications(Bundle arguments) {
    }

    /** 移除本页面的命令 */
    public void removeNotifications() {
    }

    public void registerNotification(String notificationName, ICommand cmd) {
        ApplicationControler.getInstance().registCommand(notificationName, mediatorName, cmd);
    }

    public void removeNotification(String notificationName) {
        ApplicationControler.getInstance().removeCommand(notificationName, mediatorName);
    }

    @Override
    public String getMediatorName() {
        return mediatorName;
    }

    @Override
    public String[] listNotificationInterests() {
        return new String[]{};
    }

    @Override
    public void handNotification(INotification notification) {
    }

    @Override
    public void handleException(SoftException exception) {
    }

    /**
     * 加载页面数据（分页切换到本页时调用）
     */
    public void loadFragmentData(Object data) {
    }

    public CustomProgressDialog getCustomProgressDialog() {
        if (customProgressDialog == null) {
            customProgressDialog = new CustomProgressDialog(getActivity());
        }
        return customProgressDialog;
    }

    public void showDialog(Dialog dialog) {
        if (dialog != null && !dialog.isShowing() && getActivity() != null && !getActivity().isFinishing()) {
            dialog.show();
        }
    }

    public void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** 页面内暂存的参数 */
    public HashMap<String, String> getMapParam() {
        return mapParam;
    }

    public String getDefaultValue(String key) {
        return mapParam.get(key);
    }

    public void putDefaultValue(String key, String value) {
        mapParam.put(key, value);
    }
}
