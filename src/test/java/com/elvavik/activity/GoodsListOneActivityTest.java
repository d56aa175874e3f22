/*
 * Runs GoodsListOneActivity under Robolectric against a stub server, opening it with the intent
 * extras it expects and reading views built by the grid's adapter. It checks how each shop type
 * formats its first cell, paging and reload through the pull listeners, the empty-result tip and
 * error dialog, and that a cell click opens WebActivity with a link specific to its type.
 */
package com.elvavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvonex.v3.config.FnuoData;
import com.talvonex.v3.myview.PullToRefreshView;

import java.text.NumberFormat;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsListOneActivityTest {

	private static final FnuoData CONN = new FnuoData();

	@Before
	public void setUp() {
		StubSupport.startServer();
	}

	/** Opens the list with the extras its callers put. */
	static GoodsListOneActivity open(int shoptype, String dataUrl, String api, String cid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsListOneActivity.class)
				.putExtra("cid", cid).putExtra("title", "列表").putExtra("data_url", dataUrl)
				.putExtra("api", api).putExtra("shoptype", shoptype).putExtra("num", "16");
		// setup drives the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity(GoodsListOneActivity.class, intent).setup().get();
	}

	static GridView loaded(GoodsListOneActivity activity) {
		GridView grid = (GridView) activity.findViewById(R.id.goods_list);
		// Waits until the adapter exists and holds at least one item, since the page arrives from
		// a background load.
		StubSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
		return grid;
	}

	private static String cell(GridView grid, int id) {
		return ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(id)).getText().toString();
	}

	@Test
	public void eachShopTypeShowsItsFirstPageInItsOwnCells() {
		String yun = CONN.returnYunURL();
		GridView grid = loaded(open(1, yun, CONN.returnJiuKuaiYouApi(), "1"));
		// 16 matches the num extra that open puts.
		assertEquals(16, grid.getAdapter().getCount());
		assertEquals("【￥9.90】创意陶瓷马克杯", cell(grid, R.id.list_title));
		View first = grid.getAdapter().getView(0, null, grid);
		StubSupport.waitFor(() -> ((ImageView) first.findViewById(R.id.list_img)).getDrawable() != null);
		// Once the image is set, the cell's progress bar has been removed from its parent, so
		// findViewById no longer finds it.
		assertEquals(null, first.findViewById(R.id.list_progress));

		grid = loaded(open(8, yun, CONN.returnQingcangApi(), "1"));
		assertEquals("【￥12.90】清仓纯棉T恤", cell(grid, R.id.list_title));
		for (String api : new String[] { CONN.returnJHSApi(), CONN.returnJMZApi() }) {
			// Shop type 2 goes with the JHS api and 4 with the JMZ api; both must show discount
			// text and a cost that starts with the currency sign.
			grid = loaded(open(api.equals(CONN.returnJHSApi()) ? 2 : 4, yun, api, "1"));
			assertTrue(cell(grid, R.id.list_discount).contains("折"));
			assertTrue(cell(grid, R.id.list_cost).startsWith("￥"));
		}
		grid = loaded(open(3, yun, CONN.returnMXSApi(), "1"));
		assertEquals("预售:￥39.90", cell(grid, R.id.list_price));
		assertEquals("超市:￥59.90", cell(grid, R.id.list_cost));
		assertEquals("规格：5斤装 | 产地：江西赣州", cell(grid, R.id.list_other));
		grid = loaded(open(5, CONN.returnZtGoodsURL(), "goods", "1"));
		assertEquals("【￥59.00包邮】加厚珊瑚绒睡衣", cell(grid, R.id.list_title));
		grid = loaded(open(6, CONN.returnPaipaiGoodsURL(), "当季流行", "1"));
		// The expected price uses the default locale's currency format, so this case follows the
		// locale of the machine running it.
		assertEquals("【" + NumberFormat.getCurrencyInstance().format(159) + "】秋冬新款碎花连衣裙", cell(grid, R.id.list_title));
	}

	@Test
	public void footerPullAppendsPagesUntilNoneAndHeaderPullReloadsPageOne() {
		GoodsListOneActivity activity = open(1, CONN.returnYunURL(), CONN.returnJiuKuaiYouApi(), "1");
		GridView grid = loaded(activity);
		PullToRefreshView pull = (PullToRefreshView) activity.findViewById(R.id.main_pull_refresh_view);
		activity.onFooterRefresh(pull);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// the count grows only on the main thread, when the grid is told of the new page
		StubSupport.sleep();
		// Still 16 here: the fetched page has not yet been applied on the main thread, and the
		// wait below expects the count to grow to 20.
		assertEquals(16, grid.getAdapter().getCount());
		StubSupport.waitFor(() -> grid.getAdapter().getCount() == 20);
		// substring(7) drops seven characters, the length of a bracketed price such as 【￥9.90】, so
		// only the item name is compared.
		assertEquals("加厚保暖袜5双", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.list_title)).getText().toString().substring(7));
		activity.onFooterRefresh(pull);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A second footer pull finds no further page: a toast says so and the count stays at 20.
		StubSupport.waitFor(() -> "没有更多了哦亲~".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(20, grid.getAdapter().getCount());
		activity.onHeaderRefresh(pull);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		StubSupport.waitFor(() -> grid.getAdapter().getCount() == 16);
	}

	@Test
	public void noGoodsShowsTheTipAndAnUnreadableReplyTheErrorDialog() {
		GoodsListOneActivity activity = open(6, CONN.returnPaipaiGoodsURL(), "没有这种商品", "1");
		// Shop type 6, with an api name that matches no goods, shows the empty-list tip.
		StubSupport.waitFor(() -> HomeActivityTest.text(activity, R.id.list_tips).equals("没有找到相应商品，去其它栏目逛逛吧~"));

		// a failure that comes back after the user left shows no dialog
		AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
		activity.finish();
		Message failed = new Message();
		failed.what = 404;
		// The 404 is handed straight to tabListHandler without any request; assertSame checks that
		// no newer dialog replaced the one recorded before.
		activity.tabListHandler.handleMessage(failed);
		assertSame(latest, ShadowAlertDialog.getLatestAlertDialog());

		GoodsListOneActivity broken = open(1, CONN.returnGotoBuyURL(), CONN.returnJiuKuaiYouApi(), "1");
		// A data URL whose reply is not goods JSON brings up an alert, and its negative button
		// closes the activity.
		StubSupport.press(StubSupport.waitForAlert(), AlertDialog.BUTTON_NEGATIVE);
		assertTrue(broken.isFinishing());
	}

	@Test
	public void cellClickOpensTheBuyLinkOfItsTypeAndBackCloses() {
		// The username is put into preferences before any list opens; only the type 6 link is
		// expected to end with it.
		RuntimeEnvironment.getApplication().getSharedPreferences("FNUO_TAG", 0).edit().putString("FNUO_USER_NAME", "demo_user").commit();
		String[][] cases = { { "1", CONN.returnYunURL(), CONN.returnJiuKuaiYouApi(), "&shoptype=taobao&cid=7001" },
				{ "5", CONN.returnZtGoodsURL(), "goods", "shoptype=zt&cid=5001" },
				{ "6", CONN.returnPaipaiGoodsURL(), "当季流行", "&shoptype=paipai&cid=PP1001&username=demo_user" } };
		for (String[] c : cases) {
			GoodsListOneActivity activity = open(Integer.parseInt(c[0]), c[1], c[2], "1");
			GridView grid = loaded(activity);
			grid.performItemClick(null, 0, 0);
			Intent web = shadowOf(activity).getNextStartedActivity();
			assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
			// Each type builds its own buy link: types 1 and 6 append shoptype and cid parameters,
			// type 5 ends with shoptype zt and cid 5001, and type 6 also adds the username.
			assertTrue(web.getStringExtra("url"), web.getStringExtra("url").endsWith(c[3]));
			activity.findViewById(R.id.goods_btn_back).performClick();
			assertTrue(activity.isFinishing());
		}
	}
}
