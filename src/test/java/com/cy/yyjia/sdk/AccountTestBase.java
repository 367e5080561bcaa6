package com.cy.yyjia.sdk;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.yyjia.sdk.activity.LoginActivity;
import com.cy.yyjia.sdk.activity.WebViewActivity;
import com.cy.yyjia.sdk.center.SdkManager;
import com.cy.yyjia.sdk.utils.ResourceUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The player's steps that the account tests (J2–J11) share. */
public abstract class AccountTestBase extends SdkTestBase {
    /**
     * A fixed test phone. The fake server keeps the codes it sends under this number.
     */
    protected static final String PHONE = "13800000001";

    protected LoginActivity loginScreen() {
        game.login();
        // Login opens LoginActivity from the game activity, and startNext returns that started
        // activity.
        return startNext(game, LoginActivity.class);
    }

    protected String text(Activity activity, String tag, String id) {
        return ((TextView) view(activity, tag, id)).getText().toString();
    }

    /** A row of a list as its adapter makes it, e.g. to click its tv_go. */
    protected View row(ListView list, int position, String id) {
        // Inflates a fresh row with a null convertView, so it reflects the adapter's current data
        // rather than what the ListView last drew.
        return list.getAdapter().getView(position, null, list).findViewById(ResourceUtils.getIdById(game, id));
    }

    /** The phone into the dialog's et_tel, btn_send_code: the code the server sent to it. */
    protected String sendCode(Activity activity, String tag, String phone) {
        type(activity, tag, "et_tel", phone);
        click(activity, tag, "btn_send_code");
        // Waits for the toast so the send callback has run before the code is read from the
        // server.
        awaitToast("验证码已发送");
        return server.codeFor(phone);
    }

    /** From the login screen: phone registration with the code sent; back on the login screen. */
    protected void registerByPhone(LoginActivity login, String phone, String password) {
        click(login, "LoginDialog", "tv_register_now");
        // sendCode fills et_tel and returns the code, which is then typed into the code field.
        type(login, "TelRegisterDialog", "et_identifying_code", sendCode(login, "TelRegisterDialog", phone));
        type(login, "TelRegisterDialog", "et_password", password);
        click(login, "TelRegisterDialog", "btn_register");
        awaitToast(string("yyj_sdk_register_success"));
    }

    /** The login screen as it is filled in, agreement ticked, login: a new session. */
    protected void loginAsFilled(LoginActivity login) {
        // The old id is read before clicking, so a session left from earlier is not taken as the
        // new one.
        String old = SdkManager.getInstance().getSessionId();
        // The agreement box is ticked before login, as the flow expects.
        click(login, "LoginDialog", "iv_read_agreement");
        click(login, "LoginDialog", "btn_login");
        awaitNewSession(old);
    }

    protected void awaitNewSession(String old) {
        await("new session", () -> {
            String now = SdkManager.getInstance().getSessionId();
            // The id must be non-empty and differ from the old one.
            return !now.isEmpty() && !now.equals(old);
        });
    }

    /** {@code from} started WebViewActivity showing {@code title} (a string's name) and loading {@code url}. */
    protected void assertPage(Activity from, String title, String url) {
        WebViewActivity page = startNext(from, WebViewActivity.class);
        TextView tvTitle = page.findViewById(ResourceUtils.getIdById(page, "tv_title"));
        WebView webView = page.findViewById(ResourceUtils.getIdById(page, "web_view"));
        assertEquals(string(title), tvTitle.getText().toString());
        // Checks the URL given to loadUrl through the Robolectric shadow. No page is fetched.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }
}
