/*
 * Lists the phone's contacts that have a number, so the user can pick one as a new family member.
 * onCreate builds the list with a search header and a letter side bar. The side bar shows a
 * floating hint view added to the window, and loading starts with loadContacts(""). queryContacts
 * runs the contacts-provider query for a name filter. It packs each row into a RegionAddress and
 * tags it with the name's initial letter. onItemClick strips the chosen number and takes the
 * country code from the user's first account. It then parses the number and either opens Register
 * with the relationship data or starts ContactUserQueryThread.
 */
package com.ralvano.lago.app.ui.family;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.Account;
import com.ralvano.lago.app.bean.MobileZone;
import com.ralvano.lago.app.bean.RegionAddress;
import com.ralvano.lago.app.enums.ExistState;
import com.ralvano.lago.app.sync.PartyRepository;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.ui.login.Register;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.CommonUtils;
import com.ralvano.lago.app.widget.CountryCodeSideBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.sourceforge.pinyin4j.PinyinHelper;

public class AddMemberByContact extends BaseActivity implements OnItemClickListener {

	static final String TAG = AddMemberByContact.class.getSimpleName();
	
	 /**
	  * queryContacts reads columns by position, so this order matters: 1 is the contact id, 2 the
	  * display name, 3 the number and 4 the photo id.
	  */
	 private static final String[] CONTACT_PROJECTION = new String[] {
	        Phone._ID,
	        Phone.CONTACT_ID,
	        Phone.DISPLAY_NAME,
	        Phone.NUMBER,
	        Phone.PHOTO_ID,
     };
	 
    CountryCodeSideBar sideBar;
    private TextView positionView;
    private WindowManager windowManager;
    private Button backButton;
    ListView contactList;
    private View headView;
    EditText searchInput;
    ProgressBar progressBar;
    ContactListAdapter adapter;
    
    String sex; 
    long relationShipId;
    String relationShipCode;
    String contactName;
    /**
     * Stays "+86" until onItemClick stores the code of a parsed number.
     */
    String countryCode = "+86";
    long familyMemTempId;
    String relationShipValue;
    /**
     * memberType is never read from the intent in this class, so it stays 0 unless another class
     * assigns it. It is still copied into every Register bundle.
     */
    int memberType;
    
    List<RegionAddress> contacts = new ArrayList<RegionAddress>();
    List<String> contactKeys = new ArrayList<String>();
    List<RegionAddress> filteredContacts = new ArrayList<RegionAddress>();
    Dialog progressDialog;
    
    /**
     * Each call starts a new LoadContactsThread with the given filter. Nothing here stops a thread
     * that is already running.
     */
    final void loadContacts(String filter){
    	LoadContactsThread t = new LoadContactsThread(this, filter);
        t.start();
    }
	// upper-case first letter of the pinyin of the name
	private static String getPinyinInitial(String str) {
		String result = "";
		for(int i = 0; i < str.length(); i++){
			char c = str.charAt(i);
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			if(pinyin != null){
			  result += pinyin[0].charAt(0);
			}else{
			  result += c;
			}
		}
		return result.substring(0, 1).toUpperCase(Locale.getDefault());
	}
		
 	/**
 	 * The query thread reports back through the ContactResultHandler, which is tied to this
 	 * activity.
 	 */
 	protected final void refreshContacts() {
		
		ContactResultHandler contactResultHandler = new ContactResultHandler(this);
		FamilyMemberQueryThread familyMemberQueryThread = new FamilyMemberQueryThread(this,contactResultHandler);
	    familyMemberQueryThread.start();
	
	}    
    
