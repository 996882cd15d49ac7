/*
 * Drives LagoCreate_ and the screens it starts, from content entry, member chooser and cycle
 * setting to the award dialog. Each sub-screen is built from its started intent and its result is
 * handed back with receiveResult, and then the test checks the lago rows the server stored.
 * chooseMembers is the shared step for every member pick and must follow a click that started
 * ChooseLagoMember for a result. Other tests check the toasts for a missing subject or executor, a
 * draft that is kept when the user leaves and removed after publishing, and guide templates that
 * are published in one batch before Main opens.
 */
package com.ralvano.lago.app.ui.lago;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MediaGroup;
import com.ralvano.lago.app.bean.MediaItem;
import com.ralvano.lago.app.enums.MediaType;
import com.ralvano.lago.app.ui.ContentEntry;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.bean.MyLagoTemplate;
import com.ralvano.lago.app.bean.Note;
import com.ralvano.lago.app.enums.EntrySource;
import com.ralvano.lago.app.sync.DraftDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Creating a lago from LagoCreate_ through its sub-screens, up to the stand-in's stored lago. */
@RunWith(RobolectricTestRunner.class)
public class LagoCreateTest extends LagoTestBase {

    /** Picks the rows whose names are given in ChooseLagoMember, confirms and returns the result to create. */
    void chooseMembers(Activity create, Long... ids) throws Exception {
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(ChooseLagoMember.class.getName(), pick.getComponent().getClassName());
        final ChooseLagoMember chooser = Robolectric.buildActivity(ChooseLagoMember.class, pick).setup().get();
        // Waits for at least two members and two list children so that performItemClick has a
        // child view for the rows it may click.
        waitFor(() -> chooser.members.size() >= 2 && chooser.listView.getChildCount() >= 2);
        for (int i = 0; i < chooser.members.size(); i++) {
            // A row is wanted when its party id is one of the ids passed in.
            boolean wanted = java.util.Arrays.asList(ids).contains(chooser.members.get(i).getPartyId());
            // A row is clicked only when its selection differs from what is wanted, so rows that
            // are already right stay untouched and each click must flip its row.
            if (wanted != chooser.selectedItems.get(i)) {
                chooser.listView.performItemClick(chooser.listView.getChildAt(i), i, i);
            }
        }
        chooser.findViewById(R.id.btn_right_btn).performClick();
        // The confirm button must finish the chooser straight away, before its result is handed
        // back.
        assertTrue(chooser.isFinishing());
        // The chooser's result intent is delivered to the creation screen by hand.
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
    }

    @Test
    public void createLagoWithContentExecutorsCycleAndAwardIsSent() throws Exception {
        long memberId = addMember("小红");
        final LagoCreate_ create = Robolectric.buildActivity(LagoCreate_.class, new Intent()).setup().get();
        create.subjectEdit.setText("每天跑步");

        // content with a picture and a voice clip
        create.findViewById(R.id.ll_lago_content).performClick();
        Intent contentReq = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(ContentEntry.class.getName(), contentReq.getComponent().getClassName());
        MediaGroup content = new MediaGroup();
        content.setTitle("跑三公里");
        MediaItem picture = new MediaItem();
        picture.setType(MediaType.PICTURE.code);
        picture.setSummary(writeJpeg("run.jpg"));
        MediaItem voice = new MediaItem();
        voice.setType(MediaType.AUDIO.code);
        voice.setSummary(writeFile("run1.amr"));
        voice.setCount(3);
        content.getMediaItems().add(picture);
        content.getMediaItems().add(voice);
        // The content comes back under the complexContent extra, and the screen must show its
        // title.
        shadowOf(create).receiveResult(contentReq, Activity.RESULT_OK, new Intent().putExtra("complexContent", content));
        assertEquals("跑三公里", create.contentText.getText().toString());

        // executor: the other member
        create.executorsText.performClick();
        chooseMembers(create, memberId);
        assertEquals("小红", create.executorNamesText.getText().toString());

        // private scope
        create.publicStateText.performClick();
        // One click on the scope text switches it to private, which is stored as publicScope 02.
        assertEquals("私密", create.publicStateText.getText().toString());

        // weekly cycle, 5 times, strict with a punishment
        create.cycleSwitch.setChecked(true);
        create.cycleInfoText.performClick();
        Intent cycleReq = shadowOf(create).getNextStartedActivityForResult().intent;
        LagoCycleSetting_ cycle = Robolectric.buildActivity(LagoCycleSetting_.class, cycleReq).setup().get();
        cycle.weekRadio.setChecked(true);
        cycle.cycleCountEdit.setText("5");
        // The strict-mode row is clicked before the punishment text is set, and that text must
        // come back as punishMemo.
        cycle.findViewById(R.id.rl_yanli_mode).performClick();
        cycle.customPunishEdit.setText("洗碗一周");
        cycle.findViewById(R.id.btn_right_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cycle).getResultCode());
        shadowOf(create).receiveResult(cycleReq, Activity.RESULT_OK, shadowOf(cycle).getResultIntent());
        assertEquals("每周循环", create.cycleText.getText().toString());

