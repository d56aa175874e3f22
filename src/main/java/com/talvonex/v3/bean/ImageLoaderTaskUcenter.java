/*
 * Loads and scales an image exactly as ImageLoaderTask does, and when the parameter's save value
 * is 1 it also writes the scaled bitmap to the given path and name, still on the background
 * thread.
 */
package com.talvonex.v3.bean;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.talvonex.v3.model.TaskParam;

/**
 * 个人中心头像加载，save为1时同时保存到SD卡的savePath/saveName
 */
public class ImageLoaderTaskUcenter extends ImageLoaderTask {

	public ImageLoaderTaskUcenter(ImageView image, TaskParam param, ProgressBar pro) {
		super(image, param, pro);
	}

	@Override
	protected Bitmap doInBackground(TaskParam... params) {
		Bitmap bitmap = super.doInBackground(params);
		if (bitmap != null && param.getSave() == 1) {
			new SDcardBean().saveBitmap(bitmap, param.getSaveName(), param.getSavePath());
		}
		return bitmap;
	}
}
