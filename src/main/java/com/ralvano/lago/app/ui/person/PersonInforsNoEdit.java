/*
 * Read-only profile screen for a party. On each resume it reads entryType and partyId from the
 * intent; partyId falls back to the id held by appContext. It then shows the cached profile from
 * PartyRepository at once, creates a PersonInforsHandler and starts PersonInforsLoadThread with
 * the progress bar visible. showUserInfo, which is package-visible, maps the profile held in
 * userInfo onto the views. Back navigation depends on entryType: the home entry closes with a
 * bottom slide animation, and any other entry uses a plain finish.
 */
package com.ralvano.lago.app.ui.person;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.UserProfile3;
import com.ralvano.lago.app.enums.CommonUtils;
import com.ralvano.lago.app.enums.DefaultState;
import com.ralvano.lago.app.enums.EntryPoint;
import com.ralvano.lago.app.enums.Gender;
import com.ralvano.lago.app.sync.PartyRepository;
import com.ralvano.lago.app.ui.base.BaseActivity;
import com.ralvano.lago.app.util.CalendarUtils;
import com.ralvano.lago.app.util.RegionParser;
import com.ralvano.lago.app.widget.RoundImageView;

/**
 * 个人资料页面
 */
public class PersonInforsNoEdit extends BaseActivity {

    static final String TAG = PersonInforsNoEdit.class.getSimpleName();
    /**
     * 标题栏
     */
    private TextView titleText;
    /**
     * 为返回按钮
     */
    private Button backButton;

    ProgressBar progressBar;
    /**
     * 用户信息头像
     */
    private RoundImageView avatarView;

    /**
     * 用户信息名称
     */
    private TextView nameText;

    /**
     * 用户信息性别
     */
    private TextView sexText;

    /**
     * 用户信息星座
     */
    private TextView constellationText;

    /**
     * 用户信息简介
     */
    private TextView descriptionText;

    /**
     * 用户信息弦号
     */
    private TextView lagoNoText;

    /**
     * 用户信息手机号
     */
    private TextView mobileNoText;

    /**
     * 用户信息 地区
     */
    private TextView addressText;

    /**
     * 为更新个人头像
     */
    private Button updateHeadButton;

    /**
     * 按钮的点击事件
     */
    private View.OnClickListener clickListener = new PersonInforsClickListener(
            this);
    /**
     * These are all assigned in onResume, and the load thread is given only this activity.
     */
    Handler handler;
    UserProfile3 userInfo;
    long partyId;
    int entryType;

    /**
     * 显示用户信息
     */
    final void showUserInfo() {
        // With no profile, no view is touched, so the views keep whatever they showed before.
        if (userInfo != null) {
            CommonUtils.loadUserFace(avatarView, userInfo.getFacePictureUrl());
            // The name is only overwritten when non-empty, so an empty name keeps the previous
            // text; the description below instead clears to empty text.
            if (!TextUtils.isEmpty(userInfo.getName())) {
                nameText.setText(userInfo.getName());
            }
            if (!TextUtils.isEmpty(userInfo.getSex())) {
                String sex = userInfo.getSex();
                // A sex value that matches neither gender code leaves the previous text in place.
                if (sex.equals(Gender.MALE.code)) {
                    sexText.setText(R.string.male);
                } else if (sex.equals(Gender.FEMALE.code)) {
                    sexText.setText(R.string.female);
                }
            }
            // Whenever a profile exists, the constellation is formatted, even for an empty code;
            // CalendarUtils decides the text.
            constellationText.setText(CalendarUtils.formatConstellation(this, userInfo.getConstellationCode()));
            if (!TextUtils.isEmpty(userInfo.getDescription())) {
                descriptionText.setText(userInfo.getDescription());
            } else {
                descriptionText.setText("");
            }
            // An empty city shows the not-set text in light gray; a present city is formatted by
            // RegionParser and shown in light black.
            if (!TextUtils.isEmpty(userInfo.getCityDescription())) {
                addressText.setTextColor(getResources().getColor(R.color.light_black));
                addressText.setText(RegionParser.formatRegion(userInfo.getCityDescription()));
            } else {
                addressText.setTextColor(getResources().getColor(R.color.light_gray));
                addressText.setText(R.string.person_center_my_account_status_un_setting);
            }

            // The number is shown only when flagged NOT_DEFAULT; any other flag shows the not-set
            // text. An empty number leaves the view unchanged.
            if (!TextUtils.isEmpty(userInfo.getLagoNo())) {
                if(userInfo.getDefaultLagono() == DefaultState.NOT_DEFAULT.value) {
                    lagoNoText.setTextColor(getResources().getColor(R.color.light_black));
                    lagoNoText.setText(userInfo.getLagoNo());
                }else{
                    lagoNoText.setTextColor(getResources().getColor(R.color.light_gray));
                    lagoNoText.setText(getString(R.string.person_center_my_account_status_un_setting));
                }
            }

            // Each account number is masked and followed by a newline, and trim() later removes
            // the last one. Two numbers therefore show as two masked lines with no trailing break.
            StringBuffer mobileNos = new StringBuffer();
            if (userInfo.getAccountNos() != null) {
                for (String mobile : userInfo.getAccountNos()) {
                    mobileNos.append(com.ralvano.lago.app.util.CommonUtils.maskPhoneNumber(mobile));
                    mobileNos.append("\n");
                }
            }
            // A null list and an empty list both take the not-set branch.
            if (userInfo.getAccountNos() != null && userInfo.getAccountNos().size() > 0) {
                mobileNoText.setTextColor(getResources().getColor(R.color.light_black));
                mobileNoText.setText(mobileNos.toString().trim());
            } else {
                mobileNoText.setTextColor(getResources().getColor(R.color.light_gray));
                mobileNoText.setText(R.string.person_center_my_account_status_un_setting);
            }
        }

    }

