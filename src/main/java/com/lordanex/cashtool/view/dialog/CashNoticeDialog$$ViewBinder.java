/*
 * Connects CashNoticeDialog's bound fields to views in the dialog's content and later clears them.
 * bind finds each view by id with findRequiredView, which fails if the id is absent, then casts it
 * to the field's type with castView. The description strings name the field for error messages.
 * The confirm and cancel buttons also get debounced listeners that call back into the dialog.
 * unbind nulls every field that bind set, so the dialog stops holding the views.
 */
package com.lordanex.cashtool.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lordanex.cashtool.R;

public class CashNoticeDialog$$ViewBinder<T extends CashNoticeDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialogcn_img_icon, "field 'mDialogcnImgIcon'");
    target.mDialogcnImgIcon = finder.castView(view, R.id.dialogcn_img_icon, "field 'mDialogcnImgIcon'");
    view = finder.findRequiredView(source, R.id.dialogcn_text_status, "field 'mDialogcnTextStatus'");
    target.mDialogcnTextStatus = finder.castView(view, R.id.dialogcn_text_status, "field 'mDialogcnTextStatus'");
    view = finder.findRequiredView(source, R.id.dialogcn_view_status, "field 'mDialogcnViewStatus'");
    target.mDialogcnViewStatus = finder.castView(view, R.id.dialogcn_view_status, "field 'mDialogcnViewStatus'");
    view = finder.findRequiredView(source, R.id.dialogcn_text_title, "field 'mDialogcnTextTitle'");
    target.mDialogcnTextTitle = finder.castView(view, R.id.dialogcn_text_title, "field 'mDialogcnTextTitle'");
    view = finder.findRequiredView(source, R.id.dialogcn_text_content, "field 'mDialogcnTextContent'");
    target.mDialogcnTextContent = finder.castView(view, R.id.dialogcn_text_content, "field 'mDialogcnTextContent'");
    // The description names the method as well because this view also gets a click listener below.
    view = finder.findRequiredView(source, R.id.dialogcn_btn_confirm, "field 'mDialogcnBtnConfirm' and method 'onConfirmClick'");
    target.mDialogcnBtnConfirm = finder.castView(view, R.id.dialogcn_btn_confirm, "field 'mDialogcnBtnConfirm'");
    // The listener holds the binder and the dialog, and each click is routed to onConfirmClick.
    view.setOnClickListener(new ConfirmClickListener(this, target));
    view = finder.findRequiredView(source, R.id.dialogcn_view_diving, "field 'mDialogcnViewDiving'");
    // Assigned without castView because the field's type is plain View.
    target.mDialogcnViewDiving = view;
    view = finder.findRequiredView(source, R.id.dialogcn_btn_cancel, "field 'mDialogcnBtnCancel' and method 'onCancelClick'");
    target.mDialogcnBtnCancel = finder.castView(view, R.id.dialogcn_btn_cancel, "field 'mDialogcnBtnCancel'");
    // Routes clicks to onCancelClick, which either notifies the dialog's listener or hides the
    // dialog.
    view.setOnClickListener(new CancelClickListener(this, target));
    view = finder.findRequiredView(source, R.id.dialogcn_view_btns, "field 'mDialogcnViewBtns'");
    target.mDialogcnViewBtns = finder.castView(view, R.id.dialogcn_view_btns, "field 'mDialogcnViewBtns'");
  }

  @Override public void unbind(T target) {
    // After these assignments any use of the views from the dialog finds null, so unbind must come
    // after the last view access.
    target.mDialogcnImgIcon = null;
    target.mDialogcnTextStatus = null;
    target.mDialogcnViewStatus = null;
    target.mDialogcnTextTitle = null;
    target.mDialogcnTextContent = null;
    target.mDialogcnBtnConfirm = null;
    target.mDialogcnViewDiving = null;
    target.mDialogcnBtnCancel = null;
    target.mDialogcnViewBtns = null;
  }
}
