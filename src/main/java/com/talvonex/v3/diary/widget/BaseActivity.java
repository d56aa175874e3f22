/*
 * Base Activity giving every subclass one shared ImageLoader instance through a protected field.
 */
package com.talvonex.v3.diary.widget;

import android.app.Activity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 描述：所有的Activity的父类。
 */
public abstract class BaseActivity extends Activity {
	
	protected ImageLoader imageLoader = ImageLoader.getInstance();
}
