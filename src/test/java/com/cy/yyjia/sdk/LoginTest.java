/*
 * Covers account login from the login screen, the saved-account list, auto-login for a player who
 * logged in before, and the agreement links. Each test starts the game and drives LoginActivity's
 * dialogs by dialog tag and view id. It then checks the login state stored in SPModel, the session
 * in SdkManager and the events the game recorded. events.get(0) is the init result, so a first
 * login lands at index 1.
 */
package com.cy.yyjia.sdk;

import android.view.View;
import android.widget.ListView;

import com.cy.yyjia.sdk.activity.LoginActivity;
import com.cy.yyjia.sdk.center.SdkManager;
import com.cy.yyjia.sdk.constants.ConfigInfo;
import com.cy.yyjia.sdk.model.SPModel;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J2 account login, J3 saved accounts and auto-login, J4 agreement pages. */
public class LoginTest extends AccountTestBase {

    @Test
    public void loginSavesSessionAndEntersSubsidiary() {
        loggedIn("player01", "secret01");
        assertEquals("player01", SdkManager.getInstance().getUserName());
        assertTrue(SPModel.getLoginStatus(game));
        // The stored cookies must carry the current session id under the auth name.
        assertTrue(SPModel.getCookies(game).contains("auth=" + SdkManager.getInstance().getSessionId()));
        assertTrue(SPModel.getLoginUserList(game).containsKey("player01"));
        assertEquals("login onSuccess player01 uid=" + SdkManager.getInstance().getUid(), game.events.get(1));
    }

    @Test
    public void wrongPasswordToastsServerMessageAndCallsOnError() {
        startGame();
        register("player01", "secret01");
        loginDialog("player01", "secret02");
        awaitEvent("login onError");
        // A refused password reaches the game's onError and a toast with the server's message, and
        // nothing is stored as logged in.
        assertEquals("login onError 密码错误", game.events.get(1));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(SPModel.getLoginStatus(game));
    }

    @Test
    public void untickedAgreementEmptyNameOrShortPasswordOnlyToast() {
        startGame();
        LoginActivity login = loginScreen();
        type(login, "LoginDialog", "et_account", "player01");
        type(login, "LoginDialog", "et_password", "secret01");
        click(login, "LoginDialog", "btn_login");
        // The checks run in a fixed order: agreement tick first, then an empty name, then a
        // password that is too short, where five characters are refused.
        assertEquals(string("yyj_sdk_please_consent_to_registration_agreement"), ShadowToast.getTextOfLatestToast());
        click(login, "LoginDialog", "iv_read_agreement");
        type(login, "LoginDialog", "et_account", "");
        click(login, "LoginDialog", "btn_login");
        assertEquals(string("yyj_sdk_user_name_is_empty"), ShadowToast.getTextOfLatestToast());
        type(login, "LoginDialog", "et_account", "player01");
        type(login, "LoginDialog", "et_password", "12345");
        click(login, "LoginDialog", "btn_login");
        assertEquals(string("yyj_sdk_password_input_tip"), ShadowToast.getTextOfLatestToast());
        // no request: LoginLoadingDialog comes up with every one
        assertNull(login.getFragmentManager().findFragmentByTag("LoginLoadingDialog"));
        // Only the init event exists, so none of the three attempts reached the login callback.
        assertEquals(1, game.events.size());
    }

    @Test
    public void savedAccountLogsInAndClearRecordEmptiesList() {
        loggedIn("player01", "secret01");
        SdkManager.getInstance().logout();
        LoginActivity login = startNext(game, LoginActivity.class);
        click(login, "LoginDialog", "iv_account_list");
        ListView list = (ListView) view(login, "LoginDialog", "lv_account_list");
        assertEquals(View.VISIBLE, list.getVisibility());
        // The dropdown lists saved names and then a clear-record entry, so with one saved account
        // that entry sits at position 1.
        assertEquals("player01", list.getAdapter().getItem(0));
        assertEquals(string("yyj_sdk_clear_record"), list.getAdapter().getItem(1));
        // The account field is emptied and the events cleared, so the login below can only come
        // from picking the saved entry, and its event lands at index 0.
        type(login, "LoginDialog", "et_account", "");
        game.events.clear();
        String old = SdkManager.getInstance().getSessionId();
        list.performItemClick(null, 0, 0);
        awaitNewSession(old);
        enterFirstSubsidiary();
        assertEquals("login onSuccess player01 uid=" + SdkManager.getInstance().getUid(), game.events.get(0));

        SdkManager.getInstance().logout();
        login = startNext(game, LoginActivity.class);
        click(login, "LoginDialog", "iv_account_list");
        ((ListView) view(login, "LoginDialog", "lv_account_list")).performItemClick(null, 1, 1);
        // Picking the clear-record entry empties the saved list and both fields.
        assertTrue(SPModel.getLoginUserList(game).isEmpty());
        assertEquals("", text(login, "LoginDialog", "et_account"));
        assertEquals("", text(login, "LoginDialog", "et_password"));
    }

    @Test
    public void autoLoginLogsInAgainAndChangeAccountLogsOut() {
        loggedIn("player01", "secret01");
        game.events.clear();
        String old = SdkManager.getInstance().getSessionId();
        LoginActivity login = loginScreen();
        // A player who logged in before gets the loading dialog showing the saved name and is
        // logged in again without typing anything.
        assertEquals("player01", text(login, "LoginLoadingDialog", "tv_loading_tip"));
        awaitNewSession(old);
        enterFirstSubsidiary();
        assertEquals("login onSuccess player01 uid=" + SdkManager.getInstance().getUid(), game.events.get(0));

        old = SdkManager.getInstance().getSessionId();
        login = loginScreen();
        awaitNewSession(old);
        // Pressing change during auto-login logs out and brings up a fresh login screen with the
        // login dialog.
        click(login, "LoginLoadingDialog", "btn_change");
        awaitEvent("logout onSuccess");
        assertFalse(SPModel.getLoginStatus(game));
        LoginActivity again = startNext(game, LoginActivity.class);
        dialog(again, "LoginDialog");
        idleFor(3); // the auto-login's step 2 s after the answer must not undo this
        assertFalse(again.isFinishing());
        assertNull(game.getFragmentManager().findFragmentByTag("SubsidiaryMgrDialog"));
    }

    @Test
    public void agreementAndPrivacyLinksOpenConfiguredPages() {
        startGame();
        LoginActivity login = loginScreen();
        ConfigInfo config = SdkManager.getInstance().getConfigInfo();
        click(login, "LoginDialog", "tv_useragreement");
        // Each link opens a page whose title comes from the string resource and whose URL comes
        // from the config.
        assertPage(login, "yyj_sdk_useragreement", config.getAgreement());
        click(login, "LoginDialog", "tv_privacy");
        assertPage(login, "yyj_sdk_privacy", config.getPrivacyPolicy());
    }
}
