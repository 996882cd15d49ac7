/*
 * Follows the visitor route: ChooseEntry_'s visitor link, then the name step, which creates an
 * anonymous account, then the introduction, the quiz and the target list up to LagoCreate_. Along
 * the way it checks the template data passed in each intent. The second test checks that a visitor
 * who logs out and takes the visitor link again is signed back into the same party and lands
 * directly on Main.
 */
package com.ralvano.lago.app.ui.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MyLagoTemplate;
import com.ralvano.lago.app.enums.EntrySource;
import com.ralvano.lago.app.enums.RegisterType;
import com.ralvano.lago.app.ui.ChooseEntry_;
import com.ralvano.lago.app.ui.lago.LagoCreate_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class VisitorFlowTest extends LoginFlowSupport {

    @Test
    public void visitorAccountThroughQuizToLagoCreation() throws Exception {
        ChooseEntry_ choose = start(ChooseEntry_.class, intent(ChooseEntry_.class));
        choose.findViewById(R.id.tv_choose_entry_guang).performClick();
        Intent fill = next(choose);
        assertEquals(GuideFillinName_.class.getName(), fill.getComponent().getClassName());
        GuideFillinName_ name = start(GuideFillinName_.class, fill);
        ((EditText) name.findViewById(R.id.et_visitor_name)).setText("小王");
        name.findViewById(R.id.rb_female).performClick();
        name.findViewById(R.id.next_step).performClick();
        Intent intro = next(name);
        assertEquals(HouseKeeperIntroduction_.class.getName(), intro.getComponent().getClassName());
        // After the name step the session is a visitor one with a party id, the ANONYMITY_ACCOUNT
        // type and a non-empty stored visitor Lago number.
        assertTrue(app.isVisitor());
        assertTrue(app.getPartyId() > 0);
        assertEquals(String.valueOf(RegisterType.ANONYMITY_ACCOUNT.value), app.getPreference("app_login_in_type"));
        assertFalse(app.getPreference("ydcy_visitor_lago_no").isEmpty());

        HouseKeeperIntroduction_ keeper = start(HouseKeeperIntroduction_.class, intro);
        // The introduction shows the typed name "小王" followed by "女士", after the female choice
        // made at the name step.
        assertEquals("小王女士", ((TextView) keeper.findViewById(R.id.tv_gary_dun_name)).getText().toString());
        keeper.findViewById(R.id.next_step).performClick();
        // the quiz picture spins without end: frames must not advance the clock on their own
        ShadowChoreographer.setPaused(true);
        // The quiz is started only after the choreographer is paused, so its endless animation
        // cannot keep running while the test waits.
        ReviewPage_ quiz = start(ReviewPage_.class, next(keeper));
        // the questions the app's own database holds for a new install
        TextView question = (TextView) quiz.findViewById(R.id.tv_question_content);
        String first = question.getText().toString();
        assertEquals("你是否很久没有运动了？", first);
        assertEquals(R.drawable.sport_flag,
                shadowOf(((ImageView) quiz.findViewById(R.id.iv_question_logo)).getDrawable()).getCreatedFromResId());
        // The youai answer on the first question moves on to the second question, as the next
        // assertion shows.
        quiz.findViewById(R.id.fb_question_youai).performClick();
        assertEquals("你最近心情不好吗？", question.getText().toString());
        // Six muyou clicks plus the one youai click give seven answers, after which the quiz
        // starts the target screen.
        for (int k = 1; k < 7; k++) {
            quiz.findViewById(R.id.fb_question_muyou).performClick();
        }
        Intent targetIntent = next(quiz);
        ArrayList<MyLagoTemplate> chosen = targetIntent.getParcelableArrayListExtra("result");
        // Only the question answered with youai becomes a chosen template, and its title is the
        // first question's text.
        assertEquals(1, chosen.size());
        assertEquals(first, chosen.get(0).getTitle());

        ReviewTarget_ target = start(ReviewTarget_.class, targetIntent);
        ListView targets = (ListView) target.findViewById(R.id.lv_review_target);
        // A single chosen template gives a list of two rows.
        assertEquals(1 + 1, targets.getCount());
        ImageView icon = (ImageView) targets.getAdapter().getView(0, null, targets).findViewById(R.id.iv_review_target_item_icon);
        // Row 0's icon is sport_icon, which matches the sport_flag picture shown with the chosen
        // question.
        assertEquals(R.drawable.sport_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        target.findViewById(R.id.fb_start_lago).performClick();
        Intent create = next(target);
        assertEquals(LagoCreate_.class.getName(), create.getComponent().getClassName());
        // LagoCreate_ receives the FROM_GUIDE_TEMPLATE entry type and the chosen template, whose
        // title is still the first question.
        assertEquals(EntrySource.FROM_GUIDE_TEMPLATE.value, create.getIntExtra("entryType", 0));
        MyLagoTemplate picked = create.getParcelableExtra("lagoTemplateView");
        assertEquals(first, picked.getTitle());
    }

    @Test
    public void visitorReentryUsesStoredCredentials() throws Exception {
        ChooseEntry_ choose = start(ChooseEntry_.class, intent(ChooseEntry_.class));
        choose.findViewById(R.id.tv_choose_entry_guang).performClick();
        GuideFillinName_ name = start(GuideFillinName_.class, next(choose));
        ((EditText) name.findViewById(R.id.et_visitor_name)).setText("访客");
        name.findViewById(R.id.next_step).performClick();
        // Consumes the intent the name step started, so the visitor account exists before its
        // party id is read.
        next(name);
        long visitor = app.getPartyId();
        app.logout();
        // Logout clears the session: the party id drops to 0.
        assertEquals(0, app.getPartyId());

        ChooseEntry_ again = start(ChooseEntry_.class, intent(ChooseEntry_.class));
        again.findViewById(R.id.tv_choose_entry_guang).performClick();
        // This time the visitor link skips the name step and opens Main, signing back into the
        // stored visitor party.
        Intent main = next(again);
        assertEquals(com.ralvano.lago.app.ui.Main.class.getName(), main.getComponent().getClassName());
        assertEquals(visitor, app.getPartyId());
        assertTrue(app.isVisitor());
    }
}
