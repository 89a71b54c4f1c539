/*
 * Binds RedPackageDialog's six view fields to views in the dialog's content by id and clears them
 * on unbind. findRequiredView fails at bind time if an id is missing, giving the field name from
 * the description string. castView converts each view to the field's declared type. No click
 * listeners are attached here, because the dialog sets its own.
 */
package com.lordanex.cashtool.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordanex.cashtool.R;

public class RedPackageDialog$$ViewBinder<T extends RedPackageDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rdialog_img_bg, "field 'rdialogImgBg'");
    target.rdialogImgBg = finder.castView(view, R.id.rdialog_img_bg, "field 'rdialogImgBg'");
    view = finder.findRequiredView(source, R.id.rdialog_text_money, "field 'rdialogTextMoney'");
    target.rdialogTextMoney = finder.castView(view, R.id.rdialog_text_money, "field 'rdialogTextMoney'");
    view = finder.findRequiredView(source, R.id.rdialog_text_name, "field 'rdialogTextName'");
    target.rdialogTextName = finder.castView(view, R.id.rdialog_text_name, "field 'rdialogTextName'");
    view = finder.findRequiredView(source, R.id.rdialog_text_confirm, "field 'rdialogTextConfirm'");
    target.rdialogTextConfirm = finder.castView(view, R.id.rdialog_text_confirm, "field 'rdialogTextConfirm'");
    view = finder.findRequiredView(source, R.id.rdialog_text_time, "field 'rdialogTextTime'");
    target.rdialogTextTime = finder.castView(view, R.id.rdialog_text_time, "field 'rdialogTextTime'");
    view = finder.findRequiredView(source, R.id.rdialog_ll, "field 'rdialogLl'");
    target.rdialogLl = finder.castView(view, R.id.rdialog_ll, "field 'rdialogLl'");
  }

  /**
   * Nulls the same six fields that bind assigned, which releases the dialog's references to the
   * views.
   */
  @Override public void unbind(T target) {
    target.rdialogImgBg = null;
    target.rdialogTextMoney = null;
    target.rdialogTextName = null;
    target.rdialogTextConfirm = null;
    target.rdialogTextTime = null;
    target.rdialogLl = null;
  }
}
