/*
 * Robolectric tests for the storage helpers and application wiring under the floating button
 * feature. The automation and variable tables are filled through their SqlUtil singletons and read
 * back, to check each row's fields, how lists are ordered and filtered, how rows are replaced by
 * key and how they are deleted. The last test checks that the manifest's application class is the
 * instance that MyApp's static accessors return.
 */
package com.brabevel.tasktool;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Bean.SQL.ExecuteBean;
import com.brabevel.tasktool.Bean.SQL.VibraryBean;
import com.brabevel.tasktool.Bean.SQL.VibraryBeanSqlUtil;
import com.brabevel.tasktool.Util.DebugUtli;
import com.brabevel.tasktool.Util.TimeUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    @Before
    public void setUp() {
        TestHelper.reset();
    }

    /** Builds an automation the way the editor does (21 slots, id null, actions from seed JSON). */
    private AutoBean newAuto(String autoID, String name, String groupID, int sortNum) {
        List<ActionBean> actions = new ArrayList<>();
        actions.add(new Gson().fromJson("{\"actionName\":\"显示所有自动化\",\"actionType\":\"TOOL_AUTOLIST\",\"delayTime\":0,\"enable\":true,\"isAs\":false,\"isMsUnit\":false,\"sortNum\":0}", ActionBean.class));
        actions.add(new Gson().fromJson("{\"actionName\":\"返回键\",\"actionType\":\"ACTION_BACK\",\"delayTime\":2,\"enable\":true,\"isAs\":true,\"isMsUnit\":true,\"sortNum\":1}", ActionBean.class));
        return new AutoBean(null, autoID, "", name, "", "", groupID, "", 1, true, true, false,
                TimeUtils.getCurrentTime(), "user", "", sortNum,
                new ExecuteBean("Hand", "手动执行", "", "", true), null, actions, true, "");
    }

    @Test
    public void automationsAreStoredFoundUpdatedAndDeleted() {
        AutoBeanSqlUtil sql = AutoBeanSqlUtil.getInstance();
        sql.add(newAuto("a1", "早上打卡", "66666", 1));
        sql.add(newAuto("a2", "晚上打卡", "g2", 0));
        sql.add(newAuto("a3", "刷新闻", "66666", 2));

        // Reading back checks the nested action list, including flags and delay, and the execute
        // type.
        AutoBean found = sql.searchByID("a1");
        assertEquals("早上打卡", found.getAutoName());
        assertEquals(2, found.getActionList().size());
        ActionBean back = found.getActionList().get(1);
        assertEquals("ACTION_BACK", back.getActionType());
        assertTrue(back.isAs());
        assertTrue(back.isMsUnit());
        assertEquals(2, back.getDelayTime());
        assertEquals("Hand", found.getExecuteBean().getType());
        // An unknown, empty or null autoID gives null, not an exception.
        assertNull(sql.searchByID("none"));
        assertNull(sql.searchByID(""));
        assertNull(sql.searchByID(null));

        // Lists come back sorted by sortNum: a2 (0), a1 (1), a3 (2).
        assertEquals(Arrays.asList("a2", "a1", "a3"), ids(sql.searchAll()));
        assertEquals(Arrays.asList("a1", "a3"), ids(sql.searchAllByGroup("66666")));
        // A null group applies no filter, so all three rows come back.
        assertEquals(3, sql.searchAllByGroup(null).size());
        // Name search matches the text inside the name and keeps the sortNum order: a2 before a1.
        assertEquals(Arrays.asList("a2", "a1"), ids(sql.searchByNameList("打卡")));

        // an edit is saved with a null id under the same autoID: one row, new content
        sql.add(newAuto("a1", "早上签到", "66666", 1));
        assertEquals(3, sql.searchAll().size());
        assertEquals("早上签到", sql.searchByID("a1").getAutoName());
        // addList replaces a2 by its autoID and inserts a4, so the count goes from 3 to 4.
        sql.addList(Arrays.asList(newAuto("a2", "晚上签到", "g2", 0), newAuto("a4", "新的", "g2", 3)));
        assertEquals(4, sql.searchAll().size());
        assertEquals("晚上签到", sql.searchByID("a2").getAutoName());

        sql.delByID("a3");
        assertNull(sql.searchByID("a3"));
        // Deleting by a set of autoIDs removes each listed row and leaves only a4.
        sql.delByIDSet(new HashSet<>(Arrays.asList("a1", "a2")));
        assertEquals(Arrays.asList("a4"), ids(sql.searchAll()));
    }

    /**
     * Reduces rows to their autoIDs so order and content can be compared in one assertion.
     */
    private List<String> ids(List<AutoBean> list) {
        List<String> ids = new ArrayList<>();
        for (AutoBean bean : list) {
            ids.add(bean.getAutoID());
        }
        return ids;
    }

    @Test
    public void variableIsStoredAndReadBack() {
        VibraryBeanSqlUtil.getInstance().add(new VibraryBean(null, "vibraryIDInt1", "数字变量1", "int", "0", TimeUtils.getCurrentTime(), ""));
        VibraryBean bean = VibraryBeanSqlUtil.getInstance().searchByID("vibraryIDInt1");
        bean.setValue("42");
        // Saving the row read back replaces it by its vibrary ID, so one row remains and holds the
        // new value.
        VibraryBeanSqlUtil.getInstance().add(bean);
        assertEquals(1, VibraryBeanSqlUtil.getInstance().searchAll().size());
        VibraryBean read = VibraryBeanSqlUtil.getInstance().searchByID("vibraryIDInt1");
        assertEquals("42", read.getValue());
        assertEquals("数字变量1", read.getVibraryName());
        assertEquals("int", read.getType());
    }

    @Test
    public void theManifestApplicationIsTheOneEveryCallerReaches() throws Exception {
        ApplicationInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .getApplicationInfo("com.brabevel.tasktool", PackageManager.GET_META_DATA);
        // The manifest must name MyApp so Robolectric creates it, and the static accessors must
        // return that same instance.
        assertEquals(MyApp.class.getName(), info.className);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApp);
        assertSame(RuntimeEnvironment.getApplication(), MyApp.getInstance());
        assertSame(RuntimeEnvironment.getApplication(), MyApp.getContext());
        // runs here are debug builds: the release-only signature gate is skipped
        assertTrue(DebugUtli.isDebugVersion(MyApp.getContext()));
    }
}
