/*
 * Keeps WebActivity's title bar in step with the web view by copying the page title into
 * mTextTitle when each page load starts and again when it finishes.
 */
package com.lordanex.cashtool.view.activity;

import android.text.TextUtils;

import com.lordanex.cashtool.widgets.CustomWebView;

/**
 * webView 加载网页的监听器，用于修改标题栏文字
 */
class WebTitleListener implements CustomWebView.OnLoadUrlListener {

    final WebActivity activity;

    WebTitleListener(WebActivity activity) {
        this.activity = activity;
    }


    /**
     * 页面加载完成
     */
    @Override
    public void onPageFinished(String url) {
        String title = activity.customWebView.getWebViewTitle();
        // A null or empty title is skipped, so the bar keeps its previous text instead of going
        // blank.
        if (!TextUtils.isEmpty(title)) {
            activity.mTextTitle.setText(title);
        }

    }

    /**
     * 页面加载开始
     */
    @Override
    public void onPageStarted(String url) {

        // Same rule as onPageFinished: only a non-empty title replaces the current text.
        String title = activity.customWebView.getWebViewTitle();
        if (!TextUtils.isEmpty(title)) {
            activity.mTextTitle.setText(title);
        }
    }
}
