package com.cy.yyjia.sdk;

import com.cy.yyjia.sdk.center.SdkManager;
import com.cy.yyjia.sdk.model.SPModel;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J2: account login from SdkManager.login() to the chosen sub-account. */
public class LoginTest extends SdkTestBase {

    @Test
    public void loginSavesSessionAndEntersSubsidiary() {
        loggedIn("player01", "secret01");
        assertEquals("player01", SdkManager.getInstance().getUserName());
        assertTrue(SPModel.getLoginStatus(game));
        assertTrue(SPModel.getCookies(game).contains("auth=" + SdkManager.getInstance().getSessionId()));
        assertTrue(SPModel.getLoginUserList(game).containsKey("player01"));
        assertEquals("login onSuccess player01 uid=" + SdkManager.getInstance().getUid(), game.events.get(1));
    }
}
