/*
 * Runs the account screen: a login form and a registration form share one ViewFlipper, and a
 * successful login replaces the whole content view with a user-center layout. Each network call
 * (login, register, sign-in, update check) runs as a Runnable on a plain background thread and
 * posts a Message whose what code is handled by a matching Handler on the main thread. That
 * Handler dismisses the shared proDialog and then acts on the result. SharedPreferences hold the
 * last username, the password, and a nickname keyed by each username. These values drive automatic
 * login at start and the avatar and nickname preview on the login page. Because setContentView is
 * called again on logout and after some edits, the find and listener setup methods must run again
 * each time, so the view fields point at the current layout.
 */
package com.elvavik.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.talvonex.v3.bean.HttpConn;
import com.talvonex.v3.bean.ImageLoaderTaskUcenter;
import com.talvonex.v3.bean.SDcardBean;
import com.talvonex.v3.config.FnuoData;
import com.talvonex.v3.conn.UpdateConn;
import com.talvonex.v3.conn.UserConn;
import com.talvonex.v3.diary.widget.CircularImage;
import com.talvonex.v3.model.DatabaseModel;
import com.talvonex.v3.model.TaskParam;
import com.talvonex.v3.model.UpdateModel;
import com.talvonex.v3.model.UserModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 登陆注册界面
 */

public class UCenterActivity extends Activity {

	/**
	 * Preferences file named by database.returnTag(); stores the username key, the password key,
	 * and one entry per username whose value is that user's nickname (written at 207 and 835, read
	 * at 772).
	 */
	private SharedPreferences share;
	private DatabaseModel database = new DatabaseModel();
	private EditText editUserName, editPwd;// 登录账号、密码
	private TextView title, regGo, nickName;// 标题、注册、昵称
	private Button loginGo;// 登录按钮
	private ProgressDialog proDialog;// 带进度条的dialog
	private CircularImage userImage;// 用户头像
	/**
	 * Written on the login worker thread only when a login succeeds; loginSuccess stores them in
	 * preferences and doUser uses loginName as the saved avatar name.
	 */
	private String loginName, loginPwd;// 自动登陆传递的用户账号密码
	/**
	 * 0 makes LoginFailureHandler read the stored credentials, 1 makes it read the two login
	 * fields; the login button sets 1 and a successful registration resets it to 0.
	 */
	private int loginFistType = 0;
	/**
	 * Copied from the registration fields by regGoListener before registerFailureHandler starts,
	 * so the worker thread and registerHandler read these strings rather than the views.
	 */
	private String unameVel, pwd1Vel, pwd2Vel;
	// 网络查询获得的数据
	private UserModel user;
	private FnuoData conn = new FnuoData();
	private TextView other, other2;
	/**
	 * These buttons exist only in the user-center layout and are null until findUC binds them.
	 */
	private ImageButton uc_001, uc_002, uc_003, uc_004, uc_005, uc_006;

