/*
 * Lets the user take a new head image from the gallery or the camera, previews it, and uploads it.
 * Both pickers come back through onActivityResult, which stores the picture in the shared bitmap
 * field, and the upload click does nothing but warn until that field is set. The upload runs on a
 * worker thread that JPEG-compresses and Base64-encodes the bitmap and posts it with FnuoData's
 * returnKey value and the stored username. It then hands a result code to a Handler on the main
 * thread, which closes the screen on success or shows a retry text.
 */
package com.elvavik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvonex.v3.bean.HttpConn;
import com.talvonex.v3.config.FnuoData;
import com.talvonex.v3.model.DatabaseModel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 修改头像：从相册选择或拍照，预览后上传
 */
public class UpdataImgActivity extends Activity {
	// 相册、拍照请求码
	private static final int PICK_ALBUM = 1, PICK_CAMERA = 2;
	private ImageView newImg;
	private TextView upimgTxt;
	private Bitmap bitmap;
	private SharedPreferences share;
	private DatabaseModel database = new DatabaseModel();
	private FnuoData conn = new FnuoData();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_img);
		// Preferences file named by DatabaseModel's tag; the upload later reads the username from
		// it under returnUsername's key.
		share = getSharedPreferences(database.returnTag(), MODE_PRIVATE);
		newImg = (ImageView) findViewById(R.id.uc_newimg);
		upimgTxt = (TextView) findViewById(R.id.upimg_txt);
		findViewById(R.id.layout_upimg).setOnClickListener(albumListener);
		findViewById(R.id.layout_upimg_02).setOnClickListener(cameraListener);
		upimgTxt.setOnClickListener(upListener);
	}

	// 从相册选择
	private View.OnClickListener albumListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent, PICK_ALBUM);
		}
	};

	// 拍照
	private View.OnClickListener cameraListener = new View.OnClickListener() {
		public void onClick(View v) {
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PICK_CAMERA);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled pick or a result without data returns here and leaves any earlier bitmap and
		// preview unchanged.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			if (requestCode == PICK_ALBUM) {
				bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(data.getData()));
			} else if (requestCode == PICK_CAMERA) {
				// The camera result carries the picture as a Bitmap in the extras under "data",
				// not as a content URI.
				bitmap = (Bitmap) data.getExtras().get("data");
			}
		} catch (Exception e) {
			// If opening or reading the stream throws, the exception is only logged and bitmap
			// keeps its previous value.
			e.printStackTrace();
		}
		if (bitmap != null) {
			newImg.setImageBitmap(bitmap);
		}
	}

	// 确认上传
	private View.OnClickListener upListener = new View.OnClickListener() {
		public void onClick(View v) {
			if (bitmap == null) {
				Toast.makeText(UpdataImgActivity.this, "请先选择图片！", Toast.LENGTH_SHORT).show();
			} else {
				upimgTxt.setText("正在上传，请稍后...");
				new Thread(new upImgHandler()).start();
			}
		}
	};

	class upImgHandler implements Runnable {
		public void run() {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secret", conn.returnKey()));
			list.add(new BasicNameValuePair("username", share.getString(database.returnUsername(), "")));
			list.add(new BasicNameValuePair("img", Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)));
			String data = new HttpConn().dopost(conn.returnHeadImgURL(), list);
			Message msg = new Message();
			// 404 marks no reply at all, 1 a JSON flag of "1", and 0 any other flag or an
			// unparseable reply; the Handler below tells these three apart.
			if (data == null) {
				msg.what = 404;
			} else {
				try {
					msg.what = new JSONObject(data).getString("flag").equals("1") ? 1 : 0;
				} catch (JSONException e) {
					msg.what = 0;
				}
			}
			// run executes off the main thread, so the result goes through the Handler before any
			// view is touched.
			upImgHandler.sendMessage(msg);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler upImgHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				setResult(1, new Intent());
				finish();
				break;
			case 404:
				upimgTxt.setText("网络连接失败，点击重新上传");
				break;
			default:
				upimgTxt.setText("上传失败，点击重新上传");
				break;
			}
		}
	};
}
