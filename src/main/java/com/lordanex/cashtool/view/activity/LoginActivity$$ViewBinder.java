/*
 * Connects the five LoginActivity view fields to their layout views by id on bind, and sets them
 * back to null on unbind.
 */
package com.lordanex.cashtool.view.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.lordanex.cashtool.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  /**
   * Each pair of lines handles one field. findRequiredView looks up the id, and castView casts the
   * view to the field's declared type. The quoted field description is used in the error raised if
   * a view is missing.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edt_login_phone, "field 'edtLoginPhone'");
    target.edtLoginPhone = finder.castView(view, R.id.edt_login_phone, "field 'edtLoginPhone'");
    view = finder.findRequiredView(source, R.id.edt_login_pwd, "field 'edtLoginPwd'");
    target.edtLoginPwd = finder.castView(view, R.id.edt_login_pwd, "field 'edtLoginPwd'");
    view = finder.findRequiredView(source, R.id.text_login_confirm, "field 'textLoginConfirm'");
    target.textLoginConfirm = finder.castView(view, R.id.text_login_confirm, "field 'textLoginConfirm'");
    view = finder.findRequiredView(source, R.id.alogin_view_parent, "field 'aloginViewParent'");
    target.aloginViewParent = finder.castView(view, R.id.alogin_view_parent, "field 'aloginViewParent'");
    view = finder.findRequiredView(source, R.id.img_login_open, "field 'imgLoginOpen'");
    target.imgLoginOpen = finder.castView(view, R.id.img_login_open, "field 'imgLoginOpen'");
  }

  /**
   * Nulls every bound field so that the activity keeps no view references after unbind.
   */
  @Override public void unbind(T target) {
    target.edtLoginPhone = null;
    target.edtLoginPwd = null;
    target.textLoginConfirm = null;
    target.aloginViewParent = null;
    target.imgLoginOpen = null;
  }
}
