/*
 * Handles the retry button on the web view's error panel: it hides the message panel, then reloads
 * the current page.
 */
package com.lordanex.cashtool.widgets;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener
{
	final CustomWebView webView;

	ErrorRetryClickListener(CustomWebView webView)
	{
		this.webView = webView;
	}

	@Override
	public void onClick(View v)
	{
		webView.messageView.setVisibility(View.INVISIBLE);
		webView.reload();
	}
}
