package com.elririo.job1001.task;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;

import com.elririo.customview.PullDownView;
import com.elririo.entity.BasicXmlRequest;
import com.quaranor.jobhttp.HttpClientUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;

/**
 * xml列表数据的加载控制: 按 initBasicRequest 给出的 BasicXmlRequest 读取xml页面，
 * 解析成 map 列表后交给 analyData；分页、缓存、刷新和加载更多同 AbsHttpDataControl
 */
public abstract class AbsXmlDataControl extends AbsHttpDataControl {

	private BaseXmlParser xmlParser;

	public AbsXmlDataControl(PullDownView pulldownview, BaseAdapter dataadapter,
			View loadingView, Context context) {
		super(pulldownview, dataadapter, loadingView, context);
		xmlParser = new SaxXmlParser();
	}

	/**
	 * 缓存名称为页面地址
	 */
	@Override
	protected String getCacheName(Object request) {
		return ((BasicXmlRequest) request).url;
	}

	/**
	 * 读取xml页面，失败时返回null
	 */
	@Override
	protected String getDataFromHttp(Object request) {
		InputStream is = HttpClientUtil.setInputStream(((BasicXmlRequest) request).url);
		if (is == null) {
			return null;
		}
		try {
			return IOUtils.toString(is, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			IOUtils.closeQuietly(is);
		}
	}

	/**
	 * 按请求的标签解析成 map 列表，解析失败返回3
	 */
	@Override
	protected int analyContent(Object request, String content) {
		BasicXmlRequest xmlRequest = (BasicXmlRequest) request;
		ArrayList<HashMap<String, String>> list;
		try {
			list = xmlParser.parse(new ByteArrayInputStream(content.getBytes("UTF-8")),
					xmlRequest.dataArr, xmlRequest.root);
		} catch (UnsupportedEncodingException e) {
			list = null;
		}
		if (list == null) {
			return 3;
		}
		return analyData(list);
	}
}
