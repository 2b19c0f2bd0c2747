/*
 * Checks user input and returns either null when it is valid or a Chinese message for the first
 * rule it breaks. Email, phone and network checks return booleans instead. A text filter strips
 * spaces as the user types or pastes.
 */
package com.lanritra.basicprj.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 用户输入验证封装类
 */
public class InputValidator {
	
	public static void addNoSpaceFilter(EditText input) {
		// setFilters replaces any filters already on the field.
		input.setFilters(new InputFilter[] {new InputFilter() {	
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
	        	
	        	 // Returning null keeps the inserted text, "" drops it, and any other value
	        	 // replaces it. For example, a lone space is dropped, and a paste of "a b" becomes
	        	 // "ab".
	        	 String space = " ";  
	             // 要过滤掉的字符   	          
	             String filtered = source + "";  
	             filtered = filtered.replaceAll(space, ""); 
	             if ((source + "").equals(space)) {
	            	 return "";
	             } else if (source.toString().indexOf(space) == -1) {
	            	 return null;
	             } else {
	            	 return filtered;
	             }
	             
	        }
		}});
	}
	
	public static String validateVerifyCode(String verifyCode){
		String errMessage = null;
		if (TextUtils.isEmpty(verifyCode)) {
			errMessage="请输入验证码";
		} else {
			// Only a lower bound is applied: "1234567" passes, while "12345" gets the 6-digit
			// message.
			if(verifyCode.length() < 6){
				errMessage="请输入6位的验证码";
			}
		}
		return errMessage;
	}
	
	public static boolean isValidEmail(String mail){
		if (TextUtils.isEmpty(mail)) {
			return false;
		}
		String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		if (Pattern.compile(regex).matcher(mail).matches()){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * 验证账号
	 * @param account
	 * @return
	 */
	public static String validateUsername(String account) {
		// The length check runs first, so account is known to be non-empty before substring is
		// called.
		String errMessage = validateUsernameLength(account);
		if(errMessage != null) {
			return errMessage;
		}
		
		// Checks the first character alone.
		if (!account.substring( 0, 1 ).matches("[a-zA-Z]")) {//或[^a-zA-Z]
			//是数字或者不是字母
			return "首位必须是字母";
		}
		
		// 数字和字母的组合
		if (!account.matches( "^[a-z0-9A-Z]+$" )) {
			return "账号只能是字母和数字的组合";
		}
		
		return errMessage;
	}
	
	/**
	 * 验证密码
	 * @param passwd
	 * @return
	 */
	public static String validatePassword(String passwd) {
		String errMessage = null;
		if (TextUtils.isEmpty(passwd)) {
			errMessage="请输入密码";
		} else {
			// Bounds are inclusive: 6 to 20 characters pass. Characters themselves are not
			// checked.
			boolean flag = passwd.length() < 6
					|| passwd.length() > 20;// 密码长度
			if (flag) {
				errMessage = "密码为6-20位数字或字母!";
			}
		}
		return errMessage;
	}
	
	/**
	 * 验证电话号码
	 * @param phoneNumber
	 * @return
	 */
	public static boolean isValidPhone(String phoneNumber) {
		// Matches an 11-digit mobile number starting 13, 14, 15, 17 or 18. It also matches
		// landlines with a leading-zero area code, an optional hyphen and an optional hyphenated
		// extension of 1 to 4 digits.
		String regex = "((^(13|14|17|15|18)[0-9]{9}$)|(^0[1,2]{1}\\d{1}-?\\d{8}$)|"
				+ "(^0[3-9]{1}\\d{2}-?\\d{7,8}$)|(^0[1,2]{1}\\d{1}-?\\d{8}-(\\d{1,4})$)|(^0[3-9]{1}\\d{2}-?\\d{7,8}-(\\d{1,4})$))";
		if (Pattern.compile(regex).matcher(phoneNumber).matches()) {
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * 检测网络是否可用
	 * 
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// null when no network is active.
		NetworkInfo active = connectivity.getActiveNetworkInfo();
		if (active != null && active.isAvailable()) {
			return true;
		}
		return false;
	}
	
	public static String validateUsernameLength(String account) {
		String errMessage = null;
		if (TextUtils.isEmpty(account)) {
			return "请输入用户名";
		}
		boolean flag = account.length() < 6
				|| account.length() > 20;
		if (flag) {
			errMessage = "用户名长度需为6~20位数";
		}
		return errMessage;
	}
	
	/**
	 * Checked in order: the new password is present and 6 to 20 long, then the confirmation is
	 * present, then the two match. The first failure wins.
	 */
	public static String validatePasswordConfirm(String newPasswd, String confirmNewPasswd){
		String errMessage = null;
		if (TextUtils.isEmpty(newPasswd)) {
			return "请输入新密码";
		} else {
			boolean flag = newPasswd.length() < 6
					|| newPasswd.length() > 20;// 密码长度
			if (flag) {
				errMessage = "新密码为6-20位数字或字母!";
				return errMessage;
			}
		}
		if (TextUtils.isEmpty(confirmNewPasswd)) {
			errMessage="请再次输入新密码";
		}else{
			if(!(newPasswd.equals(confirmNewPasswd))){
				errMessage = "两次输入的密码不一致!";
				return errMessage;
			}
		}
		return errMessage;
	}
	
}
