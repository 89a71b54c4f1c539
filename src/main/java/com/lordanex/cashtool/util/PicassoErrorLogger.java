/*
 * Picasso listener that prints the stack trace of each failed image load; ImageLoader registers
 * it.
 */
package com.lordanex.cashtool.util;

import android.net.Uri;

import com.squareup.picasso.Picasso;

final class PicassoErrorLogger implements Picasso.Listener {
    @Override
    public void onImageLoadFailed(Picasso picasso, Uri uri, Exception exception) {
        exception.printStackTrace();
    }
}
