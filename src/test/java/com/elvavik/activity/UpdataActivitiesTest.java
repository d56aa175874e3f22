package com.elvavik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.talvonex.v3.bean.HttpConn;
import com.talvonex.v3.config.FnuoData;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdataActivitiesTest {

	private static final FnuoData CONN = new FnuoData();
	private String name;

	/** Registers a fresh user on the stand-in and saves it as the logged-in one. */
	@Before
	public void setUp() {
		StubSupport.startServer();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		name = "u" + System.nanoTime();
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("nickname", "原昵称"));
		form.add(new BasicNameValuePair("username", name));
		form.add(new BasicNameValuePair("pwd", "secret1"));
		new HttpConn().dopost(CONN.returnRegisterURL(), form);
		UCenterActivityTest.prefs().edit().putString("FNUO_USER_NAME", name).putString("FNUO_USER_PWD", "secret1").commit();
	}

	private static String field(Activity activity, int id) {
		return ((EditText) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void toast(int text) {
		String expected = RuntimeEnvironment.getApplication().getText(text).toString();
		StubSupport.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	private String headImg() {
		List<NameValuePair> form = new ArrayList<NameValuePair>();
		form.add(new BasicNameValuePair("username", name));
		form.add(new BasicNameValuePair("pwd", "secret1"));
		return new HttpConn().dopost(CONN.returnLoginURL(), form);
	}

	@Test
	public void editedProfileIsSavedAndTheProfileScreenReloadsIt() {
		UCenterActivity ucenter = UCenterActivityTest.enter(name, "secret1");
		UCenterActivityTest.waitForProfile(ucenter);
		ucenter.findViewById(R.id.uc_005).performClick();
		Intent edit = shadowOf(ucenter).getNextStartedActivity();

		UpdataUserActivity activity = Robolectric.buildActivity(UpdataUserActivity.class, edit).setup().get();
		StubSupport.waitFor(() -> activity.findViewById(R.id.btn_go).hasOnClickListeners());
		assertEquals("原昵称", field(activity, R.id.up_edt_nickname));
		type(activity, R.id.up_edt_nickname, "");
		activity.findViewById(R.id.btn_go).performClick();
		toast(R.string.up_null_nick);
		type(activity, R.id.up_edt_nickname, "新昵称");
		type(activity, R.id.up_edt_sign, "天天开心");
		// a save the server refuses toasts the failure
		UCenterActivityTest.prefs().edit().putString("FNUO_USER_NAME", name + "-gone").commit();
		activity.findViewById(R.id.btn_go).performClick();
		toast(R.string.up_error);
		UCenterActivityTest.prefs().edit().putString("FNUO_USER_NAME", name).commit();
		activity.findViewById(R.id.btn_go).performClick();
		toast(R.string.up_success);
		activity.findViewById(R.id.btn_return).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(1, shadowOf(activity).getResultCode());

		shadowOf(ucenter).receiveResult(edit, 1, new Intent());
		StubSupport.waitFor(() -> UCenterActivityTest.text(ucenter, R.id.ucenter_title).equals("新昵称"));
		assertEquals("天天开心", UCenterActivityTest.text(ucenter, R.id.ucenter_nick));
	}

	@Test
	public void passwordChangeChecksEachFieldAndNeedsTheRightOldPassword() {
		UpdataPwdActivity activity = Robolectric.buildActivity(UpdataPwdActivity.class).setup().get();
		// old, new, repeat -> toast
		Object[][] cases = { { "", "secret2", "secret2", R.string.pwd_old_null }, { "secret1", "", "", R.string.pwd_new_null },
				{ "secret1", "secret2", "secret3", R.string.pwd_new_error }, { "secret1", "12345", "12345", R.string.pwd_new_error_num },
				{ "wrong12", "secret2", "secret2", R.string.pwd_old_error_sever }, { "secret1", "secret2", "secret2", R.string.up_success } };
		for (Object[] c : cases) {
			type(activity, R.id.up_edt_pwd_old, (String) c[0]);
			type(activity, R.id.up_edt_pwd_new1, (String) c[1]);
			type(activity, R.id.up_edt_pwd_new2, (String) c[2]);
			activity.findViewById(R.id.btn_pwd_go).performClick();
			toast((Integer) c[3]);
		}
		assertEquals("secret2", UCenterActivityTest.prefs().getString("FNUO_USER_PWD", null));
		UCenterActivityTest.waitForProfile(UCenterActivityTest.enter(name, "secret2"));
	}

	@Test
	public void avatarFromAlbumOrCameraIsPreviewedUploadedAndShownOnTheProfile() throws Exception {
		UCenterActivity ucenter = UCenterActivityTest.enter(name, "secret1");
		UCenterActivityTest.waitForProfile(ucenter);
		ucenter.findViewById(R.id.uc_004).performClick();
		Intent change = shadowOf(ucenter).getNextStartedActivity();
		UpdataImgActivity activity = Robolectric.buildActivity(UpdataImgActivity.class, change).setup().get();
		ImageView preview = (ImageView) activity.findViewById(R.id.uc_newimg);

		activity.findViewById(R.id.layout_upimg_02).performClick();
		Intent camera = shadowOf(activity).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(activity).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)));
		assertTrue(preview.getDrawable() != null);

		activity.findViewById(R.id.layout_upimg).performClick();
		Intent album = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, album.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		byte[] jpeg;
		try (InputStream in = new URL("http://www.shop.example/img/avatar_60x60.jpg").openStream()) {
			jpeg = in.readAllBytes();
		}
		shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg));
		shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picture));

		activity.findViewById(R.id.upimg_txt).performClick();
		assertEquals("正在上传，请稍后...", HomeActivityTest.text(activity, R.id.upimg_txt));
		StubSupport.waitFor(activity::isFinishing);
		assertEquals(1, shadowOf(activity).getResultCode());
		assertTrue(headImg().contains("/head/" + name + "-"));

		shadowOf(ucenter).receiveResult(change, 1, new Intent());
		assertEquals("头像修改成功！", ShadowToast.getTextOfLatestToast());
	}
}
