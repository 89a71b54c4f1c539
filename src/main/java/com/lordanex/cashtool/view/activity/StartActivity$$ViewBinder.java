/*
 * Connects StartActivity's three @Bind fields to views in its layout and clears them again;
 * ButterKnife.bind in BaseActivity.onCreate uses this binder for StartActivity.
 */
package com.lordanex.cashtool.view.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordanex.cashtool.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an exception naming the field if the id is not in the
        // layout, and castView checks the view's type before it is assigned.
        target.mAstartViewCenter = (View) finder.findRequiredView(source, R.id.astart_view_center, "field 'mAstartViewCenter'");
        target.mAstartTextConnection = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.astart_text_connection, "field 'mAstartTextConnection'"),
                R.id.astart_text_connection, "field 'mAstartTextConnection'");
        target.mAstartRelatAd = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.astart_ad_parent, "field 'mAstartRelatAd'"),
                R.id.astart_ad_parent, "field 'mAstartRelatAd'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to the old views.
        target.mAstartViewCenter = null;
        target.mAstartTextConnection = null;
        target.mAstartRelatAd = null;
    }

}
