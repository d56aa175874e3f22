package com.elvavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.talvonex.v3.bean.SDcardBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UCenterActivityTest {

	@Before
	public void setUp() {
		StubSupport.startServer();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("FNUO_TAG", 0);
	}

	/** Starts the user centre with the given saved name and password. */
	static UCenterActivity enter(String name, String pwd) {
		prefs().edit().putString("FNUO_USER_NAME", name).putString("FNUO_USER_PWD", pwd).commit();
		return Robolectric.buildActivity(UCenterActivity.class).setup().get();
	}

	static void waitForProfile(UCenterActivity activity) {
		StubSupport.waitFor(() -> activity.findViewById(R.id.ucenter_title) != null);
	}

	static String text(UCenterActivity activity, int id) {
		return HomeActivityTest.text(activity, id);
	}

	static void type(UCenterActivity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Registers a new user through the register page and waits for the profile. */
	static String register(UCenterActivity activity) {
		String name = "u" + System.nanoTime();
		activity.findViewById(R.id.login_btn_register).performClick();
		type(activity, R.id.register_edt_username, name);
		type(activity, R.id.register_edt_nickname, "新用户");
		type(activity, R.id.register_edt_pwd, "secret1");
		type(activity, R.id.register_edt_pwd2, "secret1");
		((CheckBox) activity.findViewById(R.id.btn_btn_xieyi)).setChecked(true);
		activity.findViewById(R.id.btn_register_go).performClick();
		waitForProfile(activity);
		return name;
	}

	@Test
	public void savedUserLogsInByItselfAndLogOutShowsTheCachedAvatar() {
		UCenterActivity activity = enter("demo_user", "demo123");
		waitForProfile(activity);
		assertEquals("演示用户", text(activity, R.id.ucenter_title));
		assertEquals("今天也要好好购物", text(activity, R.id.ucenter_nick));
		assertEquals("普通会员", text(activity, R.id.ucenter_other));
		assertTrue(text(activity, R.id.ucenter_other2).startsWith("积分："));
		StubSupport.waitFor(() -> ((ImageView) activity.findViewById(R.id.ucenter_img_user)).getDrawable() instanceof BitmapDrawable);
		assertNotNull(new SDcardBean().getSdBitmap("demo_user", "elvavik"));

		activity.findViewById(R.id.uc_001).performClick();
		StubSupport.press(StubSupport.waitForAlert(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("", prefs().getString("FNUO_USER_PWD", null));
		StubSupport.waitFor(() -> text(activity, R.id.login_txt).equals("演示用户"));
		assertTrue(((ImageView) activity.findViewById(R.id.login_img_user)).getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void typedCredentialsLogInAndWrongOnesToast() {
		UCenterActivity activity = enter("", "");
		StubSupport.waitFor(() -> activity.getText(R.string.login_first).toString().equals(ShadowToast.getTextOfLatestToast()));
		type(activity, R.id.login_edt_username, "demo_user");
		type(activity, R.id.login_edt_pwd, "wrong1");
		activity.findViewById(R.id.btn_login_go).performClick();
		StubSupport.waitFor(() -> activity.getText(R.string.login_error).toString().equals(ShadowToast.getTextOfLatestToast()));
		type(activity, R.id.login_edt_pwd, "demo123");
		activity.findViewById(R.id.btn_login_go).performClick();
		waitForProfile(activity);
		assertEquals("demo_user", prefs().getString("FNUO_USER_NAME", null));
		assertEquals("demo123", prefs().getString("FNUO_USER_PWD", null));
	}

	@Test
	public void registerChecksEachFieldThenRegistersAndLogsIn() {
		UCenterActivity activity = enter("", "");
		StubSupport.waitFor(() -> activity.getText(R.string.login_first).toString().equals(ShadowToast.getTextOfLatestToast()));
		activity.findViewById(R.id.login_btn_register).performClick();
		assertEquals(1, ((android.widget.ViewFlipper) activity.findViewById(R.id.uc_login_flipper)).getDisplayedChild());
		// name, nickname, password, repeat, terms ticked -> expected toast
		Object[][] cases = { { "_bad_", "昵称", "secret1", "secret1", true, R.string.reg_hefa },
				{ "short", "昵称", "secret1", "secret1", true, R.string.register_1 },
				{ "newname1", "昵称", "", "", true, R.string.register_2 },
				{ "newname1", "昵称", "12345", "12345", true, R.string.register_3 },
				{ "newname1", "昵称", "secret1", "secret2", true, R.string.register_4 },
				{ "newname1", "", "secret1", "secret1", true, R.string.register_5 },
				{ "demo_user", "昵称", "secret1", "secret1", true, R.string.register_8 } };
		for (Object[] c : cases) {
			type(activity, R.id.register_edt_username, (String) c[0]);
			type(activity, R.id.register_edt_nickname, (String) c[1]);
			type(activity, R.id.register_edt_pwd, (String) c[2]);
			type(activity, R.id.register_edt_pwd2, (String) c[3]);
			((CheckBox) activity.findViewById(R.id.btn_btn_xieyi)).setChecked((Boolean) c[4]);
			activity.findViewById(R.id.btn_register_go).performClick();
			String expected = activity.getText((Integer) c[5]).toString();
			StubSupport.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
		}
		((CheckBox) activity.findViewById(R.id.btn_btn_xieyi)).setChecked(false);
		type(activity, R.id.register_edt_username, "newname1");
		activity.findViewById(R.id.btn_register_go).performClick();
		assertEquals(activity.getText(R.string.register_6) + activity.getString(R.string.register_xieyi) + "!", ShadowToast.getTextOfLatestToast());

		String name = register(activity);
		assertEquals("新用户", text(activity, R.id.ucenter_title));
		assertEquals(name, prefs().getString("FNUO_USER_NAME", null));
	}

	@Test
	public void signInAddsPointsOncePerDay() {
		UCenterActivity activity = enter("", "");
		register(activity);
		activity.findViewById(R.id.uc_002).performClick();
		StubSupport.waitFor(() -> text(activity, R.id.ucenter_other2).equals("积分：5"));
		assertEquals(activity.getText(R.string.sign_success), ShadowToast.getTextOfLatestToast());
		activity.findViewById(R.id.uc_002).performClick();
		StubSupport.waitFor(() -> activity.getText(R.string.sign_false).toString().equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("积分：5", text(activity, R.id.ucenter_other2));
	}

	@Test
	public void updateCheckOffersANewerVersionOrSaysItIsCurrent() throws Exception {
		UCenterActivity activity = enter("demo_user", "demo123");
		waitForProfile(activity);
		activity.findViewById(R.id.uc_003).performClick();
		AlertDialog update = StubSupport.waitForAlert();
		assertEquals(activity.getText(R.string.update_title), shadowOf(update).getTitle());
		assertTrue(shadowOf(update).getMessage().toString().contains("1.1"));

		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).versionName = "1.1";
		activity.findViewById(R.id.uc_003).performClick();
		StubSupport.waitFor(() -> "当前版本已经最新！".equals(ShadowToast.getTextOfLatestToast()));
	}
}
