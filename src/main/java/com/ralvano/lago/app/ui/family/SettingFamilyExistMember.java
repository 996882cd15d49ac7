/*
 * Loads one family member's editable settings and lays out the screen by the operator's role.
 * onCreate reads operPartyId, familyId, operIsAdmin and the FamilyMember from the intent and
 * fetches the family and its template synchronously. It then fills the identity, name and account
 * views, decides which controls show, starts FamilyInfoLoadThread and attaches the listeners last.
 * saveMember, refreshMember and deleteMember each pair a new handler with a background thread and
 * start it. An identity picked on another screen comes back through onActivityResult and is
 * written into familyMember.
 */
package com.ralvano.lago.app.ui.family;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyGroup;
import com.ralvano.lago.app.bean.FamilyInfo2;
import com.ralvano.lago.app.bean.FamilyMember;
import com.ralvano.lago.app.bean.LagoItem;
import com.ralvano.lago.app.enums.AdminState;
import com.ralvano.lago.app.enums.DefaultState;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.sync.FamilySyncManager;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.widget.LoadingDialog;
import com.ralvano.lago.app.widget.UISwitchButton;

/**
 * 
 * 设置家庭成员界面
 * <p>
 * <p>
 * 处理变更家庭成员的身份、是否为管理员、家庭别名、托管类型(是否托管和是否解除托管)等操作
 * <p>
 * <p>
 * 只有管理员才能选择身份、设置管理员、删除成员或解除托管
 */
public class SettingFamilyExistMember extends BaseActivity {
    /**
     * Log tag for the errors caught in this activity.
     */
    static final String TAG = SettingFamilyExistMember.class.getSimpleName();
 
    EditText callInput;
    private Button backButton;
    private Button deleteButton;
    private Button rightButton;
    private TextView titleView;
    private UISwitchButton adminSwitch;
    private FrameLayout adminLayout;
    private LinearLayout hostingLayout;
    private FrameLayout chooseIdentityLayout;
    private Button untrusteeshipButton;
    private TextView identityView;
    private TextView laGoNoView;  
    private TextView usernameView;
    private ImageView arrowsView;//箭头
    /**
     * Party id of the user doing the editing, taken from the intent; it is compared with the
     * member's ids to detect self-edits.
     */
    private long operPartyId;
    /**
     * The operator's admin flag from the intent; it is compared against AdminState values to
     * choose which controls are enabled or shown.
     */
    private int operIsAdmin;
    long familyId;

    FamilyGroup familyTemplate;
    LoadingDialog progressDialog;
    /**
     * Replaced in onCreate by the member serialized in the intent; this instance only exists until
     * then.
     */
    FamilyMember familyMember = new FamilyMember();

    /**
     * Both listeners are built at construction with this activity, before onCreate runs, and are
     * attached at the end of onCreate.
     */
    private View.OnClickListener clickListener = new ExistMemberClickListener(this);
    private CompoundButton.OnCheckedChangeListener checkedListener = new DefaultManagerSwitchListener(this);

    /**
     * 计算文字长度：编码 1~126 的字符算半个，其他字符算一个，结果四舍五入
     */
    static long weightedLength(CharSequence sequence) {
        // Example: "ab" plus one CJK character gives 0.5 + 0.5 + 1.0 = 2.0, returned as 2; "abc"
        // gives 1.5, which Math.round makes 2. '\0' and codes from 127 up count as full
        // characters, and an empty sequence returns 0.
        double length = 0.0;
        for (int i = 0; i < sequence.length(); i++) {
            char charAt = sequence.charAt(i);
            if (charAt > '\0' && charAt < '\u007f') {
                length += 0.5;
            } else {
                length += 1.0;
            }
        }
        return Math.round(length);
    }

    static void showNoFamilyTemplateToast(SettingFamilyExistMember member) {
        member.showToastResource(R.string.add_family_member_no_familytemplate_toast);
    }

