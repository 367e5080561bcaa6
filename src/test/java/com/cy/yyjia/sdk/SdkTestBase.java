/*
 * Runs the example game and the SDK end to end under Robolectric, against an in-process HTTP game
 * server. The server is created once, its URL is written into Config.API_URL, and it is reset
 * before every test. Tests call startGame first, because every other helper reaches the SDK
 * through the game field it sets. The helpers wait by draining the main looper until a condition
 * holds, and they find dialog views by fragment tag and resource-id name. register, loginDialog
 * and enterFirstSubsidiary are the player's steps in order, and loggedIn chains them.
 */
package com.cy.yyjia.sdk;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.cy.yyjia.example.ExampleGameActivity;
import com.cy.yyjia.sdk.activity.LoginActivity;
import com.cy.yyjia.sdk.center.SdkManager;
import com.cy.yyjia.sdk.constants.Config;
import com.cy.yyjia.sdk.floatball.FloatViewService;
import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.stub.StubGameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The example game against the stand-in game server; the player's steps as helpers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Static and created lazily, so one server and its port are reused by every test that runs
     * while this field lives.
     */
    protected static StubGameServer server;
    protected ExampleGameActivity game;

    @Before
    public void startServer() {
        // Config.API_URL is only assigned when the server is built, so later tests rely on it
        // still holding this server's URL.
        if (server == null) {
            server = new StubGameServer(Config.SIGN_KEY, "1001").start();
            Config.API_URL = server.url();
        }
        // Clears users, codes, orders and the config on each test, so a config edit such as
        // bindPhone in one test does not reach the next.
        server.reset();
    }

    @After
    public void exitGame() {
        // game stays null in tests that never call startGame, and then there is nothing to exit.
        if (game != null) {
            SdkManager.getInstance().exitGame(game);
        }
    }

    /** The game starts: FloatViewService can be bound, the game inits the SDK. */
    protected void startGame() {
        FloatViewService service = Robolectric.setupService(FloatViewService.class);
        // Robolectric does not start real services on bind, so this registers the set-up service's
        // binder for the component, and a later bindService to FloatViewService receives it.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), FloatViewService.class), service.onBind(null));
        game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
        // setup() runs the activity through create, start and resume, and the wait passes once the
        // game has recorded an event beginning "init on".
        awaitEvent("init on");
    }

    /**
     * Tries up to 1000 rounds: each round runs the main looper's pending tasks, checks the
     * condition, then sleeps 10 ms so background HTTP threads can reply. That gives about ten
     * seconds before the test fails with the label what.
     */
    protected void await(String what, BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Matches any recorded event by prefix, including events recorded before this call.
     */
    protected void awaitEvent(String prefix) {
        await(prefix, () -> game.events.stream().anyMatch(e -> e.startsWith(prefix)));
    }

    protected void awaitToast(String text) {
        // Only the latest toast counts, so a matching toast followed by another one does not
        // satisfy the wait.
        await("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected void idleFor(int seconds) {
        // Advances the paused main looper's clock and runs tasks scheduled within that time,
        // unlike idle(), which runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    protected String string(String name) {
        return ResourceUtils.getStringByString(game, name);
    }

    /** The activity that {@code from} started last, created and shown. */
    protected <T extends Activity> T startNext(Activity from, Class<T> cls) {
        // The shadow hands out started intents one at a time, so each call returns the next
        // launch. Robolectric does not launch it, so the activity is built here from that intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected DialogFragment dialog(Activity activity, String tag) {
        await(tag, () -> {
            DialogFragment f = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
            // Waits until the fragment is added, its view is created and its dialog is visible, so
            // callers can find views in it right away.
            return f != null && f.getView() != null && f.getDialog().isShowing();
        });
        // Looked up again because the await lambda cannot hand back the fragment.
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    protected View view(Activity activity, String tag, String id) {
        // Ids are given by resource name and resolved at run time. A missing view fails with the
        // id as the message.
        View view = dialog(activity, tag).getView().findViewById(ResourceUtils.getIdById(activity, id));
        assertNotNull(id, view);
        return view;
    }

    protected void click(Activity activity, String tag, String id) {
        view(activity, tag, id).performClick();
        // Runs the work the click posted to the main looper before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void type(Activity activity, String tag, String id, String text) {
        ((EditText) view(activity, tag, id)).setText(text);
    }

    /** A user the server knows, registered through the SDK's own request. */
    protected void register(String userName, String password) {
        // A one-element array, so the anonymous callback can set the flag from inside.
        final boolean[] done = new boolean[1];
        HttpModel.register(game, userName, password, "", "account", "", "", new CodeDataResult() {
            @Override
            public void onSuccess(String result) {
                done[0] = true;
            }

            @Override
            public void onError(int code, String msg, Exception e) {
                // Any server error fails the test with the server's message.
                fail(msg);
            }
        });
        await("register " + userName, () -> done[0]);
    }

    /** login() → LoginDialog: name, password, agreement ticked, login button. */
    protected LoginActivity loginDialog(String userName, String password) {
        game.login();
        LoginActivity login = startNext(game, LoginActivity.class);
        type(login, "LoginDialog", "et_account", userName);
        type(login, "LoginDialog", "et_password", password);
        click(login, "LoginDialog", "iv_read_agreement");
        click(login, "LoginDialog", "btn_login");
        return login;
    }

    /** After a login: the sub-account list opens on the game; "go" on the first one. */
    protected void enterFirstSubsidiary() {
        // Runs work delayed by up to two seconds, so the sub-account list dialog can appear before
        // it is looked up.
        idleFor(2);
        ListView list = (ListView) view(game, "SubsidiaryMgrDialog", "lv_subsidiary");
        // The adapter only has rows once the list reply has arrived.
        await("sub-accounts", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // Builds row 0 straight from the adapter and clicks its go view, rather than relying on
        // the ListView having laid out children.
        list.getAdapter().getView(0, null, list).findViewById(ResourceUtils.getIdById(game, "tv_go")).performClick();
        awaitEvent("login onSuccess");
    }

    /** A new user registered, logged in and in the game on its first sub-account. */
    protected void loggedIn(String userName, String password) {
        startGame();
        register(userName, password);
        loginDialog(userName, password);
        // A non-empty session id shows the login reply was handled before the sub-account step
        // starts.
        await("session", () -> SdkManager.getInstance().getSessionId().length() > 0);
        enterFirstSubsidiary();
    }
}
