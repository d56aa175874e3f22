/*
 * Exercises HomeActivity, the screen of ads, a count-down and goods, against the ShopServer with
 * external storage mounted. One test runs a full session from loading through clicks to the exit
 * dialog, and checks that nothing keeps running after the exit. Another feeds hand-built advert
 * models straight to advertHandler to map slot types to flipper children and rotation. The last
 * checks how AdvertBean and HomeConn sort raw answers into null, errorToJson, error, errorJson and
 * success. The text helper is also used by the other tests in this package.
 */
package com.elvavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.talvonex.v3.conn.AdvertBean;
import com.talvonex.v3.conn.HomeConn;
import com.talvonex.v3.model.AdvertModel;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Before
	public void setUp() {
		StubSupport.startServer();
		// Mounted storage lets the activity save the ad picture, and the stored stamp checked
		// below depends on that save.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@Test
	public void homeShowsAdsCountDownAndGoodsAndOpensTheirPages() {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ImageView ad1 = (ImageView) activity.findViewById(R.id.home_advertisement_001);
		// All three loads run on workers, so one wait covers the ad picture, the count-down text
		// and the last clearance title together.
		StubSupport.waitFor(() -> ad1.getDrawable() != null && text(activity, R.id.miaosha_time).endsWith("秒后结束")
				&& !text(activity, R.id.qingcang_title_3).isEmpty());
		// the stored stamp is written only after the picture was saved to external storage
		assertEquals("20261203", activity.getSharedPreferences("FNUO_TAG", 0).getString("FNUO_ADVERT_TIME_03", ""));
		// This answer keeps three flipper children, while adSlotsShowAndRotateByTheirTypes gets
		// one or two for other slot types.
		assertEquals(3, ((ViewFlipper) activity.findViewById(R.id.home_advertisement)).getChildCount());
		// Integer division truncates: with 5 h 59 min left, hours is 5, which matches the whole
		// hours at the start of the count-down text.
		long hours = (HomeActivity.getTimesnight() - System.currentTimeMillis()) / 3600000;
		assertTrue(text(activity, R.id.miaosha_time).startsWith(hours + "时"));
		assertEquals("￥9.90", text(activity, R.id.tejia_price_1));
		assertEquals("￥29.00", text(activity, R.id.tejia_price_1_1));
		// The special-price badge background for this item is a fully transparent colour.
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) activity.findViewById(R.id.tejia_price_1_bg).getBackground()).getColor());
		assertEquals("清仓纯棉T恤", text(activity, R.id.qingcang_title_1));
		StubSupport.waitFor(() -> ((ImageView) activity.findViewById(R.id.qingcang_goods_3)).getDrawable() != null);
		// No view with the qingcang_pro3 id is found in this screen, so the lookup gives null.
		assertNull(activity.findViewById(R.id.qingcang_pro3));

		activity.findViewById(R.id.tejia_1_btn).performClick();
		Intent buy = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), buy.getComponent().getClassName());
		// The buy page gets a link ending in the goods' shoptype and cid, plus type yes.
		assertTrue(buy.getStringExtra("url").endsWith("m=gotobuy&shoptype=taobao&cid=7001"));
		assertEquals("yes", buy.getStringExtra("type"));

		ad1.performClick();
		Intent ad = shadowOf(activity).getNextStartedActivity();
		assertEquals("冬季新品上市", ad.getStringExtra("title"));
		assertTrue(ad.getStringExtra("url").endsWith("shoptype=ad&cid=1"));

		// Each entry opens GoodsListOneActivity with the shoptype at the same index; for example,
		// the second entry carries 2 and the clearance title button carries 8.
		int[] entries = { R.id.home_jiukuaiyou, R.id.home_juhuashuan, R.id.home_miaoxiansheng, R.id.home_jiumeizhuang, R.id.qingcang_title_btn };
		int[] shoptypes = { 1, 2, 3, 4, 8 };
		for (int i = 0; i < entries.length; i++) {
			activity.findViewById(entries[i]).performClick();
			Intent list = shadowOf(activity).getNextStartedActivity();
			assertEquals(GoodsListOneActivity.class.getName(), list.getComponent().getClassName());
			assertEquals(shoptypes[i], list.getIntExtra("shoptype", 0));
		}
		activity.findViewById(R.id.tejia_title_btn).performClick();
		assertEquals(TejiaActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Back opens the exit confirmation instead of finishing at once.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getText(R.string.out_sys), shadowOf(exit).getMessage());

		// after the exit: no error dialog for a late failure, no ad rotation, no count-down
		StubSupport.press(exit, AlertDialog.BUTTON_POSITIVE);
		Message failed = new Message();
		failed.what = 404;
		// A failure message with what 404 is handed straight to getDataHandler after the exit;
		// assertSame then proves that no new dialog appeared.
		activity.getDataHandler.handleMessage(failed);
		assertSame(exit, ShadowAlertDialog.getLatestAlertDialog());
		ViewFlipper flipper = (ViewFlipper) activity.findViewById(R.id.home_advertisement);
		int shown = flipper.getDisplayedChild();
		((TextView) activity.findViewById(R.id.miaosha_time)).setText("");
		// The sleep lets workers finish without running their posted work; six seconds of looper
		// time then cover any ad flip or timer tick still scheduled.
		StubSupport.sleep();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(shown, flipper.getDisplayedChild());
		assertEquals("", text(activity, R.id.miaosha_time));
	}

	@Test
	public void adSlotsShowAndRotateByTheirTypes() throws Exception {
		// types of slots 1..3 -> flipper children left, rotation started
		String[][] cases = { { "1", "1", "0" }, { "1", "0", "0" }, { "0", "1", "1" }, { "0", "1", "0" }, { "0", "0", "0" } };
		int[] children = { 2, 1, 2, 1, 1 };
		boolean[] rotates = { true, false, true, false, false };
		for (int i = 0; i < cases.length; i++) {
			// Only create() is called, without setup(), so the activity is never started or
			// resumed before the message below is sent.
			HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).create().get();
			View ad1 = activity.findViewById(R.id.home_advertisement_001);
			// Only the three slot types change between cases; the other fields are empty, apart
			// from one text set to the string null.
			AdvertModel model = new AdvertBean().getAdvert("{\"flag\":\"1\",\"advertisement_img_01\":\"\",\"advertisement_img_02\":\"\",\"advertisement_img_03\":\"\","
					+ "\"advertisement_time_01\":\"\",\"advertisement_time_02\":\"\",\"advertisement_time_03\":\"\",\"advertisement_txt_01\":\"null\","
					+ "\"advertisement_txt_02\":\"\",\"advertisement_txt_03\":\"\",\"advertisement_title_01\":\"\",\"advertisement_title_02\":\"\",\"advertisement_title_03\":\"\","
					+ "\"advertisement_type_01\":\"" + cases[i][0] + "\",\"advertisement_type_02\":\"" + cases[i][1] + "\",\"advertisement_type_03\":\"" + cases[i][2] + "\"}");
			Message msg = new Message();
			msg.what = 1;
			msg.obj = model;
			// Hands the model to advertHandler in a what 1 message on the test thread.
			activity.advertHandler.handleMessage(msg);
			assertEquals(children[i], ((ViewFlipper) activity.findViewById(R.id.home_advertisement)).getChildCount());
			// The mc field is private, so reflection reads the CountDownTimer; in these cases it
			// starts only where two flipper children remain.
			Field mc = HomeActivity.class.getDeclaredField("mc");
			mc.setAccessible(true);
			assertEquals(rotates[i], shadowOf((CountDownTimer) mc.get(activity)).hasStarted());
			// In none of the cases does the first slot get a click listener.
			assertFalse(ad1.hasOnClickListeners());
		}
	}

	@Test
	public void homeParsersTellTheirOutcomesApart() {
		AdvertBean advert = new AdvertBean();
		// Both null and empty input give null instead of a model.
		assertNull(advert.getAdvert(null));
		assertNull(advert.getAdvert(""));
		// Text that is not JSON gives errorToJson, flag 0 gives error, and flag 1 with fields
		// missing gives errorJson.
		assertEquals("errorToJson", advert.getAdvert("<html>").getPoint_out());
		assertEquals("error", advert.getAdvert("{\"flag\":\"0\"}").getPoint_out());
		assertEquals("errorJson", advert.getAdvert("{\"flag\":\"1\",\"advertisement_img_01\":\"a\"}").getPoint_out());

		HomeConn home = new HomeConn();
		assertNull(home.getData(""));
		assertEquals("errorToJson", home.getData("x").getPoint_out());
		String tejia = "\"tejia\":[{\"cid\":\"1\",\"cost\":\"2\",\"id\":\"3\",\"pic\":\"p\",\"pid\":\"4\",\"price\":\"1\",\"sales\":\"5\",\"title\":\"t\"}]";
		// With tejia but no qingcang the result is errorJson, yet the tejia goods are still set;
		// adding an empty qingcang array gives success.
		assertEquals("errorJson", home.getData("{" + tejia + "}").getPoint_out());
		assertNotNull(home.getData("{" + tejia + "}").getTejia_goods());
		assertEquals("success", home.getData("{" + tejia + ",\"qingcang\":[]}").getPoint_out());
	}

	/**
	 * The id must belong to a TextView, or the cast fails.
	 */
	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
