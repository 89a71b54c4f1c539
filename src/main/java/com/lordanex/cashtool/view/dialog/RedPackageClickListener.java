/*
 * Click handler for the red-package dialog's confirm text. It defers to the dialog's listener when
 * one is set, and otherwise dismisses the dialog itself.
 */
package com.lordanex.cashtool.view.dialog;

import android.view.View;

class RedPackageClickListener implements View.OnClickListener {

    final RedPackageDialog dialog;

    RedPackageClickListener(RedPackageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        } else {
            dialog.dismiss();
        }
    }
}
