package com.lordanex.cashtool.widgets;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class StartIntentClickListener implements DialogInterface.OnClickListener
{
	final Intent intent;
	final CustomWebView webViewClient;

	StartIntentClickListener(CustomWebView webViewClient, Intent intent)
	{
		this.webViewClient = webViewClient;
		this.intent = intent;
	}

	/**
	 * The view's context must be an Activity. Uses request code 0, the same as the direct start in
	 * handleCustomScheme.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		((Activity) webViewClient.getContext()).startActivityForResult(intent, 0);
	}
}
