/*
 * Debug dialog that fills one text view with values read through SPModel: username, login status,
 * session id and account id, plus the real name, ID card number, age, verification flag and
 * phone-binding flag stored for the current username. The close icon dismisses it.
 */
package com.cy.yyjia.sdk.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.ResourceUtils;

public class DebugDialog extends BaseDialog {
    private ImageView ivDismiss;
    private TextView tvContent;
    private int designWidth = 350;
    private int designHeight = 270;

    @Override
    protected void initView(View view) {
        ivDismiss = view.findViewById(ResourceUtils.getIdById(mActivity, "iv_dismiss"));
        tvContent = view.findViewById(ResourceUtils.getIdById(mActivity, "tv_content"));

        ivDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        // The per-user values are looked up with the current username as the key, so they show
        // what was saved for that name. For example, after a successful bind in BindPhoneDialog,
        // the binding line reflects the flag written there.
        String test = "用户名：" + SPModel.getUserName(mActivity) + "\n" +
                "登录状态：" + SPModel.getLoginStatus(mActivity) + "\n" +
                "AUTH：" + SPModel.getSessionId(mActivity) + "\n" +
                "UID：" + SPModel.getAccountId(mActivity) + "\n" +
                "真实姓名：" + SPModel.getRealName(mActivity, SPModel.getUserName(mActivity)) + "\n" +
                "身份证号：" + SPModel.getIDCard(mActivity, SPModel.getUserName(mActivity)) + "\n" +
                "年龄：" + SPModel.getAge(mActivity, SPModel.getUserName(mActivity)) + "\n" +
                "是否实名：" + SPModel.isAuthentication(mActivity, SPModel.getUserName(mActivity)) + "\n" +
                "是否绑定手机号：" + SPModel.isBindingPhone(mActivity, SPModel.getUserName(mActivity)) + "\n";
        tvContent.setText(test);
    }

    @Override
    protected String inflateLayoutName() {
        return "yyj_sdk_dialog_debug";
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
