/*
 * Default button handler for showAlert: it only cancels the dialog and does nothing with the
 * stored view.
 */
package com.lordanex.cashtool.widgets;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener
{
	final CustomWebView webView;

	DialogCancelListener(CustomWebView webView)
	{
		this.webView = webView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
