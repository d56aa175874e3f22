/*
 * Downloads one image off the main thread and scales it to the requested width, keeping its aspect
 * ratio. Back on the main thread it removes the progress bar from its parent and shows either the
 * image or an error drawable.
 */
package com.talvonex.v3.bean;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.elvavik.activity.R;
import com.talvonex.v3.model.TaskParam;

/**
 * 异步下载图片，按显示宽度等比缩放后放入ImageView，并移除加载进度条
 */
public class ImageLoaderTask extends AsyncTask<TaskParam, Integer, Bitmap> {

	private ImageView image;
	private ProgressBar pro;
	protected TaskParam param;

	public ImageLoaderTask(ImageView image, TaskParam param, ProgressBar pro) {
		this.image = image;
		this.param = param;
		this.pro = pro;
	}

	@Override
	protected Bitmap doInBackground(TaskParam... params) {
		Bitmap bitmap = new SDcardBean().getHttpBitmap(param.getFilename());
		if (bitmap != null && param.getItemWidth() > 0 && bitmap.getWidth() > 0) {
			// Integer arithmetic keeps the ratio: a 400x300 image at width 200 gives 300*200/400 =
			// 150, and Math.max stops a very flat image from reaching height 0.
			int height = bitmap.getHeight() * param.getItemWidth() / bitmap.getWidth();
			bitmap = Bitmap.createScaledBitmap(bitmap, param.getItemWidth(), Math.max(height, 1), true);
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		if (pro != null && pro.getParent() != null) {
			((ViewGroup) pro.getParent()).removeView(pro);
		}
		if (bitmap != null) {
			image.setImageBitmap(bitmap);
		} else {
			image.setBackgroundResource(R.drawable.img_error);
		}
	}
}
