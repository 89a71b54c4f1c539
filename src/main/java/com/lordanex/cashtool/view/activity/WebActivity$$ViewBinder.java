/*
 * Assigns WebActivity's web view and title fields from its layout by id, failing with the field
 * name in the message when a view is missing, and sets both back to null on unbind.
 */
package com.lordanex.cashtool.view.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordanex.cashtool.R;
import com.lordanex.cashtool.widgets.CustomWebView;

public class WebActivity$$ViewBinder<T extends WebActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // castView checks that the found view is a CustomWebView before the field is set.
        target.customWebView = (CustomWebView) finder.castView((View) finder.findRequiredView(source, R.id.aweb_view_custom_webview, "field 'customWebView'"),
                R.id.aweb_view_custom_webview, "field 'customWebView'");
        target.mTextTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'"),
                R.id.text_title, "field 'mTextTitle'");
    }

    @Override
    public void unbind(T target) {
        target.customWebView = null;
        target.mTextTitle = null;
    }

}
