package com.lordanex.cashtool;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

/**
 * Starts the app under Robolectric with the backend stand-in, from the manifest's launcher intent,
 * grants the permissions at the prompt, and prints the screen it reaches with its visible texts.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = new Backend();
        int port = backend.start(0);
        System.out.println("backend stand-in on 127.0.0.1:" + port);
        AppRunner runner = new AppRunner(port);
        Activity splash = runner.launch();
        runner.grantAtPrompt(splash);
        Activity screen = runner.settle();
        List<String> texts = new ArrayList<>();
        AppRunner.visibleTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        System.out.println("visible texts: " + texts);
        backend.stop();
    }
}
