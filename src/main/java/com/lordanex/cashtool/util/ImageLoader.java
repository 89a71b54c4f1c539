/*
 * Wraps a lazily built Picasso instance to load URLs into ImageViews with a fixed error image and
 * an optional listener. loadWithListener starts a request whose ImageLoadCallback forwards
 * Picasso's success or error to the listener, while an empty URL sets the default image and
 * reports an error at once.
 */
package com.lordanex.cashtool.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lordanex.cashtool.R;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ImageLoader {
    /**
     * Shared by every call and built once, from the first context passed to getPicasso.
     */
    private static Picasso picasso;

    public static void load(Context cxt, String url, ImageView imageView) {
        loadWithListener(cxt, url, imageView, null, null);
    }


    public static void loadWithListener(Context cxt, String url, ImageView imageView, ImageLoadListener listener, ImageOptions options) {
        getPicasso(cxt);
        // A null ImageView makes the call do nothing beyond building Picasso, and the listener is
        // never told.
        if (imageView != null) {
            if (!TextUtils.isEmpty(url)) {
                RequestCreator creator = picasso.load(url);
                Callback callback;
                creator.error(R.mipmap.img_news_default);
                if (listener != null) {
                    // onLoadStart fires only for non-empty URLs, before the request starts; the
                    // empty-URL branch goes straight to onLoadError.
                    listener.onLoadStart();
                }
                creator.noPlaceholder();
                callback = new ImageLoadCallback(cxt, url, imageView, listener, options);
                creator.into(imageView, callback);
            } else {
                imageView.setImageResource(R.mipmap.img_news_default);
                if (listener != null) {
                    listener.onLoadError(url, imageView);
                }
            }
        }
    }

    public static Picasso getPicasso(Context cxt) {
        if (picasso == null) {
            // Registers PicassoErrorLogger so every failed load also prints its exception.
            picasso = new Picasso.Builder(cxt)
                    .listener(new PicassoErrorLogger())
                    .build();
        }
        return picasso;
    }

    public interface ImageLoadListener {
        public void onLoadStart();
        public void onLoadSuccess(String url, ImageView imageView);
        public void onLoadError(String url, ImageView imageView);
    }

    public interface ImageOptions {

    }

    /**
     * Keeps the URL and view so the listener learns which request finished; without a listener
     * both callbacks do nothing.
     */
    private static class ImageLoadCallback implements Callback {
        ImageLoadListener listener;
        String url;
        ImageView imageView;
        Context context;

        public ImageLoadCallback(Context cxt, String url, ImageView imageView, ImageLoadListener listener, ImageOptions options)  {
            this.context = cxt;
            this.url = url;
            this.imageView = imageView;
            this.listener = listener;
        }

        @Override
        public void onSuccess() {
            if (listener != null) {
                listener.onLoadSuccess(this.url, this.imageView);
            }
        }

        @Override
        public void onError() {
            if (listener != null) {
                listener.onLoadError(this.url, this.imageView);
            }
        }
    }
}
