package com.ralvano.lago.app.adapter;

import android.view.View;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

/**
 * 
 * 类  名：ShareSDKAdapter <br>
 * 描  述：对ShareSDK工具的第三方登录授权页面进行自定义界面,在oncreate方法中隐藏该授权页面的标题栏显示<br>
 * 包  名：com.ralvano.lago.app.adapter <br>
 * 应  用：lago<br>
 */
public class ShareSDKAdapter extends AuthorizeAdapter {

	@Override
	public void onCreate() {
		super.onCreate();
		// Runs after super.onCreate() so the base page setup finishes before the title bar is
		// hidden.
		getTitleLayout().setVisibility(View.GONE);//将第三方登录授权时ShareSDK弹出的界面登录名处隐藏
	}
}
