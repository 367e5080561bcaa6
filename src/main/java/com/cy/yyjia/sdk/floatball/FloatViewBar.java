/*
 * Builds the horizontal menu strip shown beside the floating ball. It holds one icon-and-label
 * item for each feature the SDK config switches on, with a logout item last. Each item carries a
 * string tag, and the click handler dispatches on it: a web feature opens in a full-screen
 * activity in portrait or in a dialog otherwise, and logout opens a LogoutDialog. After any click
 * the strip hides itself, and FloatBall replaces it with a new strip on the next release of the
 * ball.
 */
package com.cy.yyjia.sdk.floatball;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cy.yyjia.sdk.activity.WebViewActivity;
import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.center.SdkManager;
import com.cy.yyjia.sdk.constants.ConfigInfo;
import com.cy.yyjia.sdk.dialog.LogoutDialog;
import com.cy.yyjia.sdk.dialog.WebViewDialog;
import com.cy.yyjia.sdk.interfaces.ActionBarlistener;
import com.cy.yyjia.sdk.listener.ChangeAccountListener;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class FloatViewBar extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private ActionBarlistener mListener;
    /**
     * Item labels, in the same order as the child views they were added with.
     */
    private List<String> listStr ;

    /**
     * Config read once at construction; the items and their URLs come from its float-ball section.
     */
    private ConfigInfo configInfo;
    private Activity mActivity;




    /**
     * The context must be an Activity: it is cast here and later used to start activities and show
     * dialogs, so any other context throws ClassCastException.
     */
    public FloatViewBar(Context context,ActionBarlistener mListener){
        super(context);
        this.mListener=mListener;
        listStr=new ArrayList<>();
        this.mActivity=(Activity) context;
        init();
    }

    private void init(){
        mContext=getContext();
        configInfo= SdkManager.getInstance().getConfigInfo();
        setOrientation(HORIZONTAL); //水平布局
        initData();
    }


    /**
     * A feature item appears only when its flag is exactly "yes" (case-sensitive; null or any
     * other value skips it). Items come in the order gift, pay log, news, customer service,
     * personal center, then logout. With no float-ball section no items are added, yet the
     * background and 20 dp side padding are still set.
     */
    private void initData(){
        if (configInfo.getFloatBall()!=null) {
            if (configInfo.getFloatBall().getGift()!=null && configInfo.getFloatBall().getGift().equals("yes")) {
                //Gift (礼包按钮)
                addView(ResourceUtils.getIdByDrawable(mContext, "yyj_sdk_float_view_gift"), ResourceUtils.getStringByString(mContext,"yyj_sdk_gift"), "float_game_gift");
                listStr.add(ResourceUtils.getStringByString(mContext, "yyj_sdk_gift"));
            }
            if (configInfo.getFloatBall().getPaylog()!=null && configInfo.getFloatBall().getPaylog().equals("yes")) {
                //Paylog (充值记录按钮)
                addView(ResourceUtils.getIdByDrawable(mContext, "yyj_sdk_float_view_recharge"), ResourceUtils.getStringByString(mContext,"yyj_sdk_recharge"), "float_pay_log");
                listStr.add(ResourceUtils.getStringByString(mContext,"yyj_sdk_recharge"));
            }
            if (configInfo.getFloatBall().getNews()!=null && configInfo.getFloatBall().getNews().equals("yes")) {
                //News (消息按钮)
                addView(ResourceUtils.getIdByDrawable(mContext, "yyj_sdk_float_view_news"), ResourceUtils.getStringByString(mContext,"yyj_sdk_news"), "float_personal_news");
                listStr.add(ResourceUtils.getStringByString(mContext,"yyj_sdk_news"));
            }
            if (configInfo.getFloatBall().getKefu()!=null && configInfo.getFloatBall().getKefu().equals("yes")) {
                //Kefu (客服按钮)
                addView(ResourceUtils.getIdByDrawable(mContext, "yyj_sdk_float_view_customer_service"), ResourceUtils.getStringByString(mContext,"yyj_sdk_customer_service"), "float_customer_service");
                listStr.add(ResourceUtils.getStringByString(mContext,"yyj_sdk_customer_service"));
            }
            if (configInfo.getFloatBall().getMy()!=null && configInfo.getFloatBall().getMy().equals("yes")) {
                //My (个人中心按钮)
                addView(ResourceUtils.getIdByDrawable(mContext, "yyj_sdk_float_view_personal_center"), ResourceUtils.getStringByString(mContext,"yyj_sdk_personal_center"), "float_personal_center");
                listStr.add(ResourceUtils.getStringByString(mContext,"yyj_sdk_personal_center"));
            }
            // Logout is added whenever the float-ball section exists, whatever its flags say.
            addView(ResourceUtils.getIdByDrawable(mContext, "yyj_sdk_float_view_logout"), ResourceUtils.getStringByString(mContext,"yyj_sdk_logout"), "float_logout");
            listStr.add(ResourceUtils.getStringByString(mContext,"yyj_sdk_logout"));
        }
        setBackgroundResource(ResourceUtils.getIdByDrawable(mContext,"yyj_sdk_shape_bg_float_view_bar"));
        setPadding(Utils.dip2px(mContext,20),0,Utils.dip2px(mContext,20),0);
    }

    /**
     * Overload of ViewGroup.addView that inflates one item. Inflating with a null root drops the
     * XML root's layout params, so the row uses LinearLayout defaults when the item is added. The
     * tag is what onClick matches on.
     */
    private void addView(int id, String word, String tag) {
        View view = LayoutInflater.from(mContext).inflate(ResourceUtils.getIdByLayout(mContext, "yyj_sdk_item_float_view_bar"), null);
        ImageView ivIcon = view.findViewById(ResourceUtils.getIdById(mContext, "iv_icon"));
        TextView tvName = view.findViewById(ResourceUtils.getIdById(mContext, "tv_name"));
        ivIcon.setImageResource(id);
        tvName.setText(word);
        view.setTag(tag);
        view.setOnClickListener(this);
        addView(view);
    }



    /**
     * The tags are distinct, so at most one branch runs, and an unknown tag only hides the strip.
     * The orientation is read from the Activity at click time, so after a rotation the next page
     * opens in the other form.
     */
    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        Configuration mConfigration = mActivity.getResources().getConfiguration();
        if (tag.equals("float_game_gift")) {
            showWebView(mConfigration,configInfo.getFloatBall().getGiftUrl(),ResourceUtils.getStringByString(mContext, "yyj_sdk_gift"));
        }
        if (tag.equals("float_customer_service")) {
            showWebView(mConfigration,configInfo.getFloatBall().getKefuUrl(),ResourceUtils.getStringByString(mContext, "yyj_sdk_customer_service"));
        }
        if (tag.equals("float_personal_center")) {
            showWebView(mConfigration,configInfo.getFloatBall().getMyUrl(),ResourceUtils.getStringByString(mContext, "yyj_sdk_personal_center"));
        }
        if (tag.equals("float_personal_news")) {
            showWebView(mConfigration,configInfo.getFloatBall().getNewsUrl(),ResourceUtils.getStringByString(mContext, "yyj_sdk_news"));
        }
        if (tag.equals("float_pay_log")) {
            showWebView(mConfigration,configInfo.getFloatBall().getPaylogUrl(),ResourceUtils.getStringByString(mContext, "yyj_sdk_recharge"));
        }
        // When the logout dialog asks to change account, SdkCenter's subsidiary view is shown.
        if(tag.equals("float_logout")) {
            LogoutDialog dialog = new LogoutDialog();
            dialog.setChangeAccountListener(new ChangeAccountListener() {
                @Override
                public void changeSmallAccount() {
                    SdkCenter.getInstance().showSubsidiaryView();
                }
            });
            dialog.showDialog(mActivity);
        }
        // Hides only this strip; FloatBall's refreshFloatMenu replaces it with a visible one.
        setVisibility(View.GONE);
    }

    /**
     * Portrait opens WebViewActivity with the page passed as "title" and "url" extras; landscape
     * or undefined orientation shows the same page in a WebViewDialog over the current Activity.
     */
    private void showWebView(Configuration configuration,String url,String title) {
        if (configuration.orientation==Configuration.ORIENTATION_PORTRAIT){
            Intent cIntent = new Intent(mActivity, WebViewActivity.class);
            cIntent.putExtra("title", title);
            cIntent.putExtra("url", url);
            mActivity.startActivity(cIntent);
        }else {
            new WebViewDialog(mActivity,url,title).showDialog(mActivity);
        }
    }



}
