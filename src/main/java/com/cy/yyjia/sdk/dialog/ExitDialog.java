/*
 * Exit prompt built directly on DialogFragment rather than BaseDialog, with cancel, confirm and
 * logout buttons. show stores the activity and adds the fragment through the activity's fragment
 * manager. onCreateView inflates the layout by resource name and wires all three buttons to the
 * shared onClick. Cancel reports onCancel to the exit listener from SdkCenter, confirm calls
 * SdkCenter.exitGame and then onSuccess, and logout calls SdkManager.logout; each one dismisses
 * the dialog first.
 */
package com.cy.yyjia.sdk.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.center.SdkManager;
import com.cy.yyjia.sdk.utils.ResourceUtils;

public class ExitDialog extends DialogFragment implements View.OnClickListener {
    private Activity mActivity;
    private TextView tvCancel, tvOk, tvLogout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity = getActivity();
        View view = inflater.inflate(ResourceUtils.getIdByLayout(mActivity, "yyj_sdk_dialog_exit"), null);
        initView(view);
        // The title bar is removed so that only the inflated layout is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A transparent window background and a MATCH_PARENT size let the layout's own views cover
        // the whole screen.
        getDialog().getWindow().setBackgroundDrawableResource(ResourceUtils.getIdByColor(mActivity, "transparent"));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    private void initView(View view) {
        tvCancel = view.findViewById(ResourceUtils.getIdById(getActivity(), "dialog_negativeButton"));
        tvOk = view.findViewById(ResourceUtils.getIdById(getActivity(), "dialog_positiveButton"));
        tvLogout = view.findViewById(ResourceUtils.getIdById(getActivity(), "dialog_logoutButton"));
        tvCancel.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
    }

    public void show(Activity activity) {
        mActivity = activity;
        // The fragment's own toString is used as its tag.
        show(activity.getFragmentManager(), this.toString());
    }

    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ResourceUtils.getIdById(getActivity(), "dialog_negativeButton")) {
            dismissDialog();
            SdkCenter.getInstance().getExitGameListener().onCancel();
        } else if (id == ResourceUtils.getIdById(getActivity(), "dialog_positiveButton")) {
            dismissDialog();
            // exitGame runs before onSuccess, so the listener is told only after the SDK's exit
            // step has been called.
            SdkCenter.getInstance().exitGame(mActivity);
            SdkCenter.getInstance().getExitGameListener().onSuccess();
        } else if (id == ResourceUtils.getIdById(getActivity(), "dialog_logoutButton")) {
            dismissDialog();
            SdkManager.getInstance().logout();
        }
    }
}
