package com.cy.yyjia.sdk.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cy.yyjia.sdk.bean.SubsidiaryInfo;
import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.constants.Globals;
import com.cy.yyjia.sdk.dialog.LoadingDialog;
import com.cy.yyjia.sdk.dialog.ModifySubsidiaryDialog;
import com.cy.yyjia.sdk.interfaces.AccountMgr;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.ResourceUtils;

import java.util.List;

/**
 * 小号adapter
 */
public class SubsidiaryAdapter extends BaseAdapter {
    private Context mContext;
    private List<SubsidiaryInfo> list;
    private AccountMgr accountMgr;

    public SubsidiaryAdapter(Context mContext, List<SubsidiaryInfo> list, AccountMgr accountMgr) {
        this.mContext = mContext;
        this.list = list;
        this.accountMgr = accountMgr;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SubsidiaryAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(ResourceUtils.getIdByLayout(mContext, "yyj_sdk_item_subsidiary_account"), parent, false);
            holder.tvName = convertView.findViewById(ResourceUtils.getIdById(mContext, "tv_name"));
            holder.tvModify = convertView.findViewById(ResourceUtils.getIdById(mContext, "tv_modify"));
            holder.tvGo = convertView.findViewById(ResourceUtils.getIdById(mContext, "tv_go"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only rows whose status is "no" get a name and click handlers. Other rows are blanked and
        // their listeners cleared because convertView is recycled and would otherwise keep the
        // handlers of an earlier row.
        if (list.get(position).getStatus().equals("no")){
            if (list.get(position).getName().equals("")) {
                // Unnamed accounts get a 1-based default label, so position 0 shows "小号1".
                holder.tvName.setText("小号" + (position + 1));
            } else {
                holder.tvName.setText(list.get(position).getName());
            }
            holder.tvModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog receives the text currently shown, which may be the default label
                    // rather than the stored name.
                    ModifySubsidiaryDialog modifySubsidiaryDialog = new ModifySubsidiaryDialog(holder.tvName.getText().toString(), list.get(position).getId());
                    modifySubsidiaryDialog.setAccountMgr(accountMgr);
                    // The cast requires the adapter to be built with an Activity context.
                    modifySubsidiaryDialog.showDialog((Activity) mContext);
                }
            });
            holder.tvGo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The direct path runs when no account id is stored yet or
                    // Globals.changeStatus is false. It stores the chosen id, reports login, and
                    // closes the dialog without any logout.
                    if (SPModel.getAccountId(mContext).equals("") || SPModel.getAccountId(mContext) == null || !Globals.changeStatus) {
                        String id = list.get(position).getId();
                        SPModel.setAccountId(mContext, id);
                        SdkCenter.getInstance().getLoginListener().onSuccess();
                        accountMgr.closeDialog();
                    } else {
                        // switching from an already logged-in account: log out first, then log in after a delay
                        String id = list.get(position).getId();
                        // The new id is stored before the logout callback fires. The login
                        // callback follows 2000 ms later on a Handler bound to this thread's
                        // looper, while the loading dialog is shown.
                        SPModel.setAccountId(mContext, id);
                        SdkCenter.getInstance().getLogoutListener().onSuccess();
                        LoadingDialog.startDialog((Activity) mContext);
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                LoadingDialog.stopDialog();
                                SdkCenter.getInstance().getLoginListener().onSuccess();
                                accountMgr.closeDialog();
                            }
                        }, 2000);
                        // The flag is cleared at once, before the delayed login runs. Later
                        // selections take the direct path until something sets it true again.
                        Globals.changeStatus = false;
                    }
                }
            });
        } else {
            holder.tvName.setText("");
            holder.tvModify.setOnClickListener(null);
            holder.tvGo.setOnClickListener(null);
        }
        return convertView;
    }

    private class ViewHolder {
        TextView tvName, tvModify, tvGo;
    }


}
