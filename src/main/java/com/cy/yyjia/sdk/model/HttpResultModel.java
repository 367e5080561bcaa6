/*
 * Parses the SDK init response JSON into an SdkInitInfo. Five string fields are read directly.
 * Five nested values arrive as JSON text and are converted by JsonUtils into a BaseInfo and four
 * lists. Malformed JSON or a missing key raises JSONException, which is printed, and the method
 * returns null, so callers need a null check.
 */
package com.cy.yyjia.sdk.model;

import com.cy.yyjia.sdk.bean.BaseInfo;
import com.cy.yyjia.sdk.bean.LoginType;
import com.cy.yyjia.sdk.bean.MobileArea;
import com.cy.yyjia.sdk.bean.PayType;
import com.cy.yyjia.sdk.bean.SdkInitInfo;
import com.cy.yyjia.sdk.bean.ShareType;
import com.cy.yyjia.sdk.utils.JsonUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpResultModel {

    /**
     * 赋值初始化信息
     * @param jsonObject
     * @return
     */
    public static SdkInitInfo parseSdkInitResult(String jsonObject) {
        // Stays null unless every read succeeds, because the object is built only after all
        // parsing is done.
        SdkInitInfo result = null;
        try {
            JSONObject json = new JSONObject(jsonObject);
            // getString throws when a key is absent, so all ten keys are required. A non-string
            // value such as a number comes back as its text.
            String isUpdate = json.getString("isUpdate");
            String updateUrl = json.getString("updateUrl");
            String agreement = json.getString("agreement");
            String privacyPolicy = json.getString("privacyPolicy");
            String privacyTerms = json.getString("privacyTerms");

            // getString on a nested object or array returns its JSON text, which JsonUtils then
            // parses again. Note the key mapping: "mobileAddr" fills mobileAreas, "share" fills
            // shareTypes, "login" fills loginTypes and "payInfo" fills payTypes.
            BaseInfo baseInfo = JsonUtils.GsonToBean(json.getString("baseInfo"), BaseInfo.class);
            List<MobileArea> mobileArea = JsonUtils.jsonToList(json.getString("mobileAddr"), MobileArea.class);
            List<ShareType> shareType = JsonUtils.jsonToList(json.getString("share"), ShareType.class);
            List<LoginType> loginType = JsonUtils.jsonToList(json.getString("login"), LoginType.class);
            List<PayType> payType = JsonUtils.jsonToList(json.getString("payInfo"), PayType.class);

            result = new SdkInitInfo();
            result.setIsUpdate(isUpdate);
            result.setUpdateUrl(updateUrl);
            result.setMobileAreas(mobileArea);
            result.setShareTypes(shareType);
            result.setLoginTypes(loginType);
            result.setPayTypes(payType);
            result.setBaseInfo(baseInfo);
            result.setAgreement(agreement);
            result.setPrivacyPolicy(privacyPolicy);
            result.setPrivacyTerms(privacyTerms);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
