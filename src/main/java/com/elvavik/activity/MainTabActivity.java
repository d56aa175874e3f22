/*
 * Shows four child activities as tabs of one TabHost and lets a bottom RadioGroup choose among
 * them. onCreate registers each tab under a string tag, and onCheckedChanged maps each radio
 * button id back to one of those tags, so the tag strings in both places must stay identical.
 */
package com.elvavik.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TabHost;

/**
 * 主界面：底部单选按钮切换首页、购物、专题、个人中心四个标签
 */
@SuppressWarnings("deprecation")
public class MainTabActivity extends TabActivity implements OnCheckedChangeListener {

	private TabHost mTabHost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintabs);
		mTabHost = getTabHost();
		addTab("home", HomeActivity.class);
		addTab("shopping", ShoppingActivity.class);
		addTab("special", SpecialActivity.class);
		addTab("ucenter", UCenterActivity.class);
		((RadioGroup) findViewById(R.id.main_radio)).setOnCheckedChangeListener(this);
	}

	/**
	 * Each tab's indicator text is its tag, and its content is a new Intent that launches the
	 * given activity inside the host.
	 */
	private void addTab(String tag, Class<?> activity) {
		mTabHost.addTab(mTabHost.newTabSpec(tag).setIndicator(tag).setContent(new Intent(this, activity)));
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.radio_button0:
			mTabHost.setCurrentTabByTag("home");
			break;
		case R.id.radio_button1:
			mTabHost.setCurrentTabByTag("shopping");
			break;
		case R.id.radio_button2:
			mTabHost.setCurrentTabByTag("special");
			break;
		case R.id.radio_button3:
			mTabHost.setCurrentTabByTag("ucenter");
			break;
		}
	}
}
