/*
 * Forwards its incoming extras to StartActivity and finishes itself at once.
 */
package com.lordanex.cashtool.view.activity;

import android.os.Bundle;

import com.lordanex.cashtool.R;

public class JumpActivity extends BaseActivity {
    Bundle extras;
    @Override
    public void readIntentExtras() {
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_jump;
    }

    @Override
    public void initData() {
        super.initData();
        // Extras stay null when the activity has no intent.
        openActivity(StartActivity.class,extras);
        finish();
    }
}
