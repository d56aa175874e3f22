/*
 * Detects a horizontal drag over the layout and its children, takes the touch stream away from the
 * children once the drag is mostly horizontal, and forwards every horizontal step, and the final
 * release, to one listener.
 */
package com.talvonex.v3.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 把横向拖动交给监听者：拖动时doScroll，松开时doLoosen
 */
public class MyLinearLayout extends LinearLayout {

	public interface OnScrollListener {
		void doScroll(float distanceX);

		void doLoosen();
	}

	private OnScrollListener onScrollListener;
	private GestureDetector mGestureDetector;
	private boolean isScrolling;

	public MyLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// A move counts as a drag when its horizontal step is larger than its vertical
				// one; once set, isScrolling stays true until the next ACTION_DOWN, so later
				// vertical steps are forwarded too.
				if (isScrolling || Math.abs(distanceX) > Math.abs(distanceY)) {
					isScrolling = true;
					if (onScrollListener != null) {
						onScrollListener.doScroll(distanceX);
					}
				}
				return isScrolling;
			}
		});
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return handle(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		handle(ev);
		return true;
	}

	private boolean handle(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Reset on every new touch so that the previous drag does not capture this one.
			isScrolling = false;
		}
		mGestureDetector.onTouchEvent(ev);
		if (isScrolling && ev.getAction() == MotionEvent.ACTION_UP && onScrollListener != null) {
			onScrollListener.doLoosen();
		}
		return isScrolling;
	}
}
