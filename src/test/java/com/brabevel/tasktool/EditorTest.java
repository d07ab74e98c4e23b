/*
 * Robolectric tests that drive the automation editor as a user would and check what
 * AutoBeanSqlUtil stores. open starts the editor through AutoUtils.gotAddActionActivity, and pick
 * opens the action chooser and taps a row. A detail form, if any, is filled with field and
 * confirmed with sure; back then catches the intent that brings the editor forward again and
 * pauses and resumes it. rows reads the list as text, rowMenu works on existing rows, and save
 * taps the title bar menu. The dialog helpers act on the latest dialog, so steps must run in the
 * order the screens appear.
 */
package com.brabevel.tasktool;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.tasktool.Activity.AddTaskActivity;
import com.brabevel.tasktool.Activity.ReadTextActivity;
import com.brabevel.tasktool.AppUI.Base.MainActivity;
import com.brabevel.tasktool.AppUI.Design.AddDesignActivity;
import com.brabevel.tasktool.AutoUtils.AutoUtils;
import com.brabevel.tasktool.AutoUtils.Bean.ChoseActionBean;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Bean.SQL.VibraryBean;
import com.brabevel.tasktool.Bean.SQL.VibraryBeanSqlUtil;
import com.brabevel.tasktool.AutoUtils.Bean.DetailBean;
import com.brabevel.tasktool.Util.DataUtil;
import com.google.gson.Gson;
import com.brabevel.yycutsdklibrary.SDK.YYCutActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    private Application app;

    @Before
    public void setUp() {
        TestHelper.reset();
        app = RuntimeEnvironment.getApplication();
        // Settings.canDrawOverlays returns true in every test, so code checking the overlay
        // permission finds it granted.
        ShadowSettings.setCanDrawOverlays(true);
    }

    /**
     * A null autoID and name open the editor for a new automation. The started intent is checked
     * and then used to build the activity, so the editor sees exactly the extras the caller sets.
     */
    private ActivityController<AddDesignActivity> open(String autoID, String name) {
        AutoUtils.gotAddActionActivity(app, autoID, name, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AddDesignActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddDesignActivity.class, intent).setup();
    }

    private void click(ActivityController<AddDesignActivity> c, int id) {
        c.get().findViewById(id).performClick();
        // Idling the main looper lets dialogs and posted work from the click appear before the
        // test looks for them.
        ShadowLooper.idleMainLooper();
    }

    private Dialog dialog() {
        // Every dialog helper reads the most recently shown dialog, so a helper called after
        // another dialog opened acts on that one.
        return ShadowDialog.getLatestDialog();
    }

    // The floating picker's chooser: clicks the row of the action named, then its detail form opens (if any).
    private void pick(ActivityController<AddDesignActivity> c, String name) {
        click(c, R.id.id_add_action);
        choose(name);
    }

    /**
     * Scans the chooser's adapter items by action name and clicks the first match; a missing name
     * fails the test with that name. Also used for nested choosers, such as the action inside a
     * for loop.
     */
    private void choose(String name) {
        ListView list = (ListView) dialog().findViewById(R.id.id_listview);
        for (int i = 0; i < list.getCount(); i++) {
            if (((ChoseActionBean) list.getItemAtPosition(i)).getActionName().equals(name)) {
                shadowOf(list).performItemClick(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        fail("no row " + name);
    }

    // The picked action brings the editor back (resumeAddActivity).
    private void back(ActivityController<AddDesignActivity> c) {
        // Consumes the next started activity, which must be the editor. The existing controller is
        // then paused and resumed instead of building a new one, so the same editor instance runs
        // onResume as it would on coming back to the front. Consuming the intent also keeps later
        // getNextStartedActivity checks from seeing it.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AddDesignActivity.class.getName(), intent.getComponent().getClassName());
        c.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    private EditText field(Dialog form, int index) {
        ViewGroup fields = (ViewGroup) form.findViewById(R.id.id_field_list);
        // The index counts the form's field rows in order, and each row holds its text in id_edit.
        return (EditText) fields.getChildAt(index).findViewById(R.id.id_edit);
    }

    private void sure(Dialog form) {
        form.findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
    }

    // Each row of the editor's list as "index name remark".
    private List<String> rows(ActivityController<AddDesignActivity> c) {
        return rows(c.get());
    }

    private List<String> rows(Activity activity) {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.id_action_listview);
        // Robolectric lays nothing out on its own, so the list is measured and laid out at
        // 1080×4000 px to bind its rows. Rows past 4000 px would not be read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // e.g. the first row of the first test reads 1 返回键 点击此处可备注.
            rows.add(text(row, R.id.id_index) + " " + text(row, R.id.id_name) + " " + text(row, R.id.id_detail));
        }
        return rows;
    }

    private static String text(Object view, int id) {
        // Accepts either an Activity, searching its decor view, or any View.
        View root = view instanceof Activity ? ((Activity) view).getWindow().getDecorView() : (View) view;
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void save(ActivityController<AddDesignActivity> c) {
        // Saving is the menu view inside the title bar, not a separate button.
        c.get().findViewById(R.id.id_title_bar).findViewById(R.id.view_tb_menu).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a new automation from three chosen actions, checks the rows shown, saves, then checks
     * the stored record and a reopened editor.
     */
    @Test
    public void newAutomationFromThreeActionsIsSavedAndReopenedInOrder() {
        ActivityController<AddDesignActivity> c = open(null, null);
        ((EditText) c.get().findViewById(R.id.id_edit_name)).setText("早上签到");

        // An action without a form returns straight away, so back follows pick directly; actions
        // with a form need sure first.
        pick(c, "返回键");
        back(c);
        pick(c, "打开网页");
        Dialog form = dialog();
        field(form, 0).setText("https://example.org");
        sure(form);
        back(c);
        pick(c, "wifi控制");
        // The wifi form is confirmed with its defaults.
        sure(dialog());
        back(c);

        List<String> shown = rows(c);
        assertEquals("1 返回键 点击此处可备注", shown.get(0));
        assertEquals("2 打开网页 打开网页：https://example.org", shown.get(1));
        assertEquals("3 wifi控制 关闭wifi", shown.get(2));

        save(c);
        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(c.get().isFinishing());
        List<AutoBean> all = AutoBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, all.size());
        AutoBean saved = all.get(0);
        assertEquals("早上签到", saved.getAutoName());
        assertFalse(saved.getAutoID().isEmpty());
        assertEquals(0, saved.getSortNum());
        assertEquals(3, saved.getActionList().size());

        ActivityController<AddDesignActivity> again = open(saved.getAutoID(), saved.getAutoName());
        assertEquals("早上签到", ((EditText) again.get().findViewById(R.id.id_edit_name)).getText().toString());
        // List equality checks order and remarks, so the rows survive the save-and-reopen round
        // trip unchanged.
        assertEquals(shown, rows(again));
    }

    /**
     * Stores an automation built by Gson from JSON with single quotes and unquoted names, which
     * Gson reads leniently. The three actions a1, a2 and a3 have sortNum 0 to 2, and each
     * jsonDetail is kept as a nested JSON string. autoID and name are pasted in unescaped, so they
     * must not contain a single quote.
     */
    private void seed(String autoID, String name, int sortNum) {
        String actions = "[{actionID:'a1',actionType:'ACTION_BACK',actionName:'返回键',enable:true,sortNum:0},"
                + "{actionID:'a2',actionType:'TOOL_WEB',actionName:'打开网页',jsonDetail:'{\"text\":\"https://a.org\"}',enable:true,sortNum:1},"
                + "{actionID:'a3',actionType:'SYSTEM_WIFI',actionName:'wifi控制',jsonDetail:'{\"open\":true}',enable:true,sortNum:2}]";
        AutoBeanSqlUtil.getInstance().add(new Gson().fromJson("{autoID:'" + autoID + "',autoName:'" + name + "',groupID:'66666',repeatNum:1,sortNum:"
                + sortNum + ",actionList:" + actions + "}", AutoBean.class));
    }

    private void menuItem(int index) {
        ((ViewGroup) dialog().findViewById(R.id.du_menu_list)).getChildAt(index).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void rowMenu(ActivityController<AddDesignActivity> c, int row, int item) {
        // rows is called only to force layout, so getChildAt(row) finds the row view. In these
        // tests the row menu items are 0 edit detail, 1 remark, 2 delay, 3 insert after, 4 copy, 5
        // disable and 6 delete.
        rows(c);
        ((RecyclerView) c.get().findViewById(R.id.id_action_listview)).getChildAt(row).performClick();
        ShadowLooper.idleMainLooper();
        menuItem(item);
    }

    /**
     * Edits the second action's URL through its form and deletes the first action. Then it checks
     * that only e1 changed and that its actions were renumbered from 0.
     */
    @Test
    public void editingAnActionsDetailAndDeletingOneAreSavedInTheSameRow() {
        seed("e1", "晚上", 0);
        seed("e2", "中午", 1);
        ActivityController<AddDesignActivity> c = open("e1", "晚上");
        // The seeded {"open":true} detail is what this row's remark column shows.
        assertEquals("3 wifi控制 打开wiif", rows(c).get(2));

        rowMenu(c, 1, 0);
        Dialog form = dialog();
        // The form opens prefilled from the stored jsonDetail.
        assertEquals("https://a.org", field(form, 0).getText().toString());
        field(form, 0).setText("https://b.org");
        sure(form);
        assertEquals("2 打开网页 打开网页：https://b.org", rows(c).get(1));
        rowMenu(c, 0, 6);
        // After row 0 is deleted, the web action moves up and shows index 1.
        assertEquals("1 打开网页 打开网页：https://b.org", rows(c).get(0));

        save(c);
        // e2 is still stored beside e1, and e1 keeps its sortNum.
        assertEquals(2, AutoBeanSqlUtil.getInstance().searchAll().size());
        AutoBean saved = AutoBeanSqlUtil.getInstance().searchByID("e1");
        assertEquals(0, saved.getSortNum());
        assertEquals(2, saved.getActionList().size());
        assertEquals("a2", saved.getActionList().get(0).getActionID());
        assertEquals(0, saved.getActionList().get(0).getSortNum());
        assertEquals("https://b.org", new Gson().fromJson(saved.getActionList().get(0).getJsonDetail(), DetailBean.class).getText());
        assertEquals("a3", saved.getActionList().get(1).getActionID());
        assertEquals(1, saved.getActionList().get(1).getSortNum());
    }

    /**
     * Covers the default name, refusing to save with no actions, the leave confirmation, clearing
     * the name and leaving without saving.
     */
    @Test
    public void savingWithoutActionsIsRefusedBlankNameGetsDefaultAndLeavingAsksFirst() {
        ActivityController<AddDesignActivity> c = open(null, null);
        EditText name = (EditText) c.get().findViewById(R.id.id_edit_name);
        assertEquals("新建自动化", name.getText().toString());
        save(c);
        assertEquals("您还没添加动作哦！", ShadowToast.getTextOfLatestToast());
        assertTrue(AutoBeanSqlUtil.getInstance().searchAll().isEmpty());
        assertFalse(c.get().isFinishing());

        c.get().findViewById(R.id.view_tb_back).performClick();
        assertEquals("您是否要退出本次编辑么？", text(dialog().getWindow().getDecorView(), R.id.du_msg));
        // du_left is the choice that keeps the editor open; du_right, used at the end, finishes
        // it.
        dialog().findViewById(R.id.du_left).performClick();
        assertFalse(c.get().isFinishing());

        click(c, R.id.id_edit_name_clear);
        assertEquals("", name.getText().toString());
        assertEquals(View.GONE, c.get().findViewById(R.id.id_edit_name_clear).getVisibility());
        pick(c, "返回键");
        back(c);
        save(c);
        // On save, a blank name is replaced by a generated name with a fixed prefix, not by the
        // default shown when the editor opened.
        assertTrue(AutoBeanSqlUtil.getInstance().searchAll().get(0).getAutoName().startsWith("新自动化"));

        c = open(null, null);
        c.get().findViewById(R.id.view_tb_back).performClick();
        dialog().findViewById(R.id.du_right).performClick();
        assertTrue(c.get().isFinishing());
        // Leaving stored nothing, so only the earlier automation remains.
        assertEquals(1, AutoBeanSqlUtil.getInstance().searchAll().size());
    }

    /**
     * Opens the repeat menu and clicks one of its list items. In these tests item 2 is 10, item 4
     * is unlimited and item 5 is a custom count.
     */
    private void repeat(ActivityController<AddDesignActivity> c, int item) {
        click(c, R.id.id_repeat);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void repeatCountsComeFromTheMenuAndUnlimitedOrCustomNeedVip() {
        ActivityController<AddDesignActivity> c = open(null, null);
        TextView shown = (TextView) c.get().findViewById(R.id.id_repeat);
        assertEquals("1", shown.getText().toString());
        repeat(c, 2);
        assertEquals("10", shown.getText().toString());
        // Without VIP, items 4 and 5 only open the VIP dialog, and the count stays 10.
        repeat(c, 4);
        assertEquals("10", shown.getText().toString());
        assertEquals("开通VIP", text(dialog().getWindow().getDecorView(), R.id.du_title));
        repeat(c, 5);
        assertEquals("10", shown.getText().toString());
        assertEquals("开通VIP", text(dialog().getWindow().getDecorView(), R.id.du_title));

        DataUtil.setVip(app, true);
        repeat(c, 4);
        assertEquals("无限", shown.getText().toString());
        repeat(c, 5);
        EditText edit = (EditText) dialog().findViewById(R.id.du_edit);
        // The custom dialog starts at -1; 20 is then entered and later stored as repeatNum.
        assertEquals("-1", edit.getText().toString());
        edit.setText("20");
        dialog().findViewById(R.id.du_right).performClick();
        assertEquals("20", shown.getText().toString());
        pick(c, "返回键");
        back(c);
        save(c);
        assertEquals(20, AutoBeanSqlUtil.getInstance().searchAll().get(0).getRepeatNum());
    }

    private static byte[] png() {
        // A 300×200 bitmap encoded as PNG bytes by TestHelper.
        return TestHelper.png(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
    }

    /**
     * The icon comes either from an installed app (menu item 2, then the first app) or from the
     * album. For the album, item 1 opens a picture picker, YYCutActivity starts a UCrop crop for
     * its result, and the crop output becomes the icon.
     */
    @Test
    public void iconComesFromAnInstalledAppOrFromTheAlbumCropped() throws Exception {
        ActivityController<AddDesignActivity> c = open(null, null);
        click(c, R.id.auto_icon);
        // Without storage permission the icon menu has three entries; after read and write storage
        // are granted it has four.
        assertEquals(3, ((ViewGroup) dialog().findViewById(R.id.du_menu_list)).getChildCount());
        menuItem(2);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        String appIcon = AutoUtils.mAutoIconString;
        assertFalse(appIcon.isEmpty());

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(c, R.id.auto_icon);
        assertEquals(4, ((ViewGroup) dialog().findViewById(R.id.du_menu_list)).getChildCount());
        menuItem(1);
        // TestHelper answers the picker intent with the PNG bytes.
        TestHelper.pickPicture(shadowOf(c.get()).getNextStartedActivity(), png());

        Activity cut = Robolectric.buildActivity(YYCutActivity.class, shadowOf(c.get()).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult crop = shadowOf(cut).getNextStartedActivityForResult();
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The crop screen itself is not run, so the test writes the file UCrop would produce at
        // the output URI before returning RESULT_OK.
        FileOutputStream file = new FileOutputStream(out.getPath());
        file.write(png());
        file.close();
        shadowOf(cut).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        assertFalse(AutoUtils.mAutoIconString.isEmpty());
        // The cropped image replaces the app icon, so the stored string differs.
        assertNotEquals(appIcon, AutoUtils.mAutoIconString);

        pick(c, "返回键");
        back(c);
        save(c);
        assertEquals(AutoUtils.mAutoIconString, AutoBeanSqlUtil.getInstance().searchAll().get(0).getAutoIcon());
    }

    /**
     * Removes the default manual trigger, chooses list item 1 of the trigger menu and enters a
     * notification keyword. Then it checks the text shown and the stored type and param.
     */
    @Test
    public void triggerIsRemovedOrChosenWithItsSettingsAndSaved() {
        ActivityController<AddDesignActivity> c = open(null, null);
        assertEquals("手动执行", text(c.get().findViewById(R.id.id_now_execut_layout), R.id.id_execute_name));
        click(c, R.id.id_execute_del);
        assertEquals(View.GONE, c.get().findViewById(R.id.id_now_execut_layout).getVisibility());
        click(c, R.id.id_add_execute);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The keyword dialog's custom view is the EditText itself.
        AlertDialog keyword = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(keyword).getView()).setText("快递");
        keyword.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, c.get().findViewById(R.id.id_now_execut_layout).getVisibility());
        assertEquals("通知栏触发", text(c.get(), R.id.id_execute_name));
        assertEquals("通知栏出现快递时执行", text(c.get(), R.id.id_execute_detail));

        pick(c, "返回键");
        back(c);
        save(c);
        assertEquals("Notic", AutoBeanSqlUtil.getInstance().searchAll().get(0).getExecuteBean().getType());
        assertEquals("快递", AutoBeanSqlUtil.getInstance().searchAll().get(0).getExecuteBean().getParam());
    }

    /**
     * Clicks the value picker of the index-th field row, which opens a menu or chooser for that
     * field.
     */
    private void value(Dialog form, int index) {
        ((ViewGroup) form.findViewById(R.id.id_field_list)).getChildAt(index).findViewById(R.id.id_value).performClick();
        ShadowLooper.idleMainLooper();
    }

    private DetailBean detail(ActionBean actionBean) {
        return new Gson().fromJson(actionBean.getJsonDetail(), DetailBean.class);
    }

    /**
     * VIP-only actions are refused without VIP. With VIP, the text library, set-variable, for and
     * goto forms are filled, and the stored DetailBean of each is checked.
     */
    @Test
    public void detailFormsFillTheDetailBeanAndVipActionsNeedVip() throws Exception {
        ActivityController<AddDesignActivity> c = open(null, null);
        pick(c, "顺序文本库");
        assertEquals("开通VIP", text(dialog().getWindow().getDecorView(), R.id.du_title));
        // The refused action neither starts the editor again nor adds to
        // AutoUtils.mActionBeanList.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(AutoUtils.mActionBeanList.isEmpty());

        DataUtil.setVip(app, true);
        pick(c, "顺序文本库");
        Dialog form = dialog();
        ((ViewGroup) form.findViewById(R.id.id_field_list)).getChildAt(0).findViewById(R.id.id_import).performClick();
        Intent read = shadowOf(app).getNextStartedActivity();
        assertTrue((read.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Activity reader = Robolectric.buildActivity(ReadTextActivity.class, read).setup().get();
        File txt = new File(app.getCacheDir(), "words.txt");
        FileOutputStream out = new FileOutputStream(txt);
        out.write("你好\n早安\n晚安".getBytes("UTF-8"));
        out.close();
        // ReadTextActivity asks for a file for its result. Answering with selectPath and
        // selectFileName loads the three lines, which are stored as the detail's string list.
        ShadowActivity.IntentForResult browse = shadowOf(reader).getNextStartedActivityForResult();
        shadowOf(reader).receiveResult(browse.intent, Activity.RESULT_OK, new Intent().putExtra("selectPath", txt.getPath()).putExtra("selectFileName", "words.txt"));
        sure(form);
        back(c);

        // Seeds one variable whose ID is v1 and whose shown name is count, so value(form, 0)
        // followed by menu entry 0 picks it.
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "v1", "count", "int", "0", "", ""));
        pick(c, "设置变量");
        form = dialog();
        value(form, 0);
        menuItem(0);
        field(form, 1).setText("5");
        sure(form);
        back(c);

        pick(c, "for语句");
        form = dialog();
        field(form, 0).setText("3");
        // The second field of the for form opens a menu whose entry 0 leads to the action chooser;
        // choose then adds the back key inside the loop.
        value(form, 1);
        menuItem(0);
        choose("返回键");
        sure(form);
        back(c);

        pick(c, "goto 语句");
        form = dialog();
        // Entry 0 of the goto target menu is the first action, the text library one, and the
        // stored gotoAction keeps its actionID.
        value(form, 0);
        menuItem(0);
        sure(form);
        back(c);

        List<String> shown = rows(c);
        assertEquals("1 顺序文本库 文本库条数：3条", shown.get(0));
        assertEquals("2 设置变量 设置变量:count=5", shown.get(1));
        assertEquals("3 for语句 for循环动作数量1个，循环次数3次", shown.get(2));
        assertEquals("4 goto 语句 Goto动作：顺序文本库", shown.get(3));
        save(c);
        List<ActionBean> saved = AutoBeanSqlUtil.getInstance().searchAll().get(0).getActionList();
        assertEquals(Arrays.asList("你好", "早安", "晚安"), detail(saved.get(0)).getStringList());
        assertEquals("v1", detail(saved.get(1)).getVibrary01().getVibraryID());
        assertEquals("ACTION_BACK", detail(saved.get(2)).getActionBeanList().get(0).getActionType());
        assertEquals(saved.get(0).getActionID(), detail(saved.get(3)).getGotoAction().getActionID());
    }

    /**
     * The older AddTaskActivity editor, opened by the three-argument gotAddActionActivity, uses
     * the same detail forms.
     */
    @Test
    public void theOldEditorsRowsOpenTheSameFormsAndAnswerTheGotoList() {
        DataUtil.setVip(app, true);
        seed("e1", "晚上", 0);
        AutoBean auto = AutoBeanSqlUtil.getInstance().searchByID("e1");
        // A goto action with no detail is appended as the fourth action and stored again.
        auto.getActionList().add(new Gson().fromJson("{actionID:'a4',actionType:'LOGIC_GOTO',actionName:'goto 语句',enable:true,sortNum:3}", ActionBean.class));
        AutoBeanSqlUtil.getInstance().add(auto);
        AutoUtils.gotAddActionActivity(app, "e1", "66666");
        Activity old = Robolectric.buildActivity(AddTaskActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("2 打开网页 打开网页：https://a.org", rows(old).get(1));
        RecyclerView rv = (RecyclerView) old.findViewById(R.id.id_action_listview);
        rv.getChildAt(3).performClick();
        menuItem(0);
        Dialog form = dialog();
        value(form, 0);
        ViewGroup targets = (ViewGroup) dialog().findViewById(R.id.du_menu_list);
        // Four entries, one per action in order, so entry 2 is the wifi action.
        assertEquals(4, targets.getChildCount());
        targets.getChildAt(2).performClick();
        sure(form);
        assertEquals("4 goto 语句 Goto动作：wifi控制", rows(old).get(3));
    }

    /**
     * Types into the latest dialog's edit field and confirms with du_right.
     */
    private void editDialog(String text) {
        ((EditText) dialog().findViewById(R.id.du_edit)).setText(text);
        dialog().findViewById(R.id.du_right).performClick();
    }

    /**
     * Uses the row menu to insert Home after row 0, add a remark to it, give the web action a 300
     * ms delay, disable the wifi action and copy the first back action. Then it checks the saved
     * list of five.
     */
    @Test
    public void rowsInsertAfterRemarkDelayDisableAndCopy() {
        seed("e1", "晚上", 0);
        ActivityController<AddDesignActivity> c = open("e1", "晚上");
        rowMenu(c, 0, 3);
        choose("Home键");
        back(c);
        // AutoUtils.insertNum is back at -1 once the inserted action is placed.
        assertEquals(-1, AutoUtils.insertNum);
        rowMenu(c, 1, 1);
        editDialog("回到桌面");
        rowMenu(c, 2, 2);
        // Entry 1 of the delay menu picks milliseconds, as isMsUnit confirms below.
        menuItem(1);
        editDialog("300");
        rowMenu(c, 3, 5);
        rowMenu(c, 0, 4);
        List<String> shown = rows(c);
        // After the copy, the Home row with its remark has moved from position 2 to 3.
        assertEquals("3 Home键 回到桌面", shown.get(2));
        assertEquals("5 wifi控制 打开wiif", shown.get(4));

        save(c);
        List<ActionBean> saved = AutoBeanSqlUtil.getInstance().searchByID("e1").getActionList();
        assertEquals(5, saved.size());
        assertEquals("ACTION_BACK", saved.get(1).getActionType());
        // The copy gets a new actionID, and sortNums are rewritten by position.
        assertNotEquals("a1", saved.get(1).getActionID());
        assertEquals(2, saved.get(2).getSortNum());
        assertEquals(300, saved.get(3).getDelayTime());
        assertTrue(saved.get(3).isMsUnit());
        assertFalse(saved.get(4).isEnable());
        assertTrue(saved.get(3).isEnable());
    }

    /**
     * Point fields are taken from a touch on a full-screen view added to the window manager; the
     * newest added window receives a down and an up at 120,340.
     */
    @Test
    public void pointFieldsArePickedOnTheScreen() {
        ActivityController<AddDesignActivity> c = open(null, null);
        pick(c, "点击此位置");
        Dialog form = dialog();
        ((ViewGroup) form.findViewById(R.id.id_field_list)).getChildAt(0).findViewById(R.id.id_import).performClick();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        View screen = windows.get(windows.size() - 1);
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 120, 340, 0));
        // MotionEvent.obtain takes down time, event time, action, x, y and meta state, so the up
        // comes 9 ms after the down.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 9, MotionEvent.ACTION_UP, 120, 340, 0));
        sure(form);
        back(c);
        // The row shows the picked point with the form's default count and interval.
        assertEquals("1 点击此位置 位置120,340,1次,100ms", rows(c).get(0));
        save(c);
        assertEquals(340, detail(AutoBeanSqlUtil.getInstance().searchAll().get(0).getActionList().get(0)).getPointY0());
    }
}
