/*
 * Tests the feedback wall fragment reached through Main. wall switches from the keeper service
 * fragment to the wall, and submit drives the input screen that a click opened, then waits for it
 * to finish. The tests cover header texts from synced base data, posting an idea and a reply to
 * it, and paging 25 issues without duplicates. They also check the input screen's empty-text
 * refusal and its weighted 140 limit.
 */
package com.ralvano.lago.app.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.FamilyMemberDetail;
import com.ralvano.lago.app.net.MessageApi;
import com.ralvano.lago.app.sync.LagoService;
import com.ralvano.lago.app.ui.HomeTestBase;
import com.ralvano.lago.app.ui.Main;
import com.ralvano.lago.app.ui.housekeeper.ButobukuaiInput_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** The feedback wall ("不吐不快"): its header, writing feedback and replying to it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackWallTest extends HomeTestBase {

    static ButoBukuaiFragment wall(final Main main) throws Exception {
        // Main, opened with MAIN_OPEN_TYPE 1, first shows the keeper service fragment; the wall is
        // reached by clicking its entry.
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof KeeperServiceFragment);
        main.findViewById(R.id.buto_bukuai_layout).performClick();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ButoBukuaiFragment);
        return (ButoBukuaiFragment) main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Submits the text on the input screen the click opened; returns the screen. */
    static ButobukuaiInput_ submit(Main main, String text) throws Exception {
        // The started intent must target the input screen.
        Intent intent = next(main);
        assertEquals(ButobukuaiInput_.class.getName(), intent.getComponent().getClassName());
        // Robolectric only records started activities, so the input screen is built here from the
        // intent Main started.
        final ButobukuaiInput_ input = Robolectric.buildActivity(ButobukuaiInput_.class, intent).setup().get();
        ((EditText) input.findViewById(R.id.et_buto_bukuai_input)).setText(text);
        input.findViewById(R.id.btn_right_btn).performClick();
        // Sending is asynchronous, so the screen finishes only after the reply.
        waitFor(() -> input.isFinishing());
        return input;
    }

    @Test
    public void writeFeedbackThenReplyToIt() throws Exception {
        signIn(account("小明"));
        // the base data the program's start syncs holds the wall's header texts
        com.ralvano.lago.app.enums.CommonUtils.syncBaseDataDaily(app);
        // Waits until the sync has stored the record LGFE000002 with non-empty image bytes, the
        // data the header is read from.
        waitFor(() -> LagoService.getInstance(app).getLago("LGFE000002").getImage().length > 0);
        Intent open = new Intent(app, Main.class);
        open.putExtra("MAIN_OPEN_TYPE", 1);
        Main main = main(open);
        final ButoBukuaiFragment wall = wall(main);
        // An empty wall settles on tag 4 and shows the operation area.
        waitFor(() -> Integer.valueOf(4).equals(wall.listView.getTag()));
        // the header texts are the templates the base-data sync stored
        assertEquals("说出你的想法", wall.headTitleView.getText().toString());
        assertEquals("我们会认真倾听", wall.headContentView.getText().toString());
        assertEquals(View.VISIBLE, wall.operationArea.getVisibility());

        wall.ideaButton.performClick();
        // The idea button's input prefixes the text with #出谋划策#, as the stored content shows.
        assertEquals("不吐不快提交成功", toastAfter(submit(main, "多一些提醒铃声")));
        waitFor(() -> wall.items.size() == 1);
        assertEquals("#出谋划策#多一些提醒铃声", wall.items.get(0).getContent());
        // Once the wall holds an item, the operation area is hidden.
        assertEquals(View.GONE, wall.operationArea.getVisibility());

        // A fresh row view for the first item; the parent may be null here.
        View row = wall.adapter.getView(0, null, null);
        assertEquals("小明", ((TextView) row.findViewById(R.id.tv_identity)).getText().toString());
        row.findViewById(R.id.btn_comment_reply).performClick();
        assertEquals("不吐不快回复提交成功", toastAfter(submit(main, "好主意")));
        waitFor(() -> wall.items.size() == 2);
        boolean replied = false;
        // Either of the two rows may hold the reply, so both are checked.
        for (int i = 0; i < 2; i++) {
            replied |= wall.items.get(i).getContent().equals("@小明:好主意");
        }
        assertTrue(replied);
    }

    @Test
    public void loadingMoreAddsEachOlderIssueOnce() throws Exception {
        signIn(account("小明"));
        for (int i = 0; i < 25; i++) {
            Map<String, Object> issue = new HashMap<String, Object>();
            issue.put("feedbackType", "01");
            issue.put("interactType", "01");
            issue.put("contentType", "01");
            issue.put("content", "#出谋划策#想法" + i);
            assertEquals("0", MessageApi.addIssue(app, issue).getCode());
            // Keeps each issue's creation time apart from the next.
            Thread.sleep(2);
        }
        Intent open = new Intent(app, Main.class);
        open.putExtra("MAIN_OPEN_TYPE", 1);
        final ButoBukuaiFragment wall = wall(main(open));
        // 25 issues give a first page of 20 with tag 1.
        waitFor(() -> wall.items.size() == 20 && Integer.valueOf(1).equals(wall.listView.getTag()));

        // scrolled to the footer: the older page comes
        ListView list = wall.listView.a();
        list.setSelection(list.getAdapter().getCount() - 1);
        idle();
        ((AbsListView.OnScrollListener) list).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> Integer.valueOf(3).equals(wall.listView.getTag()));
        Set<Long> ids = new HashSet<Long>();
        for (FamilyMemberDetail item : wall.items) {
            ids.add(item.getId());
        }
        assertEquals(25, wall.items.size());
        // 25 distinct ids among 25 items show that no issue was added twice across the two pages.
        assertEquals(25, ids.size());
        // The oldest issue, 想法0, ends up last.
        assertEquals("#出谋划策#想法0", wall.items.get(24).getContent());
    }

    /**
     * Java evaluates the argument first, so submit has finished and closed the input screen before
     * the toast is read.
     */
    static String toastAfter(ButobukuaiInput_ input) {
        return toast();
    }

    @Test
    public void inputRefusesEmptyTextAndKeepsTo140Weighted() throws Exception {
        signIn(account("小明"));
        Intent intent = new Intent(app, ButobukuaiInput_.class);
        intent.putExtra("type", 1);
        intent.putExtra("value", "#bug反馈#");
        // Type 1 with the #bug反馈# prefix as the starting value.
        ButobukuaiInput_ input = Robolectric.buildActivity(ButobukuaiInput_.class, intent).setup().get();
        TextView count = (TextView) input.findViewById(R.id.tv_butu_bukuai_input_count);
        EditText edit = (EditText) input.findViewById(R.id.et_buto_bukuai_input);
        // 140 units remain with nothing typed.
        assertEquals("140", count.getText().toString());
        input.findViewById(R.id.btn_right_btn).performClick();
        assertEquals("不吐不快内容不能为空", toast());
        // An empty submission only shows the toast, and the screen stays open.
        assertTrue(!input.isFinishing());

        edit.setText("abcd");                       // half weight each
        // Four ASCII letters at half weight use 2 units, so 140 − 2 = 138.
        assertEquals("138", count.getText().toString());
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 150; i++) {
            text.append('字');
        }
        edit.setText("");
        edit.getText().insert(0, text);             // typed at the cursor: trimmed back before it
        assertEquals(140, edit.getText().length());
        // 140 full-weight characters use the whole budget, so 140 − 140 = 0.
        assertEquals("0", count.getText().toString());
    }
}
