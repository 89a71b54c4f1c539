/*
 * Dialog click handler that opens the update URL from the StartModel given at construction,
 * whichever button fired it.
 */
package com.lordanex.cashtool.view.activity;

import android.content.DialogInterface;

import com.lordanex.cashtool.model.StartModel;

class UpdateDialogClickListener implements DialogInterface.OnClickListener {

    final StartActivity activity;
    final StartModel model;

    UpdateDialogClickListener(StartActivity activity, StartModel model) {
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // model.update is read at click time, so it must be non-null by then.
        activity.openUrl(model.update.getUrl());
    }
}
