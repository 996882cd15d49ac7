/*
 * Lets the user send an invitation SMS to a phone number. onCreate fills the message from a stored
 * template, falling back to a default string, and replaces the partyName placeholder with the
 * member's name. SendMessageClickListener calls the static helpers. startSendTask runs
 * SendMessageThread with a SendMessageHandler that keeps the content. sendSms and saveToSentBox
 * send the text through SmsManager and store a copy in the system SMS store.
 */
package com.ralvano.lago.app.ui.family;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MessageTemplate;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;

import java.util.HashMap;
import java.util.Map;

public class SendMessage extends BaseActivity{
	
	private Button backButton;
	private TextView titleView;
	
	Button sendButton; 
	private TextView phoneView; 
	EditText contentEdit; 
	
	long relationshipId;
	String relationShipCode;
	long familyMemTempId;
	/**
	 * Actions of the broadcasts that sendSms wraps as its sent and delivered PendingIntents.
	 */
	String sentAction = "SENT_SMS_ACTION";
	String deliveredAction = "DELIVERED_SMS_ACTION";
	
	String phoneNo;
	
	String name;
	String mobileZoneId = "+86";
	private String messageContent;
	Dialog dialog;
	
	static final String className = SendMessage.class.getSimpleName();
	
	private View.OnClickListener clickListener = new SendMessageClickListener(this);
	int addMemberType;
	
	static void sendSms(SendMessage message, String phone, String content) {
		message.showToast(message.getString(R.string.family_center_send_message_send_toast));
		SmsManager manager = SmsManager.getDefault();
		// Both PendingIntents use request code 0 and are reused for every part, so the sent and
		// delivered broadcasts of a multi-part message cannot be told apart by part.
		PendingIntent sentIntent = PendingIntent.getBroadcast(message, 0, new Intent(message.sentAction), PendingIntent.FLAG_IMMUTABLE);
		PendingIntent deliveredIntent = PendingIntent.getBroadcast(message, 0, new Intent(message.deliveredAction), PendingIntent.FLAG_IMMUTABLE);
		// messages longer than one SMS are split into parts
		if (content.length() > 70) {
			for (String part : manager.divideMessage(content)) {
				manager.sendTextMessage(phone, null, part, sentIntent, deliveredIntent);
			}
			return;
		}
		manager.sendTextMessage(phone, null, content, sentIntent, deliveredIntent);
	}
	
	// stores the sent message in the system SMS outbox (type 2 = sent)
	static void saveToSentBox(SendMessage message, String phone, String content) {
		ContentValues values = new ContentValues();
		// The time of insertion, in milliseconds, is stored as the message date.
		values.put("date", Long.valueOf(System.currentTimeMillis()));
		values.put("read", Integer.valueOf(0));
		values.put("type", Integer.valueOf(2));
		values.put("address", phone);
		values.put("body", content);
		message.getContentResolver().insert(Uri.parse("content://sms"), values);
	}
	
	/**
	 * Returns the default text when there is no template, when its content has zero bytes, or when
	 * decoding it as UTF-8 throws. The last case is logged under className before the fallback.
	 */
	private String loadMessageTemplate(String templateId) {
		String defaultContent = getString(R.string.default_shortmessage_content);
		MessageTemplate messageTemplate = LagoService.getInstance(appContext).getMessage(templateId);
		if(messageTemplate == null || messageTemplate.getContent().length <= 0) {
			return defaultContent;
		}else {
			try {
				return new String(messageTemplate.getContent(),"UTF-8");
			} catch (Exception e) {
				AppLogger.error(className,e.toString());
			}
		}
		return defaultContent;
	}
	
	static void startSendTask(SendMessage message, String phone, String content) {
		// The handler keeps the content, so the reply can still use the exact text that was sent.
		SendMessageHandler handler = new SendMessageHandler(message, content);
		new SendMessageThread(message, handler, phone, content).start();
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_center_send_message);
		backButton = (Button) findViewById(R.id.btn_back_btn); 
		titleView = (TextView) findViewById(R.id.tv_title_promtp);  
		sendButton = (Button) findViewById(R.id.bt_send_msg);  
		phoneView = (TextView) findViewById(R.id.tv_send_msg_phone_no);  
		contentEdit = (EditText) findViewById(R.id.et_send_message_message_content);  
		titleView.setText(getString(R.string.family_center_send_message_title));
		
		relationshipId = getIntent().getExtras().getLong("relationShipId");
		relationShipCode = getIntent().getExtras().getString("relationShipCode");
		mobileZoneId = getIntent().getExtras().getString("mobileZoneId");
		familyMemTempId = getIntent().getExtras().getLong("familyMemTempId");
		phoneNo = getIntent().getExtras().getString("phoneNo");
		addMemberType = getIntent().getExtras().getInt("add_family_member_type");
		// Shown as zone and number with a space, for example "+86 13800000000".
		phoneView.setText(mobileZoneId+" "+phoneNo);
		
		name = getIntent().getExtras().getString("name");
		
		// The template is filled before it goes into the edit box. If name is null, what happens
		// depends on CommonUtils.replacePlaceholders.
		messageContent = loadMessageTemplate("FC000002");
		Map<String,String> replaceMap = new HashMap<String,String>();
		replaceMap.put("partyName", name);
		messageContent = CommonUtils.replacePlaceholders(messageContent, replaceMap);
		contentEdit.setText(messageContent);
		
		
		// Moves the cursor to the end of the prefilled text, so the user types after it. It is
		// skipped when the text is blank.
		if(CommonUtils.isNotBlank(messageContent)){
			contentEdit.setSelection(messageContent.length());
		}
		
		backButton.setOnClickListener(clickListener);
		sendButton.setOnClickListener(clickListener);
	}
	
    
    
    @Override
    protected void onDestroy() {
    	// Dismisses any dialog still open before the activity is destroyed, and clears the field
    	// so the dialog is not held.
    	if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
    	super.onDestroy();
    }
}
