/*
 * Feeds hand-built JSON to each reply parser and checks what comes back. Across the parsers, an
 * empty or absent reply gives null, text that is not JSON gives errorToJson, and JSON lacking
 * needed keys gives errorJson.
 */
package com.elvavik.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talvonex.v3.bean.StringArray;
import com.talvonex.v3.conn.FenLeiConn;
import com.talvonex.v3.conn.GoodsConn;
import com.talvonex.v3.conn.SpecialConn;
import com.talvonex.v3.conn.UpdateConn;
import com.talvonex.v3.conn.UserConn;
import com.talvonex.v3.model.GoodsDataModel;
import com.talvonex.v3.model.GoodsModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reply parsers the jobs rest on: the fields each reads and the outcome codes they report. */
@RunWith(RobolectricTestRunner.class)
public class ConnTest {

	/**
	 * One item carrying every key that any shop type reads, each with its own value, so the value
	 * a field ends up with names the key it came from; sales and saleNum share s.
	 */
	private static final String ALL = "{\"cid\":\"c\",\"cost\":\"9\",\"id\":\"i\",\"num_iid\":\"n\",\"commId\":\"m\",\"pic\":\"p\",\"pic_url\":\"u\","
			+ "\"bigUri\":\"b\",\"img\":\"g\",\"pid\":\"d\",\"price\":\"1\",\"sales\":\"s\",\"saleNum\":\"s\",\"title\":\"t\",\"discount\":\"5\","
			+ "\"post\":\"o\",\"rival_price\":\"r\",\"yushou_price\":\"y\",\"specifications\":\"f\",\"producing_area\":\"a\",\"url\":\"l\"}";

	@Test
	public void goodsConnReadsEachTypesOwnKeys() {
		GoodsConn conn = new GoodsConn();
		// shoptype -> id, picture, price, cost
		Object[][] cases = { { 1, "i", "p", "1", "9" }, { 7, "i", "p", "1", "9" }, { 8, "n", "u", "1", "9" }, { 2, "n", "u", "1", "9" },
				{ 4, "n", "u", "1", "9" }, { 6, "m", "b", "1", null }, { 3, "n", "g", "y", "r" }, { 5, "i", "p", "1", "9" }, { 88, "n", "p", "1", "9" } };
		// Type 88 is still accepted and reads num_iid with pic, while type 99 in the next test is
		// rejected with errorJson; type 6 leaves cost null.
		for (Object[] c : cases) {
			// Two items are sent and the second is checked, so a parser that filled only the first
			// element would fail.
			GoodsDataModel data = conn.getData("{\"items\":[" + ALL + "," + ALL + "]}", (Integer) c[0]);
			assertEquals("success", data.getPoint_out());
			GoodsModel goods = data.getGoods()[1];
			assertArrayEquals("type " + c[0], new Object[] { c[1], c[2], c[3], c[4] },
					new Object[] { goods.getId(), goods.getPic(), goods.getPrice(), goods.getCost() });
		}
		// Only types 3 and 5 are checked for the extra fields producing_area and url.
		assertEquals("a", conn.getData("{\"items\":[" + ALL + "]}", 3).getGoods()[0].getProducing_area());
		assertEquals("l", conn.getData("{\"items\":[" + ALL + "]}", 5).getGoods()[0].getUrl());
	}

	@Test
	public void goodsConnReportsItsFailures() {
		GoodsConn conn = new GoodsConn();
		assertNull(conn.getData(null, 1));
		assertNull(conn.getData("", 1));
		assertEquals("errorToJson", conn.getData("<html>", 1).getPoint_out());
		assertEquals("errorJson", conn.getData("{\"items\":null}", 1).getPoint_out());
		assertEquals("errorJson", conn.getData("{\"items\":[" + ALL + "]}", 99).getPoint_out());
		// One item missing its needed keys fails the whole reply: point_out is errorJson and no
		// goods array is kept.
		GoodsDataModel missing = conn.getData("{\"items\":[{\"cid\":\"c\"}]}", 1);
		assertEquals("errorJson", missing.getPoint_out());
		assertNull(missing.getGoods());
	}

	@Test
	public void specialAndCategoryRepliesParseOrFallBack() throws Exception {
		SpecialConn special = new SpecialConn();
		assertNull(special.getData(""));
		assertEquals("errorToJson", special.getData("x").getPoint_out());
		assertEquals("errorJson", special.getData("{\"items\":null}").getPoint_out());
		String topic = "{\"type\":\"url\",\"img\":\"i\",\"url\":\"http://a\",\"title\":\"t\",\"hot\":\"3\",\"time\":\"d\",\"id\":\"7\"}";
		assertEquals("http://a", special.getData("{\"items\":[" + topic + "]}").getSpecial()[0].getVal());

		FenLeiConn fenlei = new FenLeiConn();
		// FenLeiConn returns an empty list, not null, for null or non-array input.
		assertEquals(0, fenlei.getData(null).size());
		assertEquals(0, fenlei.getData("{}").size());
		assertEquals("[[a, b], [c]]", fenlei.getData("[[\"a\",\"b\"],[\"c\"]]").toString());
		// Parsing ends at the first element that is not an array, so [[a],x,[c]] yields only
		// [[a]].
		assertEquals("[[a]]", fenlei.getData("[[\"a\"],\"x\",[\"c\"]]").toString());

		StringArray array = new StringArray();
		assertEquals(0, array.analyzeJsonToArray(null, "key").length);
		assertEquals(0, array.analyzeJsonToArray(new JSONObject(), "key").length);
		// The numeric element 12 comes back as the string 12.
		assertArrayEquals(new String[] { "11", "12" }, array.analyzeJsonToArray(new JSONObject("{\"key\":[\"11\",12]}"), "key"));
	}

	@Test
	public void userAndUpdateRepliesTellTheirOutcomesApart() {
		UserConn user = new UserConn();
		assertNull(user.userdate(null));
		// A flag of 0 makes userdate return null rather than a model carrying an error code.
		assertNull(user.userdate("{\"flag\":\"0\"}"));
		assertEquals("errorToJson", user.userdate("x").getPoint_out());
		assertEquals("errorJson", user.userdate("{\"flag\":\"1\",\"address\":\"a\"}").getPoint_out());
		String fields = "\"flag\":\"1\",\"address\":\"a\",\"code\":\"c\",\"email\":\"e\",\"head_img\":\"h\",\"level\":\"l\",\"name\":\"n\","
				+ "\"nickname\":\"k\",\"phone\":\"p\",\"qq\":\"q\",\"sign\":\"s\"";
		// Every profile key except integral still gives errorJson.
		assertEquals("errorJson", user.userdate("{" + fields + "}").getPoint_out());
		assertEquals("success", user.userdate("{" + fields + ",\"integral\":\"5\"}").getPoint_out());

		UpdateConn update = new UpdateConn();
		assertNull(update.update(""));
		assertEquals("errorToJson", update.update("x").getPoint_out());
		// For updates, flag 0 is a normal answer, noUpdate, while flag 1 needs url, version and
		// content to give yesUpdate.
		assertEquals("noUpdate", update.update("{\"flag\":\"0\"}").getPoint_out());
		assertEquals("errorJson", update.update("{\"flag\":\"1\",\"url\":\"u\"}").getPoint_out());
		assertEquals("yesUpdate", update.update("{\"flag\":\"1\",\"url\":\"u\",\"version\":\"2\",\"content\":\"c\"}").getPoint_out());
	}
}
