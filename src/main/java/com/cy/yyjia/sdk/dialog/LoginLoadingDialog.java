/*
 * Shows a quick-login waiting dialog with a spinning loading icon, the username as its tip text,
 * and a change-account button. Layout and view ids are looked up by name at runtime through
 * ResourceUtils. A click on the button is passed out through SwitchAccountListener, which the
 * caller must set with setSwitchAccountListener before the button can be pressed.
 */
package com.cy.yyjia.sdk.dialog;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.yyjia.sdk.utils.ResourceUtils;

/**
 * @desc 说明：快速登陆加载对话框
 */
@SuppressLint("ValidFragment")
public class LoginLoadingDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Text shown in the tip view. It is null when the no-argument constructor is used, which is
     * the one Android uses when it recreates a fragment.
     */
    private String username;
    private Button btnChangeAccount;
    private TextView tvTip;
    private ImageView ivLoading;

    private SwitchAccountListener switchAccountListener;

    public LoginLoadingDialog() {
    }

    public LoginLoadingDialog(String username) {
        this.username = username;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids come from ResourceUtils by name, not from R constants, so the id of btn_change is
        // looked up again on each click and compared with the clicked view.
        if (id == ResourceUtils.getIdById(mActivity,"btn_change")) {
            // A listener must have been set before this point, or this call fails with a
            // NullPointerException.
            switchAccountListener.switchAccount();
        }
    }

    @Override
    protected String inflateLayoutName() {
        return "yyj_sdk_dialog_login_loading";
    }

    @Override
    protected void initView(View view) {
        btnChangeAccount = view.findViewById(ResourceUtils.getIdById(mActivity,"btn_change"));
        tvTip = view.findViewById(ResourceUtils.getIdById(mActivity,"tv_loading_tip"));
        ivLoading = view.findViewById(ResourceUtils.getIdById(mActivity,"iv_loading"));
        // The rotate animation is found by resource type "anim" and its name, then started at once
        // so the icon spins for as long as the dialog is built and shown.
        Animation animation = AnimationUtils.loadAnimation(mActivity, ResourceUtils.getIdByName(mActivity,"anim","yyj_sdk_loading_rotate"));
        ivLoading.startAnimation(animation);
        tvTip.setText(username);
        btnChangeAccount.setOnClickListener(this);
    }
    public void setSwitchAccountListener(SwitchAccountListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
    }
    /**
     * 切换账号接口
     */
    public interface SwitchAccountListener {
        void switchAccount();
    }
}