    /**
     * 模板未加载时：后台重新加载家庭模板，并提示用户
     */
    final void loadFamilyTemplate() {
        try {
            // The fetch runs on the calling thread; the background load starts only for a non-null
            // family.
            FamilyInfo2 family = FamilySyncManager.getInstance(appContext).fetchFamily(familyId, Boolean.FALSE);
            if (family != null) {
                new FamilyInfoLoadThread(this, family).start();
            }
        } catch (AppException ae) {
            // The AppException is logged and swallowed, so the toast below still shows.
            AppLogger.error(TAG, ae.toString());
        }
        // Shown whether or not the reload was started.
        showNoFamilyTemplateToast(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 carries a picked identity; data and its extras are expected to be present
        // when the result is RESULT_OK.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {

            String identity = data.getExtras().getString("identity");
            long relationshipId = data.getExtras().getLong("relationshipId");
            String relationShipCode = data.getExtras().getString("relationShipCode");
            // Shown as the creator's Lago number, the "of" string and then the new identity. The
            // identity is also kept as creatorName, along with the relationship id and code, in
            // familyMember.
            identityView.setText(familyMember.getCreatorLagoNo() + getString(R.string.family_center_setting_identity_of) + identity);
            familyMember.setCreatorName(identity);
            familyMember.setRelationshipId(relationshipId);
            familyMember.setRelationshipCode(relationShipCode);
 
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_center_change_family_member);

        adminSwitch = (UISwitchButton) findViewById(R.id.default_family_manager_switch);
        rightButton = (Button) findViewById(R.id.btn_right_btn);
        rightButton.setText(R.string.save);
        backButton = (Button) findViewById(R.id.btn_back_btn);
        titleView = (TextView) findViewById(R.id.tv_title_promtp);
        identityView = (TextView) findViewById(R.id.tv_change_family_member_identity);
        laGoNoView = (TextView) findViewById(R.id.tv_change_family_member_user_lago_no);
        chooseIdentityLayout = (FrameLayout) findViewById(R.id.fl_setting_family_member_choose_identity);
        deleteButton = (Button) findViewById(R.id.bt_change_family_member_delete);
        adminLayout = (FrameLayout) findViewById(R.id.fl_change_family_member_admin);
        hostingLayout = (LinearLayout) findViewById(R.id.ll_change_family_member_is_hosting);
        untrusteeshipButton = (Button) findViewById(R.id.bt_change_family_member_un_trusteeship);
        callInput = (EditText) findViewById(R.id.et_setting_family_member_input_call);
        usernameView = (TextView) findViewById(R.id.tv_change_family_member_username);
        arrowsView = (ImageView) findViewById(R.id.iv_arraws);
        
        /* Initial the UI */
        rightButton.setVisibility(View.VISIBLE);
        titleView.setText(R.string.family_info_change_family_member);

        /* Get the data */
        operPartyId = getIntent().getExtras().getLong("operPartyId");
        familyId = getIntent().getExtras().getLong("familyId");
        operIsAdmin = getIntent().getExtras().getInt("operIsAdmin");
        familyMember = (FamilyMember) getIntent().getExtras().getSerializable("familyMember");
        // Stays null if the fetch fails, which skips the FamilyInfoLoadThread at the end of
        // onCreate.
        FamilyInfo2 family = null;

        try {
            family = FamilySyncManager.getInstance(appContext).fetchFamily(familyId, Boolean.FALSE);
            familyTemplate = LagoService.getInstance(appContext).getTeam(family.getFamilyTemplateId(), Boolean.FALSE);
        } catch (AppException ae) {
            AppLogger.error(TAG, ae.toString());
        }

        if (familyMember.getAccountNo() != null) {
            usernameView.setText(familyMember.getAccountNo());
        }

        /* Initial the state of default manager switch，开关控件的初始化 */
        short adminFlag = familyMember.getAdminFlag();

        if (adminFlag == AdminState.IS_ADMIN.value) {
            adminSwitch.setChecked(Boolean.TRUE);
        } else if (adminFlag == AdminState.IS_NOT_ADMIN.value) {
            adminSwitch.setChecked(Boolean.FALSE);
        }

        /* Control of Layout on the basis of operIsAdmin */
        if (operIsAdmin == AdminState.IS_ADMIN.value) {
            chooseIdentityLayout.setEnabled(Boolean.TRUE);
            arrowsView.setVisibility(View.VISIBLE);
        } else if (operIsAdmin == AdminState.IS_NOT_ADMIN.value) {
            chooseIdentityLayout.setEnabled(Boolean.FALSE);
            arrowsView.setVisibility(View.GONE);
        }

        // A relationshipId of 0 shows only the creator's Lago number, with no "of" suffix.
        if (familyMember.getRelationshipId() == 0) {
            identityView.setText(familyMember.getCreatorLagoNo());
        } else {
            StringBuffer sb = new StringBuffer();
            /* 控制不让选择创建人自己的身份 */
            if (familyMember.getCreatorPartyId() == operPartyId) {
                sb.append(this.getString(R.string.family_center_setting_identity_myself));
                arrowsView.setVisibility(View.GONE);
                chooseIdentityLayout.setEnabled(Boolean.FALSE);
            } else {
                // Otherwise the member's Lago number is used, falling back to the creator's when
                // it is empty; an empty lagoNo shows creatorLagoNo + of + creatorName.
                if (!TextUtils.isEmpty(familyMember.getLagoNo())) {
                    sb.append(familyMember.getLagoNo());
                } else {
                    sb.append(familyMember.getCreatorLagoNo());
                }
            }

            sb.append(this.getString(R.string.family_center_setting_identity_of) + familyMember.getCreatorName());
            identityView.setText(sb.toString());
        }

        if (!TextUtils.isEmpty(familyMember.getName())) {
            // Filled before the text watcher is attached, so prefilling does not trigger it; the
            // cursor is placed at the end.
            callInput.setText(familyMember.getName());
            callInput.setSelection(familyMember.getName().length());
        } else {
            callInput.setHint(R.string.person_center_my_account_status_un_edit);
        }

        /* Control of Layout on the basis of hostFlag */
        short hostingFlag = familyMember.getHostingFlag();
        // For admins, a hosting member shows the hosting section and hides the admin switch, and a
        // non-hosting member shows the reverse. Non-admins see neither section and no delete
        // button.
        if (operIsAdmin == AdminState.IS_ADMIN.value) {
            if (hostingFlag == HostingState.IS_HOSTING.value) {
                hostingLayout.setVisibility(View.VISIBLE);
                adminLayout.setVisibility(View.GONE);
            } else if (hostingFlag == HostingState.IS_NOT_HOSTING.value) {
                hostingLayout.setVisibility(View.GONE);
                adminLayout.setVisibility(View.VISIBLE);
            }
            /*
             * Obtain value of operPartyId and partyId in order to judge the edited member whether 
             * is myself If the member is myself，make the member can not be deleted！
             */
            if (operPartyId == familyMember.getPartyId()) {
                deleteButton.setVisibility(View.GONE);
            } else {
                deleteButton.setVisibility(View.VISIBLE);
            }
        } else {
            deleteButton.setVisibility(View.GONE);
            hostingLayout.setVisibility(View.GONE);
            adminLayout.setVisibility(View.GONE);
        }

        /*
         * 显示家庭成员的lago号
         */
        int memberStatus = FamilySyncManager.getInstance(appContext)
                .getLatestRecord(familyMember.getPartyId()).getUserExistFlag();

        // The Lago number shows as a gray not-set label when creator is empty or the latest
        // record's exist flag equals DefaultState.DEFAULT.value; otherwise creator is shown in
        // black.
        if (TextUtils.isEmpty(familyMember.getCreator()) || memberStatus == DefaultState.DEFAULT.value) {
            laGoNoView.setTextColor(getResources().getColor(R.color.light_gray));
            laGoNoView.setText(R.string.person_center_my_account_status_un_setting);
        } else {
            laGoNoView.setTextColor(getResources().getColor(R.color.light_black));
            laGoNoView.setText(familyMember.getCreator());
        }

        // Started only when the family fetch above returned a non-null family.
        if (family != null) {
            new FamilyInfoLoadThread(this, family).start();
        }

        // Listeners are attached last so the setChecked and setText calls above run without
        // triggering them.
        backButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        deleteButton.setOnClickListener(clickListener);
        untrusteeshipButton.setOnClickListener(clickListener);
        chooseIdentityLayout.setOnClickListener(clickListener);
        adminSwitch.setOnCheckedChangeListener(checkedListener);
        callInput.addTextChangedListener(textWatcher);
    }

