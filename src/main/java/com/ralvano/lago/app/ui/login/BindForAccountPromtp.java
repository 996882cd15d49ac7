/*
 * Prompt shown after a third-party authorisation, offering to bind an existing account or create a
 * new user. onCreate fills the avatar and name from the serializable userInfo extra. It hides the
 * back button, and onBackPressed ignores the back key. startPromptLogin runs a ThirdPartyLoginTask
 * that reports to NowCreatingHandler. startThirdPartyLogin runs a BindWeiboLoginThread that
 * reports to BindAccountHandler. In both, the handler receives the account type and the worker
 * receives openId followed by accessToken.
 */
package com.ralvano.lago.app.ui.login;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CommonUtils;

public class BindForAccountPromtp extends BaseActivity {
	/**
	 * 标题
	 */
	private TextView titleView;
	/**
	 * 返回
	 */
	private Button backButton;
	/**
	 * 用户头像
	 */
	private ImageView headImage;
	/**
	 * 绑定现有账号按钮
	 */
	private Button bindButton;
	/**
	 * 创建新用户按钮
	 */
	private Button newUserButton;
	/**
	 * 用户名称
	 */
	private TextView nameView;
	
	
	/**
	 * 日志标识
	 */
	static final String TAG = BindForAccountPromtp.class.getSimpleName();

	/**
	 * 用户第三方登录账户类型
	 */
	int accountType;

	/**
	 * 等待框
	 */
	Dialog loadingDialog = null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 设置显示V中的布局视图
		setContentView(R.layout.bind_for_account_promtp);

		// 找到按钮对应的控件
		backButton = (Button)findViewById(R.id.btn_back_btn);
		titleView = (TextView)findViewById(R.id.tv_title_promtp);
		headImage = (ImageView)findViewById(R.id.iv_user_head_portrait);
		bindButton = (Button)findViewById(R.id.bt_bind_user_bt);
		newUserButton = (Button)findViewById(R.id.bt_new_user_bt);
		nameView = (TextView)findViewById(R.id.tv_name);
		
		backButton.setVisibility(View.GONE);		
		titleView.setText("第三方登录");
		
		// 第三方账户类型
		accountType = getIntent().getExtras().getInt("accountType");
		// 授权后传递过来的用户信息
		LoginResult user = (LoginResult) getIntent().getExtras()
				.getSerializable("userInfo");
		// Without a userInfo extra, the avatar and name keep what the layout inflated. A blank
		// name likewise leaves the name view unchanged.
		if (user != null) {
			// 绑定图片
			com.ralvano.lago.app.enums.CommonUtils.loadUserFace(headImage, user.getFacePictureUrl());
			if (!CommonUtils.isBlank(user.getName())) {
				// 用户名称
				nameView.setText(user.getName());
			} 
		}
		
		//绑定
		bindButton.setOnClickListener(clickListener);
		
		//创建新用户
		newUserButton.setOnClickListener(clickListener);
	}

	
	/**
	 * 按钮单击事件
	 */
	private View.OnClickListener clickListener = new BindPromptClickListener(this);
	
	
	/**
	 * 第三方登录
	 * 
	 * @param openId 第三方登录返回的值
	 * @param accessToken 第三方登录返回的值
	 * @param accountType 账户类型
	 */
	final void startPromptLogin(String openId, String accessToken,
			String accountType) {
		// Each call builds a new handler and worker thread; neither is kept in a field.
		NowCreatingHandler handler = new NowCreatingHandler(this, accountType);
		new ThirdPartyLoginTask(this, handler, openId, accessToken)
				.start();
	}

	/**
	 * 第三方账号登录
	 * 
	 * @param openId 第三方登录返回的值
	 * @param accessToken 第三方登录返回的值
	 * @param accountType 账户类型
	 */
	public final void startThirdPartyLogin(String openId, String accessToken,
			String accountType) {
			
		BindAccountHandler handler = new BindAccountHandler(this, accountType);
		new BindWeiboLoginThread(this,handler, openId, accessToken)
				.start();
	}
	
	
	@Override
	public void onBackPressed() {
		// 禁止手机返回键
	}

}
