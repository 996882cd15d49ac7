/*
 * Saves a Note with one participant through DraftDao, then reads it back as a listed draft and as
 * a full Note, and deletes it. The saved draft gets a negative id, and the list, the single read
 * and the delete all key on that id. After the delete the draft list is empty and the Note has no
 * participants.
 */
package com.ralvano.lago.app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ralvano.lago.app.AppContext;
import com.ralvano.lago.app.bean.LagoRecord;
import com.ralvano.lago.app.bean.Note;
import com.ralvano.lago.app.enums.DraftState;
import com.ralvano.lago.app.enums.FeedType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** A lago draft as the create screen saves it, the draft box lists it and deletes it. */
@RunWith(RobolectricTestRunner.class)
public class DraftDaoTest {

    @Test
    public void savedDraftIsListedReadBackAndDeleted() {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        DraftDao drafts = DraftDao.getInstance(app);
        Note lago = new Note();
        lago.setPartyId(501);
        lago.setPartyGroupId(9001);
        lago.setLagoSubject("每天跑步");
        lago.setLagoContent("早上六点");
        LagoRecord participant = new LagoRecord();
        participant.setPartyId(502);
        participant.setPartyGroupId(9001);
        lago.getParticipants().add(participant);
        assertTrue(drafts.save(lago));
        // save assigns the draft its id, which is expected to be below zero.
        assertTrue(lago.getId() < 0);

        // The list returns beanview.LagoRecord, a different type from the bean.LagoRecord added as
        // a participant, so the full name is needed.
        List<com.ralvano.lago.app.beanview.LagoRecord> listed = drafts.getDrafts(501, DraftState.IS_DRAFT.value);
        assertEquals(1, listed.size());
        assertEquals(lago.getId(), listed.get(0).getId());
        // Listed drafts carry the lago-trend feed code as their sort order.
        assertEquals(FeedType.LAGO_TREND.code, listed.get(0).getSortOrder());
        Note stored = drafts.getLago(lago.getId(), 501, 9001);
        assertEquals("每天跑步", stored.getLagoSubject());
        assertEquals(1, stored.getParticipants().size());

        assertTrue(drafts.deleteDraft(lago.getId()));
        assertTrue(drafts.getDrafts(501, DraftState.IS_DRAFT.value).isEmpty());
        // After deletion getLago still returns a Note, but with no participants.
        assertEquals(0, drafts.getLago(lago.getId(), 501, 9001).getParticipants().size());
    }
}
