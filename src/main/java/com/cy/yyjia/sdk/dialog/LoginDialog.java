/*
 * Shows the SDK's account login dialog and runs the logins started from it: typed credentials, a
 * remembered account picked from a dropdown, or an automatic login with stored credentials when
 * the dialog is built. The activity is kept in a static field that all handlers use. SPModel
 * preferences are the shared state: they fill the inputs and the account list, and a successful
 * login writes uid, name, password, cookies, session id and profile flags back. A login goes
 * through HttpModel.login behind a loading dialog. Success finishes the activity after a delay;
 * failure clears session state and reports to the login listener. WeChat login is handed to a
 * separate mediator app, which is installed from a bundled APK when it is absent.
 */
package com.cy.yyjia.sdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cy.yyjia.sdk.activity.WebViewActivity;
import com.cy.yyjia.sdk.adapter.SpinnerListAdapter;
import com.cy.yyjia.sdk.bean.CookiesInfo;
import com.cy.yyjia.sdk.bean.LoginType;
import com.cy.yyjia.sdk.center.SdkCenter;
import com.cy.yyjia.sdk.center.SdkManager;
import com.cy.yyjia.sdk.constants.Config;
import com.cy.yyjia.sdk.constants.Constants;
import com.cy.yyjia.sdk.http.result.CodeDataResult;
import com.cy.yyjia.sdk.model.HttpModel;
import com.cy.yyjia.sdk.model.SPModel;
import com.cy.yyjia.sdk.utils.JsonUtils;
import com.cy.yyjia.sdk.utils.LogUtils;
import com.cy.yyjia.sdk.utils.MD5Util;
import com.cy.yyjia.sdk.utils.ResourceUtils;
import com.cy.yyjia.sdk.utils.ToastUtils;
import com.cy.yyjia.sdk.utils.Utils;
import com.cy.yyjia.sdk.view.CyProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseDialog subclass whose layout hooks are initView and inflateLayoutName; this object also
 * handles most view clicks itself through onClick.
 */
public class LoginDialog extends BaseDialog implements View.OnClickListener {
	/**
	 * Time of the last back key press counted by onKeyDown; it is only updated when more than 100
	 * ms have passed since the value it holds.
	 */
	private long mLastPressTime = 0;

	/**
	 * Static, so it is shared by all instances. The no-argument constructor leaves it as set by
	 * the last LoginDialog(Activity) call, and every handler and callback here uses it.
	 */
	private static Activity mActivity;
	private ImageView ivAutoLogin, ivAgree, ivShowPassword,ivAccountList;
	private TextView tvForgetPassword;
	private TextView tvPrivacy;
	private TextView tvAgreement;
	private LinearLayout llTouristLogin;
	private LinearLayout llQQLogin;
	private LinearLayout llWeiboLogin;
	private EditText etAccount,etPassword;
	private static Dialog mDialog = null;
	private LoginLoadingDialog loginLoadingDialog;
	/**
	 * Built in onActivityCreated from the saved account names with the clear-record label appended
	 * last; the item click handler recognises that label by its position at size minus one.
	 */
	private List<String> loginUserList;
	private ListView lvAccountList;
	/**
	 * Whether the agreement box is ticked; it starts false, so the login button and WeChat login
	 * only show a toast until the user taps the box.
	 */
	private boolean isChecked = false;

	/**
	 * Sets nothing, so mActivity keeps whatever an earlier LoginDialog(Activity) stored and no
	 * automatic login is tried.
	 */
	public  LoginDialog() {

	}

