/*
 * Debounced click handler that the CashNoticeDialog binder sets on the cancel button, which drops
 * rapid repeat clicks and forwards each accepted click to the dialog's onCancelClick.
 */
package com.lordanex.cashtool.view.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelClickListener extends DebouncingOnClickListener {

    final CashNoticeDialog$$ViewBinder binder;
    final CashNoticeDialog dialog;

    CancelClickListener(CashNoticeDialog$$ViewBinder binder, CashNoticeDialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.onCancelClick();
    }
}
