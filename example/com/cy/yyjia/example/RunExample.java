/*
 * Runs the example end to end under Robolectric. It starts a stub game server with
 * Config.SIGN_KEY, points Config.API_URL at it, registers the float ball service for bindService
 * and builds the game Activity. It then waits up to 500 × 20 ms (about 10 s) for the first
 * callback, presses login and prints the Activity that login started.
 */
package com.cy.yyjia.example;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.cy.yyjia.sdk.constants.Config;
import com.cy.yyjia.sdk.floatball.FloatViewService;
import com.cy.yyjia.stub.StubGameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the example game under Robolectric against the stand-in game server (see README):
 * init, then the game's login button.
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {
    @Test
    public void run() throws Exception {
        StubGameServer server = new StubGameServer(Config.SIGN_KEY, "1001").start();
        // Config.API_URL is replaced before the Activity is built, so the SDK's requests go to
        // this server.
        Config.API_URL = server.url();
        System.out.println("[example] stand-in game server at " + server.url());
        // binding a service is Android's part: hand Robolectric the float ball service's binder
        FloatViewService service = Robolectric.setupService(FloatViewService.class);
        // The binder comes from onBind(null); FloatViewService returns the same binder whatever
        // Intent it is given.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FloatViewService.class), service.onBind(null));
        ExampleGameActivity game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // Each pass sleeps 20 ms so the HTTP worker thread can finish, then idles the main looper
        // so that posted callbacks run. The loop ends at the first event or after 500 passes.
        for (int i = 0; i < 500 && game.events.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        game.login();
        // Robolectric records the Intent passed to startActivity instead of launching it, and this
        // reads it back.
        Intent next = shadowOf(game).getNextStartedActivity();
        System.out.println("[example] login() opened " + next.getComponent().getClassName());
        server.stop();
    }
}
