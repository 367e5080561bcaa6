/*
 * Confirmation dialog built on BaseDialog, with a cancel view and an OK view that both close it;
 * OK first puts up the shared LoadingDialog. An AccountMgr can be handed in through setAccountMgr.
 * addAccount sends an "add" request through HttpModel.subsidiaryAccount, using the stored uid and
 * the given name, and its success and error handlers are empty.
 */
package com.cy.yyjia.sdk.dialog;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cy.yyjia.sdk.http.result.ContentMsgResult;
import com.cy.yyjia.sdk.interfaces.AccountMgr;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.ResourceUtils;

public class AddSubsidiaryDialog extends BaseDialog {
    private TextView tvCancel, tvOK;
    private AccountMgr accountMgr;

    @Override
    protected void initView(View v) {
        // View ids are resolved from their string resource names through ResourceUtils, so the
        // layout must contain views named tv_cancel and tv_ok for the listeners below to attach.
        tvCancel = v.findViewById(ResourceUtils.getIdById(mActivity, "tv_cancel"));
        tvOK = v.findViewById(ResourceUtils.getIdById(mActivity, "tv_ok"));

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissDialog();
            }
        });

        tvOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadingDialog.startDialog(mActivity);
                dismissDialog();
            }
        });
    }

    @Override
    protected String inflateLayoutName() {
        return "yyj_sdk_dialog_add_subsidiary";
    }

    @Override
    public void onResume() {
        super.onResume();

        // 背景灰色
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // dimAmount runs from 0 (no dimming) to 1 (fully dark), so 0.5 darkens the content behind
        // by half; it has an effect only because FLAG_DIM_BEHIND is set as well.
        lp.dimAmount = 0.5f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);
    }

    public void setAccountMgr(AccountMgr accountMgr) {
        this.accountMgr = accountMgr;
    }

    private void addAccount(final String name) {
        HttpModel.subsidiaryAccount(mActivity, "add", "", SPModel.getUid(mActivity), name, new ContentMsgResult() {
            @Override
            public void onSuccess(String msg) {
            }

            @Override
            public void onError(int error_code, String errorMsg, Exception e) {
            }
        });
    }
}
