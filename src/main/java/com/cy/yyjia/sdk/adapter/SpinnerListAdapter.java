/*
 * Turns a list of strings into rows of an account drop-down. Each row shows its string and a
 * delete icon, except the last row, whose icon is hidden. The adapter keeps the caller's list
 * object rather than a copy. When a row's delete icon is tapped, it reports the row's position to
 * the registered listener and then redraws from whatever that list now holds.
 */
package com.cy.yyjia.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cy.yyjia.sdk.utils.ResourceUtils;

import java.util.List;

/**
 * 登录过的账号列表，最后一项为"清除记录"
 */
public class SpinnerListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;
    private MyItemClickListener deleteListener;

    public SpinnerListAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(ResourceUtils.getIdByLayout(mContext, "yyj_sdk_item_account_list"), parent, false);
        }
        TextView tvName = convertView.findViewById(ResourceUtils.getIdById(mContext, "tv_name"));
        ImageView ivDelete = convertView.findViewById(ResourceUtils.getIdById(mContext, "iv_delete"));
        tvName.setText(list.get(position));
        // Only position list.size() - 1 hides the icon: with three entries, rows 0 and 1 show it
        // and row 2 does not. Visibility is set on every call because a recycled row may carry the
        // other state.
        ivDelete.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setDeleteListener must have been called before any delete icon can be tapped,
                // since the call goes straight to the stored listener.
                deleteListener.onClick(v, position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public void setDeleteListener(MyItemClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public interface MyItemClickListener {
        void onClick(View v, int position);
    }
}
