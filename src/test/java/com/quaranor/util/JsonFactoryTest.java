package com.quaranor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * jsonFactory maps JSON to beans by field name and beans back to JSON.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonFactoryTest {

	public static class Person {
		private String person_id;
		private String person_iname;
		private int fans_count;
		private boolean isOld;
		private String extra;
		private Person leader;

		public String getPerson_id() {
			return person_id;
		}
	}

	@Test
	public void objectFieldsAreReadByNameWithLenientNumbers() throws Exception {
		JSONObject json = new JSONObject(
				"{\"person_id\":1024,\"person_iname\":\"张三\",\"fans_count\":\"12\","
						+ "\"isOld\":1,\"extra\":{\"a\":1},"
						+ "\"leader\":{\"person_id\":\"7\",\"fans_count\":\"\",\"isOld\":\"false\"},\"unknown\":1}");
		Person p = (Person) jsonFactory.getObj(json, Person.class);

		assertEquals("1024", p.getPerson_id());
		assertEquals("张三", p.person_iname);
		assertEquals(12, p.fans_count);
		assertEquals("7", p.leader.person_id);
		assertEquals(0, p.leader.fans_count);
		assertEquals(true, p.isOld);
		assertEquals(false, p.leader.isOld);
		assertEquals("{\"a\":1}", p.extra);
		assertNull(p.leader.leader);
	}

	@Test
	public void arrayBecomesBeanArray() throws Exception {
		JSONArray arr = new JSONArray(
				"[{\"person_id\":\"1\"},{\"person_id\":\"2\",\"fans_count\":3}]");
		Person[] people = (Person[]) jsonFactory.getArr(arr, Person[].class);

		assertEquals(2, people.length);
		assertEquals("2", people[1].person_id);
		assertEquals(3, people[1].fans_count);
	}

	@Test
	public void beanBecomesJsonObject() throws Exception {
		Person p = new Person();
		p.person_id = "9";
		p.person_iname = "李四";
		p.fans_count = 5;
		JSONObject json = jsonFactory.getJsonObj(p);

		assertEquals("9", json.getString("person_id"));
		assertEquals("李四", json.getString("person_iname"));
		assertEquals(5, json.getInt("fans_count"));
		assertEquals(false, json.has("leader"));
	}
}
