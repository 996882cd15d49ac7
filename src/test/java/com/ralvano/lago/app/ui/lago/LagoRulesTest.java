/*
 * Robolectric tests of the lago creation screens and the draft store, run against the per-test
 * stub server and the signed-in family that LagoTestBase prepares. The cycle-setting test clicks
 * the confirm button once for each validation message, in order, until a result intent comes back.
 * The create test hands results back through receiveResult to change the cycle and executor
 * choices, then reads the role flags on the entity's participants. The draft test checks how
 * DraftDao numbers, re-saves and frees draft ids. Each test uses the app, partyId and familyId
 * that the base class sets in its @Before method.
 */
package com.ralvano.lago.app.ui.lago;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LagoRecord;
import com.ralvano.lago.app.bean.Note;
import com.ralvano.lago.app.enums.RoleFlag;
import com.ralvano.lago.app.sync.DraftDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The rules the lago jobs rest on: cycle counts and modes, roles, draft ids. */
@RunWith(RobolectricTestRunner.class)
public class LagoRulesTest extends LagoTestBase {

    /**
     * The checks come in a fixed order: empty count, count out of range (1 and 1000 are both
     * refused, 999 passes), missing mode, then an empty custom punishment in the strict mode. Each
     * refusal leaves the screen open.
     */
    @Test
    public void cycleSettingChecksCountModeAndPunishment() throws Exception {
        Intent intent = new Intent(app, LagoCycleSetting_.class).putExtra("cycleType", "03")
                .putExtra("customPunish", "做家务");
        LagoCycleSetting_ cycle = Robolectric.buildActivity(LagoCycleSetting_.class, intent).setup().get();
        assertEquals("周", cycle.cycleTypeText.getText().toString());
        // With nothing typed, confirm must stop at the count prompt before any later check runs.
        cycle.findViewById(R.id.btn_right_btn).performClick();
        assertEquals("请输入执行次数", ShadowToast.getTextOfLatestToast());
        for (String wrong : new String[]{"1", "1000"}) {
            cycle.cycleCountEdit.setText(wrong);
            cycle.findViewById(R.id.btn_right_btn).performClick();
            assertEquals("执行次数[2-999]", ShadowToast.getTextOfLatestToast());
        }
        // 999 is the top of the range and passes, so the next refusal comes from the mode check.
        cycle.cycleCountEdit.setText("999");
        cycle.findViewById(R.id.btn_right_btn).performClick();
        assertEquals("请选择拉钩模式", ShadowToast.getTextOfLatestToast());
        // Choosing this mode fills the punishment box with the value passed in through the
        // starting intent, as the next assert shows.
        cycle.findViewById(R.id.rl_yanli_mode).performClick();
        assertEquals("做家务", cycle.customPunishEdit.getText().toString());
        cycle.customPunishEdit.setText("");
        cycle.findViewById(R.id.btn_right_btn).performClick();
        assertEquals("请输入自定义惩罚", ShadowToast.getTextOfLatestToast());
        // None of the refusals above closed the activity; only the successful confirm below sets a
        // result.
        assertFalse(cycle.isFinishing());

        // persist mode: the punishment that came in goes back unchanged
        cycle.findViewById(R.id.rl_jianchi_mode).performClick();
        // With the persist mode selected, the emptied punishment box no longer blocks confirm.
        cycle.findViewById(R.id.btn_right_btn).performClick();
        Intent result = shadowOf(cycle).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(cycle).getResultCode());
        assertEquals("03", result.getStringExtra("cycleType"));
        // The count comes back as an int extra even though it was typed as text.
        assertEquals(999, result.getIntExtra("cycleCount", 0));
        assertEquals("102", result.getStringExtra("lagoMode"));
        // The box was emptied above, so the returned punishment comes from the starting intent's
        // extra, not from the edit box.
        assertEquals("做家务", result.getStringExtra("customPunish"));
    }

    /**
     * The first participant's partType holds combined role flags. The test follows how the cycle
     * switch, the award switch and the executor pick each change it, and checks that publish
     * refuses a cycle count under 2 and an empty award before it lets the screen finish.
     */
    @Test
    public void createChecksCycleCountAndAwardAndKeepsRolesAsFlags() throws Exception {
        LagoCreate_ create = Robolectric.buildActivity(LagoCreate_.class, new Intent()).setup().get();
        create.subjectEdit.setText("每天背诗");
        // alone in the family: the creator is initiator and executor
        assertEquals(RoleFlag.FAQI_ZHIXING.value, create.lagoEntity.getLagoParts().get(0).getPartType());

        // Switching the cycle on defaults the entity to cycle type 02 with no count set, which is
        // why the publish right after it is refused.
        create.cycleSwitch.setChecked(true);
        assertEquals("每日循环", create.cycleText.getText().toString());
        assertEquals("02", create.lagoEntity.getCycleType());
        create.publishButton.performClick();
        assertEquals("循环次数不能小于2", ShadowToast.getTextOfLatestToast());

        // an unknown cycle type from the setting falls back to daily, normal, no count
        create.cycleInfoText.performClick();
        // The cycle info text starts the setting screen for a result; its request intent is needed
        // to pass a result back through receiveResult.
        Intent cycleReq = shadowOf(create).getNextStartedActivityForResult().intent;
        // receiveResult calls the screen's onActivityResult directly, so the entity changes
        // without the setting screen ever being created.
        shadowOf(create).receiveResult(cycleReq, Activity.RESULT_OK, new Intent().putExtra("cycleType", "09")
                .putExtra("cycleCount", 6).putExtra("lagoMode", "103"));
        assertEquals("每天循环", create.cycleText.getText().toString());
        assertEquals("101", create.lagoEntity.getLagoMode());
        assertEquals(0, create.lagoEntity.getEventExecCount());
        create.cycleSwitch.setChecked(false);

        // the award switch adds the award role to the initiator; an empty award is refused
        create.awardSwitch.setChecked(true);
        assertEquals(RoleFlag.FAQI_ZHIXING_JIANGLI.value, create.lagoEntity.getLagoParts().get(0).getPartType());
        create.publishButton.performClick();
        assertEquals("奖励内容不能为空", ShadowToast.getTextOfLatestToast());

        // executors chosen without the creator: the creator keeps initiator and award, the other executes
        create.executorsText.performClick();
        Intent pick = shadowOf(create).getNextStartedActivityForResult().intent;
        // The picker returns the chosen members as a HashMap whose keys and values are both party
        // ids; here it holds one member, 77, who is not the creator.
        HashMap<Long, Long> ids = new HashMap<Long, Long>();
        ids.put(77L, 77L);
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("memberIds", ids).putExtra("name", "小红"));
        // The creator's row stays at index 0 and the picked member is added after it.
        assertEquals(2, create.lagoEntity.getLagoParts().size());
        assertEquals(RoleFlag.FAQI_JIANGLI.value, create.lagoEntity.getLagoParts().get(0).getPartType());
        LagoRecord other = create.lagoEntity.getLagoParts().get(1);
        assertEquals(77L, other.getPartyId());
        assertEquals(RoleFlag.ZHIXING.value, other.getPartType());

        // turning the award off strips the award role again when publishing
        create.awardSwitch.setChecked(false);
        create.publishButton.performClick();
        // Publishing does not finish the activity at once; waitFor idles the main looper in 20 ms
        // steps until it does.
        waitFor(() -> create.isFinishing());
        assertEquals(RoleFlag.FAQI.value, create.lagoEntity.getLagoParts().get(0).getPartType());
    }

    /**
     * DraftDao gives unsaved notes negative ids counting down from -1 and keeps a note's id when
     * it is saved again. A freed id is handed out again: after -2 is deleted, the next new note
     * gets -2, not -3.
     */
    @Test
    public void draftIdsAreNegativeNewOnesGoLowerAndAResaveKeepsItsId() throws Exception {
        DraftDao drafts = DraftDao.getInstance(app);
        Note first = new Note();
        first.setLagoSubject("草稿一");
        first.setPartyGroupId(familyId);
        // save returns true on success and writes the assigned id back into the Note it was given.
        assertTrue(drafts.save(first));
        assertEquals(-1L, first.getId());
        Note second = new Note();
        second.setLagoSubject("草稿二");
        second.setPartyGroupId(familyId);
        drafts.save(second);
        assertEquals(-2L, second.getId());
        first.setLagoSubject("草稿一改");
        drafts.save(first);
        assertEquals(-1L, first.getId());
        // getLago reads the draft back by its negative id for this party and family, which shows
        // the re-save replaced the stored subject.
        assertEquals("草稿一改", drafts.getLago(-1, partyId, familyId).getLagoSubject());
        drafts.deleteDraft(-2);
        // The third note has neither a subject nor a family set, and save still gives it an id.
        Note third = new Note();
        drafts.save(third);
        assertEquals(-2L, third.getId());
    }
}
