/*
 * Drives the registration screens reached from LoginActivity's login dialog, and the password
 * reset, against the test server. Account, phone and one-key registration each end with the login
 * dialog filled in. Each successful test then logs in with those values to show the account works.
 * Local input checks answer at once with a string-resource toast. Server refusals show the
 * server's message and leave the registration dialog open.
 */
package com.cy.yyjia.sdk;

import android.widget.EditText;

import com.cy.yyjia.sdk.activity.LoginActivity;
import com.cy.yyjia.sdk.center.SdkManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J5 account, J6 phone and J7 one-key registration, J8 forgotten password. */
public class RegisterTest extends AccountTestBase {

    private LoginActivity accountRegisterScreen() {
        LoginActivity login = loginScreen();
        // The register link opens phone registration first; the account form is one more link
        // away.
        click(login, "LoginDialog", "tv_register_now");
        click(login, "TelRegisterDialog", "tv_account_register");
        return login;
    }

    private void submitAccount(LoginActivity login, String name, String password, String confirm) {
        type(login, "CommonRegisterDialog", "et_account", name);
        type(login, "CommonRegisterDialog", "et_password", password);
        type(login, "CommonRegisterDialog", "et_repeat_password", confirm);
        click(login, "CommonRegisterDialog", "btn_enter_game");
    }

    @Test
    public void accountRegistrationFillsLoginScreenWithNewName() {
        startGame();
        LoginActivity login = accountRegisterScreen();
        submitAccount(login, "player02", "secret02", "secret02");
        awaitToast(string("yyj_sdk_register_success"));
        assertEquals("player02", text(login, "LoginDialog", "et_account"));
        loginAsFilled(login);
        assertEquals("player02", SdkManager.getInstance().getUserName());
    }

    @Test
    public void accountRegistrationRefusesMismatchedConfirmAndTakenName() {
        startGame();
        register("player02", "secret02");
        LoginActivity login = accountRegisterScreen();
        submitAccount(login, "player02", "secret02", "secret03");
        // A mismatched confirmation is refused with a local toast before any request.
        assertEquals(string("yyj_sdk_password_different"), ShadowToast.getTextOfLatestToast());
        submitAccount(login, "player02", "secret02", "secret02");
        // The taken name is refused by the server's message, and the account form must still be
        // open afterwards.
        awaitToast("用户名已存在");
        dialog(login, "CommonRegisterDialog");
    }

    @Test
    public void phoneRegistrationWithSentCodeLogsIn() {
        startGame();
        LoginActivity login = loginScreen();
        registerByPhone(login, PHONE, "secret03");
        // After phone registration the login dialog holds the phone number as the account.
        assertEquals(PHONE, text(login, "LoginDialog", "et_account"));
        loginAsFilled(login);
        enterFirstSubsidiary();
        // The login event sits at index 1, after the init event at index 0.
        assertEquals("login onSuccess " + PHONE + " uid=" + SdkManager.getInstance().getUid(), game.events.get(1));
    }

    @Test
    public void phoneRegistrationRefusesMissingOrWrongCode() {
        startGame();
        LoginActivity login = loginScreen();
        click(login, "LoginDialog", "tv_register_now");
        type(login, "TelRegisterDialog", "et_tel", PHONE);
        type(login, "TelRegisterDialog", "et_password", "secret03");
        click(login, "TelRegisterDialog", "btn_register");
        // An empty code is refused locally; the filled but wrong code below goes to the server,
        // which refuses it with its own message.
        assertEquals(string("yyj_sdk_identifying_code_is_empty"), ShadowToast.getTextOfLatestToast());
        type(login, "TelRegisterDialog", "et_identifying_code", "000000");
        click(login, "TelRegisterDialog", "btn_register");
        awaitToast("验证码错误");
        dialog(login, "TelRegisterDialog");
    }

    @Test
    public void oneKeyRegistrationLogsInWithServersQuickName() {
        startGame();
        LoginActivity login = loginScreen();
        click(login, "LoginDialog", "ll_tourist_login");
        EditText name = (EditText) view(login, "OneRegisterDialog", "et_user_name");
        // The quick name is filled in after the dialog opens, so the test waits until it reads yyj
        // followed by six digits.
        await("quickName", () -> name.getText().toString().matches("yyj\\d{6}"));
        String quickName = name.getText().toString();
        // One-key accounts get a fixed password, shown in the form.
        assertEquals("123456", text(login, "OneRegisterDialog", "et_password"));
        click(login, "OneRegisterDialog", "tv_agreement");
        assertPage(login, "yyj_sdk_registration_agreement", SdkManager.getInstance().getConfigInfo().getAgreement());
        click(login, "OneRegisterDialog", "iv_read_agreement");
        click(login, "OneRegisterDialog", "btn_register");
        awaitToast(string("yyj_sdk_register_success"));
        // Success closes this login screen; the next one opens with the new name and password
        // already filled in.
        assertTrue(login.isFinishing());
        LoginActivity again = startNext(game, LoginActivity.class);
        assertEquals(quickName, text(again, "LoginDialog", "et_account"));
        assertEquals("123456", text(again, "LoginDialog", "et_password"));
        loginAsFilled(again);
        assertEquals(quickName, SdkManager.getInstance().getUserName());
    }

    @Test
    public void forgottenPasswordIsResetByPhoneCode() {
        startGame();
        LoginActivity login = loginScreen();
        registerByPhone(login, PHONE, "secret03");
        click(login, "LoginDialog", "tv_forget_password");
        // The value sendCode returns is typed as the code in the reset form.
        type(login, "ResetPasswordDialog", "et_identifying_code", sendCode(login, "ResetPasswordDialog", PHONE));
        type(login, "ResetPasswordDialog", "et_password", "secret04");
        click(login, "ResetPasswordDialog", "btn_ok");
        awaitEvent("password changed");
        // Once the password has changed, logging in from the login dialog with the new password
        // must work.
        type(login, "LoginDialog", "et_account", PHONE);
        type(login, "LoginDialog", "et_password", "secret04");
        loginAsFilled(login);
        assertEquals(PHONE, SdkManager.getInstance().getUserName());
    }
}
