/*
 * Shows empty, loading or error placeholders over a content container. Nothing is inflated until
 * showLoading or showEmpty calls showState. showState lazily inflates the default layouts and
 * applies the texts. The first time, it also adds a centred RelativeLayout holding all three views
 * to the container. It then makes the current state's view visible and hides the others. The
 * spinner is looked up through the context cast to Activity, so the context must be an Activity
 * once a progress id is set.
 */
package com.lordanex.cashtool.widgets;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lordanex.cashtool.R;

public class ViewStateHelper
{
	private int state = 2; // 1 空, 2 加载中, 3 错误
	private Context context;
	private LayoutInflater inflater;
	private ViewGroup contentContainer;
	private boolean layoutAdded;
	/**
	 * Set by ensureViews to the spinner inside the loading layout, and found through the Activity
	 * rather than through loadingView.
	 */
	private int progressId;

	/* 空状态 */
	private ViewGroup emptyView;
	private int emptyMessageId;
	private View.OnClickListener emptyClickListener;
	private int emptyButtonId = R.id.buttonEmpty;

	/* 错误状态 */
	private ViewGroup errorView;
	private int errorMessageId;
	private View.OnClickListener errorClickListener;
	private int errorButtonId = R.id.buttonError;

	/* 加载状态 */
	private ViewGroup loadingView;
	private int loadingMessageId;

	private String errorText = "出错了！";
	private String emptyText = "";
	private String loadingText = "加载中...";

	private Animation loadingAnimation;

	private boolean emptyButtonVisible = true; // default:true
	private boolean loadingEnabled = true;
	private boolean errorButtonVisible = true; // default:true

	public ViewStateHelper(Context ctx, ViewGroup contentContainer)
	{
		context = ctx;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.contentContainer = contentContainer;
	}

	public void setEmptyText(String text)
	{
		this.emptyText = text;
	}

	public void setEmptyTextColor(int color)
	{
		// emptyView stays null until setEmptyLayout or the first show call, so this and the next
		// two setters must come after one of them.
		TextView msg = emptyView.findViewById(emptyMessageId);
		msg.setTextColor(color);
	}

	public void setEmptyTextSize(float size)
	{
		TextView msg = emptyView.findViewById(emptyMessageId);
		msg.setTextSize(size);
	}

	public void setEmptyTextCentered()
	{
		TextView msg = emptyView.findViewById(emptyMessageId);
		msg.setGravity(Gravity.CENTER);
	}

	private void showState()
	{
		ensureViews();

		// texts
		applyTexts();

		// frame
		if (!layoutAdded)
		{
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);

			RelativeLayout layout = new RelativeLayout(context);
			layout.setLayoutParams(params);

			if (emptyView != null)
				layout.addView(emptyView);
			if (loadingView != null)
				layout.addView(loadingView);
			if (errorView != null)
				layout.addView(errorView);

			// The frame is added only once, and later calls only switch visibility. Because of
			// this, views replaced after the first show are not added.
			layoutAdded = true;
			contentContainer.addView(layout);
		}

