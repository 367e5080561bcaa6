/*
 * Runs the in-game flows that reach web pages and the real-name check: submitting a name and ID
 * card, opening the pay page, reporting a role, and calling the SDK bridge from JavaScript.
 * Robolectric does not load the pay page. The PostingWebView shadow keeps the URL and body given
 * to postUrl, and postedParams decodes that body back to the order. load replays the same post
 * against the test server, with the stored cookies, to get the page. Pay results are driven by
 * calling the SdkJs bridge registered as "SDK", and are checked through the game's newest event
 * and toast.
 */
package com.cy.yyjia.sdk;

import android.app.Activity;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.cy.yyjia.sdk.activity.SdkPayActivity;
import com.cy.yyjia.sdk.center.SdkManager;
import com.cy.yyjia.sdk.constants.Config;
import com.cy.yyjia.sdk.constants.HttpConstants;
import com.cy.yyjia.sdk.dialog.PayWayDialog;
import com.cy.yyjia.sdk.js.SdkJs;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.stub.StubGameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12 real-name check, J13 pay, J14 role report, J19 the SDK object in a game's web page. */
@org.robolectric.annotation.Config(shadows = RealNamePayTest.PostingWebView.class)
public class RealNamePayTest extends InGameTestBase {
    private final SdkManager sdk = SdkManager.getInstance();

    /** Records what the page was loaded with (Robolectric's ShadowWebView does not record postUrl). */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        /**
         * Stays null until postUrl runs, so postedParams fails on its first check if the page was
         * loaded in any other way.
         */
        String postedUrl;
        byte[] postData;

