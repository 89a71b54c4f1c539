/*
 * Long-click handler that returns true for every long press, consuming it so the WebView's default
 * long-press handling never runs.
 */
package com.lordanex.cashtool.widgets;

import android.view.View;

class WebViewLongClickListener implements View.OnLongClickListener
{
	final CustomWebView webView;

	WebViewLongClickListener(CustomWebView webView)
	{
		this.webView = webView;
	}

	@Override
	public boolean onLongClick(View v)
	{
		return true;
	}
}
