/*
 * Follows one lago template from the box's lago list through its detail screen. The detail
 * collects the template, my collection then lists it, the detail cancels the collection, and
 * finally the detail starts a lago creation prefilled from the template. The box's fragments keep
 * their lists package-private in another package, so the test reads them with ReflectionHelpers.
 * Stored state is checked through the row and table lookups: isActive must read 1 after collecting
 * and 2 after cancelling. The created lago must carry the template's subject and sourceDataId.
 */
package com.ralvano.lago.app.ui.lago;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.MyLagoTemplate;
import com.ralvano.lago.app.enums.EntrySource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The lago box, template detail (collect, cancel, "lago it") and my collection. */
@RunWith(RobolectricTestRunner.class)
public class LagoBoxTest extends LagoTestBase {

    @Test
    public void boxTemplateIsCollectedShownInMyCollectionCancelledAndLagoedIt() throws Exception {
        final LagoBox_ box = Robolectric.buildActivity(LagoBox_.class, new Intent()).setup().get();
        // the fragments' lists (package-private in ui.fragment)
        final java.util.List<MyLagoTemplate> templates = ReflectionHelpers.getField(box.choicenessFragment, "templates");
        // Both tabs are visited so that each fragment has loaded a non-empty list before the lago
        // tab is selected again.
        waitFor(() -> !templates.isEmpty());
        box.findViewById(R.id.rb_dingdong_choiceness).performClick();
        waitFor(() -> box.dingdongFragment != null
                && !((java.util.List<?>) ReflectionHelpers.getField(box.dingdongFragment, "items")).isEmpty());
        box.findViewById(R.id.rb_lago_choiceness).performClick();

        // a template's detail from the first list
        MyLagoTemplate first = templates.get(0);
        android.widget.ListView list = ReflectionHelpers.getField(box.choicenessFragment, "listView");
        idle();
        // The first data row comes right after the header views, and its child index is that
        // position minus the first visible position. For example, with one header and the list at
        // the top, both are 1.
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, 0);
        // The detail is started for a result, so it is read from the for-result queue.
        Intent open = shadowOf(box).getNextStartedActivityForResult().intent;
        assertEquals(MyLagoTemplateDetail.class.getName(), open.getComponent().getClassName());
        final MyLagoTemplateDetail detail = Robolectric.buildActivity(MyLagoTemplateDetail.class, open).setup().get();
        // isCollected is read only once the progress bar has stopped showing.
        waitFor(() -> detail.progressBar.getVisibility() != android.view.View.VISIBLE);
        assertFalse(detail.isCollected);
        detail.collectButton.performClick();
        waitFor(() -> detail.isCollected);
        Object sourceId = first.getSourceDataId();
        assertEquals(1, row("myLagoTemplate", "sourceDataId", sourceId).get("isActive"));

        // my collection lists it
        box.findViewById(R.id.btn_right_btn).performClick();
        Intent mine = shadowOf(box).getNextStartedActivity();
        // My collection may be started either plainly or for a result, so the plain queue is tried
        // first and the for-result queue after it.
        if (mine == null) {
            mine = shadowOf(box).getNextStartedActivityForResult().intent;
        }
        assertEquals(MyBoxCollect.class.getName(), mine.getComponent().getClassName());
        final MyBoxCollect collect = Robolectric.buildActivity(MyBoxCollect.class, mine).setup().get();
        waitFor(() -> collect.boxes.size() == 1);
        assertEquals(first.getLagoSubject(), collect.boxes.get(0).getLagoSubject());

        // cancel the collection
        detail.collectButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.bt_dialog_ok).performClick();
        waitFor(() -> !detail.isCollected);
        assertEquals(2, row("myLagoTemplate", "sourceDataId", sourceId).get("isActive"));

        // "lago it": creation from the template
        detail.findViewById(R.id.rl_lago_task_lago_bt).performClick();
        Intent create = shadowOf(detail).getNextStartedActivityForResult().intent;
        // The creation screen is told it came from a collection and must show the template's
        // subject.
        assertEquals(EntrySource.FROM_COLLECT.value, create.getIntExtra("entryType", 0));
        final LagoCreate_ lagoIt = Robolectric.buildActivity(LagoCreate_.class, create).setup().get();
        assertEquals(first.getLagoSubject(), lagoIt.subjectEdit.getText().toString());
        lagoIt.publishButton.performClick();
        waitFor(() -> lagoIt.isFinishing());
        // The published lago must be the first row of the lago table, with the template's subject
        // and its sourceDataId.
        assertEquals(first.getLagoSubject(), table("lago").get(0).get("lagoSubject"));
        assertEquals(String.valueOf(sourceId), String.valueOf(table("lago").get(0).get("sourceDataId")));
    }
}
