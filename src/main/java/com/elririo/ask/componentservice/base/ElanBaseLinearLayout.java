package com.elririo.ask.componentservice.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Constructor;

import org.belveto.framework.controller.control.imp.Facede;
import org.belveto.framework.controller.util.interf.ELayout;
import org.belveto.framework.model.controlMode.interf.INotification;

/**
 * 组件化的 LinearLayout 基类：构造时按类上的 @ELayout 把布局加载到自身，
 * 并由生成的 X_ViewBinding 绑定 @BindView 控件，子类构造函数里即可使用这些控件。
 */
public class ElanBaseLinearLayout extends LinearLayout {

    public ElanBaseLinearLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        ELayout layout = getClass().getAnnotation(ELayout.class);
        if (layout != null) {
            LayoutInflater.from(context).inflate(layout.Layout(), this, true);
            bindViews();
        }
    }

    private void bindViews() {
        try {
            Class<?> bindingClass = Class.forName(getClass().getName() + "_ViewBinding");
            Constructor<?> constructor = bindingClass.getConstructor(getClass(), View.class);
            constructor.newInstance(this, this);
        } catch (ClassNotFoundException e) {
            // 没有 @BindView 控件的布局
        } catch (Exception e) {
            throw new RuntimeException("无法绑定 " + getClass().getName() + " 的控件", e);
        }
    }

    /** 发送通知给注册的命令 */
    public void sendNotification(INotification notification) {
        Facede.getInstance().sendNotification(notification);
    }
}
