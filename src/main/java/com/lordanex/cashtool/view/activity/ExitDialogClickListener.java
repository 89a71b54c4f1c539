/*
 * Dialog click handler that ignores which button was pressed and always moves the held
 * StartActivity on through enterMain.
 */
package com.lordanex.cashtool.view.activity;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final StartActivity activity;

    ExitDialogClickListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.enterMain();
    }
}