    /**
     * 个人信息 后退键
     */
    @Override
    public void onBackPressed() {
        if (this.entryType == EntryPoint.HOME_ENTRY.value) {
            // For the home entry the slide-down animation replaces the default exit transition;
            // overridePendingTransition takes effect because it follows the finish call.
            this.finishSilently();
            this.overridePendingTransition(R.anim.push_bottom_in,
                    R.anim.push_bottom_out);
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_infors);

        titleText = (TextView) this.findViewById(R.id.tv_title_promtp);
        backButton = (Button) this.findViewById(R.id.btn_back_btn);
        progressBar = (ProgressBar) this.findViewById(R.id.head_progressBar);
        avatarView = (RoundImageView) this
                .findViewById(R.id.iv_user_infors_user_head_portrait);

        nameText = (TextView) this.findViewById(R.id.tv_user_infors_user_name);

        sexText = (TextView) this.findViewById(R.id.tv_user_infors_user_sex);

        constellationText = (TextView) this
                .findViewById(R.id.tv_user_infors_user_constellation);

        descriptionText = (TextView) this
                .findViewById(R.id.tv_user_infors_user_description);

        lagoNoText = (TextView) this
                .findViewById(R.id.tv_user_infors_user_lago_no);

        mobileNoText = (TextView) this
                .findViewById(R.id.tv_user_infors_user_mobile_no);

        addressText = (TextView) this
                .findViewById(R.id.tv_user_infors_user_addr);

        updateHeadButton = (Button) this
                .findViewById(R.id.bt_user_infors_lago_with_myself);

        backButton.setOnClickListener(this.clickListener);

        updateHeadButton.setOnClickListener(this.clickListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Intent extras are re-read on every resume, and entryType defaults to 0 when absent.
        entryType = getIntent().getIntExtra("entryType", 0);

        // Only the home entry relabels the button as update head portrait; other entries keep the
        // layout text.
        if (entryType == EntryPoint.HOME_ENTRY.value) {
            updateHeadButton.setText(R.string.user_infors_update_head_portrait);
        }

        // Without a partyId extra, the id held by appContext is used.
        partyId = getIntent().getLongExtra("partyId", appContext.getPartyId());

        titleText.setText(getString(R.string.user_infors_title_personal_info));

        // The cached profile fills the screen before the background load starts. It may be null,
        // and showUserInfo handles that.
        userInfo = PartyRepository.getInstance(appContext).getPartyInfo(partyId);
        showUserInfo();

        // A new handler is created on every resume, replacing the previous one before the thread
        // starts.
        handler = new PersonInforsHandler(this);

        progressBar.setVisibility(View.VISIBLE);
        new PersonInforsLoadThread(this).start();

    }
}
