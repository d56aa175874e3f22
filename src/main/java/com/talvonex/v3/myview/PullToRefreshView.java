/*
 * Wraps an AdapterView in a vertical layout with an inflated header above and a footer below, and
 * turns vertical drags at either end of the list into refresh requests. A pull direction is fixed
 * once the drag passes the touch slop while the list sits at the matching end. The content then
 * moves only through the header's top margin: values up to -headerHeight hide the header, and
 * lower values slide the footer into view.
 */
package com.talvonex.v3.myview;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvavik.activity.R;

/**
 * 包住一个列表：在列表顶部下拉时显示头部并刷新，在列表底部上拉时显示底部并加载更多
 */
public class PullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}

	private View header, footer;
	/**
	 * Read from the inflated layouts' parameters, so those layouts must give fixed pixel heights
	 * for the margin arithmetic to hold.
	 */
	private int headerHeight, footerHeight;
	private AdapterView<?> list;
	private float lastY;
	/** 1：下拉头部，-1：上拉底部，0：没有拉动 */
	private int pulling;
	/**
	 * Set on release-to-refresh and cleared only by the matching complete method; while it is set,
	 * decide starts no new pull.
	 */
	private boolean refreshing;
	private OnHeaderRefreshListener onHeaderRefreshListener;
	private OnFooterRefreshListener onFooterRefreshListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The last AdapterView child found is the one whose scroll position is checked; with none,
		// both ends count as reached.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				list = (AdapterView<?>) getChildAt(i);
			}
		}
		header = LayoutInflater.from(getContext()).inflate(R.layout.refresh_header, this, false);
		footer = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		headerHeight = header.getLayoutParams().height;
		footerHeight = footer.getLayoutParams().height;
		addView(header, 0);
		addView(footer);
		showState(true, R.string.pull_to_refresh_pull_label);
		showState(false, R.string.pull_to_refresh_footer_pull_label);
		// A top margin of -headerHeight lifts the header fully above the top edge.
		setHeaderMargin(-headerHeight);
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		onHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		onFooterRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
		setHeaderMargin(-headerHeight);
		showState(true, R.string.pull_to_refresh_pull_label);
		((TextView) header.findViewById(R.id.pull_to_refresh_updated_at)).setText(DateFormat.format("kk:mm", System.currentTimeMillis()));
	}

	public void onFooterRefreshComplete() {
		refreshing = false;
		setHeaderMargin(-headerHeight);
		showState(false, R.string.pull_to_refresh_footer_pull_label);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = e.getRawY();
			pulling = 0;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			// Interception begins only once decide has chosen a direction, so taps and ordinary
			// scrolling still reach the list.
			decide(e.getRawY() - lastY);
		}
		return pulling != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getAction() == MotionEvent.ACTION_MOVE) {
			if (pulling == 0) {
				decide(e.getRawY() - lastY);
			}
			// Only half of the finger's travel is applied: from -60, a 100 px drag downward gives
			// -60 + 50 = -10.
			int margin = headerMargin() + (int) (e.getRawY() - lastY) / 2;
			lastY = e.getRawY();
			if (pulling == 1) {
				setHeaderMargin(Math.max(margin, -headerHeight));
				showState(true, margin >= 0 ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
			} else if (pulling == -1) {
				setHeaderMargin(Math.min(margin, -headerHeight));
				showState(false, footerShown() ? R.string.pull_to_refresh_footer_release_label : R.string.pull_to_refresh_footer_pull_label);
			}
		} else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
			// Released with the header fully shown (margin 0 or more): hold it at 0 and ask for a
			// refresh.
			if (pulling == 1 && headerMargin() >= 0) {
				refreshing = true;
				setHeaderMargin(0);
				showState(true, R.string.pull_to_refresh_refreshing_label);
				onHeaderRefreshListener.onHeaderRefresh(this);
			} else if (pulling == -1 && footerShown()) {
				refreshing = true;
				setHeaderMargin(-headerHeight - footerHeight);
				showState(false, R.string.pull_to_refresh_footer_refreshing_label);
				onFooterRefreshListener.onFooterRefresh(this);
			} else if (!refreshing) {
				setHeaderMargin(-headerHeight);
			}
			pulling = 0;
		}
		return true;
	}

	/** 按拉动方向和列表位置决定拉头部还是底部 */
	private void decide(float deltaY) {
		// Moves within the touch slop decide nothing; with a slop of 16 px, a 10 px move leaves
		// pulling at 0.
		if (refreshing || Math.abs(deltaY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			return;
		}
		if (deltaY > 0 && onHeaderRefreshListener != null && listAtTop()) {
			pulling = 1;
		} else if (deltaY < 0 && onFooterRefreshListener != null && listAtBottom()) {
			pulling = -1;
		}
	}

	private boolean listAtTop() {
		// A missing or empty list counts as at the top; otherwise the first item must be on screen
		// and not scrolled above the top padding.
		return list == null || list.getChildCount() == 0
				|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
	}

	private boolean listAtBottom() {
		return list == null || list.getChildCount() == 0
				|| (list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight() - list.getPaddingBottom());
	}

	private boolean footerShown() {
		// The footer counts as shown once the margin sits at least footerHeight below
		// -headerHeight: with header 60 and footer 50, at -110 or lower.
		return -headerMargin() - headerHeight >= footerHeight;
	}

	private int headerMargin() {
		return ((LayoutParams) header.getLayoutParams()).topMargin;
	}

	private void setHeaderMargin(int margin) {
		LayoutParams params = (LayoutParams) header.getLayoutParams();
		params.topMargin = margin;
		header.setLayoutParams(params);
	}

	/** 设置头部或底部的文字、箭头和进度条 */
	private void showState(boolean isHeader, int text) {
		View part = isHeader ? header : footer;
		// The state follows from the string id: the refreshing labels show the progress view and
		// hide the arrow, and the release labels turn the arrow 180 degrees.
		boolean busy = text == R.string.pull_to_refresh_refreshing_label || text == R.string.pull_to_refresh_footer_refreshing_label;
		boolean release = text == R.string.pull_to_refresh_release_label || text == R.string.pull_to_refresh_footer_release_label;
		((TextView) part.findViewById(isHeader ? R.id.pull_to_refresh_text : R.id.pull_to_load_text)).setText(text);
		ImageView arrow = (ImageView) part.findViewById(isHeader ? R.id.pull_to_refresh_image : R.id.pull_to_load_image);
		arrow.setVisibility(busy ? View.GONE : View.VISIBLE);
		arrow.setRotation(release ? 180 : 0);
		part.findViewById(isHeader ? R.id.pull_to_refresh_progress : R.id.pull_to_load_progress).setVisibility(busy ? View.VISIBLE : View.GONE);
	}
}
