/*
 * Lists the player's sub-accounts. As soon as the view is built, it requests the list for the
 * stored uid and fills the ListView through createAccount. The dialog passes itself as the
 * AccountMgr both to the adapter and to the add dialog it opens, so those can refresh the list or
 * close it. Closing may be followed by the bind-phone dialog.
 */
package com.cy.yyjia.sdk.dialog;

import android.view.View;
import android.widget.ListView;

import com.cy.yyjia.sdk.adapter.SubsidiaryAdapter;
import com.cy.yyjia.sdk.bean.SubsidiaryInfo;
import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.constants.Constants;
import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.interfaces.AccountMgr;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.JsonUtils;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;

import java.util.List;

/**
 * @desc 说明：小号列表，选择小号进入游戏
 */
public class SubsidiaryMgrDialog extends BaseDialog implements AccountMgr {
    private ListView lvSubsidiary;

    @Override
    protected String inflateLayoutName() {
        return "yyj_sdk_dialog_subsidiary_mgr";
    }

    @Override
    protected void initView(View view) {
        lvSubsidiary = view.findViewById(ResourceUtils.getIdById(mActivity, "lv_subsidiary"));
        view.findViewById(ResourceUtils.getIdById(mActivity, "btn_add")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ModifySubsidiaryDialog modifySubsidiaryDialog = new ModifySubsidiaryDialog();
                modifySubsidiaryDialog.setAccountMgr(SubsidiaryMgrDialog.this);
                modifySubsidiaryDialog.showDialog(mActivity);
            }
        });
        LoadingDialog.startDialog(mActivity);
        // The list request passes Constants.LIST with the stored uid and leaves the two other
        // string parameters empty.
        HttpModel.subsidiaryAccount(mActivity, Constants.LIST, "", SPModel.getUid(mActivity), "", new CodeDataResult() {
            @Override
            public void onSuccess(String data) {
                LoadingDialog.stopDialog();
                createAccount(JsonUtils.jsonToList(data, SubsidiaryInfo.class));
            }

            @Override
            public void onError(int code, String msg, Exception e) {
                LoadingDialog.stopDialog();
                ToastUtils.showShortToast(mActivity, msg);
            }
        });
    }

    @Override
    public void createAccount(List<SubsidiaryInfo> list) {
        // Each call installs a new adapter, so the list shows exactly the accounts passed in.
        lvSubsidiary.setAdapter(new SubsidiaryAdapter(mActivity, list, this));
    }

    @Override
    public void closeDialog() {
        dismissDialog();
        // The bind-phone dialog follows unless the config's bindPhone value is exactly "no" or the
        // current user is already marked as bound. A null bindPhone counts as not "no".
        if (!"no".equals(SdkCenter.getInstance().getConfigInfo().getBindPhone())
                && !SPModel.isBindingPhone(mActivity, SPModel.getUserName(mActivity))) {
            new BindPhoneDialog().showDialog(mActivity);
        }
    }
}
