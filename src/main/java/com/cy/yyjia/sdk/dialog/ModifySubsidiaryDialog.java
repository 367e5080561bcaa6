/*
 * Edits the nickname of an existing subaccount or creates a new one, depending on whether a
 * nickname was passed to the constructor. initView picks the mode, fills in the title and the text
 * field, and stores the server operation in op. Pressing OK sends op, the subaccount id, the
 * stored uid and the typed nickname through HttpModel.subsidiaryAccount. On success the returned
 * list is parsed into SubsidiaryInfo objects and handed to the AccountMgr set with setAccountMgr.
 * On error the server message is shown. Both outcomes stop the loading dialog and close this one.
 */
package com.cy.yyjia.sdk.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.yyjia.sdk.bean.SubsidiaryInfo;
import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.interfaces.AccountMgr;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.JsonUtils;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;

import java.util.List;

/**
 * @desc 说明：修改昵称对话框
 */
@SuppressLint("ValidFragment")
public class ModifySubsidiaryDialog extends BaseDialog {
    private String nickname;//昵称
    /**
     * Server-side id of the subaccount. It stays null in add mode and is still passed into the
     * request.
     */
    private String id;//子账号id
    private Button btnCancel;
    private Button btnOK;
    private ImageView ivBack;
    private EditText edtNickname;
    private TextView tvTitle;
    /**
     * Either "edit" or "add". It is set once in initView and sent as the operation type with every
     * request.
     */
    private String op;//操作种类
    private AccountMgr accountMgr;

    public ModifySubsidiaryDialog() {
    }

    public ModifySubsidiaryDialog(String nickname, String id) {
        this.nickname = nickname;
        this.id = id;
    }

    @Override
    protected String inflateLayoutName() {
        return "yyj_sdk_dialog_modify_subsidiary";
    }

    @Override
    protected void initView(View view) {
        btnCancel = view.findViewById(ResourceUtils.getIdById(mActivity,"btn_cancel"));
        btnOK = view.findViewById(ResourceUtils.getIdById(mActivity,"btn_ok"));
        edtNickname = view.findViewById(ResourceUtils.getIdById(mActivity,"et_nickname"));
        tvTitle = view.findViewById(ResourceUtils.getIdById(mActivity,"tv_title"));
        ivBack = view.findViewById(ResourceUtils.getIdById(mActivity,"iv_back"));

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestUrl(edtNickname.getText().toString());
            }
        });
        // A null nickname selects add mode. An empty but non-null nickname still selects edit
        // mode.
        if (nickname != null) {
            //如果是修改昵称
            tvTitle.setText(ResourceUtils.getStringByString(mActivity,"yyj_sdk_modify_nickname"));
            edtNickname.setText(nickname);
            // Places the cursor after the last character of the prefilled name; for a name of
            // length 5, the cursor goes to index 5.
            edtNickname.setSelection(edtNickname.getText().toString().length());
            op = "edit";
        } else {
            //如果是新增子账号
            op = "add";
            tvTitle.setText(ResourceUtils.getStringByString(mActivity,"yyj_sdk_add_subsidiary"));
        }
    }

    private void requestUrl(String nickname) {
        // Empty input is rejected here with a toast and no request is sent. Whitespace-only input
        // is not trimmed, so it passes this check.
        if (nickname != null && nickname.length() > 0) {
            LoadingDialog.startDialog(mActivity);
            HttpModel.subsidiaryAccount(mActivity, op, id, SPModel.getUid(mActivity), nickname, new CodeDataResult() {
                @Override
                public void onSuccess(String data) {
                    LoadingDialog.stopDialog();
                    List<SubsidiaryInfo> list = JsonUtils.jsonToList(data, SubsidiaryInfo.class);
                    // setAccountMgr must be called before OK is pressed, because the success path
                    // calls accountMgr without a null check.
                    accountMgr.createAccount(list);
                    dismissDialog();
                }

                @Override
                public void onError(int code, String resp, Exception error) {
                    LoadingDialog.stopDialog();
                    ToastUtils.showShortToast(mActivity, resp);
                    dismissDialog();
                }
            });
        } else {
            ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity,"yyj_sdk_nickname_is_empty"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dims the activity behind the dialog to half opacity each time the fragment resumes.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.dimAmount = 0.5f;
        lp.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(lp);
    }

    public void setAccountMgr(AccountMgr accountMgr) {
        this.accountMgr = accountMgr;
    }

}