    /**
     * Though declared after onCreate, this field is initialised at construction, so it is ready
     * when onCreate attaches it.
     */
    TextWatcher textWatcher = new MemberNameLengthWatcher(this);

    /**
     * 获取内置Lago详情
     */

    final String getInnerMessage(String lagoId) {
        LagoService service = LagoService.getInstance(appContext);
        // The default text is returned unless the Lago's image bytes are non-empty and decode as
        // UTF-8; a decoding failure is logged and keeps the default.
        String message = getString(R.string.default_innermessage_content);

        // 查找内置Lago详情
        LagoItem lago = service.getLago(lagoId);
        if (lago.getImage().length > 0) {
            try {
                message = new String(lago.getImage(), "UTF-8");
            } catch (Exception e) {
                AppLogger.error(TAG, e.toString());
            }

        }
        return message;
    }

    public final void saveMember() {

        // Stored untrimmed, so surrounding spaces are kept and an empty field stores an empty
        // name; this happens before the thread starts.
        String updatedMemberName = callInput.getText().toString();
        familyMember.setName(updatedMemberName);

        // Each save replaces progressDialog with a new LoadingDialog; it is not shown in this
        // method.
        progressDialog = new LoadingDialog(this);
        SettingFamilyExistMemberHandler handler = new SettingFamilyExistMemberHandler(this);
        UpdateMemberThread thread = new UpdateMemberThread(this, handler);
        thread.start();

    }

    /**
     * Passes forceRefresh through to FamilyMemberDeleteThread, whose outcome goes to a new
     * UpdateMemberResultHandler.
     */
    protected final void refreshMember(boolean forceRefresh) {
        UpdateMemberResultHandler handler = new UpdateMemberResultHandler(this);
        FamilyMemberDeleteThread thread = new FamilyMemberDeleteThread(this, forceRefresh, handler);
        thread.start();
    }

    /**
     * Starts a FamilyNoticeThread that reports to a new FamilyMemberDeleteHandler; nothing here
     * waits for it.
     */
    protected final void deleteMember() {
        FamilyMemberDeleteHandler handler = new FamilyMemberDeleteHandler(this);
        FamilyNoticeThread task = new FamilyNoticeThread(this, handler);
        task.start();
    }

}
