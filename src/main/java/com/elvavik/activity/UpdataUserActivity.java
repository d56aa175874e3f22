/*
 * Shows and edits the user's profile. onCreate starts LoginFailureHandler, which logs in with the
 * username and password stored in shared preferences and parses the reply into a UserModel;
 * loginHandler then either fills six fields through setView or shows an error. Submitting posts
 * the edited fields on an updateUser thread, whose outcome goes to updateUserHandler. The int
 * field msg is the result code that ending() hands back to the caller: 0 at start, 2 when the
 * login reply yields no user, and 1 after a successful update. Both handlers dismiss the progress
 * dialog and then drop the message if the activity is finishing or destroyed.
 */
package com.elvavik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talvonex.v3.bean.HttpConn;
import com.talvonex.v3.config.FnuoData;
import com.talvonex.v3.conn.UserConn;
import com.talvonex.v3.model.DatabaseModel;
import com.talvonex.v3.model.UserModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UpdataUserActivity extends Activity {
	// 修改资料界面各类控件
	private Button updata_btn_back, up_go;
	private EditText edt_nickname, edt_sign, edt_name, edt_phone, edt_qq, edt_email;
	// 更改资料成功与否提示，成功为1
	private int msg = 0;
	// 共享参数
	private SharedPreferences share;
	// bean
	private UserModel user;
	private DatabaseModel database = new DatabaseModel();
	private FnuoData conn = new FnuoData();
	// 对话框
	private ProgressDialog proDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updata);
		// The same preferences file as the password screen; the username and password stored here
		// drive the profile request.
		share = getSharedPreferences(database.returnTag(), MODE_PRIVATE);

		proDialog = ProgressDialog.show(UpdataUserActivity.this, getText(R.string.dialog_going),
				getText(R.string.dialog_connecting), true, true);
		// The request that loads the current profile; the form stays unfilled and the buttons stay
		// without listeners until its result arrives.
		Thread loginThread = new Thread(new LoginFailureHandler());// 获取所有用户信息
		loginThread.start();
	}

	// 当获取用户数据成功时，控件初始化及赋值
	protected void setView() {
		// Called only from case 1 of loginHandler, so user is set at this point; attaching the
		// listeners here means submit and back cannot fire before the profile has loaded.
		edt_nickname = (EditText) findViewById(R.id.up_edt_nickname);// 昵称
		edt_sign = (EditText) findViewById(R.id.up_edt_sign);// 个签
		edt_name = (EditText) findViewById(R.id.up_edt_name);// 姓名
		edt_email = (EditText) findViewById(R.id.up_edt_email);// 邮箱
		edt_phone = (EditText) findViewById(R.id.up_edt_phone);// 电话
		edt_qq = (EditText) findViewById(R.id.up_edt_qq);// qq
		updata_btn_back = (Button) findViewById(R.id.btn_return);// 返回按钮
		up_go = (Button) findViewById(R.id.btn_go);// 提交按钮

		edt_nickname.setText(user.getNickname());
		edt_sign.setText(user.getSign());
		edt_name.setText(user.getName());
		edt_email.setText(user.getEmail());
		edt_phone.setText(user.getPhone());
		edt_qq.setText(user.getQq());

		updata_btn_back.setOnClickListener(back_lis);
		up_go.setOnClickListener(upGoListener);
	}

	@SuppressLint("HandlerLeak")
	Handler loginHandler = new Handler() {
		public void handleMessage(Message loginMsg) {
			proDialog.dismiss();
			// The reply can arrive after the user has left the screen; returning here avoids
			// building dialogs or touching views of a finished activity.
			if (isFinishing() || isDestroyed()) {
				return;
			}
			switch (loginMsg.what) {
			// The codes come from LoginFailureHandler: 404 for a null or empty reply, 900 for
			// "errorToJson", 901 for "errorJson", 0 when no user was parsed (the screen then
			// closes with result 2), and 1 on success.
			case 404:
				errorHttp();
				break;
			case 900:
				errorConn();// 链接
				break;
			case 901:
				errorConn();
				break;
			case 0:
				msg = 2;
				ending();
				break;
			case 1:
				user = (UserModel) loginMsg.obj;
				setView();
				break;
			default:
				error();
				break;
			}
		}
	};

	// 按确认提交
	private View.OnClickListener upGoListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Only the nickname is required; every other field may be submitted empty.
			if (edt_nickname.getText().toString().equals("") || edt_nickname.getText() == null)
				Toast.makeText(UpdataUserActivity.this, getText(R.string.up_null_nick), Toast.LENGTH_SHORT).show();
			else {
				proDialog = ProgressDialog.show(UpdataUserActivity.this, getText(R.string.dialog_going),
						getText(R.string.dialog_connecting), true, true);
				Thread updateUserThread = new Thread(new updateUser());
				updateUserThread.start();
			}
		}

	};

	class updateUser implements Runnable {
		public void run() {

			UserConn userBean = new UserConn();
			// user is replaced by a blank model before the request and is set to the server's copy
			// only when flag is "1".
			user = new UserModel();
			HttpConn http = new HttpConn();

			String userName = share.getString(database.returnUsername(), "");
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			NameValuePair pairUser = new BasicNameValuePair("username", userName);
			NameValuePair pairName = new BasicNameValuePair("nickname", edt_nickname.getText().toString());
			NameValuePair pairSign = new BasicNameValuePair("sign", edt_sign.getText().toString());
			NameValuePair pairEmail = new BasicNameValuePair("email", edt_email.getText().toString());
			NameValuePair pairPhone = new BasicNameValuePair("phone", edt_phone.getText().toString());
			NameValuePair pairQQ = new BasicNameValuePair("qq", edt_qq.getText().toString());
			NameValuePair trueName = new BasicNameValuePair("name", edt_name.getText().toString());
			list.add(pairUser);
			list.add(pairName);
			list.add(pairSign);
			list.add(pairEmail);
			list.add(pairPhone);
			list.add(pairQQ);
			list.add(trueName);
			String data = http.dopost(conn.returnUpdateUserURL(), list);
			Message msg = new Message();

			if (data != null) {
				UserModel newUser = userBean.userdate(data);
				// A null model or either parse-error marker means failure; after that, only flag
				// "1" counts as success.
				if (newUser == null || newUser.getPoint_out().equals("errorToJson") || newUser.getPoint_out().equals("errorJson"))
					msg.what = 0;
				else if (newUser.getFlag().equals("1")) {
					msg.obj = newUser;
					msg.what = 1;
					user = newUser;
				} else
					msg.what = 0;
			} else
				msg.what = 0;

			// The handler was created on the main thread, so the reply is processed there, where
			// views and Toasts may be used.
			updateUserHandler.sendMessage(msg);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler updateUserHandler = new Handler() {
		public void handleMessage(Message updateMsg) {
			proDialog.dismiss();
			if (isFinishing() || isDestroyed()) {
				return;
			}
			switch (updateMsg.what) {
			case 1:
				Toast.makeText(UpdataUserActivity.this, getText(R.string.up_success), Toast.LENGTH_SHORT).show();
				// Records success so that ending() later reports result code 1 to the caller.
				UpdataUserActivity.this.msg = 1;
				break;
			case 0:
				Toast.makeText(UpdataUserActivity.this, getText(R.string.up_error), Toast.LENGTH_SHORT).show();
				break;
			default:
				error();
				break;
			}
		}
	};

	// 错误提示
	protected void errorHttp() {
		// Shown when the login request returned a null or empty string.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.errorHttp));
		builder.setTitle(getText(R.string.point_out));
		builder.setNegativeButton(getText(R.string.confirm), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	protected void errorConn() {
		// Shown for the "errorToJson" and "errorJson" markers from parsing the login reply.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.errorConn));
		builder.setTitle(getText(R.string.sorry));
		builder.setNegativeButton(getText(R.string.confirm), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	protected void error() {
		// Fallback for any message code that no case handles.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.error_txt));
		builder.setTitle(getText(R.string.error));
		builder.setNegativeButton(getText(R.string.confirm), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	// 返回按钮点击处理事件
	private View.OnClickListener back_lis = new View.OnClickListener() {
		public void onClick(View v) {
			ending();
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Routing the back key through ending() delivers msg as the result code instead of the
		// default; returning true consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ending();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// 返回上一界面，带回更新结果
	protected void ending() {
		Intent intent = new Intent();
		// The intent carries no extras, so the caller learns the outcome only from the result
		// code.
		setResult(msg, intent);
		finish();
		onDestroy();
	}

	class LoginFailureHandler implements Runnable {

		public void run() {
			// Missing keys fall back to empty strings, and the request is still sent with them.
			String userName = share.getString(database.returnUsername(), "");
			String pwd = share.getString(database.returnPwd(), "");

			HttpConn http = new HttpConn();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			NameValuePair pairKey = new BasicNameValuePair("secret", conn.returnKey());
			NameValuePair pairUser = new BasicNameValuePair("username", userName);
			NameValuePair pairPwd = new BasicNameValuePair("pwd", pwd);
			list.add(pairKey);
			list.add(pairUser);
			list.add(pairPwd);
			String data = http.dopost(conn.returnLoginURL(), list);// 登录验证
			// 返回处理结果
			Message loginMsg = new Message();
			// Both a null and an empty reply count as a failed connection.
			if (data == null || data.equals(""))
				loginMsg.what = 404;// 访问连接失败消息
			else {
				// Sets the user field from this worker thread and also passes the same object in
				// obj to the handler.
				user = new UserConn().userdate(data);
				if (user == null)
					loginMsg.what = 0;
				else if (user.getPoint_out().equals("errorToJson"))
					loginMsg.what = 900;
				else if (user.getPoint_out().equals("errorJson"))
					loginMsg.what = 901;
				else {
					loginMsg.what = 1;
					loginMsg.obj = user;
				}
			}
			loginHandler.sendMessage(loginMsg);
		}
	}

}
