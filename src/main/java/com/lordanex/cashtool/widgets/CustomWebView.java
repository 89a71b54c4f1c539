package com.lordanex.cashtool.widgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lordanex.cashtool.R;
import com.lordanex.cashtool.app.CashToolApp;
import com.lordanex.cashtool.util.ParamsBuilder;
import com.lordanex.cashtool.util.StatusUtil;
import com.lordanex.cashtool.util.ToastHelper;
import com.lordanex.cashtool.view.activity.CashRecordActivity;
import com.lordanex.cashtool.view.activity.LoginActivity;

import java.io.File;
import java.util.List;

public class CustomWebView extends FrameLayout
{
	protected ArtUrlListener	artUrlListener;

	public void setArtUrlListener(ArtUrlListener artUrlListener)
	{
		this.artUrlListener = artUrlListener;
	}

	public interface ArtUrlListener
	{
	}
	/**
	 * Called from CustomWebViewClient's onPageStarted and onPageFinished with the page URL, before
	 * the WebView's own handling.
	 */
	public interface OnLoadUrlListener
	{
		public void onPageStarted(String url);

		public void onPageFinished(String url);
	}

	public interface OnTitleListener
	{
		public void onTitleChanged(String title);
	}

	private Context			context;
	protected WebView		webView;
	protected View			messageView;
	protected View			maskingView;
	protected ProgressBar	progressBar;

	protected OnTitleListener		onTitleListener;
	protected OnLoadUrlListener		onLoadUrlListener;

	public CustomWebView(Context context)
	{
		super(context);
		this.context = context;
		initView();
	}

