/*
 * Drives the lago box activity under Robolectric as a signed-in user. It waits for the lago
 * template fragment to load four templates, checks two known subjects, and checks that a row click
 * and the right title button start the detail and the collection screens. It then checks the
 * dingdong radio button and fetches the other fragment from the same R.id.content container. A row
 * click and a row's add-reminder icon must each start their screen carrying the serialized
 * template of the matching item.
 */
package com.ralvano.lago.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.RemindTemplate;
import com.ralvano.lago.app.ui.HomeTestBase;
import com.ralvano.lago.app.ui.lago.LagoBox_;
import com.ralvano.lago.app.ui.lago.MyBoxCollect;
import com.ralvano.lago.app.ui.lago.MyLagoTemplateDetail;
import com.ralvano.lago.app.ui.reminder.CreateRemind_;
import com.ralvano.lago.app.ui.reminder.RemindTemplateDetail_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The two template lists of the lago box: lago templates and reminder (dingdong) templates. */
@RunWith(RobolectricTestRunner.class)
public class LagoBoxListsTest extends HomeTestBase {

    @Test
    public void lagoAndDingdongTemplateListsOpenTheirScreens() throws Exception {
        signIn(account("小明"));
        LagoBox_ box = Robolectric.buildActivity(LagoBox_.class, new Intent(app, LagoBox_.class)).setup().get();
        final LagoChoicenessFragment lagos = (LagoChoicenessFragment) box.getSupportFragmentManager()
                .findFragmentById(R.id.content);
        // Waiting on both the template count and the list tag keeps the subject loop from reading
        // a half-loaded list, and lagos is final so the lambda can capture it.
        waitFor(() -> lagos.templates.size() == 4 && Integer.valueOf(3).equals(lagos.listView.getTag()));
        List<String> subjects = new ArrayList<String>();
        for (int i = 0; i < lagos.templates.size(); i++) {
            subjects.add(lagos.templates.get(i).getLagoSubject());
        }
        assertTrue(subjects.toString(), subjects.contains("每天走一万步") && subjects.contains("每周给父母打电话"));
        clickRow(lagos.listView, 1);
        startedForResult(box, MyLagoTemplateDetail.class);
        box.findViewById(R.id.btn_right_btn).performClick();
        assertEquals(MyBoxCollect.class.getName(), next(box).getComponent().getClassName());

        ((RadioButton) box.findViewById(R.id.rb_dingdong_choiceness)).setChecked(true);
        // The lookup below runs only after idle, so the fragment change triggered by checking the
        // radio button has been processed.
        idle();
        final DingdongChoicenessFragment dingdongs = (DingdongChoicenessFragment) box.getSupportFragmentManager()
                .findFragmentById(R.id.content);
        waitFor(() -> dingdongs.items.size() == 4 && Integer.valueOf(3).equals(dingdongs.listView.getTag()));
        // The lago fragment is hidden rather than removed, so the reference taken before the
        // switch can still be asked isHidden.
        assertTrue(lagos.isHidden());
        ListView list = dingdongs.listView;
        clickRow(list, 1);
        Intent template = next(box);
        assertEquals(RemindTemplateDetail_.class.getName(), template.getComponent().getClassName());
        RemindTemplate first = (RemindTemplate) template.getSerializableExtra("RemindTemplate");
        // clickRow row 1 led to items.get(0), so row numbers here run one ahead of item indexes.
        assertEquals(dingdongs.items.get(0).getTitle(), first.getTitle());
        // getView(2) builds adapter position 2, which must hold items.get(1), the same
        // one-position offset seen with the row click above.
        View row = list.getAdapter().getView(2, null, list);
        row.findViewById(R.id.iv_remind_choiceness_add_reminder).performClick();
        Intent create = next(box);
        assertEquals(CreateRemind_.class.getName(), create.getComponent().getClassName());
        assertEquals(dingdongs.items.get(1).getTitle(),
                ((RemindTemplate) create.getSerializableExtra("RemindTemplate")).getTitle());
    }
}
