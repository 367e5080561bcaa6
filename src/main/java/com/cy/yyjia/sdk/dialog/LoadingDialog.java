/*
 * Static loading spinner shared by the dialogs. startDialog builds a non-cancelable Dialog on the
 * given activity with a rotating image and shows it; stopDialog dismisses it and clears both
 * static references.
 */
package com.cy.yyjia.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.yyjia.sdk.utils.ResourceUtils;

public class LoadingDialog {
    private static Activity mActivity;
    private static Dialog mDialog = null;

    /**
     * Each call builds a fresh Dialog and overwrites mDialog, so stopDialog dismisses only the one
     * from the latest start.
     */
    public static void startDialog(Activity activity){
        mActivity = activity;
        initDialog();
        mDialog.show();
    }

    public static void stopDialog(){
        if (mDialog != null){
            mDialog.dismiss();
        }
        mDialog = null;
        mActivity = null;
    }

    private static void initDialog(){
        mDialog = new Dialog(mActivity, ResourceUtils.getIdByStyle(mActivity, "yyj_sdk_dialog_loading_style"));
        View mView = View.inflate(mActivity, ResourceUtils.getIdByLayout(mActivity, "yyj_sdk_dialog_loading"), null);
        // The dialog is not cancelable, so the back key and outside touches do not close it; only
        // stopDialog dismisses it.
        mDialog.setCancelable(false);
        mDialog.setContentView(mView);

        ImageView ivLoading = mView.findViewById(ResourceUtils.getIdById(mActivity, "iv_loading"));
        TextView tvLoadingHint = mView.findViewById(ResourceUtils.getIdById(mActivity, "tv_loading_hint"));
        tvLoadingHint.setVisibility(View.GONE);
        Animation  animation = AnimationUtils.loadAnimation(mActivity, ResourceUtils.getIdByName(mActivity, "anim", "yyj_sdk_loading_rotate"));
        ivLoading.startAnimation(animation);

    }
}
