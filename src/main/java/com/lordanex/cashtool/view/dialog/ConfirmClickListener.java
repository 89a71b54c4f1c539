/*
 * Debounced click handler that the CashNoticeDialog binder sets on the confirm button. Each
 * accepted click calls onConfirmClick, which hides the dialog.
 */
package com.lordanex.cashtool.view.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ConfirmClickListener extends DebouncingOnClickListener {

    final CashNoticeDialog$$ViewBinder binder;
    final CashNoticeDialog dialog;

    ConfirmClickListener(CashNoticeDialog$$ViewBinder binder, CashNoticeDialog dialog) {
        this.binder = binder;
        this.dialog = dialog;
    }

    @Override
    public void doClick(View view) {
        dialog.onConfirmClick();
    }
}