        @Implementation
        protected void postUrl(String url, byte[] data) {
            postedUrl = url;
            postData = data;
        }
    }

    /** An 18-digit ID card number born on {@code birth}, with its ISO 7064 MOD 11-2 check character. */
    private static String idCard(LocalDate birth) {
        // Six fixed digits, the eight-digit birth date and three fixed digits make the seventeen
        // digits the check is computed over.
        String id = "110101" + birth.format(DateTimeFormatter.BASIC_ISO_DATE) + "123";
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The weight of position i is 2^(17-i) mod 11; for example 2^17 = 131072 gives 7 for
            // the first digit, and 2^1 gives 2 for the last.
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        // A remainder of 2 gives (12 - 2) % 11 = 10, written as X; a remainder of 0 gives 12 % 11
        // = 1.
        int check = (12 - sum % 11) % 11;
        return id + (check == 10 ? "X" : String.valueOf(check));
    }

    private void submitRealName(String name, String idCard) {
        sdk.realNameAuthentication();
        type(game, "RealNameDialog", "et_real_name", name);
        type(game, "RealNameDialog", "et_id_card", idCard);
        click(game, "RealNameDialog", "btn_submit");
    }

    @Test
    public void realNameSavesNameIdCardAndAge() throws Exception {
        inGame("named01");
        // Born 25 years and one day ago, the birthday passed yesterday, so the age is 25 whether
        // or not a birthday falling today would count.
        String id = idCard(LocalDate.now().minusYears(25).minusDays(1));
        submitRealName("张三", id);
        awaitToast(string("yyj_sdk_authentication_success"));
        assertTrue(sdk.isAuthentication());
        assertEquals("张三", sdk.getRealName());
        assertEquals(id, sdk.getIDCard());
        assertEquals("25", sdk.getAge());
    }

    @Test
    public void wrongIdCardShowsTheServersMessage() throws Exception {
        inGame("named02");
        String id = idCard(LocalDate.of(1990, 5, 17));
        // The check character is replaced with 0, or with 1 if it already was 0, so the number can
        // never be valid; an X check also becomes 0.
        submitRealName("李四", id.substring(0, 17) + (id.endsWith("0") ? "1" : "0"));
        awaitToast("身份证号码不正确");
        assertFalse(sdk.isAuthentication());
    }

    private SdkPayActivity payPage() {
        sdk.pay("s1", "勇者", "g60", "60钻石", "6.00", "cp001", "ext1");
        return startNext(game, SdkPayActivity.class);
    }

    private WebView webView(SdkPayActivity pay) {
        return (WebView) find(pay.getWindow().getDecorView(), "web_view");
    }

    /** The page was posted to the pay URL with "params=" and the order, encoded as the server reads it. */
    private JSONObject postedParams(PostingWebView posted) throws Exception {
        assertEquals(HttpConstants.URL_PAY, posted.postedUrl);
        String body = new String(posted.postData, StandardCharsets.UTF_8);
        assertTrue(body.startsWith("params="));
        // Seven characters are skipped for "params="; the rest is URL-decoded and passed to the
        // server's decode with the SDK's sign key.
        return new JSONObject(StubGameServer.decode(URLDecoder.decode(body.substring(7), "UTF-8"), Config.SIGN_KEY));
    }

    private void assertOrder(JSONObject info) throws Exception {
        assertEquals("s1 勇者 g60 60钻石 6.00 cp001 ext1", info.getString("server") + " " + info.getString("role") + " "
                + info.getString("goodsId") + " " + info.getString("goodsName") + " " + info.getString("money") + " "
                + info.getString("cpOrderId") + " " + info.getString("ext"));
    }

    /** What the pay WebView gets from the server for that post with the cookies it was given. */
    private String load(String url, byte[] body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The body goes out as a POST with the cookie header CookieManager holds for that URL, as
        // the WebView would send it.
        connection.setDoOutput(true);
        connection.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        connection.getOutputStream().write(body);
        return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void payPostsOrderWithSessionAndPageCompletesIt() throws Exception {
        inGame("payer01");
        WebView web = webView(payPage());
        PostingWebView posted = Shadow.extract(web);
        JSONObject params = postedParams(posted);
        JSONObject info = params.getJSONObject("info");
        assertEquals(String.valueOf(sdk.getGameId()), params.getJSONObject("gameInfo").getString("gameId"));
        assertEquals(sdk.getUid(), info.getString("uid"));
        assertOrder(info);
        // The session must be set as an auth cookie for the pay URL, since load sends only the
        // cookies stored there.
        assertTrue(CookieManager.getInstance().getCookie(HttpConstants.URL_PAY).contains("auth=" + sdk.getSessionId()));

        String page = load(posted.postedUrl, posted.postData);
        JSONObject order = server.orders.get(0);
        String orderId = order.getString("orderId");
        // Passing the page as the message shows its text when the order id is missing.
        assertTrue(page, page.contains(orderId));
        // Orders carry SPModel's uid as uid and SdkManager's uid as accountId; the role test below
        // checks the same pair.
        assertEquals(SPModel.getUid(game), order.getString("uid"));
        assertEquals(sdk.getUid(), order.getString("accountId"));

        ((SdkJs) shadowOf(web).getJavascriptInterface("SDK")).payCompletion("success", orderId, "");
        // The page reports success through the bridge; the game gets onSuccess with the status and
        // order id, and the SDK shows a success toast.
        idleFor(0);
        assertEquals("pay onSuccess success " + orderId, lastEvent());
        assertEquals(string("yyj_sdk_pay_success"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payPageFailureBackArrowAndBackKey() throws Exception {
        inGame("payer02");
        SdkPayActivity pay = payPage();
        ((SdkJs) shadowOf(webView(pay)).getJavascriptInterface("SDK")).payCompletion("fail", "", "余额不足");
        // A failed payment reports onError, shows the page's message as a toast and closes the pay
        // page.
        idleFor(0);
        assertEquals("pay onError", lastEvent());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());

        pay = payPage();
        // The back arrow and the back key both cancel and close; the count of two onCancel events
        // covers both.
        find(pay.getWindow().getDecorView(), "iv_back").performClick();
        assertEquals("pay onCancel", lastEvent());
        assertTrue(pay.isFinishing());

        pay = payPage();
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(2, game.events.stream().filter("pay onCancel"::equals).count());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payPageBridgeOnlyOnThePayServer() throws Exception {
        inGame("payer03");
        SdkPayActivity pay = payPage();
        WebView web = webView(pay);
        String other = "https://other.example/pay?back=" + HttpConstants.URL_PAY;
        // A URL off the pay server drops the bridge even when the pay URL appears in its query
        // string, so the check is not a plain substring match.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other);
        assertNull(shadowOf(web).getJavascriptInterface("SDK"));
        shadowOf(web).pushEntryToHistory(HttpConstants.URL_PAY);
        shadowOf(web).pushEntryToHistory(other);
        // With the pay URL behind the other page in history, back returns to it instead of
        // closing, and the bridge is added again.
        pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(web).getJavascriptInterface("SDK") instanceof SdkJs);
        assertFalse(pay.isFinishing());
    }

    /** PayWayDialog rebuilt by the system (rotation, process restore) posts the same order again. */
    @Test
    public void payWayDialogRebuiltPostsItsOrder() throws Exception {
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        new PayWayDialog(host.get(), "s1", "勇者", "g60", "60钻石", "6.00", "cp001", "ext1").showDialog(host.get());
        idleFor(0);
        // Recreating the host rebuilds the dialog, and its new WebView must post the same order.
        host.recreate();
        PostingWebView posted = Shadow.extract(view(host.get(), "PayWayDialog", "web_view"));
        assertOrder(postedParams(posted).getJSONObject("info"));
    }

    @Test
    public void uploadRoleStoresItWithUidAndSubAccount() throws Exception {
        inGame("roler01");
        sdk.uploadRole("r7", "剑客", "12", "s3");
        // The role reaches the server asynchronously, so the test waits until the server holds
        // one.
        await("role", () -> server.roles.size() == 1);
        JSONObject role = server.roles.get(0);
        assertEquals(SPModel.getUid(game), role.getString("uid"));
        assertEquals(sdk.getUid(), role.getString("accountId"));
        assertEquals("r7 剑客 12 s3", role.getString("roleId") + " " + role.getString("roleName") + " "
                + role.getString("roleLevel") + " " + role.getString("server"));
    }

    @Test
    public void gamePageBridgeReachesPayListener() {
        startGame();
        WebView page = new WebView(game);
        sdk.addJavaScript(page);
        SdkJs js = (SdkJs) shadowOf(page).getJavascriptInterface("SDK");
        // A bridge added to any game WebView takes a fourth argument in payCompletion and still
        // reaches the same pay listener.
        js.payCompletion("success", "SO42", "", "{}");
        idleFor(0);
        assertEquals("pay onSuccess success SO42", lastEvent());
        // The chat call returns true and starts an intent whose data is an mqqwpa URI built from
        // the number passed in.
        assertTrue(js.openQQChart("10001"));
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", shadowOf(game).getNextStartedActivity().getDataString());
    }
}
