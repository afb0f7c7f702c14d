package com.elririo.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.elririo.entity.RegionInfoBean;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The bundled basic-data database is copied from R.raw.data and the DAOs read regions and trades
 * from it.
 */
@RunWith(RobolectricTestRunner.class)
public class BundledDatabaseTest {

	@Before
	public void copyBundledDatabase() {
		Context context = RuntimeEnvironment.getApplication();
		CopyDataBaseFile copy = new CopyDataBaseFile(context);
		copy.copyDataBase();
		assertTrue(copy.checkDataBase());
	}

	@Test
	public void regionNamesAndIdsTranslate() {
		assertEquals("440300", BasicInfoTableDao.name2id("深圳", 0));
		assertEquals("广东", BasicInfoTableDao.id2name("440000", 0));
		assertTrue(BasicInfoTableDao.isExsit("110000", 0));
		assertFalse(BasicInfoTableDao.isExsit("440300", 0));
		// the located city, named as the location service names it, is found in the region table
		assertEquals("440100", new BasicInfoTableDao().getAreaName("广州市"));
	}

	@Test
	public void provincesAndTheirCitiesAreOffered() {
		BasicInfoTableDao dao = new BasicInfoTableDao();
		Cursor provinces = dao.getParentCursor("0", 0);
		assertTrue(provinces.getCount() >= 30);
		provinces.close();
		Cursor cities = dao.getChildCursorIn("320000", 0);
		assertTrue(cities.moveToFirst());
		// the province itself comes first, then its cities
		assertEquals("320000", cities.getString(cities.getColumnIndex("selfId")));
		assertTrue(cities.getCount() > 3);
		cities.close();
		dao.closeDb();
	}

	@Test
	public void tradesHaveTopLevelAndChildren() {
		BasicInfoTableDao dao = new BasicInfoTableDao();
		Cursor parents = dao.getParentHyCursor("0", 2);
		assertTrue(parents.getCount() >= 10);
		assertTrue(parents.moveToFirst());
		String firstTrade = parents.getString(parents.getColumnIndex("selfId"));
		parents.close();
		Cursor children = dao.getChildHyCursor(firstTrade, 2);
		assertTrue(children.getCount() > 1);
		children.close();
		dao.closeDb();
	}

	@Test
	public void allTradesIsNotOfferedAsATradeAndServicesKeepTheirOwn() {
		// the code's trade 1000 means all trades (全部行业)
		assertEquals("全部行业", BasicInfoTableDao.id2name("1000", 2));
		String services = BasicInfoTableDao.name2id("服务业", 2);
		BasicInfoTableDao dao = new BasicInfoTableDao();
		Cursor parents = dao.getParentHyCursor("0", 2);
		boolean servicesOffered = false;
		while (parents.moveToNext()) {
			String id = parents.getString(parents.getColumnIndex("selfId"));
			assertFalse("1000".equals(id));
			servicesOffered |= id.equals(services);
		}
		parents.close();
		assertTrue(servicesOffered);
		Cursor children = dao.getChildHyCursor(services, 2);
		assertTrue(children.getCount() > 1);
		children.close();
		dao.closeDb();
	}

	@Test
	public void hotCitiesComeFromTheRegionTable() {
		ArrayList<RegionInfoBean> hot = RegionDataBase.getHotCity();
		assertFalse(hot.isEmpty());
	}
}