	public CustomWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView();
	}

	public CustomWebView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initView();
	}

	public void setOnTitleListener(OnTitleListener listener)
	{
		onTitleListener = listener;
	}

	public void setOnLoadUrlListener(OnLoadUrlListener listener)
	{
		onLoadUrlListener = listener;
	}

	/**
	 * Installs a handler that consumes every long press, so the WebView's own long-press handling
	 * never runs.
	 */
	public void disableLongClick()
	{
		webView.setOnLongClickListener(new WebViewLongClickListener(this));
	}

	public void setMaskingViewClickListener(OnClickListener listener)
	{
		maskingView.setOnClickListener(listener);
	}

	/**
	 * A subclass may return another layout, but it must still contain every vcw_ id that initView
	 * looks up, or the later calls on those views fail.
	 */
	protected int getViewLayoutID()
	{
		return R.layout.view_custom_webview;
	}

	/**
	 * Static, so it is shared by all instances: the cache is cleared at most once per process, and
	 * only in edit mode.
	 */
	public static boolean cacheCleared = false;

	@SuppressLint("SetJavaScriptEnabled")
	protected void initView()
	{
		// Because the layout is attached to this view, inflate returns this FrameLayout itself, so
		// v.findViewById and findViewById search the same tree.
		View v = LayoutInflater.from(getContext()).inflate(getViewLayoutID(), this,
				true);

		webView = v.findViewById(R.id.vcw_webview);
		maskingView = findViewById(R.id.vcw_view_masking);
		// clear the WebView cache once when shown in the layout editor
		if (!cacheCleared)
		{
			if (this.isInEditMode())
			{
				webView.clearCache(true);
				cacheCleared = true;
			}
		}
		progressBar = v.findViewById(R.id.vcw_progress);

		messageView = findViewById(R.id.vcw_view_msg);
		Button button = findViewById(R.id.vcw_btn_error);
		// The retry button hides the message panel again and reloads the page.
		button.setOnClickListener(new ErrorRetryClickListener(this));

		webView.setWebViewClient(new CustomWebViewClient());
		webView.setWebChromeClient(new ProgressChromeClient());
		webView.setDownloadListener(new DownloadStartListener());
		// The layout editor preview skips these settings and uses the WebView defaults.
		if (!this.isInEditMode())
		{
			WebSettings webSettings = webView.getSettings();
			webSettings.setJavaScriptEnabled(true);

			webSettings.setBuiltInZoomControls(false);
			webSettings.setUseWideViewPort(true);
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			webSettings.setLoadWithOverviewMode(true);
			// A cached copy is used even when it is stale, and the network is used only when there
			// is no cache entry.
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			webSettings.setAppCacheEnabled(true);
			webSettings.setAppCachePath(getContext().getCacheDir().getPath()
					+ File.separator + "cashtool");
			webSettings.setDatabaseEnabled(true);

			webSettings.setDomStorageEnabled(true);
			String ua = webSettings.getUserAgentString();
			// The marker is appended straight onto the default string with no separator, so pages
			// can find it as a suffix of the user agent.
			webSettings.setUserAgentString(ua + "cashTool_android");
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		}
	}

	public void loadUrl(String url)
	{
		webView.loadUrl(url);
	}

	/**
	 * Returns true only if it stepped back in the WebView history, so a caller can run its own
	 * back handling when this returns false.
	 */
	public boolean goBack()
	{
		boolean handle = false;
		if (webView.canGoBack())
		{
			webView.goBack();
			handle = true;
		}
		return handle;
	}

	public void reload()
	{
		if (webView != null)
		{
			webView.reload();
		}
	}

	public String getWebViewTitle()
	{
		if (webView != null)
		{
			return webView.getTitle();
		}
		else
		{
			return null;
		}
	}

	/**
	 * The message arrives URL-encoded from a link query, so it is decoded first. A null listener
	 * falls back to one that only cancels the dialog.
	 */
	private void showAlert(String message, android.content.DialogInterface.OnClickListener cancelEvent)
	{
		message = StatusUtil.decodeUrl(message);
		if (cancelEvent == null)
			cancelEvent = new DialogCancelListener(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle("cashtool")
				.setMessage(message)
				.setPositiveButton("知道了", cancelEvent);
		builder.show();
	}


	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus)
	{
		// Pauses the page whenever the window loses focus and resumes it when focus returns.
		if (hasWindowFocus)
		{
			webView.onResume();
		}
		else
		{
			webView.onPause();
		}
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility)
	{
		super.onWindowVisibilityChanged(visibility);
	}


	class CustomWebViewClient extends WebViewClient
	{
		private CustomWebViewClient()
		{
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			if (!TextUtils.isEmpty(url) && !url.startsWith("http"))
			{
				if (url.startsWith("cashtool://"))
					return handleCustomScheme(url);
				return openExternalUrl(url);
			}
			else
				return super.shouldOverrideUrlLoading(view, url);
		}

		// handles cashtool://view and cashtool://message links
		private boolean handleCustomScheme(String url)
		{
			List<ParamsBuilder.NameValuePair> query = StatusUtil.parseQuery(url);
			String cmd = StatusUtil.stripPrefix(url, "cashtool://");
			String msg = null;
			// This is the return value: true means the link was consumed, false means the WebView
			// loads it itself.
			boolean finished = true;
			if ("view".equals(cmd))
			{
				Class<?> activityClass = null;
				// If several target parameters appear, the last recognised one wins, and unknown
				// values leave the class as it was. The alert text is kept for use after the loop.
				for (ParamsBuilder.NameValuePair nvp : query)
				{
					if ("target".equals(nvp.getName()))
					{
						if ("login".equals(nvp.getValue()))
						{
							activityClass = LoginActivity.class;
						}
						else if ("showRecord".equals(nvp.getValue()))
						{
							activityClass = CashRecordActivity.class;
						}

					}
					else if ("alert".equals(nvp.getName()))
					{
						msg = nvp.getValue();
					}
				}

				if (activityClass == null)
					finished = false;
				else
				{
					Intent intent = new Intent(getContext(), activityClass);
					// With no alert, the activity starts at once. With an alert, the message is
					// shown and the activity starts when its button is tapped. Both paths cast the
					// context to Activity.
					if (TextUtils.isEmpty(msg))
					{
						((Activity) getContext()).startActivityForResult(intent, 0);
					}
					else
						showAlert(msg,
								new StartIntentClickListener(CustomWebView.this, intent));
				}
			}
			else
			{
				if ("message".equals(cmd))
				{
					// Only the first alert parameter is shown. A message link without one falls
					// through and returns false.
					for (ParamsBuilder.NameValuePair nvp : query)
					{
						if ("alert".equals(nvp.getName()))
						{
							msg = nvp.getValue();
							showAlert(msg, null);
							return true;
						}
					}
				}
				finished = false;
			}
			return finished;
		}

		/**
		 * Returns true even when no app can open the URL, so the WebView never loads a non-http
		 * link itself. A missing handler shows a warning toast, and any other failure is ignored.
		 */
		private boolean openExternalUrl(String url)
		{
			Uri mURI = Uri.parse(url);
			Intent mIntent = new Intent(Intent.ACTION_VIEW, mURI);
			try
			{
				getContext().startActivity(mIntent);
			}
			catch (ActivityNotFoundException anfe)
			{
				ToastHelper.showToast(CashToolApp.getInstance(),
						"找不到可以打开的应用！",
						ToastHelper.ToastType.WARNING);
			}
			catch (Exception e)
			{

			}
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
									   SslError error)
		{
			// Any certificate error cancels the load instead of proceeding.
			handler.cancel();
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description,
									String failingUrl)
		{
			// The error panel stays visible until the retry button hides it.
			messageView.setVisibility(View.VISIBLE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{
			if (onLoadUrlListener != null)
				onLoadUrlListener.onPageFinished(url);
			super.onPageFinished(view, url);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			if (onLoadUrlListener != null)
				onLoadUrlListener.onPageStarted(url);
			super.onPageStarted(view, url, favicon);
		}
	}

	private class ProgressChromeClient extends WebChromeClient
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			// Progress 100 means the load has finished, so the bar is hidden.
			if (newProgress == 100)
				progressBar.setVisibility(View.GONE);
			else
			{
				if (View.INVISIBLE == progressBar.getVisibility())
					progressBar.setVisibility(View.VISIBLE);
				progressBar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public void onReceivedTitle(WebView view, String title)
		{
			if (onTitleListener != null)
				onTitleListener.onTitleChanged(title);
		}
	}

	/**
	 * Hands the download URL to whichever app handles ACTION_VIEW. Any failure, including when no
	 * app is found, shows an error toast.
	 */
	private class DownloadStartListener implements DownloadListener
	{
		@Override
		public void onDownloadStart(String url, String userAgent,
									String contentDisposition, String mimetype,
									long contentLength)
		{
			try
			{
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				getContext().startActivity(intent);
			}
			catch (Exception e)
			{
				ToastHelper.showToast(getContext().getApplicationContext(),
						"没有下载工具",
						ToastHelper.ToastType.ERROR);
			}
		}

	}
}
