/*
 * Holds shared result codes, cloud request codes and glucose unit labels as compile-time
 * constants; nothing here is computed or stateful, so callers compare against these values
 * directly.
 */
package com.talvaria.cgmadi.app;

/**
 * 常量类
 * 定义常量
 * Constants
 */
public class Constants {

	/**
	 * Success is the positive value 1, while every code in Exception below is negative.
	 */
	public static final int SUCCESS = 1;
	
	public static final int CLOUD = 2;
	
	/**
	 * Used only as a constant namespace, so its fields are implicitly public static final; inside
	 * Constants the simple name Exception refers to this interface, not java.lang.Exception.
	 */
	public interface Exception {
		int COMMON = -1;
		
		//数据重复
		int DATAREPEAT = -2;
		//用户不存在
		int USER_NOT_EXISTS = -3;
		//用户输入密码错误
		int PASSWORD_ERROR = -4;
	}
	
	/**
	 * Codes are distinct integers in two groups: verification and registration codes below 8000,
	 * and the rest running consecutively from 10552 to 10566.
	 */
	public interface CloudCode {

		//获取电话验证码
		int PHONE_CODE_REQ_CODE = 1178;
		//获取邮箱验证码
		int EMAIL_CODE_REQ_CODE = 1179;
		
		//电话注册请求
		int PHONE_REGISTER_REQ_CODE = 7985;
		//邮箱注册请求
		int EMAIL_REGISTER_REQ_CODE = 7986;
		//账号注册请求
		int ACCOUNT_REGISTER_REQ_CODE = 7987;
		
		//登录请求
        int LOGIN_RETURN_REQ_CODE = 10552;
        
        // 发送用户信息注册请求
        int SEND_USER_REG_CODE = 10553;
        
        //电话修改密码请求
        int UPDATEPWD_BYPHONE_REG_CODE = 10554;
        
        //邮箱修改密码请求
        int UPDATEPWD_BYEMAIL_REG_CODE = 10555;
        
        //电话更改密码请求
        int RESET_BYPHONE_REQ_CODE = 10556;
        
        //邮箱更改密码请求
        int RESET_BYEMAIL_REQ_CODE = 10557;
        
        //电话绑定请求
        int BINDER_PHONE_REG_CODE = 10558;
        
        //邮箱绑定请求
        int BINDER_EMAIL_REG_CODE = 10559;
        
        //发送平均血糖请求
        int SEND_AVERAGEGC_REG_CODE = 10560;
        
        //发送详细血糖值请求
        int SEND_GC_REG_CODE = 10561;
        
        //发送饮食信息请求
        int SEND_DIET_REG_CODE = 10562;
        
        //发送胰岛素信息请求
        int SEND_INSULIN_REG_CODE = 10563;
        
        //发送药物信息请求
        int SEND_MEDICINE_REG_CODE = 10564;
        
        //发送运动信息请求
        int SEND_SPORT_REG_CODE = 10565;
        
        //发送用户个人信息
        int SEND_USERINFO_REG_CODE = 10566;
	}
	
	/**
	 * Plain unit label strings; nothing here converts a value between the two units.
	 */
	public static final String GC_UNIT_MG = "mg/dL";

    public static final String GC_UNIT_MMOL = "mmol/L";
}
