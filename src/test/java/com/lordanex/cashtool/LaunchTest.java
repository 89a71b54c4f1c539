/*
 * Checks the splash screen when every request goes to a closed loopback port. It must first show
 * its connecting text and, once its permission prompt is answered, still move on to the main
 * screen.
 */
package com.lordanex.cashtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lordanex.cashtool.view.activity.MainActivity;
import com.lordanex.cashtool.view.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashShowsConnectingThenGoesOnToMainWithoutBackend() throws Exception {
        // closedPort returns a port that was free a moment earlier, so connections to it are
        // refused and no server answers.
        AppRunner runner = new AppRunner(AppRunner.closedPort());
        Activity splash = runner.launch();
        assertEquals(StartActivity.class, splash.getClass());
        TextView connecting = splash.findViewById(R.id.astart_text_connection);
        assertTrue(connecting.getText().toString().startsWith("服务器连接中"));

        runner.grantAtPrompt(splash);
        Activity next = runner.waitFor(MainActivity.class);
        assertEquals(MainActivity.class, next.getClass());
        runner.closeAll();
    }
}