    /**
     * Blocks on the content provider on the calling thread. The filter is wrapped in %, so ""
     * becomes "%%" and matches every name. A % or _ typed into the filter also acts as a LIKE
     * wildcard.
     */
    public final List<RegionAddress> queryContacts(String filter){
    	
    	List<RegionAddress> dataList = new ArrayList<RegionAddress>();
    	dataList.clear();
       String keyword = '%' + filter + '%';
       ContentResolver cr = getContentResolver();

       Cursor cursor = null;
       try
       {
          // The keyword goes in as a bound argument to the ? in the selection, not pasted into the
          // SQL. A null sort order leaves the order to the provider.
          cursor = cr.query(Phone.CONTENT_URI,
            CONTACT_PROJECTION, "display_name like ?", new String[]{keyword}, null);
          if (cursor != null) 
          {
             while (cursor.moveToNext())
             {
              try
              {
            	RegionAddress contact = new RegionAddress();
            	// The RegionAddress fields are reused for contact data: street holds the contact
            	// URI, city the name, province the initial letter and district the phone number.
            	Long contactId = cursor.getLong(1);
                Long photoId = cursor.getLong(4);
                // A contact URI is stored only when the row has a photo. Otherwise street is left
                // unset.
                if (photoId > 0)
                {
                    Uri uri = ContentUris.withAppendedId(Contacts.CONTENT_URI, contactId);
                    contact.setStreet(uri.toString());
                }
                String phoneNo = cursor.getString(3);
                // Rows without a phone number are dropped. This is why onItemClick can call
                // getDistrict() without a null check.
                if (!TextUtils.isEmpty(phoneNo)) {
                	String name = cursor.getString(2);
                    contact.setCity(name);
                    contact.setProvince(getPinyinInitial(name));
                	contact.setDistrict(phoneNo);
                	// Duplicates are found with RegionAddress.equals, so whether a repeated number
                	// is skipped depends on how that class defines equality.
                	if (!dataList.contains(contact)) {
                    	dataList.add(contact);
					}
                }
              }
              catch (Exception e)
              {
                 // A failure on one row is logged and that row is skipped; the loop goes on with
                 // the next row.
                 AppLogger.error(TAG, e.toString());
              }
             }
          }
       }
       catch (Exception e)
       {
    	   // If the query itself fails, the error is logged and whatever rows were collected so
    	   // far are returned. The finally block closes the cursor either way.
    	   AppLogger.error(TAG, e.toString());
       }
       finally
       {
          if (cursor != null)
          {
             cursor.close();
          }
       }
       return dataList;
    }
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact);
		backButton = (Button) this.findViewById(R.id.btn_back_btn);
		contactList = (ListView) this.findViewById(R.id.lv_contact_list);
		sideBar = (CountryCodeSideBar) this.findViewById(R.id.sb_contact_sideBar);
		progressBar = (ProgressBar) this.findViewById(R.id.pb_contact_progressBar);
		// The hint view is inflated without a parent because it is added straight to the window
		// below, not to the layout.
		positionView = (TextView) LayoutInflater.from(this).inflate(R.layout.contact_list_position, null);
    	headView = LayoutInflater.from(this).inflate(R.layout.contact_head, null);
    	searchInput = (EditText) headView.findViewById(R.id.et_contact_search);
    	searchInput.requestFocus();
    	backButton.setOnClickListener(new BackClickListener(this));
    	// The search box becomes list position 0, so every contact position is shifted by one.
    	contactList.addHeaderView(headView);
    	positionView.setVisibility(View.INVISIBLE);
        windowManager = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        // Not focusable and not touchable, so the floating letter hint never takes input away from
        // the list or the search box. Translucent so it can draw over the list.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        // This overlay is removed from the window in onDestroy.
        windowManager.addView(positionView, lp);
		sideBar.setHintView(positionView);

		sex = getIntent().getExtras().getString("sex");
		relationShipId = getIntent().getExtras().getLong("relationShipId");
		relationShipCode = getIntent().getExtras().getString("relationShipCode");
		familyMemTempId = getIntent().getExtras().getLong("familyMemTempId");
		relationShipValue = getIntent().getExtras().getString("relationShipValue");
		
		adapter = new ContactListAdapter(this);
		contactList.setAdapter(adapter);
		sideBar.setListView(contactList);
		// An empty filter loads every contact that has a number.
		loadContacts("");
        
        contactList.setOnItemClickListener(this);
        
        searchInput.addTextChangedListener(new ContactSearchWatcher(this));
	}
	
	@Override
	protected void onDestroy() {
		// The overlay is removed from the window manager, and windowManager is set to null so it
		// is not removed twice.
		if (windowManager != null) {
			windowManager.removeView(positionView);
			windowManager = null;
		}
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		super.onDestroy();
	}
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Uses parent.getAdapter() instead of the adapter field. With a header view, ListView
		// wraps the adapter, and this wrapper maps header-shifted positions correctly. A tap on
		// the search header yields a null item and returns early.
		Adapter a = parent.getAdapter();
		RegionAddress contact = (RegionAddress) a.getItem(position);
		if (contact == null) {
			return;
		}
        contactName = contact.getCity();
        // Strips spaces, so "138 0013 8000" becomes "13800138000".
        String contactPhoneNo = contact.getDistrict().replace(" ", "").trim();
        // Contacts already marked as existing only get a toast, and no lookup is made.
        if(contact.getCode() == ExistState.IsExist.value){
        	showShortToast(getString(R.string.contact_add_family_num_is_exsit_toast));
        }else{
        	try{

		        if(!CommonUtils.isBlank(contactPhoneNo)){
		        	 
		        	 List<Account> accounts = null;
		        	 accounts = PartyRepository.getInstance(appContext).getAccounts(appContext.getPartyId(), false);
		        	 String countryName = getString(R.string.country_normal_name);
		        	 String currentCountryCode = "+86";
		        	 // The loop always breaks after the first account, so only the first account's
		        	 // zone is used. "86" becomes "+86", "+1" is kept as is, and an empty zone
		        	 // falls back to "+86".
		        	 if(accounts != null && accounts.size() > 0){
		        		 for (int i = 0; i < accounts.size(); i++) {
		        			countryName = getString(R.string.country_normal_name);
		        			currentCountryCode = accounts.get(i).getZoneId();
		        			if(!TextUtils.isEmpty(currentCountryCode)){
		        				currentCountryCode = currentCountryCode.startsWith("+") ? currentCountryCode : "+" + currentCountryCode;
		        			}else{
		        				currentCountryCode = "+86";
		        			}
								break;
						}
		        	  }
		        	  
		        	 // If parsing yields null, the tap does nothing further.
		        	 MobileZone mobileZone = CommonUtils.parsePhoneNumber(filteredContacts,contactPhoneNo,currentCountryCode,countryName);
		             
		             if(mobileZone != null){	 
		            	countryCode = mobileZone.getCode();
		            	// Same country as the account: a local number that is not a mobile number
		            	// goes to Register, while a mobile number is looked up first by
		            	// ContactUserQueryThread. Any other country always goes to Register.
		            	if(currentCountryCode.equals(countryCode)){
		             		if (!CommonUtils.isMobileNumber(mobileZone.getLocalNumber())) {
		             			// The bundle carries the parsed code and local number, the contact
		             			// name and the relationship extras this activity holds. The
		             			// countryName key is filled from mobileZone.getMobileNo().
		             			Bundle bundle = new Bundle();
		            			bundle.putInt("register_type", 16);
		                    	bundle.putString("mobileCode", countryCode);
		                    	bundle.putString("mobileNum", mobileZone.getLocalNumber());
		                    	bundle.putString("countryName", mobileZone.getMobileNo());
		                    	bundle.putString("name", contactName);
		                    	bundle.putString("sex", sex);
		                    	bundle.putLong("relationShipId", relationShipId);
		                    	bundle.putString("relationShipCode", relationShipCode);
		                    	bundle.putString("relationShipValue", relationShipValue);
		                    	bundle.putLong("familyMemTempId", familyMemTempId);
		                    	bundle.putInt("add_family_member_type", memberType);
		            			openActivity(Register.class,bundle);
		                	}else{
		                		ContactUserResultHandler contactUserResultHandler = new ContactUserResultHandler(this,mobileZone);
		                		ContactUserQueryThread contactUserQueryThread = new ContactUserQueryThread(this, contactUserResultHandler, mobileZone);
		                	    contactUserQueryThread.start();
		                	}
			             
		            	}else{
		            		Bundle bundle = new Bundle();
		            		bundle.putInt("register_type", 16);
		                	bundle.putString("mobileCode", countryCode);
		                	bundle.putString("mobileNum", mobileZone.getLocalNumber());
		                	bundle.putString("countryName", mobileZone.getMobileNo());
		                	bundle.putString("name", contactName);
		                	bundle.putString("sex", sex);
		                	bundle.putLong("relationShipId", relationShipId);
		                	bundle.putString("relationShipCode", relationShipCode);
		                	bundle.putString("relationShipValue", relationShipValue);
		                	bundle.putLong("familyMemTempId", familyMemTempId);
		                	bundle.putInt("add_family_member_type", memberType);
		        			openActivity(Register.class,bundle);
		            	}
		             
		             }
		        }
        	} catch (AppException e) {
        		// An AppException from this block is logged, and the tap ends without any message
        		// to the user.
        		AppLogger.error(TAG, e.toString());
        	}
        }
	}
}
