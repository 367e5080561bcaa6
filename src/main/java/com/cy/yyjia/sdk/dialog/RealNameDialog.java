/*
 * Collects a real name and an ID card number and submits them, with the stored user id, for
 * real-name verification while a loading dialog is shown. On success, the reply's JSON supplies
 * realName, idCard and age, which are saved with the authenticated flag under the current user
 * name before the dialog closes. A server error or an unparseable reply only shows a toast and
 * leaves the dialog open for another try.
 */
package com.cy.yyjia.sdk.dialog;

import android.view.View;
import android.widget.EditText;

import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 说明：实名认证对话框
 */
public class RealNameDialog extends BaseDialog {
    private EditText etRealName, etIdCard;

    @Override
    protected String inflateLayoutName() {
        return "yyj_sdk_dialog_real_name";
    }

    @Override
    protected void initView(View view) {
        etRealName = view.findViewById(ResourceUtils.getIdById(mActivity, "et_real_name"));
        etIdCard = view.findViewById(ResourceUtils.getIdById(mActivity, "et_id_card"));
        view.findViewById(ResourceUtils.getIdById(mActivity, "iv_dismiss")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        view.findViewById(ResourceUtils.getIdById(mActivity, "btn_submit")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verify();
            }
        });
    }

    private void verify() {
        LoadingDialog.startDialog(mActivity);
        HttpModel.realNameVerify(mActivity, SPModel.getUid(mActivity), etRealName.getText().toString(), etIdCard.getText().toString(), new CodeDataResult() {
            @Override
            public void onSuccess(String data) {
                // The loading dialog is stopped before parsing, so it closes whether or not
                // parsing succeeds.
                LoadingDialog.stopDialog();
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    // The user name is read once so that the flag and all three fields are stored
                    // under the same account key.
                    String userName = SPModel.getUserName(mActivity);
                    SPModel.setAuthentication(mActivity, true, userName);
                    // getString throws JSONException when a key is absent or the data is not a
                    // JSON object, which lands in the catch below.
                    SPModel.setRealName(mActivity, jsonObject.getString("realName"), userName);
                    SPModel.setIDCard(mActivity, jsonObject.getString("idCard"), userName);
                    SPModel.setAge(mActivity, jsonObject.getString("age"), userName);
                    ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_authentication_success"));
                    dismissDialog();
                } catch (JSONException e) {
                    ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_return_data_error_from_server"));
                }
            }

            @Override
            public void onError(int code, String msg, Exception e) {
                LoadingDialog.stopDialog();
                ToastUtils.showShortToast(mActivity, msg);
            }
        });
    }
}
