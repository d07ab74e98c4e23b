package com.brabevel.tasktool;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.tasktool.AppUI.Base.MainActivity;
import com.brabevel.tasktool.AppUI.Design.AddDesignActivity;
import com.brabevel.tasktool.AutoUtils.AutoUtils;
import com.brabevel.tasktool.AutoUtils.Bean.ChoseActionBean;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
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
        ShadowSettings.setCanDrawOverlays(true);
    }

    private ActivityController<AddDesignActivity> open(String autoID, String name) {
        AutoUtils.gotAddActionActivity(app, autoID, name, null);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AddDesignActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddDesignActivity.class, intent).setup();
    }

    private void click(ActivityController<AddDesignActivity> c, int id) {
        c.get().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    // The floating picker's chooser: clicks the row of the action named, then its detail form opens (if any).
    private void pick(ActivityController<AddDesignActivity> c, String name) {
        click(c, R.id.id_add_action);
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
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(AddDesignActivity.class.getName(), intent.getComponent().getClassName());
        c.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    private EditText field(Dialog form, int index) {
        ViewGroup fields = (ViewGroup) form.findViewById(R.id.id_field_list);
        return (EditText) fields.getChildAt(index).findViewById(R.id.id_edit);
    }

    private void sure(Dialog form) {
        form.findViewById(R.id.tv_sure).performClick();
        ShadowLooper.idleMainLooper();
    }

    // Each row of the editor's list as "index name remark".
    private List<String> rows(ActivityController<AddDesignActivity> c) {
        RecyclerView rv = (RecyclerView) c.get().findViewById(R.id.id_action_listview);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            rows.add(text(row, R.id.id_index) + " " + text(row, R.id.id_name) + " " + text(row, R.id.id_detail));
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void save(ActivityController<AddDesignActivity> c) {
        c.get().findViewById(R.id.id_title_bar).findViewById(R.id.view_tb_menu).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newAutomationFromThreeActionsIsSavedAndReopenedInOrder() {
        ActivityController<AddDesignActivity> c = open(null, null);
        ((EditText) c.get().findViewById(R.id.id_edit_name)).setText("早上签到");

        pick(c, "返回键");
        back(c);
        pick(c, "打开网页");
        Dialog form = dialog();
        field(form, 0).setText("https://example.org");
        sure(form);
        back(c);
        pick(c, "wifi控制");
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
        assertEquals(shown, rows(again));
    }
}
