package com.elririo.job1001.task;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * xml解析接口
 */
public interface BaseXmlParser {

	/**
	 * 把xml解析成列表，每个 root 节点对应一个map
	 * 
	 * @param is
	 *            xml输入流
	 * @param res
	 *            需要读取的标签名
	 * @param root
	 *            每条数据的根标签
	 */
	ArrayList<HashMap<String, String>> parse(InputStream is, String res[], String root);
}
