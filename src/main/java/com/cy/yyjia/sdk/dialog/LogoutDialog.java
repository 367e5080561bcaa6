/*
 * Shows a logout confirmation with three buttons: confirm, cancel and change account. Each button
 * dismisses the dialog first. Confirm then calls SdkManager's logout, and change account hands off
 * to the ChangeAccountListener set through setChangeAccountListener and raises the shared
 * Globals.changeStatus flag.
 */
package com.cy.yyjia.sdk.dialog;

import android.view.View;
import android.widget.Button;

import com.cy.yyjia.sdk.center.SdkManager;
import com.cy.yyjia.sdk.constants.Globals;
import com.cy.yyjia.sdk.listener.ChangeAccountListener;
import com.cy.yyjia.sdk.utils.ResourceUtils;

/**
 * @desc 说明：退出登陆对话框
 */
public class LogoutDialog extends BaseDialog implements View.OnClickListener {
    private Button btnOK;
    private Button btnCancel;
    private Button btnChange;
    private ChangeAccountListener changeAccountListener;

    @Override
    protected void initView(View view) {
        btnOK = view.findViewById(ResourceUtils.getIdById(mActivity,"btn_ok"));
        btnCancel = view.findViewById(ResourceUtils.getIdById(mActivity,"btn_cancel"));
        btnChange = view.findViewById(ResourceUtils.getIdById(mActivity,"btn_change"));
        btnOK.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        btnChange.setOnClickListener(this);
    }

    @Override
    protected String inflateLayoutName() {
        return "yyj_sdk_dialog_logout";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Button ids are looked up by name on every click and compared with the clicked view's id.
        // A view whose id matches none of the three does nothing.
        if (id == ResourceUtils.getIdById(mActivity,"btn_ok")) {
            dismissDialog();
            SdkManager.getInstance().logout();
        } else if (id == ResourceUtils.getIdById(mActivity,"btn_cancel")) {
            dismissDialog();
        } else if (id == ResourceUtils.getIdById(mActivity,"btn_change")) {
            dismissDialog();
            // The listener runs before the global flag is set, so code inside changeSmallAccount
            // still sees the old changeStatus value. A listener must have been set, or this call
            // fails.
            changeAccountListener.changeSmallAccount();
            Globals.changeStatus = true;
        }
    }

    public void setChangeAccountListener(ChangeAccountListener changeAccountListener) {
        this.changeAccountListener = changeAccountListener;
    }
}
