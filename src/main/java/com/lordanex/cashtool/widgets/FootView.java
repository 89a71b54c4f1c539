/*
 * List footer with three states: 0 is idle with a "load more" label, 1 is loading with a spinner,
 * and 2 means there is no more data. A tap on the footer, or scrolling to the end of the list,
 * moves it from idle to loading, which fires OnLoadMoreListener once. The caller then calls
 * resetState after a page arrives, or showNoMore at the end. attachToListView must come before
 * getListCount and before showNoMore with endVisible false, since both read listView.
 */
package com.lordanex.cashtool.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lordanex.cashtool.R;

public class FootView extends LinearLayout implements View.OnClickListener
{
	private int state;

	private ListView listView;
	private TextView label;
	private View loadingView;
	private boolean endVisible = true;
	private OnLoadMoreListener loadMoreListener;

	public FootView(Context context)
	{
		super(context);
		initView();
	}

	public FootView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	private void initView()
	{
		LayoutInflater.from(getContext()).inflate(R.layout.view_foot, this);
		label = findViewById(R.id.vfoot_txt_lable);
		loadingView = findViewById(R.id.vfoot_view_loading);

		setState(0);

		setOnClickListener(this);
	}

	public void attachToListView(ListView listView)
	{
		this.listView = listView;
		this.listView.addFooterView(this);
	}

	/**
	 * Returns -1 without a list, 0 without an adapter, and otherwise the data rows only. For
	 * example, an adapter count of 12 with one header and one footer gives 10.
	 */
	public int getListCount()
	{
		if (listView == null)
		{
			return -1;
		}
		else if (listView.getAdapter() == null)
		{
			return 0;
		}
		else
		{
			return listView.getAdapter().getCount() - listView.getHeaderViewsCount()
					- listView.getFooterViewsCount();
		}
	}

	public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener)
	{
		this.loadMoreListener = loadMoreListener;
	}

	@Override
	public void onClick(View v)
	{
		// Only idle moves to loading. Taps while loading or at the end are ignored, so the
		// listener cannot fire twice.
		if (state != 2)
		{
			if (state == 0)
				setState(1);
		}
	}

	private void setState(int state)
	{
		// Setting the current state again does nothing, so repeated triggers while loading do not
		// call the listener again.
		if (this.state != state)
		{
			this.state = state;
			switch (state)
			{
				case 0:
					loadingView.setVisibility(View.INVISIBLE);
					label.setVisibility(View.VISIBLE);
					label.setText("加载更多");
					break;
				case 1:
					loadingView.setVisibility(View.VISIBLE);
					label.setVisibility(View.INVISIBLE);
					if (loadMoreListener != null)
					{
						loadMoreListener.onLoadMore();
					}
					break;
				case 2:
					if (endVisible)
					{
						loadingView.setVisibility(View.INVISIBLE);
						label.setVisibility(View.VISIBLE);
						label.setText("没有更多了");
					}
					else
					{
						// With the end label turned off, the footer is removed from the list
						// entirely.
						listView.removeFooterView(this);
					}
					break;
			}
		}
	}

	public FootViewScrollListener createScrollListener()
	{
		return new FootViewScrollListener();
	}

	public void resetState()
	{
		setState(0);
	}

	public void showNoMore()
	{
		setState(2);
	}

	public void triggerLoad()
	{
		// Acts like a tap. The null view is never read by onClick.
		onClick(null);
	}

	public interface OnLoadMoreListener
	{
		void onLoadMore();
	}

	public class FootViewScrollListener implements AbsListView.OnScrollListener
	{
		private FootView footView;

		public FootViewScrollListener()
		{
			this.footView = FootView.this;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
							 int totalItemCount)
		{
			if (footView != null && footView.hasMore())
			{
				// The end counts the footer row too. For example, first 5, visible 6 and total 11
				// gives 11 >= 11, which triggers. A list with no data rows is reset to idle
				// instead of loading.
				if (firstVisibleItem + visibleItemCount >= totalItemCount)
				{
					if (footView.getListCount() <= 0)
					{
						footView.resetState();
					}
					else
						footView.triggerLoad();
				}
			}
		}

	}

	public boolean hasMore()
	{
		// False only in the "no more" state (2).
		return state != 2;
	}

	public void setEndVisable(boolean endVisable)
	{
		this.endVisible = endVisable;
	}
}
