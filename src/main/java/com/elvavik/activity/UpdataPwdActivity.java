/*
 * Lets a logged-in user change their password: the three input fields are checked on the UI
 * thread, then a worker thread posts the username, old password and new password to a server, and
 * the reply comes back to the UI thread. The worker reads the username from the shared preferences
 * opened in onCreate. It sends its outcome to the Handler field upPwdHandler, which on success
 * writes the new password into those same preferences. The progress dialog is shown before the
 * thread starts and dismissed by the handler, so every path through the worker sends exactly one
 * message.
 */
package com.elvavik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talvonex.v3.bean.HttpConn;
import com.talvonex.v3.config.FnuoData;
import com.talvonex.v3.model.DatabaseModel;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdataPwdActivity extends Activity {
	// 修改密码界面返回、修改按钮、旧密码、新密码、确认密码
	private Button up_pwd_back, up_pwd_go;
	private EditText edt_old_pwd, edt_new1_pwd, edt_new2_pwd;
	// 共享参数
	private SharedPreferences share;
	// 对话框
	private ProgressDialog proDialog;
	// bean
	private DatabaseModel database = new DatabaseModel();
	private FnuoData conn = new FnuoData();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pwd);
		// The worker reads the username from this preferences file and the handler writes the
		// password to it, so it must be opened before any click can happen.
		share = getSharedPreferences(database.returnTag(), MODE_PRIVATE);// 参数初始化
		findView();// 寻找控件
	}

	// 寻找控件
	protected void findView() {
		up_pwd_go = (Button) findViewById(R.id.btn_pwd_go);// 修改按钮
		up_pwd_back = (Button) findViewById(R.id.btn_pwd_return);// 返回按钮
		edt_old_pwd = (EditText) findViewById(R.id.up_edt_pwd_old);// 原密码
		edt_new1_pwd = (EditText) findViewById(R.id.up_edt_pwd_new1);// 新密码
		edt_new2_pwd = (EditText) findViewById(R.id.up_edt_pwd_new2);// 确认密码
		up_pwd_back.setOnClickListener(retrunListener);
		up_pwd_go.setOnClickListener(upPwdGoListener);
	}

	// 返回页面
	private View.OnClickListener retrunListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			finish();
			onDestroy();
		}
	};

	// 获取密码，进行修改
	private View.OnClickListener upPwdGoListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The checks run in order and stop at the first failure: empty old password, empty new
			// password, a confirmation that differs, then length under 6. For example, "abc" typed
			// twice passes the match check but fails the length check.
			if (edt_old_pwd.getText().toString().equals("")) {
				Toast.makeText(UpdataPwdActivity.this, getText(R.string.pwd_old_null), Toast.LENGTH_SHORT).show();
			} else if (edt_new1_pwd.getText().toString().equals("")) {
				Toast.makeText(UpdataPwdActivity.this, getText(R.string.pwd_new_null), Toast.LENGTH_SHORT).show();
			} else if (!edt_new1_pwd.getText().toString().equals(edt_new2_pwd.getText().toString())) {
				Toast.makeText(UpdataPwdActivity.this, getText(R.string.pwd_new_error), Toast.LENGTH_SHORT).show();
			} else if (edt_new1_pwd.getText().toString().length() < 6) {
				Toast.makeText(UpdataPwdActivity.this, getText(R.string.pwd_new_error_num), Toast.LENGTH_SHORT).show();
			} else {
				// The last two arguments make the dialog indeterminate and cancelable; cancelling
				// only hides it, and the worker keeps running.
				proDialog = ProgressDialog.show(UpdataPwdActivity.this, getText(R.string.dialog_going),
						getText(R.string.dialog_connecting), true, true);
				Thread upPwdThread = new Thread(new upPwdHandler());
				upPwdThread.start();
			}
		}
	};

	/**
	 * Runs on a plain thread because the blocking HTTP call must stay off the UI thread.
	 */
	class upPwdHandler implements Runnable {

		@Override
		public void run() {
			HttpConn http = new HttpConn();
			String oldPwd = edt_old_pwd.getText().toString();
			String newPwd = edt_new1_pwd.getText().toString();
			String userName = share.getString(database.returnUsername(), "");

			List<NameValuePair> list = new ArrayList<NameValuePair>();
			NameValuePair pairUser = new BasicNameValuePair("username", userName);
			NameValuePair pairNew = new BasicNameValuePair("newpwd", newPwd);
			NameValuePair pairOld = new BasicNameValuePair("pwd", oldPwd);
			list.add(pairUser);
			list.add(pairNew);
			list.add(pairOld);
			// Posts the form fields username, newpwd and pwd; the returned string is parsed as the
			// JSON reply, and null is treated as failure.
			String data = http.dopost(conn.returnUpdatePwdURL(), list);//执行修改
			System.out.println(data);
			// Defaulting to "0" means a null reply, malformed JSON or a missing "flag" key, which
			// makes getString throw, all end in failure message 0.
			String flag = "0";
			try {
				if (data != null)
					flag = new JSONObject(data).getString("flag");
			} catch (JSONException e) {
			}
			Message msg = new Message();
			// Only the exact string "1" counts as success; the new password travels in obj so the
			// handler can store it.
			if (flag.equals("1"))
			{
				msg.what = 1; 
				msg.obj=newPwd;
			}
			else
				msg.what = 0; 
			// This name resolves to the Handler field rather than this class, because a variable
			// takes precedence over a type of the same name.
			upPwdHandler.sendMessage(msg);
		}

	}

	@SuppressLint("HandlerLeak")
	Handler upPwdHandler = new Handler() {

		public void handleMessage(Message msg) {
			// Dismissing first closes the dialog whatever the outcome.
			proDialog.dismiss();
			switch (msg.what) {
			case 1:
				String pwd=(String) msg.obj;
				// commit writes synchronously under the returnPwd() key, the same key
				// UpdataUserActivity reads when it logs in again.
				share.edit().putString(database.returnPwd(),pwd).commit();//保存新密码
				Toast.makeText(UpdataPwdActivity.this, getText(R.string.up_success), Toast.LENGTH_SHORT).show();
				break;
			case 0:
				Toast.makeText(UpdataPwdActivity.this, getText(R.string.pwd_old_error_sever), Toast.LENGTH_SHORT).show();
				break;
			default:
				error();
				break;
			}
		}
	};

	// 错误提示
	protected void error() {
		// Builds an alert from string resources; the confirm button's listener is empty, so
		// clicking it only closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.error_txt));
		builder.setTitle(getText(R.string.error));
		builder.setNegativeButton(getText(R.string.confirm), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}
}
