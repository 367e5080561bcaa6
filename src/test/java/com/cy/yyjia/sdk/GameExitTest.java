/*
 * Checks what ends a player's session: logout called directly on SdkManager, the three buttons of
 * the exit dialog, the debug dialog, and the refusals a player gets before logging in. The logout
 * tests share assertLoggedOutToLogin, which expects a logout event, a cleared login flag and
 * session, and LoginActivity as the next started activity. The exit dialog is found by scanning
 * the game's fragments. One test shows both dialogs on a plain activity and rebuilds it to check
 * they come back.
 */
package com.cy.yyjia.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cy.yyjia.sdk.activity.LoginActivity;
import com.cy.yyjia.sdk.center.SdkManager;
import com.cy.yyjia.sdk.dialog.DebugDialog;
import com.cy.yyjia.sdk.dialog.ExitDialog;
import com.cy.yyjia.sdk.model.SPModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J16 logout, J17 exit, J18 debug dialog, and what a player who is not logged in gets. */
public class GameExitTest extends InGameTestBase {
    /**
     * SdkManager.getInstance() returns one shared object, so this field is the same manager the
     * game uses.
     */
    private final SdkManager sdk = SdkManager.getInstance();

    private void assertLoggedOutToLogin() {
        assertEquals("logout onSuccess", lastEvent());
        assertFalse(SPModel.getLoginStatus(game));
        assertEquals("", sdk.getSessionId());
        assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsSessionHidesBallAndOpensLogin() throws Exception {
        inGame("leaver01");
        pauseAndResume();
        assertEquals(View.VISIBLE, ball().getVisibility());
        sdk.logout();
        assertLoggedOutToLogin();
        // The uid is cleared along with the session, and the next resume keeps the ball hidden
        // because nobody is logged in.
        assertEquals("", sdk.getUid());
        pauseAndResume();
        assertEquals(View.GONE, ball().getVisibility());
    }

    /** ExitDialog is tagged with its toString(): found among the game's fragments. */
    private void clickInExitDialog(String id) {
        sdk.exitDialog();
        idleFor(0);
        ExitDialog exit = null;
        // The last added ExitDialog found wins; if none is found, exit stays null and the click
        // below throws.
        for (Fragment fragment : game.getFragmentManager().getFragments()) {
            if (fragment instanceof ExitDialog && fragment.isAdded()) {
                exit = (ExitDialog) fragment;
            }
        }
        find(exit.getView(), id).performClick();
        idleFor(0);
    }

    @Test
    public void exitDialogCancelLogoutAndConfirm() throws Exception {
        inGame("leaver02");
        pauseAndResume();
        clickInExitDialog("dialog_negativeButton");
        assertEquals("exit onCancel", lastEvent());
        // Cancelling only reports onCancel; the ball stays up and the player stays logged in.
        assertEquals(View.VISIBLE, ball().getVisibility());

        clickInExitDialog("dialog_logoutButton");
        assertLoggedOutToLogin();

        // The exit dialog is shown again after the logout above, so confirming is tested for a
        // player who is no longer logged in.
        clickInExitDialog("dialog_positiveButton");
        assertEquals("exit onSuccess", lastEvent());
        assertNull(ball());
        // Confirming exit removes the ball, leaves exactly one unbound service connection and
        // finishes the game.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getUnboundServiceConnections().size());
        assertTrue(game.isFinishing());
    }

    /** Dialogs shown when the system rebuilds the activity (rotation, process restore) are rebuilt. */
    @Test
    public void exitAndDebugDialogsRebuiltWithTheActivity() {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        new ExitDialog().show(host.get());
        new DebugDialog().showDialog(host.get());
        idleFor(0);
        host.recreate();
        assertTrue(view(host.get(), "DebugDialog", "tv_content").isShown());
        // Counting the ExitDialogs that are showing, rather than taking the first, fails both when
        // the dialog is lost and when recreation leaves two of them up.
        int shown = 0;
        for (Fragment fragment : host.get().getFragmentManager().getFragments()) {
            if (fragment instanceof ExitDialog && ((ExitDialog) fragment).getDialog().isShowing()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    @Test
    public void debugDialogShowsSessionAndFlags() throws Exception {
        inGame("debugger01");
        assertEquals("debugger01", sdk.getUserName());
        sdk.test();
        // The debug text lists name, login flag, session and uid, then three empty real-name
        // fields and two false flags, each line ending in a newline.
        String expected = "用户名：debugger01\n登录状态：true\nAUTH：" + sdk.getSessionId() + "\nUID：" + sdk.getUid()
                + "\n真实姓名：\n身份证号：\n年龄：\n是否实名：false\n是否绑定手机号：false\n";
        assertEquals(expected, ((TextView) view(game, "DebugDialog", "tv_content")).getText().toString());
    }

    @Test
    public void notLoggedInGetsLoginFirstAndNoBall() {
        startGame();
        sdk.realNameAuthentication();
        awaitToast(string("yyj_sdk_login_first"));
        sdk.test();
        // Both calls give the same login-first toast, so there are two toasts in total and no
        // dialog fragment for either.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(string("yyj_sdk_login_first"), ShadowToast.getTextOfLatestToast());
        idleFor(0);
        assertNull(game.getFragmentManager().findFragmentByTag("RealNameDialog"));
        assertNull(game.getFragmentManager().findFragmentByTag("DebugDialog"));

        sdk.uploadRole("r1", "剑客", "1", "s1");
        // Role upload is refused with a third toast, and the server stores no role.
        await("role refused", () -> ShadowToast.shownToastCount() == 3);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(server.roles.isEmpty());

        pauseAndResume();
        assertEquals(View.GONE, ball().getVisibility());
    }
}
