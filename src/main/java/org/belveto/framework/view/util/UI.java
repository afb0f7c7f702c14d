package org.belveto.framework.view.util;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;

import org.belveto.framework.controller.util.imp.log.Logs;
import org.belveto.framework.controller.util.interf.EWidget;

/**
 * 界面工具 查找控件 以及按 @EWidget 注入控件
 */
public class UI {

	@SuppressWarnings("unchecked")
	public static <T extends View> T getView(View view, int id) {
		return (T) view.findViewById(id);
	}

	@SuppressWarnings("unchecked")
	public static <T extends View> T getView(Activity activity, int id) {
		return (T) activity.findViewById(id);
	}

	/**
	 * 把 rootView 中的控件按 @EWidget(id) 赋给 target 及其父类的字段
	 */
	public static void injectWidgets(Object target, View rootView) {
		Class<?> clazz = target.getClass();
		while (clazz != null && clazz != Object.class) {
			for (Field field : clazz.getDeclaredFields()) {
				EWidget widget = field.getAnnotation(EWidget.class);
				if (widget != null) {
					try {
						field.setAccessible(true);
						field.set(target, rootView.findViewById(widget.id()));
					} catch (Exception e) {
						Logs.logE(e);
					}
				}
			}
			clazz = clazz.getSuperclass();
		}
	}
}