	/**
	 * Stores the activity, then tries automatic login only when the user is marked logged in, auto
	 * login is on and the last login was not third-party; otherwise it clears the login flag. The
	 * dialog is shown either way, and a login that passes validation puts its loading dialog on
	 * top.
	 */
	@SuppressLint("ValidFragment")
	public LoginDialog(Activity activity) {
		mActivity = activity;
		if(SPModel.getLoginStatus(activity)&&SPModel.getAutoLoginStatus(activity)&&!SPModel.isThirdLogin(activity)) {
			login(SPModel.getUserName(mActivity),SPModel.getPassword(mActivity));
		}else {
			SPModel.setLoginStatus(mActivity, false);
		}
		showDialog(activity);
	}
	@Override
	protected void initView(View view) {
		ImageView ivDismiss = view.findViewById(ResourceUtils.getIdById(mActivity, "iv_dismiss"));
		etAccount = view.findViewById(ResourceUtils.getIdById(mActivity, "et_account"));
		ivAccountList = view.findViewById(ResourceUtils.getIdById(mActivity, "iv_account_list"));
		etPassword = view.findViewById(ResourceUtils.getIdById(mActivity, "et_password"));
		ivShowPassword = view.findViewById(ResourceUtils.getIdById(mActivity, "iv_show_password"));
		Button btnLogin = view.findViewById(ResourceUtils.getIdById(mActivity, "btn_login"));
		tvForgetPassword = view.findViewById(ResourceUtils.getIdById(mActivity, "tv_forget_password"));
		Button tvRegisterNow = view.findViewById(ResourceUtils.getIdById(mActivity, "tv_register_now"));
		ivAutoLogin = view.findViewById(ResourceUtils.getIdById(mActivity, "iv_auto_login"));
		llTouristLogin = view.findViewById(ResourceUtils.getIdById(mActivity, "ll_tourist_login"));
		llQQLogin = view.findViewById(ResourceUtils.getIdById(mActivity, "ll_qq_login"));
		llWeiboLogin = view.findViewById(ResourceUtils.getIdById(mActivity, "ll_sina_login"));
		lvAccountList = view.findViewById(ResourceUtils.getIdById(mActivity, "lv_account_list"));
		ivAgree = view.findViewById(ResourceUtils.getIdById(mActivity, "iv_read_agreement"));
		tvAgreement = view.findViewById(ResourceUtils.getIdById(mActivity, "tv_useragreement"));
		tvPrivacy = view.findViewById(ResourceUtils.getIdById(mActivity, "tv_privacy"));

		ivDismiss.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
		tvForgetPassword.setOnClickListener(this);
		tvRegisterNow.setOnClickListener(this);
		ivShowPassword.setOnClickListener(this);
		llTouristLogin.setOnClickListener(this);
		llQQLogin.setOnClickListener(this);
		llWeiboLogin.setOnClickListener(this);
		view.findViewById(ResourceUtils.getIdById(mActivity, "ll_wx_login")).setOnClickListener(this);
		ivAccountList.setOnClickListener(this);
		ivAutoLogin.setOnClickListener(this);

		// Records the server's enabled login types in static Constants fields. Phone and account
		// entries also set the flags that pick the register dialog in onClick. Matching ignores
		// case, but the stored string keeps the server's own spelling.
		if(SdkManager.getInstance().getConfigInfo().getLoginTypeList()!=null){
			for(int i = 0;i<SdkManager.getInstance().getConfigInfo().getLoginTypeList().size();i++){
				if(SdkManager.getInstance().getConfigInfo().getLoginTypeList().get(i).getType().equalsIgnoreCase("phone")){
					Constants.REGISTER_PHONE = SdkManager.getInstance().getConfigInfo().getLoginTypeList().get(i).getType();
					Constants.isCanPhoneRegister = true;
				}
				if(SdkManager.getInstance().getConfigInfo().getLoginTypeList().get(i).getType().equalsIgnoreCase("account")){
					Constants.REGISTER_ACCOUNT = SdkManager.getInstance().getConfigInfo().getLoginTypeList().get(i).getType();
					Constants.isCanAccountRegister = true;
				}
				if(SdkManager.getInstance().getConfigInfo().getLoginTypeList().get(i).getType().equalsIgnoreCase("try")){
					Constants.REGISTER_TRY = SdkManager.getInstance().getConfigInfo().getLoginTypeList().get(i).getType();
				}
				if(SdkManager.getInstance().getConfigInfo().getLoginTypeList().get(i).getType().equalsIgnoreCase(Constants.WEIXIN)){
					Constants.REGISTER_WEIXIN = SdkManager.getInstance().getConfigInfo().getLoginTypeList().get(i).getType();
				}
				if(SdkManager.getInstance().getConfigInfo().getLoginTypeList().get(i).getType().equalsIgnoreCase("qq")){
					Constants.REGISTER_QQ = SdkManager.getInstance().getConfigInfo().getLoginTypeList().get(i).getType();
				}
			}
		}
		// Each tap flips isChecked and swaps the icon to match; nothing is saved, so a new dialog
		// starts unticked.
		ivAgree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(isChecked){
					ivAgree.setImageResource(ResourceUtils.getIdByDrawable(mActivity, "yyj_sdk_ic_uncheck"));
					isChecked = false;
				}else {
					ivAgree.setImageResource(ResourceUtils.getIdByDrawable(mActivity, "yyj_sdk_ic_check"));
					isChecked = true;
				}
			}
		});
		// Both links open WebViewActivity with a localized title and a URL taken from the config
		// info.
		tvAgreement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivity, WebViewActivity.class);
				intent.putExtra("title", ResourceUtils.getStringByString(mActivity, "yyj_sdk_useragreement"));
				intent.putExtra("url", SdkManager.getInstance().getConfigInfo().getAgreement());
				mActivity.startActivity(intent);
			}
		});
		tvPrivacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivity, WebViewActivity.class);
				intent.putExtra("title", ResourceUtils.getStringByString(mActivity, "yyj_sdk_privacy"));
				intent.putExtra("url", SdkManager.getInstance().getConfigInfo().getPrivacyPolicy());
				mActivity.startActivity(intent);
			}
		});
		// The tourist entry is made visible only when quickRes equals exactly "yes"; any other
		// value leaves the layout's own visibility.
		if(SdkManager.getInstance().getConfigInfo()!= null && SdkManager.getInstance().getConfigInfo().getQuickRes() != null && SdkManager.getInstance().getConfigInfo().getQuickRes().equals("yes")) {
			llTouristLogin.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected String inflateLayoutName() {
		return "yyj_sdk_dialog_login";
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(!TextUtils.isEmpty(SPModel.getUserName(mActivity)) && !SPModel.isThirdLogin(mActivity)) {
			etAccount.setText(SPModel.getUserName(mActivity));
		}
		if(!TextUtils.isEmpty(SPModel.getPassword(mActivity))&& !SPModel.isThirdLogin(mActivity)) {
			etPassword.setText(SPModel.getPassword(mActivity));
		}
		loginUserList = new ArrayList<>();
		// Keys come out in the map's insertion order, so list rows follow the order SPModel
		// returns.
		LinkedHashMap<String, String> map = SPModel.getLoginUserList(mActivity);
		for(Map.Entry<String, String> entry: map.entrySet()){
			loginUserList.add(entry.getKey());
		}
		loginUserList.add(ResourceUtils.getStringByString(mActivity, "yyj_sdk_clear_record"));
		SpinnerListAdapter adapter = new SpinnerListAdapter(mActivity, loginUserList);
		lvAccountList.setAdapter(adapter);
		// Deletes the saved account under key "username_" plus the row position, so stored keys
		// are expected to follow list positions. If that account is the one in the input, the form
		// and the stored name and password are cleared too, then the list is hidden.
		adapter.setDeleteListener(new SpinnerListAdapter.MyItemClickListener() {
			@Override
			public void onClick(View v, int position) {
				SPModel.removeUserByUserName(mActivity, "username_"+position);
				if(loginUserList.get(position).equals(etAccount.getText().toString())){
					etAccount.setText("");
					etPassword.setText("");
					SPModel.removeUserName(mActivity);
					SPModel.removeUserPassword(mActivity);
				}
				loginUserList.remove(position);
				lvAccountList.setVisibility(View.GONE);
			}
		});
		// The last row is the clear-record entry: it wipes every saved account plus the current
		// name and password. Any other row logs in at once with the password the map holds for
		// that name.
		lvAccountList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				if(position == loginUserList.size()-1){
					lvAccountList.setVisibility(View.GONE);
					SPModel.removeAllUserName(mActivity);
					SPModel.removeUserName(mActivity);
					SPModel.removeUserPassword(mActivity);
					etAccount.setText("");
					etPassword.setText("");
					loginUserList.clear();
					lvAccountList.setVisibility(View.GONE);
				}else {
					login(loginUserList.get(position), map.get(loginUserList.get(position)));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Closing counts as a cancelled login: the listener gets onCancel and the host activity is
		// finished.
		if (id == ResourceUtils.getIdById(mActivity, "iv_dismiss")) {
			dismissDialog();
			SdkCenter.getInstance().getLoginListener().onCancel();
			mActivity.finish();
		} else if (id == ResourceUtils.getIdById(mActivity, "btn_login")) {
			if(isChecked==false){
				ToastUtils.showShortToast(
						mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_please_consent_to_registration_agreement")
				);
			}else {
				login(etAccount.getText().toString(), etPassword.getText().toString());
			}
		} else if (id == ResourceUtils.getIdById(mActivity, "tv_forget_password")) {
			new ResetPasswordDialog().showDialog(mActivity);
			dismissDialog();
		} else if (id == ResourceUtils.getIdById(mActivity, "tv_register_now")) {
			// With phone and account registration both enabled, phone registration opens. With
			// account only, CommonRegisterDialog opens. Any other case, including neither, falls
			// back to phone registration.
			if(Constants.isCanPhoneRegister&&Constants.isCanAccountRegister){
				new TelRegisterDialog().showDialog(mActivity);
				dismissDialog();
			}else if(Constants.isCanAccountRegister){
				new CommonRegisterDialog().showDialog(mActivity);
				dismissDialog();
			}else {
				new TelRegisterDialog().showDialog(mActivity);
				dismissDialog();
			}
		} else if (id == ResourceUtils.getIdById(mActivity, "iv_auto_login")) {
			// Flips the stored auto-login preference and shows the icon for the new state; the
			// constructor reads this preference the next time the dialog is built.
			boolean isAutoLogin = SPModel.getAutoLoginStatus(mActivity);
			if (isAutoLogin) {
				ivAutoLogin.setImageResource(ResourceUtils.getIdByDrawable(mActivity, "yyj_sdk_ic_uncheck"));
			} else {
				ivAutoLogin.setImageResource(ResourceUtils.getIdByDrawable(mActivity, "yyj_sdk_ic_check"));
			}
			SPModel.setAutoLoginStatus(mActivity, !isAutoLogin);
		} else if (id == ResourceUtils.getIdById(mActivity, "iv_show_password")) {
			// Only the exact masked type counts as hidden. Any other value, including the visible
			// type set here, is treated as shown, so the next tap masks again.
			if (etPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
				etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				ivShowPassword.setImageResource(ResourceUtils.getIdByDrawable(mActivity, "yyj_sdk_ic_show_password"));
			} else {
				etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				ivShowPassword.setImageResource(ResourceUtils.getIdByDrawable(mActivity, "yyj_sdk_ic_hide_password"));
			}
		}else if (id == ResourceUtils.getIdById(mActivity, "ll_tourist_login")){
			new OneRegisterDialog().showDialog(mActivity);
			dismissDialog();
		}
		else if (id == ResourceUtils.getIdById(mActivity, "ll_wx_login")){
			if(isChecked==false){
				ToastUtils.showShortToast(
						mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_please_consent_to_registration_agreement")
				);
			}else {
				thirdPartyLogin(Constants.REGISTER_WEIXIN);
			}

		}else if (id == ResourceUtils.getIdById(mActivity, "ll_qq_login")){
			// QQ login does nothing here

		}else if (id == ResourceUtils.getIdById(mActivity, "ll_sina_login")){
			// Weibo login does nothing here

		}else if (id == ResourceUtils.getIdById(mActivity, "iv_account_list")){
			// Toggles the remembered-account dropdown between visible and gone.
			if(lvAccountList.getVisibility() == View.VISIBLE){
				lvAccountList.setVisibility(View.GONE);
			}else {
				lvAccountList.setVisibility(View.VISIBLE);
			}

		}
	}

	private void login(String userName, String password) {
		// Checks locally first: checkUserName returns an error text, where non-empty means
		// invalid, and validatePass must accept the password. Either failure only shows a toast
		// and makes no request.
		if (!TextUtils.isEmpty(Utils.checkUserName(mActivity, userName))) {
			ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_user_name_is_empty"));
		} else if (!Utils.validatePass(password)) {
			ToastUtils.showShortToast(mActivity, ResourceUtils.getStringByString(mActivity, "yyj_sdk_password_input_tip"));
		} else {
			loginLoadingDialog = new LoginLoadingDialog(userName);
			// Shared by the success callback and switchAccount, so the delayed finish posted on
			// success can be cancelled when the user switches account.
			final Handler handler = new Handler();
			loginLoadingDialog.setSwitchAccountListener(new LoginLoadingDialog.SwitchAccountListener() {
				@Override
				public void switchAccount() {
					// Dropping pending callbacks stops the 2000 ms finish from running after
					// logout.
					handler.removeCallbacksAndMessages(null);
					dismissDialog();
					mActivity.finish();
					SdkManager.getInstance().logout();
				}
			});
			loginLoadingDialog.showDialog(mActivity);
			HttpModel.login(mActivity,userName,password, "account","","","","","",new CodeDataResult() {

				@Override
				public void onSuccess(String data) {
					LoadingDialog.stopDialog();
					try {
						JSONObject jsonObject = new JSONObject(data);
						// Joins each cookie as name=value;& so cookies a=1 and auth_x=2 give
						// "a=1;&auth_x=2;&". The value of any cookie whose name contains auth
						// becomes the session id, and the last match wins.
						String cookies = jsonObject.getString("cookies");
						List<CookiesInfo> list = JsonUtils.jsonToList(cookies, CookiesInfo.class);
						String cookiesStr = "";
						for (CookiesInfo cookiesInfo: list) {
							if (cookiesInfo.getName().contains("auth")) {
								SPModel.setSessionId(mActivity, cookiesInfo.getValue());
							}
							cookiesStr = cookiesStr + cookiesInfo.getName() + "=" + cookiesInfo.getValue() + ";&";
						}
						SPModel.setCookies(mActivity, cookiesStr );
						String userInfo = jsonObject.getString("userInfo");
						LogUtils.E("---12312222222222222222222222222222222222222222222222222221231231312---"+userInfo);
						JSONObject userInfoJsonObject = new JSONObject(userInfo);
						// getString throws JSONException when a key is missing, which goes to the
						// catch block below and ends the login as an error.
						String uid = userInfoJsonObject.getString("uid");
						String realName = userInfoJsonObject.getString("realName");
						String idCard = userInfoJsonObject.getString("idCard");
						String age = userInfoJsonObject.getString("age");
						String phone = userInfoJsonObject.getString("telphone");
						String userName = userInfoJsonObject.getString("userName");

						// Stores the name returned by the server rather than the typed one,
						// together with the typed password; the per-user flags below are keyed by
						// that stored name.
						SPModel.setUid(mActivity, uid);
						SPModel.setUserName(mActivity, userName);
						SPModel.setPassword(mActivity, password);
						SPModel.setLoginStatus(mActivity, true);
						SPModel.setThirdLogin(mActivity, false);
						SPModel.setLoginUser(mActivity, userName, password);
						// An empty telphone marks the account as having no bound phone, and an
						// empty idCard marks it as not verified.
						if(TextUtils.isEmpty(phone)){
							SPModel.setBindingPhone(mActivity, false, SPModel.getUserName(mActivity));
						}else {
							SPModel.setBindingPhone(mActivity, true, SPModel.getUserName(mActivity));
						}
						if(TextUtils.isEmpty(idCard)){
							SPModel.setAuthentication(mActivity, false, SPModel.getUserName(mActivity));
						}else {
							SPModel.setAuthentication(mActivity, true, SPModel.getUserName(mActivity));
						}
						SPModel.setRealName(mActivity, realName, SPModel.getUserName(mActivity));
						SPModel.setIDCard(mActivity, idCard, SPModel.getUserName(mActivity));
						SPModel.setAge(mActivity, age, SPModel.getUserName(mActivity));
						SdkCenter.getInstance().isInit = true;

						// The login dialog closes now. After 2000 ms the activity finishes and the
						// subsidiary view appears, unless switchAccount clears the handler first.
						dismissDialog();
						handler.postDelayed(new Runnable() {
							public void run() {
								dismissDialog();
								mActivity.finish();
								SdkCenter.getInstance().showSubsidiaryView();

							}
						}, 2000);
					} catch (JSONException e) {
						// A malformed response closes the dialog, finishes the activity and passes
						// the exception text to the listener's onError.
						e.printStackTrace();
						dismissDialog();
						mActivity.finish();
						SdkCenter.getInstance().getLoginListener().onError(e.toString());
					}

				}

				@Override
				public void onError(int code, String msg, Exception e) {
					SdkCenter.getInstance().getLoginListener().onError(msg);
					ToastUtils.showShortToast(mActivity, msg);
					loginLoadingDialog.dismissDialog();
					Utils.removeAllCookie(mActivity);
					SPModel.setLoginStatus(mActivity, false);
					SdkManager.getInstance().hideFloatView(mActivity);
					SPModel.setCookies(mActivity, "");
					SPModel.setSessionId(mActivity, "");
					SdkCenter.getInstance().isInit = false;

				}
			});

		}
	}

	private void thirdPartyLogin(String loginWay) {
		// With the mediator app installed, its MainActivity is started for result with request
		// code 1000, carrying a sign extra and the login way; the result goes back to the host
		// activity.
		LoadingDialog.stopDialog();
		if (Utils.isInstallApp(mActivity, Config.MEDIATOR_SDK_PACKAGE_NAME)) {

			String activity = Config.MEDIATOR_SDK_PACKAGE_NAME + ".MainActivity";
			ComponentName component = new ComponentName(Config.MEDIATOR_SDK_PACKAGE_NAME, activity);
			Intent loginIntent = new Intent();
			loginIntent.setComponent(component);
			loginIntent.putExtra("sign", MD5Util.toMD5("yyjiasdk"));
			loginIntent.putExtra("way", loginWay);
			LoadingDialog.startDialog(mActivity);
			LogUtils.E("---123456789---" + loginIntent);
			mActivity.startActivityForResult(loginIntent, 1000);
			dismissDialog();

		} else {

			try {
				// Without the app, the bundled APK is copied from the class-path assets into the
				// app's files directory in 1 KB chunks. From N on the file stays private, since
				// installApk shares it through a content provider; below N it is made
				// world-readable for a plain file Uri.
				InputStream is = mActivity.getClass().getResourceAsStream("/assets/MediatorSDK.apk");
				FileOutputStream fos; //以只写方式打开文件，输出流
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					fos = mActivity.openFileOutput("MediatorSDK.apk", Context.MODE_PRIVATE);

				} else {
					fos = mActivity.openFileOutput("MediatorSDK.apk", Context.MODE_WORLD_READABLE);
				}
				byte[] buffer = new byte[1024];
				int len;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
				}
				fos.flush();
				is.close();
				fos.close();
			} catch (Exception e) {
				e.printStackTrace();
				return; // 没有复制完整，不安装
			}

			// The same path that openFileOutput wrote to, inside getFilesDir.
			File f = new File(mActivity.getFilesDir().getPath() + "/MediatorSDK.apk");
			String pkName = mActivity.getPackageName(); //获取包名

			LogUtils.E("---1234567891---" + pkName);
			installApk(f, pkName);

		}
	}

	/**
	 * From N on, the APK is exposed through CyProvider under the authority package name plus
	 * ".cy.fileprovider". Read and write access is granted to each activity that can handle the
	 * view intent. Below N a file Uri is used directly. Any failure is only printed.
	 */
	private void installApk(File file, String pkname) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri apkUri;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				apkUri = CyProvider.getUriForFile(mActivity, pkname + ".cy.fileprovider", file);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				List<ResolveInfo> resInfoList = mActivity.getPackageManager().queryIntentActivities
						(intent, PackageManager.MATCH_DEFAULT_ONLY);
				for (ResolveInfo resolveInfo : resInfoList) {
					String packageName = resolveInfo.activityInfo.packageName;
					mActivity.grantUriPermission(packageName, apkUri,
							Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
				}
			} else {
				apkUri = Uri.fromFile(file);
			}
			intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
			mActivity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onKeyDown() {
		super.onKeyDown();
		long currentTime = System.currentTimeMillis();
		if ((currentTime- mLastPressTime) > 100){
			mLastPressTime = System.currentTimeMillis();
		}
	}
}
