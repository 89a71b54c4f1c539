package com.lordanex.cashtool.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lordanex.cashtool.R;

/**
 * Binds the four text views of a journal row into its holder: bind looks up each required view by
 * id in the row and casts it into the matching field, and unbind clears all four fields so the
 * holder stops referring to the views.
 */
public class CashAdapter$ViewHolder$$ViewBinder<T extends CashAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the failure message when the row has no view with
        // this id.
        view = finder.findRequiredView(source, R.id.icc_text_time, "field 'iccTextTime'");
        target.iccTextTime = finder.castView(view, R.id.icc_text_time, "field 'iccTextTime'");
        view = finder.findRequiredView(source, R.id.icc_text_money, "field 'iccTextMoney'");
        target.iccTextMoney = finder.castView(view, R.id.icc_text_money, "field 'iccTextMoney'");
        view = finder.findRequiredView(source, R.id.icc_text_status, "field 'iccTextStatus'");
        target.iccTextStatus = finder.castView(view, R.id.icc_text_status, "field 'iccTextStatus'");
        view = finder.findRequiredView(source, R.id.icc_text_view, "field 'iccTextView'");
        target.iccTextView = finder.castView(view, R.id.icc_text_view, "field 'iccTextView'");
    }

    @Override public void unbind(T target) {
        target.iccTextTime = null;
        target.iccTextMoney = null;
        target.iccTextStatus = null;
        target.iccTextView = null;
    }
}
