/*
 * Starts the game against the test server and checks what init reports, reading the first event
 * the game recorded, which is the init result. A good config must fill SdkManager's ConfigInfo and
 * game id. An unknown game id, or a config missing baseInfo, must end in onError with a message.
 */
package com.cy.yyjia.sdk;

import com.cy.yyjia.sdk.center.SdkManager;
import com.cy.yyjia.sdk.constants.ConfigInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J1: init through SdkManager, against the stand-in server's config. */
public class InitTest extends SdkTestBase {

    @Test
    public void initFillsConfigAndCallsOnSuccess() {
        startGame();
        assertEquals("init onSuccess", game.events.get(0));
        ConfigInfo config = SdkManager.getInstance().getConfigInfo();
        // Four login types are expected, the fourth being "weixin".
        assertEquals(4, config.getLoginTypeList().size());
        assertEquals("weixin", config.getLoginTypeList().get(3).getType());
        assertEquals("yes", config.getFloatBall().getStatus());
        assertEquals(server.url() + "agreement.html", config.getAgreement());
        assertEquals(server.url() + "privacy.html", config.getPrivacyPolicy());
        assertEquals("yes", config.getQuickRes());
        assertEquals("tips", config.getBindPhone());
        assertEquals(1001, SdkManager.getInstance().getGameId());
    }

    @Test
    public void gameTheServerDoesNotKnowGetsOnError() {
        // Changing ZN_GAME_ID in the package's meta-data before startGame makes init send a game
        // id the server does not know.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName())
                .applicationInfo.metaData.putString("ZN_GAME_ID", "999");
        startGame();
        assertEquals("init onError 游戏不存在", game.events.get(0));
    }

    @Test
    public void badConfigGetsOnError() {
        // Without baseInfo the config cannot be read, so init fails after the server has answered.
        server.config.remove("baseInfo");
        startGame();
        assertEquals("init onError 服务器返回数据错误", game.events.get(0));
    }
}