        // award: content and who gives it (me)
        create.awardSwitch.setChecked(true);
        create.awardContentText.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.tv_dialog_content)).setText("看电影");
        input.findViewById(R.id.bt_dialog_ok).performClick();
        assertEquals("看电影", create.awardContentText.getText().toString());
        create.findViewById(R.id.tv_update_award_person).performClick();
        // The award giver is the signed-in user, picked by the base class's partyId.
        chooseMembers(create, partyId);

        create.publishButton.performClick();
        waitFor(() -> create.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());

        List<Map<String, Object>> lagos = table("lago");
        assertEquals(1, lagos.size());
        Map<String, Object> lago = lagos.get(0);
        assertEquals("每天跑步", lago.get("lagoSubject"));
        assertEquals("跑三公里", lago.get("lagoContent"));
        assertEquals("02", lago.get("publicScope"));
        assertEquals("02", lago.get("eventType"));
        // eventExecCount goes through Number because the stored numeric type isn't fixed, and the
        // 5 typed into the cycle screen must come back.
        assertEquals(5L, ((Number) lago.get("eventExecCount")).longValue());
        assertEquals("洗碗一周", lago.get("punishMemo"));
        assertEquals("看电影", lago.get("awardMemo"));
        // The stored list must have two entries, the same as the number of media items added to
        // the content.
        assertEquals(2, ((List<?>) lago.get("list")).size());
        // lagoPartPos is checked through its string form, which must contain partyId= followed by
        // the member's id.
        String parts = String.valueOf(lago.get("lagoPartPos"));
        assertTrue(parts, parts.contains("partyId=" + memberId));
    }

    @Test
    public void missingSubjectOrExecutorGivesTheCodesMessage() throws Exception {
        long memberId = addMember("小红");
        // the member list is stored locally once the chooser has loaded it
        LagoCreate_ create = Robolectric.buildActivity(LagoCreate_.class, new Intent()).setup().get();
        // Publishing without a subject shows the subject toast and leaves the publish button
        // enabled.
        create.publishButton.performClick();
        assertEquals(create.getString(R.string.lago_center_create_lago_subject_not_null), ShadowToast.getTextOfLatestToast());
        assertTrue(create.publishButton.isEnabled());
        // Choosing an executor here loads the member list, so the second screen, which has a
        // subject but no executor, fails on the member check instead.
        create.executorsText.performClick();
        chooseMembers(create, memberId);
        LagoCreate_ second = Robolectric.buildActivity(LagoCreate_.class, new Intent()).setup().get();
        second.subjectEdit.setText("早睡");
        second.publishButton.performClick();
        assertEquals(create.getString(R.string.lago_center_create_lago_member_not_null), ShadowToast.getTextOfLatestToast());
        // Neither attempt may have reached the lago table.
        assertTrue(table("lago").isEmpty());
    }

    @Test
    public void leavingWithChangesKeepsADraftThatReopensAndIsDeletedAfterPublishing() throws Exception {
        LagoCreate_ create = Robolectric.buildActivity(LagoCreate_.class, new Intent()).setup().get();
        create.subjectEdit.setText("早起跑步");
        // Going back with an unsaved subject shows a save dialog; its OK keeps the draft and
        // finishes the screen.
        create.onBackPressed();
        Dialog save = ShadowDialog.getLatestDialog();
        save.findViewById(R.id.bt_dialog_ok).performClick();
        assertTrue(create.isFinishing());
        // The draft is looked up under id -1 for this user and family.
        Note draft = DraftDao.getInstance(app).getLago(-1, partyId, familyId);
        assertEquals("早起跑步", draft.getLagoSubject());

        // Reopening with FROM_DRAFT and id -1 must fill the subject back in.
        Intent reopen = new Intent().putExtra("entryType", EntrySource.FROM_DRAFT.value).putExtra("id", -1L);
        final LagoCreate_ again = Robolectric.buildActivity(LagoCreate_.class, reopen).setup().get();
        assertEquals("早起跑步", again.subjectEdit.getText().toString());
        again.publishButton.performClick();
        waitFor(() -> again.isFinishing());
        assertEquals("早起跑步", table("lago").get(0).get("lagoSubject"));
        Note gone = DraftDao.getInstance(app).getLago(-1, partyId, familyId);
        // After publishing, the lookup returns either null or a draft with some other id.
        assertTrue(gone == null || gone.getId() != -1);
    }

    /**
     * Builds a template whose content equals its subject, with sourceType 02 and the given cycle
     * type and count.
     */
    static MyLagoTemplate template(String subject, String cycleType, int count) {
        MyLagoTemplate template = new MyLagoTemplate();
        template.setLagoSubject(subject);
        template.setLagoContent(subject);
        template.setSourceType("02");
        template.setCycleType(cycleType);
        template.setEventExecCount(count);
        return template;
    }

    @Test
    public void guideTemplatesAreCreatedInABatchAndMainOpens() throws Exception {
        ArrayList<MyLagoTemplate> templates = new ArrayList<MyLagoTemplate>();
        templates.add(template("每天喝八杯水", "02", 30));
        templates.add(template("每周给父母打电话", "03", 10));
        // lagoTemplateList carries the batch of templates, and lagoTemplateView carries the one
        // shown in the form.
        Intent intent = new Intent().putExtra("entryType", EntrySource.FROM_GUIDE_TEMPLATE.value)
                .putParcelableArrayListExtra("lagoTemplateList", templates)
                .putExtra("lagoTemplateView", template("早睡早起", "01", 0));
        final LagoCreate_ create = Robolectric.buildActivity(LagoCreate_.class, intent).setup().get();
        assertEquals("早睡早起", create.subjectEdit.getText().toString());
        create.publishButton.performClick();
        waitFor(() -> create.isFinishing());
        // Publishing from the guide must start Main once the creation screen finishes.
        assertEquals(Main.class.getName(), shadowOf(create).getNextStartedActivity().getComponent().getClassName());
        List<Map<String, Object>> lagos = table("lago");
        // Three rows are stored: the two list templates at indexes 0 and 1, and the shown template
        // last at index 2 with the family's id as partyGroupId.
        assertEquals(3, lagos.size());
        assertEquals("每周给父母打电话", lagos.get(1).get("lagoSubject"));
        assertEquals(10L, ((Number) lagos.get(1).get("eventExecCount")).longValue());
        assertEquals("早睡早起", lagos.get(2).get("lagoSubject"));
        assertEquals(String.valueOf(familyId), String.valueOf(lagos.get(2).get("partyGroupId")));
    }
}
