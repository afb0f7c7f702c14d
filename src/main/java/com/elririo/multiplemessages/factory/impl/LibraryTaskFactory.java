/*
 * Supplies one lazily created factory instance whose products are LibDataTask objects.
 */
package com.elririo.multiplemessages.factory.impl;

import android.content.Context;
import android.os.Handler;

import com.elririo.multiplemessages.factory.Product;
import com.elririo.multiplemessages.factory.TaskFactory;

/**
 * 项目中使用的工厂对象
 */
public class LibraryTaskFactory implements TaskFactory {
	
	/**
	 * 工厂类的单例类
	 */
	private static TaskFactory taskFactory;
	
	private LibraryTaskFactory() {
	}

	public static TaskFactory getSingle () {
		if (taskFactory == null){
			taskFactory = new LibraryTaskFactory();
		}
		return taskFactory;
	}

	@Override
	public Product createProduct(Object... param) {
		// Arguments must be Context, Handler, path and index in that order; the index goes through
		// toString and parseInt, so 3 or "3" both give 3.
		return new LibDataTask((Context)param[0],(Handler)param[1],param[2].toString(),Integer.parseInt(param[3].toString()));
	}

}
