/*
 * Binds the money, time and title text views and the money image of a member income row into its
 * holder: bind finds each required view by id and casts it to the field's type, while unbind sets
 * all four fields back to null.
 */
package com.lordanex.cashtool.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.lordanex.cashtool.R;

public class MemberIncomeAdapter$ViewHolder$$ViewBinder<T extends MemberIncomeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the failure message when the row has no view with
        // this id.
        view = finder.findRequiredView(source, R.id.memberincome_text_money, "field 'memberincomeTextMoney'");
        target.memberincomeTextMoney = finder.castView(view, R.id.memberincome_text_money, "field 'memberincomeTextMoney'");
        view = finder.findRequiredView(source, R.id.memberincome_text_time, "field 'memberincomeTextTime'");
        target.memberincomeTextTime = finder.castView(view, R.id.memberincome_text_time, "field 'memberincomeTextTime'");
        view = finder.findRequiredView(source, R.id.memberincome_text_title, "field 'memberincomeTextTitle'");
        target.memberincomeTextTitle = finder.castView(view, R.id.memberincome_text_title, "field 'memberincomeTextTitle'");
        view = finder.findRequiredView(source, R.id.memberincome_img_money, "field 'memberincomeImgMoney'");
        // castView converts to the field's own type, which here is an ImageView rather than a
        // TextView.
        target.memberincomeImgMoney = finder.castView(view, R.id.memberincome_img_money, "field 'memberincomeImgMoney'");
    }

    @Override
    public void unbind(T target) {
        target.memberincomeTextMoney = null;
        target.memberincomeTextTime = null;
        target.memberincomeTextTitle = null;
        target.memberincomeImgMoney = null;
    }
}
