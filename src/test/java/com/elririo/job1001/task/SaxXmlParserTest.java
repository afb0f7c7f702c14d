package com.elririo.job1001.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.elririo.server.StandInServer;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The saved-jobs XML page of the older job screens, read through the server stand-in and parsed by
 * SaxXmlParser: the first row holds the paging counts, then one row per saved job.
 */
public class SaxXmlParserTest {

	@BeforeClass
	public static void startServer() throws Exception {
		StandInServer.start();
	}

	@Test
	public void savedJobsPageIsParsedIntoRows() throws Exception {
		InputStream in = new URL("http://www.jobsite.example/myNew/main_3g.php?mode=jobs&doaction=favoriteZw_xml"
				+ "&detail=list&uid=10001&page=0").openStream();
		ArrayList<HashMap<String, String>> rows = new SaxXmlParser().parse(in,
				new String[] { "id", "cname", "zwid", "companyid", "zwname", "region", "updatetime", "pages", "sums" }, "data");

		assertNotNull(rows);
		assertEquals(2, rows.size());
		assertEquals("1", rows.get(0).get("sums"));
		assertEquals("Android开发工程师", rows.get(1).get("zwname"));
		assertEquals("46289002", rows.get(1).get("zwid"));
		assertEquals("广州云启科技有限公司", rows.get(1).get("cname"));
	}
}
