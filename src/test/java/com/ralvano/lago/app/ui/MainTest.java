/*
 * Tests the home screen Main against the stub backend that HomeTestBase starts. Each test signs in
 * or registers through the API, makes families, builds Main, then waits on its background loads
 * with waitFor and settled before clicking menu rows, the account grid or buttons. The checks read
 * Main's fields (familyList, accounts, selectedIndex, currentIndex, leftMenuView) and the fragment
 * in content_frame. The cases covered are choosing a family, the empty state, switching to a
 * hosted member and back, a visitor, open-type intents, the refresh broadcast and an unreachable
 * server.
 */
package com.ralvano.lago.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.ralvano.lago.app.R;
import com.ralvano.lago.app.bean.LoginResult;
import com.ralvano.lago.app.ui.family.CreateFamily;
import com.ralvano.lago.app.ui.fragment.FamilyFragment;
import com.ralvano.lago.app.ui.fragment.GuideCreateFragment;
import com.ralvano.lago.app.ui.login.Register;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The home screen: the family menu, the empty state and the account switch. */
@RunWith(RobolectricTestRunner.class)
public class MainTest extends HomeTestBase {

    /**
     * The fragment currently in content_frame, or null while none has been added; the tests use
     * its type to tell which screen Main shows.
     */
    static Fragment shown(Main main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @Test
    public void menuListsFamiliesAndChoosingOneShowsItsHome() throws Exception {
        signIn(account("小明"));
        long second = family("第二个家");
        final Main main = main(null);
        // The account already comes with the server's family, so with the one just made Main
        // should list two.
        waitFor(() -> main.familyList.size() == 2);
        waitFor(() -> shown(main) instanceof FamilyFragment);
        settled();
        Fragment first = shown(main);
        ListView menu = (ListView) main.findViewById(R.id.lv_left_menu_family);
        // Menu rows sit one below familyList indexes (selectedIndex ends as row - 1). The list
        // order isn't assumed, so the row is chosen by where the second family sits.
        int row = main.familyList.get(0).getFamilyId() == second ? 1 : 2;
        clickRow(menu, row);
        idle();
        assertEquals(second, app.getCurrentFamilyId());
        assertEquals("第二个家", app.getCurrentFamilyName());
        assertEquals(row - 1, main.selectedIndex);
        // Choosing a family puts a new FamilyFragment in place of the first rather than reusing
        // it.
        assertNotSame(first, shown(main));
        assertTrue(shown(main) instanceof FamilyFragment);
        assertEquals("第二个家", FamilyFragment.titleView.getText().toString());

        clickRow(menu, menu.getAdapter().getCount() - 2);   // the "create family" row
        assertStarts(main, CreateFamily.class);
    }

    @Test
    public void emptyStateOffersCreateFamily() throws Exception {
        // Registers a fresh phone account as the register screen does: checkRegisterAccount
        // returns a uuid inside its value JSON, and the stub server gives the auth code for that
        // number. Unlike accounts made by account, this one has no family.
        Map<String, Object> check = new HashMap<String, Object>();
        check.put("accountNo", "13800000007");
        check.put("accountType", 1);
        check.put("mobileZoneId", "+86");
        Map<String, String> checked = app.checkRegisterAccount(check);
        Map<String, Object> reg = new HashMap<String, Object>(check);
        reg.put("uuid", com.ralvano.lago.app.util.JsonUtils.fromJsonToMap(checked.get("value")).get("uuid"));
        reg.put("authCode", server.authCode("13800000007"));
        reg.put("partyTypeId", 1);
        LoginResult user = com.ralvano.lago.app.net.UserApi.register(app, reg);
        app.saveLoginUser(user, com.ralvano.lago.app.enums.HostingState.IS_NOT_HOSTING.value, 0);
        final Main main = main(null);
        // GuideCreateFragment is also what Main shows while loading, with the empty panel hidden,
        // so the wait is on the empty panel being visible and not just on the fragment type.
        waitFor(() -> shown(main) instanceof GuideCreateFragment
                && shown(main).getView().findViewById(R.id.ll_guide_create_empty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shown(main).getView().findViewById(R.id.ll_guide_create_loading).getVisibility());
        assertTrue(main.familyList.isEmpty());
        shown(main).getView().findViewById(R.id.bt_create_family).performClick();
        assertStarts(main, CreateFamily.class);
    }

    @Test
    public void switchToHostedMemberAndBack() throws Exception {
        LoginResult me = signIn(account("小明"));
        final long familyId = family("我们家");
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("familyId", familyId);
        params.put("realName", "奶奶");
        // inviteNullMember returns the new member's party id as a quoted string in value; the
        // quotes are stripped before parsing.
        final long grandma = Long.parseLong(app.inviteNullMember(params).get("value").replace("\"", ""));
        final Main main = main(null);
        // The signed-in user and the hosted member make two accounts, with the signed-in user at
        // index 0.
        waitFor(() -> main.accounts.size() == 2 && shown(main) instanceof FamilyFragment);
        settled();
        assertEquals(0, main.currentIndex);
        main.findViewById(R.id.btn_left_menu_switch_account).performClick();
        assertEquals(View.VISIBLE, main.leftMenuView.getVisibility());
        GridView grid = (GridView) main.findViewById(R.id.gv_left_menu_switch_account);
        assertEquals("奶奶", main.accounts.get(1).getName());
        // Grid position 1 is the hosted member. The switch is complete only once the app's party
        // id and currentIndex both follow, after which the left menu is closed and hidden.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        waitFor(() -> app.getPartyId() == grandma && main.currentIndex == 1);
        assertFalse(main.leftMenuOpen);
        assertEquals(View.GONE, main.leftMenuView.getVisibility());

        // a hosted account may not create families
        ListView menu = (ListView) main.findViewById(R.id.lv_left_menu_family);
        waitFor(() -> main.familyList.size() > 0);
        // The same create-family row that opens CreateFamily for the signed-in user now shows a
        // dialog and starts nothing.
        clickRow(menu, menu.getAdapter().getCount() - 2);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.btn_left_menu_switch_account).performClick();
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        waitFor(() -> app.getPartyId() == me.getPartyId() && main.currentIndex == 0);
    }

    @Test
    public void visitorIsSentToRegistrationInsteadOfSwitching() throws Exception {
        signIn(account("小明"));
        // Once the session is saved as a visitor, the switch-account button opens Register with
        // register_type 17 instead of the grid and leaves the left menu hidden.
        app.saveVisitorLogin(null, true, false, null);
        Main main = main(null);
        main.findViewById(R.id.btn_left_menu_switch_account).performClick();
        Intent register = next(main);
        assertEquals(Register.class.getName(), register.getComponent().getClassName());
        assertEquals(17, register.getIntExtra("register_type", 0));
        assertEquals(View.GONE, main.leftMenuView.getVisibility());
    }

    @Test
    public void openTypesPickTheScreenAtStartAndOnNewIntent() throws Exception {
        signIn(account("小明"));
        Intent settings = new Intent(app, Main.class);
        // Open type 2 starts on the settings fragment with the settings item selected and no
        // family chosen (selectedIndex -1); type 1 later switches to the message centre.
        settings.putExtra("MAIN_OPEN_TYPE", 2);
        final Main main = main(settings);
        waitFor(() -> main.familyList.size() == 1);
        settled();
        assertTrue(shown(main) instanceof com.ralvano.lago.app.ui.fragment.SettingFragment);
        assertTrue(main.findViewById(R.id.tv_left_menu_setting).isSelected());
        assertEquals(-1, main.selectedIndex);

        Intent messages = new Intent(app, Main.class);
        messages.putExtra("MAIN_OPEN_TYPE", 1);
        main.onNewIntent(messages);   // singleTask: the running Main gets it
        settled();
        assertTrue(shown(main) instanceof com.ralvano.lago.app.ui.fragment.HouseKeeperFragment);
        assertTrue(main.findViewById(R.id.fl_left_menu_msg_center).isSelected());

        // a family was just created: Main shows it
        long created = family("新家");
        // Saving the new family as current before sending open type 4 is what makes Main select
        // it; the check compares the family at selectedIndex with it.
        app.saveCurrentFamily(created, "", "新家");
        Intent createdIntent = new Intent(app, Main.class);
        createdIntent.putExtra("MAIN_OPEN_TYPE", 4);
        main.onNewIntent(createdIntent);
        waitFor(() -> shown(main) instanceof FamilyFragment && main.familyList.size() == 2);
        settled();
        assertEquals(created, main.familyList.get(main.selectedIndex).getFamilyId());
        assertEquals("新家", FamilyFragment.titleView.getText().toString());
    }

    @Test
    public void refreshBroadcastReloadsTheFamilyMenu() throws Exception {
        signIn(account("小明"));
        final Main main = main(null);
        waitFor(() -> main.familyList.size() == 1 && shown(main) instanceof FamilyFragment);
        settled();
        family("第二个家");
        // The family is added on the server first; only the broadcast makes Main reload the menu.
        app.sendBroadcast(new Intent("com.ralvano.lago.app.action.MAIN_DATA_REFRESH_ACTION"));
        waitFor(() -> main.familyList.size() == 2);
        // The menu adapter holds the families plus three extra rows, so two families give five
        // rows.
        assertEquals(2 + 3, ((ListView) main.findViewById(R.id.lv_left_menu_family)).getAdapter().getCount());
    }

    @Test
    public void unreachableServerShowsTheErrorAndKeepsTheLoadingState() throws Exception {
        signIn(account("小明"));
        // With the server stopped before Main is built, both loads fail. Main toasts the
        // not-connected message, stays on GuideCreateFragment with its empty panel hidden, and has
        // no accounts.
        server.stop();
        final Main main = main(null);
        waitFor(() -> main.getString(R.string.network_not_connected).equals(toast()));
        assertTrue(shown(main) instanceof GuideCreateFragment);
        assertEquals(View.GONE, shown(main).getView().findViewById(R.id.ll_guide_create_empty).getVisibility());
        assertTrue(main.accounts.isEmpty());
    }
}
