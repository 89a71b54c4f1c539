/*
 * ImageView that sizes itself to its drawable's aspect ratio and reports image changes. onMeasure
 * uses width-driven sizing when the width spec is bounded, height-driven sizing when only the
 * height is bounded, and throws when neither is. Setting a bitmap or a drawable tells
 * OnImageChangeListener whether the new image is null, while setImageResource adds no notification
 * of its own.
 */
package com.lordanex.cashtool.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class ScaleImageView extends ImageView
{
	private boolean exactSize = false;

	private OnImageChangeListener imageChangeListener;

	public ScaleImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initScaleType();
	}

	public ScaleImageView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		initScaleType();
	}

	private void initScaleType()
	{
		// This is only the starting scale type: width-driven measuring switches it to CENTER_CROP.
		this.setScaleType(ScaleType.CENTER_INSIDE);
	}

	@Override
	public void setImageBitmap(Bitmap bm)
	{
		super.setImageBitmap(bm);

		if (imageChangeListener != null)
			imageChangeListener.onImageChanged(bm == null);
	}

	@Override
	public void setImageDrawable(Drawable drawable)
	{
		super.setImageDrawable(drawable);

		if (imageChangeListener != null)
			imageChangeListener.onImageChanged(drawable == null);
	}

	@Override
	public void setImageResource(int resId)
	{
		super.setImageResource(resId);
	}

	public interface OnImageChangeListener
	{
		void onImageChanged(boolean empty);
	}

	public OnImageChangeListener getImageChangeListener()
	{
		return imageChangeListener;
	}

	public void setImageChangeListener(OnImageChangeListener imageChangeListener)
	{
		this.imageChangeListener = imageChangeListener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		if (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)
		{
			exactSize = true;
		}
		else if (heightMode == MeasureSpec.EXACTLY || heightMode == MeasureSpec.AT_MOST)
		{
			exactSize = false;
		}
		else
		{
			throw new IllegalStateException(
					"width or height needs to be set to match_parent or a specific dimension");
		}

		// Without a drawable, or with a zero intrinsic width, default measuring is used, which
		// also avoids dividing by w0.
		if (this.getDrawable() == null ||
				this.getDrawable().getIntrinsicWidth() == 0)
		{
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
		else
		{
			if (exactSize)
			{
				int w0 = this.getDrawable().getIntrinsicWidth();
				int h0 = this.getDrawable().getIntrinsicHeight();
				int width, height;

				width = widthSize;
				// For example, a 200x100 drawable at width 600 gets height 300. If heightSize is
				// 250, the cap below gives width 200*250/100 = 500 and height 250. A heightSize of
				// 0 skips the cap.
				height = h0 * widthSize / w0;

				if (heightSize > 0 && height > heightSize)
				{
					width = w0 * heightSize / h0;
					
					height = heightSize;
				}
				
				this.setScaleType(ScaleType.CENTER_CROP);
				setMeasuredDimension(width, height);
			}
			else
			{
				int offset = 0;
				// The grandparent is cast to RelativeLayout, so any other grandparent type throws
				// here. For example, heightSize 300 with padding 10+10 gives h0 280, and a 200x100
				// drawable then gives w0 560.
				if (this.getParent() != null && this.getParent().getParent() != null)
				{
					offset += ((RelativeLayout) this.getParent().getParent()).getPaddingTop();
					offset += ((RelativeLayout) this.getParent().getParent())
							.getPaddingBottom();
				}
				int h0 = heightSize - offset;
				int w0 = this.getDrawable().getIntrinsicWidth() * h0
						/ this.getDrawable().getIntrinsicHeight();
				setMeasuredDimension(w0, h0);
			}
		}
	}
}