	// 中间翻页动画
	private Animation inAnim, outAnim;
	/**
	 * Child 0 is the login form and child 1 the registration form, as selected by regBackListener
	 * and regListener.
	 */
	private ViewFlipper register;
	private Button reg_back, reg_go; // 返回
	private EditText regUserName, regPwd1, regPwd2, regnick;//注册文本
	private CheckBox agree;
	private String nickVel;
	/**
	 * Used by doUser to size the avatar at a third of the screen, e.g. a 1080-pixel-wide display
	 * requests 360.
	 */
	private int displayWidth;//屏幕宽度

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ucenter_login);
		// 获取屏幕高与宽
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		displayWidth = dm.widthPixels;

		// share must be assigned before findLogin, which reads the stored username from it;
		// findLogin must precede lisLogin because the listeners attach to the fields it binds.
		share = getSharedPreferences(database.returnTag(), MODE_PRIVATE);// 请求文件
		this.findLogin();// 查找布局文件
		this.lisLogin();// 查找点击事件
		// Runs last, once views and listeners exist, so the login result can be shown.
		this.FirstDo();// 进入该页面执行的操作
	}

	/*
	 * 查找登录布局
	 */
	protected void findLogin() {

		// 动画初始化
		inAnim = AnimationUtils.loadAnimation(this, R.anim.in_uc_alpha);
		outAnim = AnimationUtils.loadAnimation(this, R.anim.out_uc_alpha);

		// Every field here is rebound on each call; after logoff or a password change,
		// setContentView discards the old tree and the previous references would point at detached
		// views.
		regUserName = (EditText) findViewById(R.id.register_edt_username);
		regPwd1 = (EditText) findViewById(R.id.register_edt_pwd);
		regPwd2 = (EditText) findViewById(R.id.register_edt_pwd2);
		regnick = (EditText) findViewById(R.id.register_edt_nickname);
		agree =(CheckBox) findViewById(R.id.btn_btn_xieyi);
		
		userImage = (CircularImage) findViewById(R.id.login_img_user);
		userImage.setImageResource(R.drawable.login_user_null);

		nickName = (TextView) findViewById(R.id.login_txt);

		loginGo = (Button) findViewById(R.id.btn_login_go);
		regGo = (TextView) findViewById(R.id.login_btn_register);

		editUserName = (EditText) findViewById(R.id.login_edt_username);
		editPwd = (EditText) findViewById(R.id.login_edt_pwd);

		// Prefills the last stored username, or an empty field if none was saved.
		String userName = share.getString(database.returnUsername(), "");
		editUserName.setText(userName);

		title = (TextView) findViewById(R.id.login_title);
		title.setText("用户登录");

		// 底部注册按钮2
		reg_back = (Button) findViewById(R.id.btn_register_back);
		reg_go = (Button) findViewById(R.id.btn_register_go);
		register = (ViewFlipper) findViewById(R.id.uc_login_flipper);

		// 启动图像装载线程
		Thread imgGetThread = new Thread(new imgGetHandler());
		// Looks up a locally saved avatar for the prefilled name; the result arrives in
		// GetImgHandler.
		imgGetThread.start();
	}

	/*
	 * 登录布局点击事件
	 */
	protected void lisLogin() {
		
		// The four registration fields share one listener that only swaps their background.
		regUserName.setOnFocusChangeListener(bg);
		regPwd1.setOnFocusChangeListener(bg);
		regPwd2.setOnFocusChangeListener(bg);
		regnick.setOnFocusChangeListener(bg);
		
		loginGo.setOnClickListener(lgoinListener);// 登录

		regGo.setOnClickListener(regListener);// 注册

		reg_go.setOnClickListener(regGoListener); // 注册

		reg_back.setOnClickListener(regBackListener); //返回

		editUserName.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundResource(R.drawable.login_bk_on);
				} else {
					v.setBackgroundResource(R.drawable.login_bk_off);
					// 输入账号后重做头像加载
					Thread imgGetThread = new Thread(new imgGetHandler());
					imgGetThread.start();
				}
			}
		});
		
		editPwd.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					v.setBackgroundResource(R.drawable.login_pwd_on);
				} else {
					v.setBackgroundResource(R.drawable.login_pwd_off);
				}
			}
		});
	}

	/*
	 * 进入该页面执行的操作
	 */
	public void FirstDo() {
		// Cancelable progress dialog that loginHandler dismisses; loginFistType is still 0 here,
		// so the thread sends the stored username and password, even if they are empty.
		proDialog = ProgressDialog.show(this, getText(R.string.dialog_login),
				getText(R.string.dialog_connecting), true, true);

		Thread loginThread = new Thread(new LoginFailureHandler());
		loginThread.start();
	}

	/**
	 * 登陆成功后处理事件
	 */
	protected void loginSuccess() {
		// 名字与密码存储
		setContentView(R.layout.activity_ucenter);
		// Called from loginHandler on the main thread after the layout swap; the three commits
		// save the username, the password, and the nickname under the username key so the login
		// page can show it later.
		share.edit().putString(database.returnUsername(), loginName).commit();
		share.edit().putString(database.returnPwd(), loginPwd).commit();
		share.edit().putString(loginName, user.getNickname()).commit();

		// findUC must run before lisUC and doUser, which use the user-center fields it binds.
		findUC();// 查找个人中心布局文件
		lisUC();// 查找个人中心点击事件
		this.doUser();// 解析出个人资料
	}

	/**
	 * 查找个人中心布局
	 */
	protected void findUC() {

		// 头部信息
		userImage = (CircularImage) findViewById(R.id.ucenter_img_user);
		nickName = (TextView) findViewById(R.id.ucenter_nick);
		title = (TextView) findViewById(R.id.ucenter_title);
		other = (TextView) findViewById(R.id.ucenter_other);
		other2 = (TextView) findViewById(R.id.ucenter_other2);

		// 身体详细信息
		uc_001 = (ImageButton) findViewById(R.id.uc_001);
		uc_002 = (ImageButton) findViewById(R.id.uc_002);
		uc_003 = (ImageButton) findViewById(R.id.uc_003);
		uc_004 = (ImageButton) findViewById(R.id.uc_004);
		uc_005 = (ImageButton) findViewById(R.id.uc_005);
		uc_006 = (ImageButton) findViewById(R.id.uc_006);

	}

	/**
	 * 个人中心点击事件
	 */
	protected void lisUC() {
		// 1 logs off, 2 signs in for points, 3 checks for an update, 4 edits the avatar, 5 edits
		// the profile, 6 changes the password.
		uc_001.setOnClickListener(uc_1_lis);
		uc_002.setOnClickListener(uc_2_lis);
		uc_003.setOnClickListener(uc_3_lis);
		uc_004.setOnClickListener(uc_4_lis);
		uc_005.setOnClickListener(uc_5_lis);
		uc_006.setOnClickListener(uc_6_lis);
	}

	/*
	 * 创建 Activity 头像/资料/密码修改的监听
	 */
	// 头像
	private OnClickListener uc_4_lis = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(UCenterActivity.this,
					UpdataImgActivity.class);
			// Request code 3 is handled in onActivityResult.
			UCenterActivity.this.startActivityForResult(intent, 3);
		}
	};

	// 资料
	private OnClickListener uc_5_lis = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(UCenterActivity.this,
					UpdataUserActivity.class);
			// Request code 1; result codes 1 and 2 are handled in onActivityResult.
			UCenterActivity.this.startActivityForResult(intent, 1);
		}
	};

	// 密码
	private OnClickListener uc_6_lis = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(UCenterActivity.this,
					UpdataPwdActivity.class);
			// Started without a request code, so nothing comes back to onActivityResult.
			UCenterActivity.this.startActivity(intent);
		}
	};

	/*
	 * 添加点击事件，控制个人中心界面操作
	 */
	// 退出
	private OnClickListener uc_1_lis = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			logoff();
		}
	};

	// 签到
	private OnClickListener uc_2_lis = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dismissed by upSignHandler once the sign thread posts its result.
			proDialog = ProgressDialog.show(UCenterActivity.this,
					getText(R.string.dialog_going),
					getText(R.string.dialog_connecting), true, true);
			Thread signThread = new Thread(new signHandler());
			signThread.start();
		}
	};

	// 更新
	private OnClickListener uc_3_lis = new Button.OnClickListener() {
		@Override
		public void onClick(View v) {
			proDialog = ProgressDialog.show(UCenterActivity.this,
					getText(R.string.dialog_going),
					getText(R.string.dialog_connecting), true, true);
			// The update check thread reports to updateHandler, which dismisses this dialog.
			Thread updateThread = new Thread(new UpdateFailureHandler());
			updateThread.start();
		}
	};

	/*
	 * 对Activity 进行返回段解析并且处理返回数据
	 */
	// 上传修改
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1, result 1 re-runs the login request in the background without a progress
		// dialog, so the user center is rebuilt with fresh profile data.
		if (requestCode == 1) {
			switch (resultCode) {
			// 修改资料成功
			case 1:
				Thread loginThread = new Thread(new LoginFailureHandler());
				loginThread.start();
				break;
			// 修改密码成功
			case 2:
				// Result 2 clears only the stored password and keeps the username, so the login
				// page is prefilled but the next automatic login sends an empty password.
				share.edit().putString(database.returnPwd(), "").commit();

				setContentView(R.layout.activity_ucenter_login);// 查找个人登录布局文件
				findLogin();// 查找个人登录布局文件
				lisLogin();// 查找个人登录点击事件
				break;
			default:
				break;
			}
		}

		// Request 3 re-logs in to reload the new avatar; any other result code is ignored.
		if (requestCode == 3) {
			switch (resultCode) {
			case 1:
				Thread loginThread = new Thread(new LoginFailureHandler());
				loginThread.start();
				Toast.makeText(UCenterActivity.this, "头像修改成功！",
						Toast.LENGTH_SHORT).show();
				break;
			}
		}
	}

	/*
	 * 显示个人资料
	 */
	protected void doUser() {

		// In the user-center layout nickName is the ucenter_nick view and receives the sign text,
		// while title shows the nickname.
		nickName.setText(user.getSign());
		title.setText(user.getNickname());
		other.setText(user.getLevel());
		other2.setText("积分：" + user.getIntegral());

		//启动图像装载任务
		TaskParam param = new TaskParam();
		// The avatar is loaded from the head_img value, saved because of setSave(1), and stored
		// under loginName in the SD_name folder. These are the same name and folder that
		// imgGetHandler passes to getSdBitmap for the login-page preview.
		param.setFilename(user.getHead_img());
		param.setItemWidth(displayWidth/3);
		param.setSave(1);
		param.setSavePath(getText(R.string.SD_name).toString());
		param.setSaveName(loginName);
		ImageLoaderTaskUcenter task = new ImageLoaderTaskUcenter(userImage, param,null);		 
		task.execute();
	}
	
	/**
	 * 弹出框处理事件
	 */
	protected void errorHttp() {
		// Shown for code 404, meaning the POST returned null or an empty body; the button has no
		// action of its own and just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.errorHttp));
		builder.setTitle(getText(R.string.point_out));
		builder.setNegativeButton(getText(R.string.confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.create().show();
	}

	/**
	 * Shown for codes 900 and 901 from the response parsers and for a failed registration request.
	 */
	protected void errorConn() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.errorConn));
		builder.setTitle(getText(R.string.sorry));
		builder.setNegativeButton(getText(R.string.confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		builder.create().show();
	}

	/**
	 * Fallback for any result code a handler does not list.
	 */
	protected void error() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.error_txt));
		builder.setTitle(getText(R.string.error));
		builder.setNegativeButton(getText(R.string.confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		builder.create().show();
	}

	/*
	 * 进行对返回键的判断
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and replaced by an exit confirmation; other keys keep the
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 返回事件
	 */
	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.out_sys));
		builder.setTitle(getText(R.string.point_out));
		builder.setPositiveButton(getText(R.string.confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Confirming closes the activity; cancelling only dismisses the dialog.
						UCenterActivity.this.finish();
						UCenterActivity.this.onDestroy();
					}
				});
		builder.setNegativeButton(getText(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/*
	 * 进行对切换账号的解析和处理
	 */
	protected void logoff() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(getText(R.string.login_out));
		builder.setTitle(getText(R.string.point_out));
		builder.setPositiveButton(getText(R.string.confirm),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// Logoff clears the stored password but keeps the username and the
						// nickname entries, so the rebuilt login page still shows the name, avatar
						// and nickname.
						share.edit().putString(database.returnPwd(), "")
								.commit();
						setContentView(R.layout.activity_ucenter_login);// 查找个人登录布局文件
						findLogin();// 查找个人登录布局文件
						lisLogin();// 查找个人登录点击事件
					}
				});
		builder.setNegativeButton(getText(R.string.cancel),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();

	}

	/**
	 * 用户登录网络请求
	 */
	class LoginFailureHandler implements Runnable {
		public void run() {

			// 登录提交用到的参数
			String userName = null, pwd = null;// 用户名,密码

			// 进入默认情况请求网络，其他情况均为手动登录请求
			if (loginFistType == 0) {// 自动登录
				// Automatic mode: missing preferences give empty strings, which are still posted
				// and normally produce code 0.
				userName = share.getString(database.returnUsername(), "");
				pwd = share.getString(database.returnPwd(), "");
			} else {
				// Manual mode reads the EditText contents from this background thread.
				userName = editUserName.getText().toString();
				pwd = editPwd.getText().toString();
			}

			HttpConn http = new HttpConn();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			// Form fields posted to the login URL: the key from FnuoData, the username, and the
			// password.
			list.add(new BasicNameValuePair("secret", conn.returnKey()));
			list.add(new BasicNameValuePair("username", userName));
			list.add(new BasicNameValuePair("pwd", pwd));
			String data = http.dopost(conn.returnLoginURL(), list);

			Message loginMsg = new Message();
			// Maps the reply to a code: no body gives 404, an unparsed user gives 0, the parser's
			// errorToJson and errorJson markers give 900 and 901, anything else gives 1. Only on
			// code 1 are the credentials used copied into loginName and loginPwd.
			if (data != null && !data.equals("")) {
				UserConn userc = new UserConn();
				user = userc.userdate(data);
				if (user == null) {
					loginMsg.what = 0;
				} else if (user.getPoint_out().equals("errorToJson")) {
					loginMsg.what = 900;
				} else if (user.getPoint_out().equals("errorJson")) {
					loginMsg.what = 901;
				} else {
					loginMsg.what = 1;
					loginMsg.obj = user;
					loginName = userName;
					loginPwd = pwd;
				}
			} else {
				loginMsg.what = 404;
			}
			loginHandler.sendMessage(loginMsg);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler loginHandler = new Handler() {
		public void handleMessage(Message loginMsg) {
			// The dialog is dismissed before the finishing check so it is closed even when the
			// result is dropped.
			proDialog.dismiss();
			if (isFinishing() || isDestroyed()) {
				return;
			}
			switch (loginMsg.what) {
			case 0:
				// Code 0 means no usable account: in automatic mode this prompts the user to log
				// in, in manual mode it reports wrong credentials.
				if (loginFistType == 0) {// 自动登录
					Toast.makeText(UCenterActivity.this,
							UCenterActivity.this.getText(R.string.login_first), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(UCenterActivity.this,
							UCenterActivity.this.getText(R.string.login_error), Toast.LENGTH_SHORT).show();
				}
				break;
			case 1:
				user = (UserModel) loginMsg.obj;
				loginSuccess();// 请求成功后操作;
				break;
			case 404:
				errorHttp();
				break;
			case 900:
				errorConn();
				break;
			case 901:
				errorConn();
				break;
			default:
				error();
				break;
			}
		}
	};

	/**
	 * 获取当前版本号
	 */
	public String getVersion() {
		// Returns null if the package lookup throws, and that null is then posted as the version
		// parameter.
		String version = null;
		try {
			PackageManager packageManager = getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(
					getPackageName(), 0);
			version = packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * 版本更新网络请求
	 */
	class UpdateFailureHandler implements Runnable {
		public void run() {
			// Local FnuoData shadows the field of the same name; it provides the key and the
			// update URL.
			FnuoData conn = new FnuoData();
			HttpConn http = new HttpConn();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secret", conn.returnKey()));
			list.add(new BasicNameValuePair("version", getVersion()));
			String data = http.dopost(conn.returnUpdateURL(), list);

			Message updateMsg = new Message();
			// Unlike login, a reply that parses to no model is also reported as 404. The noUpdate
			// marker gives 0, the error markers give 900 and 901, and anything else gives 1 with
			// the model attached.
			if (data != null && !data.equals("")) {
				UpdateConn updatec = new UpdateConn();
				UpdateModel model = updatec.update(data);
				if (model != null) {
					if (model.getPoint_out().equals("errorToJson")) {
						updateMsg.what = 900;
					} else if (model.getPoint_out().equals("errorJson")) {
						updateMsg.what = 901;
					} else if (model.getPoint_out().equals("noUpdate")) {
						updateMsg.what = 0;
					} else {
						updateMsg.what = 1;
						updateMsg.obj = model;
					}
				} else {
					updateMsg.what = 404;
				}
			} else {
				updateMsg.what = 404;
			}
			updateHandler.sendMessage(updateMsg);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler updateHandler = new Handler() {
		public void handleMessage(Message updateMsg) {
			proDialog.dismiss();
			if (isFinishing() || isDestroyed()) {
				return;
			}
			switch (updateMsg.what) {
			case 0:
				Toast.makeText(UCenterActivity.this, "当前版本已经最新！",
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				UpdateModel model = (UpdateModel) updateMsg.obj;
				// Passes the download URL, new version and change notes from the parsed model.
				upDialog(model.getUrl(), model.getVersion(), model.getContent());
				break;
			case 404:
				errorHttp();
				break;
			case 900:
				errorConn();
				break;
			case 901:
				errorConn();
				break;
			default:
				error();
				break;
			}
		}
	};

	protected void upDialog(final String url, final String version,
			final String content) {
		// Parsed up front so the final Uri can be captured by the positive button.
		final Uri upUrl = Uri.parse(url);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Back cannot close the dialog, so the user must choose update or later.
		builder.setCancelable(false);
		// Current version, new version and notes are joined with the br_1 resource as separator;
		// getVersion can contribute the text "null" here.
		String dialog_Message = getText(R.string.now_version) + getVersion()
				+ getText(R.string.br_1) + getText(R.string.new_version)
				+ version + getText(R.string.br_1)
				+ getText(R.string.up_message) + getText(R.string.br_1)
				+ content;
		builder.setMessage(dialog_Message);
		builder.setTitle(getText(R.string.update_title));
		builder.setPositiveButton(getText(R.string.update_go),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						Intent intent = new Intent(Intent.ACTION_VIEW,
								upUrl);
						// Hands the URL to whatever app handles ACTION_VIEW, then closes this
						// screen.
						startActivity(intent);
						UCenterActivity.this.finish();
						UCenterActivity.this.onDestroy();
					}
				});
		builder.setNegativeButton(getText(R.string.update_later),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * 签到网络请求
	 */
	class signHandler implements Runnable {
		public void run() {

			// 签到提交用到的参数
			String userName, state = null, val = null;// 用户名,积分

			HttpConn http = new HttpConn();
			// Uses the stored username, not the login field, and posts only that one parameter.
			userName = share.getString(database.returnUsername(), "");
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("username", userName));
			String data = http.dopost(conn.returnSignURL(), list);

			// A null body or invalid JSON leaves state null and falls through to code 0, which
			// shows the generic error. Flag "1" carries the new point total in val, and flag "2"
			// gives code 2.
			if (data != null) {
				try {
					JSONObject jObj = new JSONObject(data);
					state = jObj.getString("flag");
					val = jObj.getString("val");
				} catch (JSONException e) {
				}
			} 
			Message msg = new Message();
			if ("1".equals(state)) {
				msg.what = 1;
				msg.obj = val;
			} else if ("2".equals(state)) {
				msg.what = 2;
			} else {
				msg.what = 0;
			}
			upSignHandler.sendMessage(msg);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler upSignHandler = new Handler() {
		public void handleMessage(Message msg) {
			proDialog.dismiss();
			if (isFinishing() || isDestroyed()) {
				return;
			}
			switch (msg.what) {
			case 1:
				Toast.makeText(UCenterActivity.this,
						UCenterActivity.this.getText(R.string.sign_success), Toast.LENGTH_SHORT).show();
				// The new total is shown and copied into user so the in-memory profile matches the
				// screen.
				other2.setText("积分：" + msg.obj.toString());
				user.setIntegral(msg.obj.toString());
				break;
			case 2:
				Toast.makeText(UCenterActivity.this,
						UCenterActivity.this.getText(R.string.sign_false), Toast.LENGTH_SHORT).show();
				break;
			default:
				error();
				break;
			}
		}
	};

	/**
	 * 头像请求
	 */
	class imgGetHandler implements Runnable {
		public void run() {
			// Reads the account field on this background thread; the name selects the locally
			// saved avatar.
			String userName = editUserName.getText().toString();
			SDcardBean sD = new SDcardBean();
			Bitmap SD_img = sD.getSdBitmap(userName,getText(R.string.SD_name).toString());
			Message msg = new Message();
			// A null bitmap (nothing saved for that name) becomes code 0 and resets the preview.
			if (SD_img == null) {
				msg.what = 0;
			} else {
				msg.what = 1;
				msg.obj = SD_img;
			}
			GetImgHandler.sendMessage(msg);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler GetImgHandler = new Handler() {
		public void handleMessage(Message imgMsg) {
			// 只更新登录页：登录成功换成个人中心布局后，账号框失去焦点触发的加载结果不再写入个人中心
			if (!editUserName.isShown()) {
				return;
			}
			if(imgMsg.what==1){	
				Bitmap img = (Bitmap) imgMsg.obj;
				userImage.setImageBitmap(img);
				// The nickname comes from the preference keyed by the username, or the default
				// prompt when that user never logged in here.
				nickName.setText(share.getString(editUserName.getText().toString(),"请先登录"));
			}else{
				nickName.setText("请先登录");
				userImage.setImageResource(R.drawable.login_user_null);
			}
		}
	};
	/**
	 * 注册网络请求
	 */
	class registerFailureHandler implements Runnable {
		public void run() {
			String state;
			boolean result;
			HttpConn http = new HttpConn();
			List<NameValuePair> list = new ArrayList<NameValuePair>();
			list.add(new BasicNameValuePair("secret", conn.returnKey()));
			// Posted with the key and the nickname; values come from the fields copied by
			// regGoListener.
			BasicNameValuePair un =new BasicNameValuePair("username", unameVel);
	        BasicNameValuePair up = new BasicNameValuePair("pwd", pwd1Vel);
			list.add(new BasicNameValuePair("nickname", nickVel));
			list.add(un);
			list.add(up);
			result = true;
			// Defaults so that a body without a flag error still yields a defined state.
			state = "0";
			String data = http.dopost(conn.returnRegisterURL(), list);
			Message registerMsg = new Message();
			// A null body or a JSON error gives code 2; otherwise flag "1" gives 1 and any other
			// flag gives 0.
			if (data != null) {
				try {
					JSONObject jObj = new JSONObject(data);
					state = jObj.getString("flag");
				} catch (JSONException e) {
					result = false;
				}
			} else {
				result = false;
			}
			if (result) {
				if (state.equals("1")) {
					registerMsg.what = 1;
				} else {
					registerMsg.what = 0;
				}
			} else {
				registerMsg.what = 2;
			}
			registerHandler.sendMessage(registerMsg);
		}
	}

	@SuppressLint("HandlerLeak")
	Handler registerHandler = new Handler() {
		public void handleMessage(Message registerMsg) {
			proDialog.dismiss();
			if (isFinishing() || isDestroyed()) {
				return;
			}
			// Code 2 is a request or parse failure; code 0 is a rejection by the server.
			if (registerMsg.what == 2) {
				errorConn();
			} else if (registerMsg.what == 1) {		
				//密码与名字存入SharePreferences 
				loginFistType = 0;
				// Switches to automatic mode and stores the new account exactly as a login would,
				// so the chained login reads these values and ends in loginSuccess.
				share.edit().putString(database.returnUsername(), unameVel).commit();
				share.edit().putString(database.returnPwd(), pwd1Vel).commit();
				share.edit().putString(unameVel, nickVel).commit();	
				//自动登陆并跳转
				proDialog = ProgressDialog.show(UCenterActivity.this,
						getText(R.string.register_9),
						getText(R.string.register_10), true, true);
				// Its result goes through loginHandler, which dismisses the new dialog.
				Thread loginThread = new Thread(new LoginFailureHandler());
				loginThread.start();
			} else {
				// On rejection the username is cleared and refocused so another name can be typed.
				regUserName.setText("");
				regUserName.setFocusable(true); 
				regUserName.setFocusableInTouchMode(true);
				regUserName.requestFocus(); 
				Toast.makeText(UCenterActivity.this, getText(R.string.register_8),
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	// 返回
	private OnClickListener regBackListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Flips back to the login form with the same fade animations used to open
			// registration.
			title.setText(getText(R.string.app_name));
			register.setInAnimation(inAnim);
			register.setOutAnimation(outAnim);
			register.setDisplayedChild(0);
		}
	};
	
	// 登录
	private OnClickListener lgoinListener = new Button.OnClickListener() {
		public void onClick(View v) {
			proDialog = ProgressDialog.show(UCenterActivity.this,
					getText(R.string.dialog_login),
					getText(R.string.dialog_connecting), true, true);
			// Set before the thread starts so the worker reads the typed fields.
			loginFistType = 1;
			Thread loginThread = new Thread(new LoginFailureHandler());
			loginThread.start();
		}
	};
	
	// 注册
	private OnClickListener regListener = new TextView.OnClickListener() {
		public void onClick(View v) {
			title.setText(getText(R.string.title_register));
			register.setInAnimation(inAnim);
			register.setOutAnimation(outAnim);
			// Shows the registration form.
			register.setDisplayedChild(1);
		}
	};
	
	// 注册
	private OnClickListener regGoListener = new TextView.OnClickListener() {
		public void onClick(View v) {
			// Letters, digits and underscores with no leading or trailing underscore: "ab_c12" and
			// "a__b" match, "_abc" and "abc_" do not, and an empty string fails the + quantifier.
			String regx = "^(?!_)(?!.*?_$)[a-zA-Z0-9_]+$";
	        Pattern pattern = Pattern.compile(regx);
	        Matcher matcher1 = pattern.matcher(regUserName.getText().toString());
	         
			// After the pattern passes, the checks run in order and the first failure shows its
			// message. The order is: username of at least 6, non-empty password, password of at
			// least 6, matching confirmation, non-empty nickname, agreement ticked. For example,
			// "abc12" passes the pattern but fails on length.
			if(regUserName.getText().toString()!=null&&!"".equals(regUserName.getText().toString())&&matcher1.matches()){     
				unameVel = regUserName.getText().toString();
				pwd1Vel = regPwd1.getText().toString();
				pwd2Vel = regPwd2.getText().toString();
				nickVel = regnick.getText().toString();

				if (unameVel.length()<6) {
					Toast.makeText(UCenterActivity.this, getText(R.string.register_1),
							Toast.LENGTH_SHORT).show();
				} else if (pwd1Vel.equals("")) {
					Toast.makeText(UCenterActivity.this, getText(R.string.register_2),
							Toast.LENGTH_SHORT).show();
				} else if (pwd1Vel.length()<6) {
					Toast.makeText(UCenterActivity.this, getText(R.string.register_3),
							Toast.LENGTH_SHORT).show();
				} else if(!pwd1Vel.equals(pwd2Vel)){
					Toast.makeText(UCenterActivity.this, getText(R.string.register_4),
							Toast.LENGTH_SHORT).show();
				} else if(nickVel.equals("")){
					Toast.makeText(UCenterActivity.this, getText(R.string.register_5),
							Toast.LENGTH_SHORT).show();
				} else if(!agree.isChecked()){
					Toast.makeText(UCenterActivity.this, getText(R.string.register_6)+getString(R.string.register_xieyi)+"!",
							Toast.LENGTH_SHORT).show();
				}else {
					// Only a form that passes every check starts the request; registerHandler
					// dismisses this dialog.
					proDialog = ProgressDialog.show(UCenterActivity.this,
							getText(R.string.register_7),
							getText(R.string.dialog_connecting), true, true);
					Thread registerThread = new Thread(new registerFailureHandler());
					registerThread.start();
				}
			}else{
				Toast.makeText(UCenterActivity.this, getText(R.string.reg_hefa),
						Toast.LENGTH_SHORT).show();
			}
		}
	};
	/**
	 * Focus listener shared by the registration fields, set in lisLogin.
	 */
	private OnFocusChangeListener bg = new OnFocusChangeListener(){
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(hasFocus){
				v.setBackgroundResource(R.drawable.edt_bg_on);
			}else{
				v.setBackgroundResource(R.drawable.edt_bg_off);
			}
		}		
	};
}
