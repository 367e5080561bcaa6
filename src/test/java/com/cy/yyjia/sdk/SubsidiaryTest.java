/*
 * Covers sub-accounts, WeChat login through the mediator app, and the bind-phone prompt, driven
 * through the game's dialogs against the stub server. Every test starts from the server's default
 * config; bindPhoneConfig edits that live config before login. The adapter test is the only one
 * that runs without the game: it feeds rows into SubsidiaryAdapter directly to check how row views
 * are reused.
 */
package com.cy.yyjia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.yyjia.sdk.activity.LoginActivity;
import com.cy.yyjia.sdk.adapter.SubsidiaryAdapter;
import com.cy.yyjia.sdk.bean.SubsidiaryInfo;
import com.cy.yyjia.sdk.center.SdkManager;
import com.cy.yyjia.sdk.constants.Config;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 sub-accounts, J10 WeChat login through the mediator app, J11 bind phone. */
public class SubsidiaryTest extends AccountTestBase {

    /**
     * Reads the adapter's data item, not the row view, so names and ids come from the list the SDK
     * keeps.
     */
    private SubsidiaryInfo subsidiary(ListView list, int position) {
        return (SubsidiaryInfo) list.getAdapter().getItem(position);
    }

    private void nickname(String name) {
        type(game, "ModifySubsidiaryDialog", "et_nickname", name);
        click(game, "ModifySubsidiaryDialog", "btn_ok");
    }

    private void bindPhoneConfig(String value) throws JSONException {
        // The server copies this config into each version reply, so the change only reaches the
        // SDK if made before loggedIn.
        server.config.getJSONObject("baseInfo").put("bindPhone", value);
    }

    @Test
    public void subsidiariesAreListedAddedRenamedAndEntered() {
        startGame();
        register("player01", "secret01");
        loginDialog("player01", "secret01");
        awaitNewSession("");
        idleFor(2);
        ListView list = (ListView) view(game, "SubsidiaryMgrDialog", "lv_subsidiary");
        // A new user starts with exactly one sub-account, so a count of 1 means the first list
        // reply has arrived.
        await("list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        click(game, "SubsidiaryMgrDialog", "btn_add");
        nickname("alt");
        // The count reaching 2 shows the SDK refreshed its list from the add reply.
        await("added", () -> list.getAdapter().getCount() == 2);
        row(list, 0, "tv_modify").performClick();
        // The server creates the first sub-account with an empty name, so this text is the SDK's
        // own default label, not server data.
        assertEquals("小号1", text(game, "ModifySubsidiaryDialog", "et_nickname"));
        nickname("main");
        await("renamed", () -> "main".equals(subsidiary(list, 0).getName()));
        // The id is captured before entering, so it can be compared with the account id the SDK
        // stores afterwards.
        String altId = subsidiary(list, 1).getId();
        assertEquals("alt", subsidiary(list, 1).getName());
        row(list, 1, "tv_go").performClick();
        awaitEvent("login onSuccess");
        assertEquals(altId, SPModel.getAccountId(game));
        // Expects the login event at index 1, right after the init event recorded during
        // startGame.
        assertEquals("login onSuccess player01 uid=" + altId, game.events.get(1));
    }

    /** A row view reused for a sub-account that isn't "no" keeps neither the old name nor its clicks. */
    @Test
    public void reusedRowOfOtherStatusKeepsNoNameOrClicks() {
        // A bare Activity is enough here, because the adapter only needs a context to inflate
        // rows.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        List<SubsidiaryInfo> infos = new Gson().fromJson("[{\"id\":\"7\",\"name\":\"main\",\"status\":\"no\"},"
                + "{\"id\":\"8\",\"name\":\"\",\"status\":\"yes\"}]", new TypeToken<List<SubsidiaryInfo>>() {}.getType());
        SubsidiaryAdapter adapter = new SubsidiaryAdapter(host, infos, null);
        ListView list = new ListView(host);
        // Passes row 0's view as convertView for position 1, so the adapter must overwrite what
        // the earlier row set.
        View row = adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals("", ((TextView) row.findViewById(ResourceUtils.getIdById(host, "tv_name"))).getText().toString());
        assertFalse(row.findViewById(ResourceUtils.getIdById(host, "tv_go")).hasOnClickListeners());
        assertFalse(row.findViewById(ResourceUtils.getIdById(host, "tv_modify")).hasOnClickListeners());
    }

    @Test
    public void weChatLoginThroughMediatorAppSavesThirdPartySession() {
        startGame();
        PackageInfo mediator = new PackageInfo();
        mediator.packageName = Config.MEDIATOR_SDK_PACKAGE_NAME;
        mediator.applicationInfo = new ApplicationInfo();
        mediator.applicationInfo.packageName = mediator.packageName;
        // Registers the mediator package with the shadow package manager, so the SDK treats the
        // mediator app as installed.
        shadowOf(game.getPackageManager()).installPackage(mediator);
        LoginActivity login = loginScreen();
        click(login, "LoginDialog", "iv_read_agreement");
        click(login, "LoginDialog", "ll_wx_login");
        // The SDK must start the mediator for a result; this reads that launch without running it.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1000, started.requestCode);
        assertEquals(Config.MEDIATOR_SDK_PACKAGE_NAME, started.intent.getComponent().getPackageName());
        assertEquals("weixin", started.intent.getStringExtra("way"));
        Intent data = new Intent().putExtra("action", "onComplete").putExtra("uid", "wx123").putExtra("openid", "o1")
                .putExtra("unionid", "u1").putExtra("iconurl", "http://icon").putExtra("name", "微信玩家");
        // Delivers the mediator's answer to LoginActivity as onActivityResult with the same intent
        // and RESULT_OK.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, data);
        awaitNewSession("");
        assertTrue(SPModel.isThirdLogin(game));
        enterFirstSubsidiary();
        // The expected user name is "wx_" followed by the mediator's uid.
        assertEquals("login onSuccess wx_wx123 uid=" + SdkManager.getInstance().getUid(), game.events.get(1));
    }

    @Test
    public void bindPhoneAskedAfterSubsidiaryWithCloseForTips() {
        loggedIn("player01", "secret01");
        // With the default "tips" setting, the prompt shows a close button.
        assertEquals(View.VISIBLE, view(game, "BindPhoneDialog", "iv_dismiss").getVisibility());
        type(game, "BindPhoneDialog", "et_identifying_code", sendCode(game, "BindPhoneDialog", PHONE));
        click(game, "BindPhoneDialog", "btn_verification_complete");
        awaitToast(string("yyj_sdk_binding_successful"));
        assertTrue(SPModel.isBindingPhone(game, "player01"));
    }

    @Test
    public void bindPhoneRequiredHasNoClose() throws JSONException {
        bindPhoneConfig("yes");
        loggedIn("player01", "secret01");
        // "yes" makes binding required: the close button is hidden but still takes up its space.
        assertEquals(View.INVISIBLE, view(game, "BindPhoneDialog", "iv_dismiss").getVisibility());
    }

    @Test
    public void bindPhoneNotAskedWhenConfigSaysNo() throws JSONException {
        bindPhoneConfig("no");
        loggedIn("player01", "secret01");
        // Gives a delayed prompt a second to appear, so its absence means it was never shown.
        idleFor(1);
        assertNull(game.getFragmentManager().findFragmentByTag("BindPhoneDialog"));
    }
}
