/*
 * Cycles through an array of drawable ids, showing one every 150 ms by reposting itself on the
 * view's queue. setImageIds must be given a non-empty array before startAnim is called.
 */
package com.talvonex.v3.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 启动页加载动画：按顺序循环显示一组图片
 */
public class LoadingView extends ImageView implements Runnable {

	private static final int FRAME_TIME = 150;
	private int[] imageIds;
	private int frame;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageIds(int[] imageIds) {
		this.imageIds = imageIds;
	}

	/** 可在任意线程调用，切换图片在界面线程进行 */
	public void startAnim() {
		post(this);
	}

	@Override
	public void run() {
		setImageResource(imageIds[frame]);
		// The modulo wraps the index back to 0 after the last id, so with three ids the order runs
		// 0, 1, 2, 0.
		frame = (frame + 1) % imageIds.length;
		postDelayed(this, FRAME_TIME);
	}
}