		// show
		if (contentContainer != null)
		{
			View progress = null;
			// The Activity lookup finds the spinner only after the frame holding loadingView has
			// been added to the container above.
			if (progressId > 0)
				progress = ((Activity) context).findViewById(progressId);

			switch (state)
			{
				case 1:
					if (emptyView != null)
						emptyView.setVisibility(View.VISIBLE);

					if (errorView != null)
						errorView.setVisibility(View.GONE);

					if (loadingView != null)
					{
						loadingView.setVisibility(View.GONE);
						// Leaving the loading state stops the spin that the loading branch
						// started.
						if (progress != null && progress.getAnimation() != null)
						{
							progress.getAnimation().cancel();
						}
					}

					break;
				case 2:
					if (emptyView != null)
						emptyView.setVisibility(View.GONE);

					if (errorView != null)
						errorView.setVisibility(View.GONE);

					if (loadingView != null)
					{
						loadingView.setVisibility(View.VISIBLE);
						// A preset animation is preferred. Otherwise a new rotation is built on
						// each showLoading.
						if (loadingAnimation != null && progress != null)
							progress.startAnimation(loadingAnimation);
						else if (progress != null)
							progress.startAnimation(createLoadingAnimation());
					}

					break;
				case 3:
					if (emptyView != null)
						emptyView.setVisibility(View.GONE);

					if (errorView != null)
						errorView.setVisibility(View.VISIBLE);

					if (loadingView != null)
					{
						loadingView.setVisibility(View.GONE);
						if (progress != null && progress.getAnimation() != null)
						{
							progress.getAnimation().cancel();
						}
					}
					break;
			}
		}
	}

	private void applyTexts()
	{
		// Each text is applied only when both its id and its text are set. After ensureViews, all
		// three ids point at textViewMessage in their own layouts.
		if (emptyMessageId > 0 && emptyText != null)
		{

			TextView msg = emptyView.findViewById(emptyMessageId);
			msg.setText(emptyText);
		}
		if (loadingMessageId > 0 && loadingText != null)
		{
			TextView msg = loadingView.findViewById(loadingMessageId);
			msg.setText(loadingText);
		}
		if (errorMessageId > 0 && errorText != null)
		{
			TextView msg = errorView.findViewById(errorMessageId);
			msg.setText(errorText);
		}
	}

	private void ensureViews()
	{
		// Each view is inflated only once, and any message ids set earlier are kept.
		if (emptyView == null)
		{
			setEmptyLayout(R.layout.view_empty);
		}
		if (loadingView == null)
		{
			// Inflated with no parent, so the layout params declared on the XML root are not
			// applied.
			loadingView = (ViewGroup) inflater.inflate(R.layout.view_loading, null);
			progressId = R.id.progressLoading;
			if (loadingMessageId <= 0)
				loadingMessageId = R.id.textViewMessage;
		}
		if (errorView == null)
		{
			errorView = (ViewGroup) inflater.inflate(R.layout.view_error, null);
			if (errorMessageId <= 0)
				errorMessageId = R.id.textViewMessage;
			// The button appears only when the visible flag, the id and the listener are all set,
			// and otherwise it is hidden.
			if (errorButtonVisible && errorButtonId > 0 && errorClickListener != null)
			{
				View buttonError = errorView.findViewById(errorButtonId);
				if (buttonError != null)
				{
					buttonError.setOnClickListener(errorClickListener);
					buttonError.setVisibility(View.VISIBLE);
				}
			}
			// hide error button if no listener set
			else if (errorButtonId > 0)
			{
				// There is no null check here, so the layout must contain the button.
				errorView.findViewById(errorButtonId).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Must be called before the first show call for its view to appear. A custom layout must
	 * contain buttonEmpty when no listener is set.
	 */
	public void setEmptyLayout(int layoutId)
	{
		emptyView = (ViewGroup) inflater.inflate(layoutId, null);
		if (emptyMessageId <= 0)
			emptyMessageId = R.id.textViewMessage;

		if (emptyButtonVisible && emptyButtonId > 0 && emptyClickListener != null)
		{
			View buttonEmpty = emptyView.findViewById(emptyButtonId);
			if (buttonEmpty != null)
			{
				buttonEmpty.setOnClickListener(emptyClickListener);
				buttonEmpty.setVisibility(View.VISIBLE);
			}
		}
		// hide empty button if no listener set
		else if (emptyButtonId > 0)
		{
			emptyView.findViewById(emptyButtonId).setVisibility(View.GONE);
		}
	}

	/**
	 * One full turn around the view's centre every 1.5 seconds at constant speed, repeating until
	 * showState cancels it.
	 */
	private static Animation createLoadingAnimation()
	{
		RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		anim.setDuration(1500);
		anim.setInterpolator(new LinearInterpolator());
		anim.setRepeatCount(Animation.INFINITE);
		return anim;
	}

	public void showLoading()
	{
		state = 2;
		showState();
	}

	public void showEmpty()
	{
		state = 1;
		showState();
	}
}
