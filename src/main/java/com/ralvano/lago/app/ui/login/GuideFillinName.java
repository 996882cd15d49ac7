/*
 * Collects a display name and a gender, then runs one of two server flows chosen by the integer
 * entryType from the intent. Type 1 creates an anonymous visitor account. Types 2 and 3 update the
 * signed-in user's profile and then offer that user's unanswered family invitations. Each flow has
 * a worker method that builds parameters and calls UserApi or MessageApi, and a handler that takes
 * a Message whose what is -1 for an AppException, 1 to show the loading dialog, 4 for success and
 * 5 for a server failure. Pending invitations sit in familyMessages and are shown one at a time
 * from messageIndex. Nothing here switches threads: each worker calls its handler directly on the
 * calling thread.
 */
package com.ralvano.lago.app.ui.login;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoItem;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.bean.PersonListResult;
import com.ralvano.lago.app.bean.ResultDetail;
import com.ralvano.lago.app.bean.SimpleResult;
import com.ralvano.lago.app.enums.ClientType;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.Gender;
import com.ralvano.lago.app.enums.GeneralType;
import com.ralvano.lago.app.enums.HandledState;
import com.ralvano.lago.app.enums.HostingState;
import com.ralvano.lago.app.enums.LoginScene;
import com.ralvano.lago.app.enums.MsgCategory;
import com.ralvano.lago.app.enums.OperationType;
import com.ralvano.lago.app.enums.RegisterType;
import com.ralvano.lago.app.net.MessageApi;
import com.ralvano.lago.app.net.UserApi;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.AppLogger;
import com.ralvano.lago.app.util.ClassLookup;
import com.ralvano.lago.app.util.DesUtil;
import com.ralvano.lago.app.util.DeviceInfoUtil;
import com.ralvano.lago.app.util.JsonUtils;
import com.ralvano.lago.app.util.NetworkUtils;
import com.ralvano.lago.app.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GuideFillinName
extends BaseActivity {
    /**
     * Fields 52 to 58 have no initializer in this class; GuideFillinName_.onViewChanged assigns
     * them, and they must be set before setupViews or any handler runs.
     */
    Button backButton;
    TextView titleView;
    EditText nameInput;
    TextView wordCountView;
    RadioGroup genderGroup;
    RadioButton maleButton;
    RadioButton femaleButton;
    /**
     * Sent to the server as "sex" and passed on to HouseKeeperIntroduction; it stays male unless
     * the entryType 3 prefill in setupViews changes it.
     */
    String gender = Gender.MALE.code;
    /**
     * Holds the unanswered family invitations from the latest successful profile update. It is
     * cleared and refilled on each such result.
     */
    private List<ResultDetail> familyMessages = new ArrayList<ResultDetail>();
    /**
     * Read from the intent in setupViews. A missing extra gives 1, the visitor flow.
     */
    private int entryType;
    /**
     * Points at the invitation currently on screen. It moves forward only after an ignore
     * succeeds, and nothing in this class resets it.
     */
    private int messageIndex = 0;
    /**
     * Created in setupViews and recreated by any handler that finds it null. All three flows share
     * it, and onDestroy releases it.
     */
    private LoadingDialog loadingDialog;

    final void refreshWordCount() {
        // The limit is only displayed, not enforced: a weighted length of 5 shows "7", and a
        // weighted length of 15 shows "-3".
        long maxLength = 12;
        String name = this.nameInput.getText().toString();
        long usedLength = com.ralvano.lago.app.util.CommonUtils.countWeightedLength(name);
        this.wordCountView.setText(String.valueOf(maxLength - usedLength));
    }

    /**
     * Returns the stored bytes for a config key decoded as UTF-8, or the
     * default_innermessage_content string when the byte array is empty or decoding throws.
     */
    private String loadConfigText(String key) {
        String configText = this.getString(R.string.default_innermessage_content);
        String charset = "UTF-8";
        LagoService lagoService = LagoService.getInstance(this.appContext);
        LagoItem lagoItem = lagoService.getLago(key);
        byte[] image = lagoItem.getImage();
        int length = image.length;
        // An empty byte array keeps the resource default.
        if (length > 0) {
            byte[] content = lagoItem.getImage();
            try {
                String text = new String(content, charset);
                configText = text;
            }
            catch (Exception exception) {
                // A decoding failure is only logged, and configText keeps the resource default.
                String error = exception.toString();
                AppLogger.error("GuideFillinName", error);
            }
        }
        return configText;
    }

    /**
     * Must run after the view fields are bound. It fills the title and counter, attaches listeners
     * and applies the entry mode.
     */
    final void setupViews() {
        this.titleView.setText("\u7f16\u8f91\u540d\u5b57");
        this.refreshWordCount();
        // Listeners are attached before the entryType 3 prefill and the radio-button setup below,
        // so those changes reach them too.
        this.nameInput.addTextChangedListener(new NameLengthWatcher(this));
        this.genderGroup.setOnCheckedChangeListener(new GenderChangeListener(this));
        this.entryType = this.getIntent().getIntExtra("entryType", 1);
        this.loadingDialog = new LoadingDialog(this);
        // Entry types 2 and 3 hide the back button, matching onBackPressed, which also ignores
        // back for them.
        if (this.entryType == 2 || this.entryType == 3) {
            this.backButton.setVisibility(View.GONE);
        }
        if (this.entryType == 3) {
            String name = this.getIntent().getStringExtra("name");
            String sex = this.getIntent().getStringExtra("sex");
            // Any sex other than "f" or "m", null included, keeps the current gender, which is
            // male by default.
            if ("f".equals(sex)) {
                this.gender = Gender.FEMALE.code;
            } else if ("m".equals(sex)) {
                this.gender = Gender.MALE.code;
            }
            this.nameInput.setText(name);
        }
        // Checks the radio button from gender explicitly so the UI shows a prefilled value.
        if (Gender.MALE.code.equals(this.gender)) {
            this.maleButton.setChecked(true);
            this.femaleButton.setChecked(false);
        } else if (Gender.FEMALE.code.equals(this.gender)) {
            this.femaleButton.setChecked(true);
            this.maleButton.setChecked(false);
        }
    }

    // action 1 ignores the family invitation, action 2 accepts it
    void respondToInvitation(int action, ResultDetail resultDetail, String name) {
        // The first Message only switches on the loading dialog. A separate Message is obtained
        // for the result, so the first one is not rewritten while a handler may still hold it.
        Message message = Message.obtain();
        message.what = 1;
        this.handleInvitationResult(message, action, name);
        message = Message.obtain();
        try {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            // The invitation is identified by its createdStamp. An action other than 1 or 2 sends
            // no isAgreed value.
            hashMap.put("id", resultDetail.getCreatedStamp());
            if (action == 1) {
                hashMap.put("m[isAgreed]", "false");
            } else if (action == 2) {
                hashMap.put("m[isAgreed]", "true");
            }
            // Each of the three texts falls back to the resource default through loadConfigText.
            String subject = this.loadConfigText("LAGO000032");
            String lagoContent = this.loadConfigText("LAGO000033");
            String content = this.loadConfigText("LAGO000001");
            hashMap.put("m[lagoSubject]", subject);
            hashMap.put("m[lagoContent]", lagoContent);
            hashMap.put("m[content]", content);
            MessageApi messageApi = MessageApi.getInstance();
            SimpleResult simpleResult = messageApi.handleTask(this.appContext, hashMap);
            // The result starts as 5 carrying the server's message. Only code "0" turns it into 4
            // carrying the whole SimpleResult, so a blank or unknown code is reported as a
            // failure.
            String code = simpleResult.getCode();
            message.what = 5;
            message.obj = simpleResult.getMessage();
            if (com.ralvano.lago.app.util.CommonUtils.isNotBlank(code)) {
                if (code.equals("0")) {
                    message.what = 4;
                    message.obj = simpleResult;
                } else if (code.equals("1")) {
                    message.what = 5;
                    message.obj = simpleResult.getMessage();
                }
            }
        }
        catch (AppException appException) {
            // An AppException becomes what -1 and carries the exception, so the handler can show
            // its toast.
            AppLogger.error("GuideFillinName", appException.toString());
            message.what = -1;
            message.obj = appException;
        }
        // Reached on every path, including the exception path, so the loading dialog is always
        // followed by a result.
        this.handleInvitationResult(message, action, name);
    }

    /**
     * Handles the results of respondToInvitation. The action is passed through because a success
     * branches on whether the invitation was accepted or ignored.
     */
    void handleInvitationResult(Message message, int action, String name) {
        switch (message.what) {
            case -1: {
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismiss();
                }
                try {
                    ((AppException)message.obj).showToast(this);
                }
                catch (Exception exception) {
                    AppLogger.error("GuideFillinName", exception.toString());
                }
                break;
            }
            case 1: {
                if (this.loadingDialog != null) {
                    // When the dialog was null, the new one shows its default text instead of the
                    // processing message.
                    this.loadingDialog.setMessage(this.getString(R.string.message_task_processing));
                } else {
                    this.loadingDialog = new LoadingDialog(this);
                }
                this.loadingDialog.show();
                break;
            }
            case 4: {
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismiss();
                }
                if (action == 2) {
                    // An accepted invitation starts the hosting sync, opens Main and closes this
                    // screen. Any remaining invitations are not offered.
                    CommonUtils.startHostingSync(this.appContext);
                    this.openActivity(Main.class);
                    this.finishSilently();
                    break;
                }
                if (action == 1) {
                    // For example, with 3 invitations and messageIndex 0, a successful ignore
                    // moves to 1 and shows the second. After the third, the index becomes 3,
                    // equals the size, and the flow goes on to HouseKeeperIntroduction.
                    ++this.messageIndex;
                    if (this.messageIndex < this.familyMessages.size()) {
                        ResultDetail resultDetail = this.familyMessages.get(this.messageIndex);
                        CommonUtils.showTwoButtonDialog(this, resultDetail.getSourceUrl(), "接受", "忽略",
                                new GuideFillinNameOptionTwo(this, resultDetail, name),
                                new GuideFillinNameCallback(this, resultDetail, name));
                        break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    bundle.putString("gender", this.gender);
                    this.openActivity(ClassLookup.getSuffixedClass(HouseKeeperIntroduction.class), bundle);
                    this.finishSilently();
                }
                break;
            }
            case 5: {
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismiss();
                }
                // On failure, obj holds the server's message text, which is shown directly.
                this.showShortToast((String)message.obj);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Handles the results of registerUser. On success, message.obj holds the item list returned by
     * updateInfoAndGetMsg.
     */
    void handleFamilyResult(Message message, String name) {
        switch (message.what) {
            case -1: {
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismiss();
                }
                try {
                    ((AppException)message.obj).showToast(this);
                }
                catch (Exception exception) {
                    AppLogger.error("GuideFillinName", exception.toString());
                }
                break;
            }
            case 1: {
                if (this.loadingDialog != null) {
                    this.loadingDialog.setMessage(this.getString(R.string.register_please_hold_on));
                } else {
                    this.loadingDialog = new LoadingDialog(this);
                }
                this.loadingDialog.show();
                break;
            }
            case 4: {
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismiss();
                }
                // This unchecked cast relies on registerUser putting the items list in obj for
                // what 4.
                List<ResultDetail> list = (List<ResultDetail>)message.obj;
                // The list is cleared even when the server returned no list, so invitations from
                // an earlier result are not offered again.
                this.familyMessages.clear();
                if (message.obj != null && list != null) {
                    // keep only family invitations (message type) that are still unanswered (hasHandled)
                    for (ResultDetail resultDetail : list) {
                        if (MsgCategory.FAMILY_MSG.code.equals(resultDetail.getAddress()) && HandledState.NOT_HANDLED.value == resultDetail.getType()) {
                            this.familyMessages.add(resultDetail);
                        }
                    }
                    // Only the invitation at messageIndex is shown here. Later ones are shown by
                    // handleInvitationResult after each successful ignore.
                    if (this.familyMessages.size() > 0) {
                        if (this.messageIndex < this.familyMessages.size()) {
                            ResultDetail resultDetail = this.familyMessages.get(this.messageIndex);
                            CommonUtils.showTwoButtonDialog(this, resultDetail.getSourceUrl(), "接受", "忽略",
                                    new GuideFillinCallback(this, resultDetail, name),
                                    new GuideFillinNameOptionOne(this, resultDetail, name));
                        }
                        break;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("name", name);
                    bundle.putString("gender", this.gender);
                    this.openActivity(ClassLookup.getSuffixedClass(HouseKeeperIntroduction.class), bundle);
                    this.finishSilently();
                    break;
                }
                // A null list continues exactly like an empty one, to HouseKeeperIntroduction.
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("gender", this.gender);
                this.openActivity(ClassLookup.getSuffixedClass(HouseKeeperIntroduction.class), bundle);
                this.finishSilently();
                break;
            }
            case 5: {
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismiss();
                }
                // On failure, obj is the server's error code. A toast appears only when
                // AppContext.errorMessages has that code; otherwise the dialog just closes. A null
                // code is looked up as "null".
                if (AppContext.errorMessages.containsKey(String.valueOf(message.obj))) {
                    this.showToast(AppContext.errorMessages.get(String.valueOf(message.obj)));
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Handles clicks on the next-step and back buttons.
     */
    final void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.next_step: {
                // The keyboard is hidden first so it does not cover the toast or the loading
                // dialog.
                this.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                String name = this.nameInput.getText().toString();
                // Only a zero-length name is rejected here.
                if (TextUtils.isEmpty(name)) {
                    this.showShortToast("\u540d\u5b57\u4e0d\u80fd\u4e3a\u7a7a");
                    break;
                }
                // Any entryType other than 1, 2 or 3 does nothing after the name check.
                if (this.entryType == 1) {
                    this.createVisitorAccount(name);
                    break;
                }
                if (this.entryType == 2) {
                    this.registerUser(name);
                    // The usage log is reported as soon as registerUser returns. With
                    // GuideFillinName_ that happens before the request finishes, and it happens
                    // whether or not the request succeeds.
                    CommonUtils.reportAppUseLog(this, LoginScene.REGISTER.code);
                    break;
                }
                if (this.entryType == 3) {
                    this.registerUser(name);
                    CommonUtils.reportAppUseLog(this, LoginScene.REGISTER.code);
                }
                break;
            }
            case R.id.btn_back_btn: {
                this.finish();
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Handles the results of createVisitorAccount.
     */
    void handleCreateResult(Message message, String name) {
        switch (message.what) {
            case -1: {
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismiss();
                }
                try {
                    ((AppException)message.obj).showToast(this);
                }
                catch (Exception exception) {
                    AppLogger.error("GuideFillinName", exception.toString());
                }
                break;
            }
            case 1: {
                // Unlike the other two handlers, this one also sets the waiting message on a newly
                // created dialog.
                if (this.loadingDialog == null) {
                    this.loadingDialog = new LoadingDialog(this);
                }
                this.loadingDialog.setMessage(this.getString(R.string.register_please_hold_on));
                this.loadingDialog.show();
                break;
            }
            case 4: {
                // Success does not dismiss the dialog here. finishSilently ends the activity, and
                // onDestroy dismisses it.
                Bundle bundle = new Bundle();
                bundle.putString("name", name);
                bundle.putString("gender", this.gender);
                this.openActivity(ClassLookup.getSuffixedClass(HouseKeeperIntroduction.class), bundle);
                this.finishSilently();
                break;
            }
            case 5: {
                if (this.loadingDialog != null) {
                    this.loadingDialog.dismiss();
                }
                if (AppContext.errorMessages.containsKey(String.valueOf(message.obj))) {
                    this.showToast(AppContext.errorMessages.get(String.valueOf(message.obj)));
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Sends the name and gender to updateInfoAndGetMsg. On success it saves the name locally and
     * passes the server's items to handleFamilyResult for invitation filtering.
     */
    void registerUser(String name) {
        Message message = Message.obtain();
        message.what = 1;
        this.handleFamilyResult(message, name);
        message = Message.obtain();
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("name", name);
            params.put("sex", this.gender);
            UserApi userApi = UserApi.getInstance();
            PersonListResult personListResult = userApi.updateInfoAndGetMsg(this.appContext, params);
            String code = personListResult.getCode();
            // The result starts as 5 carrying the error code. A null code keeps it a failure.
            message.what = 5;
            message.obj = personListResult.getErrorCode();
            if (code != null) {
                if (code.equals("0")) {
                    message.what = 4;
                    // The name is stored DES-encrypted, then the host account's user info is
                    // updated and saved as not hosting, with 0 as the last argument.
                    this.appContext.saveString("ydcy_lago_user_name", DesUtil.encrypt("DES_KEY_PLACEHOLDER", name));
                    LoginResult loginResult = this.appContext.getHostAccount();
                    loginResult.getUserInfo().setName(name);
                    loginResult.getUserInfo().setSex(this.gender);
                    this.appContext.saveLoginUser(loginResult, HostingState.IS_NOT_HOSTING.value, 0);
                    // obj is replaced by the item list only when the code is "0".
                    message.obj = personListResult.getItems();
                } else if (code.equals("1")) {
                    message.what = 5;
                    message.obj = personListResult.getErrorCode();
                }
            }
        }
        catch (AppException appException) {
            AppLogger.error("GuideFillinName", appException.toString());
            message.what = -1;
            message.obj = appException;
        }
        this.handleFamilyResult(message, name);
    }

    /**
     * Registers an anonymous visitor with the name, gender, host, channel, device and app version.
     * On success it rebuilds a LoginResult from the payload and saves it together with the family
     * and credentials.
     */
    void createVisitorAccount(String name) {
        Message message = Message.obtain();
        message.what = 1;
        this.handleCreateResult(message, name);
        message = Message.obtain();
        try {
            HashMap<String, Object> params = new HashMap<String, Object>();
            String operateType = OperationType.CREATE.code;
            params.put("operateType", OperationType.CREATE.code);
            if (OperationType.UPDATE.code.equals(operateType)) {
                params.put("partyId", this.appContext.getPartyId());
            }
            params.put("realName", name);
            params.put("partyTypeId", GeneralType.GENERAL_TYPE.value);
            params.put("sex", this.gender);
            params.put("host", NetworkUtils.getHost());
            params.put("uniqueCode", AppContext.getChannel(this));
            params.put("deviceNo", this.appContext.getDeviceNo());
            params.put("deviceType", ClientType.ANDROID.code);
            params.put("version", DeviceInfoUtil.getVersionName(this));
            UserApi userApi = UserApi.getInstance();
            SimpleResult simpleResult = userApi.anonymityRegister(this.appContext, params);
            // The result starts as 5 with no obj. A null result or code keeps it so, and
            // handleCreateResult then looks up "null" in the error table.
            message.what = 5;
            if (simpleResult != null && simpleResult.getCode() != null) {
                String code = simpleResult.getCode();
                if (code.equals("0")) {
                    message.what = 4;
                    // The payload is round-tripped through JSON to get a plain map of its fields.
                    Map<String, Object> map = JsonUtils.fromJsonToMap(JsonUtils.toJson(simpleResult.getPayload()));
                    LoginResult loginResult = new LoginResult();
                    if (map.get("partyId") != null) {
                        // partyId is expected as a string: "1024" becomes 1024 via
                        // Integer.valueOf. A non-numeric value throws NumberFormatException, which
                        // the AppException catch below does not handle.
                        loginResult.setPartyId(Integer.valueOf((String)map.get("partyId")).intValue());
                    }
                    if (map.get("lagoNo") != null) {
                        loginResult.setLagoNo((String)map.get("lagoNo"));
                    }
                    if (map.get("password") != null) {
                        loginResult.setPassword((String)map.get("password"));
                    }
                    // The family is saved only when both the id and the number are present, and
                    // familyId must parse as a long.
                    if (map.get("familyId") != null && map.get("familyNo") != null) {
                        String familyId = (String)map.get("familyId");
                        this.appContext.saveString("ydcy_lago_family_id", DesUtil.encrypt("DES_KEY_PLACEHOLDER", familyId));
                        String familyNo = (String)map.get("familyNo");
                        this.appContext.saveString("ydcy_lago_family_no", DesUtil.encrypt("DES_KEY_PLACEHOLDER", familyNo));
                        this.appContext.saveCurrentFamily(Long.valueOf(familyId).longValue(), familyNo, null);
                    }
                    // userInfo is serialized and parsed again on its own, so its fields can be
                    // read from a map.
                    String userInfoJson = JsonUtils.toJson(map.get("userInfo"));
                    Map<String, Object> userInfo = JsonUtils.fromJsonToMap(userInfoJson);
                    if (com.ralvano.lago.app.util.CommonUtils.isNotBlank(userInfoJson)) {
                        if (userInfo.get("partyId") != null) {
                            // The id string is parsed as an int and then widened to long.
                            loginResult.getUserInfo().setPartyId((long)Integer.valueOf((String)userInfo.get("partyId")).intValue());
                        }
                        if (userInfo.get("calendarTypeBirthDate") != null) {
                            // Date fields are expected as numbers decoded as Double and then
                            // narrowed. The calendar type becomes an int, so 3.0 becomes 3, and
                            // birthDate is truncated to a long.
                            double calendarType = (Double)userInfo.get("calendarTypeBirthDate");
                            loginResult.getUserInfo().setCalendarType((int)calendarType);
                        }
                        if (userInfo.get("birthDate") != null) {
                            double birthDate = (Double)userInfo.get("birthDate");
                            loginResult.getUserInfo().setBirthDate((long)birthDate);
                        }
                        if (userInfo.get("name") != null) {
                            loginResult.getUserInfo().setName((String)userInfo.get("name"));
                        }
                        if (userInfo.get("sex") != null) {
                            loginResult.getUserInfo().setSex((String)userInfo.get("sex"));
                        }
                        if (userInfo.get("description") != null) {
                            loginResult.getUserInfo().setDescription((String)userInfo.get("description"));
                        }
                        if (userInfo.get("cityId") != null) {
                            loginResult.getUserInfo().setCityId(Long.valueOf((String)userInfo.get("cityId")).longValue());
                        }
                        if (userInfo.get("cityDescription") != null) {
                            loginResult.getUserInfo().setCityDescription((String)userInfo.get("cityDescription"));
                        }
                        if (userInfo.get("partyTypeId") != null) {
                            loginResult.getUserInfo().setPartyTypeId((String)userInfo.get("partyTypeId"));
                        }
                        if (userInfo.get("constellationId") != null) {
                            loginResult.getUserInfo().setConstellationId(Long.valueOf((String)userInfo.get("constellationId")).longValue());
                        }
                        if (userInfo.get("facePictureUrl") != null) {
                            loginResult.getUserInfo().setFacePictureUrl((String)userInfo.get("facePictureUrl"));
                        }
                    }
                    // A missing lagoNo is stored as the encryption of "null", because
                    // String.valueOf turns null into that text.
                    this.appContext.saveVisitorLogin(this, true, false, null);
                    this.appContext.saveString("ydcy_visitor_lago_no", DesUtil.encrypt("DES_KEY_PLACEHOLDER", String.valueOf(loginResult.getLagoNo())));
                    this.appContext.saveString("ydcy_visitor_lago_pwd", DesUtil.encrypt("DES_KEY_PLACEHOLDER", loginResult.getPassword()));
                    // The login is saved as an anonymity account, not hosting, after the visitor
                    // flag and encrypted credentials are written.
                    this.appContext.saveLoginUser(loginResult, HostingState.IS_NOT_HOSTING.value, RegisterType.ANONYMITY_ACCOUNT.value);
                    message.obj = simpleResult;
                } else if (code.equals("1")) {
                    message.what = 5;
                    message.obj = simpleResult.getErrorCode();
                }
            }
        }
        catch (AppException appException) {
            // Only AppException turns into what -1. Any other exception from the parsing above
            // leaves the method before handleCreateResult runs.
            AppLogger.error("GuideFillinName", appException.toString());
            message.what = -1;
            message.obj = appException;
        }
        this.handleCreateResult(message, name);
    }

    @Override
    public void onBackPressed() {
        // back is disabled while registering (entry types 2 and 3)
        if (this.entryType != 2 && this.entryType != 3) {
            // super.onBackPressed is never called, so the default back behaviour is replaced in
            // every case.
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // activity, and the field is cleared afterwards.
        LoadingDialog loadingDialog = this.loadingDialog;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            this.loadingDialog = null;
        }
        super.onDestroy();
    }
}
