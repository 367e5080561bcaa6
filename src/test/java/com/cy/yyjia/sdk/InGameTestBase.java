package com.cy.yyjia.sdk;

import android.view.View;

import com.cy.yyjia.sdk.floatball.FloatBall;
import com.cy.yyjia.sdk.utils.ResourceUtils;

import org.junit.Assert;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** Steps of a player who is already in the game. */
public abstract class InGameTestBase extends SdkTestBase {

    /** A new player in the game on its first sub-account; no bind-phone dialog after login. */
    protected void inGame(String userName) throws Exception {
        // No bind-phone dialog, so the login finishes without an extra step.
        server.config.getJSONObject("baseInfo").put("bindPhone", "no");
        loggedIn(userName, "secret01");
    }

    /** The game goes to the background and comes back (e.g. when the login screen closes). */
    protected void pauseAndResume() {
        // Pause before resume; the ball is shown on resume.
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(game);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(game);
        idleFor(0);
    }

    /** The float ball in the window manager, or null. */
    protected FloatBall ball() {
        // The ball is added to the window manager, not the activity's view tree, so it is looked
        // up there.
        ShadowWindowManagerImpl windowManager = Shadow.extract(game.getWindowManager());
        for (View view : windowManager.getViews()) {
            if (view instanceof FloatBall) {
                return (FloatBall) view;
            }
        }
        return null;
    }

    protected View find(View root, String id) {
        // Ids are resolved by name at runtime; a missing view fails with that name.
        View view = root.findViewById(ResourceUtils.getIdById(game, id));
        Assert.assertNotNull(id, view);
        return view;
    }

    protected String lastEvent() {
        // Throws if no event has been recorded yet.
        return game.events.get(game.events.size() - 1);
    }
}
