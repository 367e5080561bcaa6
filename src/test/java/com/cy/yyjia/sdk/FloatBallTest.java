/*
 * Drives the float ball that the SDK adds to the game's window manager for a logged-in player,
 * through Robolectric. Each test first puts a player in the game with inGame, then brings the ball
 * up by pausing and resuming the game, because a fresh login leaves it hidden. openMenu taps the
 * ball and checks that the menu came up. clickItem finds a menu entry by its view tag and clicks
 * it. Tests then read what the click caused: the next activity the game started, a dialog fragment
 * in the game, or the newest event the game recorded.
 */
package com.cy.yyjia.sdk;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.cy.yyjia.sdk.activity.LoginActivity;
import com.cy.yyjia.sdk.activity.WebViewActivity;
import com.cy.yyjia.sdk.bean.FloatBallInfo;
import com.cy.yyjia.sdk.center.SdkManager;
import com.cy.yyjia.sdk.constants.Globals;
import com.cy.yyjia.sdk.floatball.FloatBall;
import com.cy.yyjia.sdk.model.SPModel;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowInstrumentation;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J15: the float ball over the game, its menu, pages and logout dialog. */
public class FloatBallTest extends InGameTestBase {

    /** The ball of a player in the game, shown after the game comes back, tapped: its menu opens. */
    private FloatBall openMenu() {
        pauseAndResume();
        FloatBall ball = ball();
        View floatView = find(ball, "fl_float_view");
        // A down and an up at the same point and the same time make a tap with no drag, so the
        // ball opens its menu instead of being moved.
        floatView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floatView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        idleFor(0);
        assertEquals(View.VISIBLE, find(ball, "ll_menu").getVisibility());
        return ball;
    }

    /**
     * Entries are looked up by tag among the ball's own views, so this works only while the ball
     * is still in the window manager and its menu is open.
     */
    private void clickItem(String tag) {
        ball().findViewWithTag(tag).performClick();
        idleFor(0);
    }

    @Test
    public void ballShowsOnResumeHidesOnPauseAndGoesOnDestroy() throws Exception {
        inGame("baller01");
        // Right after login the ball exists but stays hidden; only the resume that follows makes
        // it visible.
        assertEquals(View.GONE, ball().getVisibility());
        pauseAndResume();
        assertEquals(View.VISIBLE, ball().getVisibility());
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(game);
        assertEquals(View.GONE, ball().getVisibility());
        ShadowInstrumentation.getInstrumentation().callActivityOnDestroy(game);
        // Destroying the game takes the ball out of the window manager, so ball() finds nothing.
        assertNull(ball());
    }

    @Test
    public void menuListsConfiguredItemsAndOpensTheirPages() throws Exception {
        // Turning the news entry off in the server config before login leaves five entries, in the
        // order checked below.
        server.config.getJSONObject("baseInfo").getJSONObject("floatBall").put("news", "no");
        inGame("baller02");
        // The first child of the menu layout holds one child view per entry, each with a tv_name
        // label.
        ViewGroup bar = (ViewGroup) ((ViewGroup) find(openMenu(), "ll_menu")).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            names.add(((TextView) find(bar.getChildAt(i), "tv_name")).getText().toString());
        }
        assertEquals(List.of(string("yyj_sdk_gift"), string("yyj_sdk_recharge"), string("yyj_sdk_customer_service"),
                string("yyj_sdk_personal_center"), string("yyj_sdk_logout")), names);

        FloatBallInfo config = SdkManager.getInstance().getConfigInfo().getFloatBall();
        // Each row holds the entry's tag, the string resource of the page title, and the
        // configured URL the started page must get.
        String[][] pages = {{"float_pay_log", "yyj_sdk_recharge", config.getPaylogUrl()},
                {"float_customer_service", "yyj_sdk_customer_service", config.getKefuUrl()},
                {"float_personal_center", "yyj_sdk_personal_center", config.getMyUrl()}};
        for (String[] page : pages) {
            clickItem(page[0]);
            Intent intent = shadowOf(game).getNextStartedActivity();
            // Title and URL are joined into one string so a failure shows both values at once.
            assertEquals(string(page[1]) + " " + page[2], intent.getStringExtra("title") + " " + intent.getStringExtra("url"));
        }
        clickItem("float_game_gift");
        // Unlike the three entries above, the gift entry is actually started as a WebViewActivity,
        // and its title view and the URL its WebView last loaded are read.
        WebViewActivity gift = startNext(game, WebViewActivity.class);
        assertEquals(string("yyj_sdk_gift"), ((TextView) find(gift.getWindow().getDecorView(), "tv_title")).getText().toString());
        assertEquals(server.url() + "gift.html",
                shadowOf((WebView) find(gift.getWindow().getDecorView(), "web_view")).getLastLoadedUrl());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeItemOpensWebViewDialog() throws Exception {
        inGame("baller03");
        openMenu();
        // In landscape the news entry opens a WebViewDialog inside the game instead of starting an
        // activity, which the null check on started activities confirms.
        clickItem("float_personal_news");
        assertEquals(string("yyj_sdk_news"), ((TextView) view(game, "WebViewDialog", "tv_title")).getText().toString());
        assertEquals(server.url() + "news.html", shadowOf((WebView) view(game, "WebViewDialog", "web_view")).getLastLoadedUrl());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void logoutItemCancelsChangesSubAccountOrLogsOut() throws Exception {
        inGame("baller04");
        openMenu();
        clickItem("float_logout");
        click(game, "LogoutDialog", "btn_cancel");
        assertNull(game.getFragmentManager().findFragmentByTag("LogoutDialog"));
        // Only the init and login events are recorded, so cancelling added none.
        assertEquals(2, game.events.size());

        clickItem("float_logout");
        click(game, "LogoutDialog", "btn_change");
        // Choosing to change sub-account sets this flag; after the player picks the first
        // sub-account the SDK reports a logout, then after more idle time a fresh login for the
        // same name, and clears the flag.
        assertTrue(Globals.changeStatus);
        enterFirstSubsidiary();
        assertEquals("logout onSuccess", lastEvent());
        idleFor(2);
        assertEquals("login onSuccess baller04 uid=" + SdkManager.getInstance().getUid(), lastEvent());
        assertFalse(Globals.changeStatus);

        clickItem("float_logout");
        click(game, "LogoutDialog", "btn_ok");
        assertEquals("logout onSuccess", lastEvent());
        assertFalse(SPModel.getLoginStatus(game));
        assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }
}
