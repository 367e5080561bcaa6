/*
 * Builds the SDK's server request URLs, each made once by appending an api.php action query to
 * Config.API_URL.
 */
package com.cy.yyjia.sdk.constants;

/**
 * @Description: HTTP相应参数
 */

public class HttpConstants {
	/**
	 * The int 1 is concatenated as text, so the version request ends with
	 * "ac=version&apiVersion=1", the only URL here carrying a second parameter.
	 */
	public static final String URL_VERSION = Config.API_URL + "api.php?ac=version&apiVersion=" + 1;
	public static final String URL_GET_CODE = Config.API_URL + "api.php?ac=captcha";
	/**
	 * Register, login and forget-password each get a separate action value on the same script.
	 */
	public static final String URL_REGISTER = Config.API_URL + "api.php?ac=register";
	public static final String URL_LOGIN = Config.API_URL + "api.php?ac=login";
	public static final String URL_RESET_PASSWORD = Config.API_URL + "api.php?ac=forget";
	public static final String URL_GET_ACCOUNT_INFO = Config.API_URL + "api.php?ac=account";

	public static final String URL_GET_ROLE = Config.API_URL + "api.php?ac=role";

	public static final String URL_PAY = Config.API_URL + "api.php?ac=pay";
	//身份验证
	public static final String URL_ID_CARD = Config.API_URL + "api.php?ac=idcard";
	//用户绑定
	public static final String URL_BINDING_PHONE = Config.API_URL + "api.php?ac=user";
}
