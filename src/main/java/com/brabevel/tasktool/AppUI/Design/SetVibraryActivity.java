/*
 * Manages user variables kept through VibraryBeanSqlUtil: the title-bar menu adds a string
 * variable, and tapping a row opens a menu to change its value, change its type, rename it or
 * delete it. Every change goes through save, which writes the bean and then reloads the whole list
 * from the database, so the screen never shows unsaved edits. A type is stored as a key from TYPES
 * and shown through typeName; the value is always kept as a string, and editValue picks the
 * keyboard from the type.
 */
package com.brabevel.tasktool.AppUI.Design;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brabevel.tasktool.Activity.BaseActivity;
import com.brabevel.tasktool.Bean.SQL.VibraryBean;
import com.brabevel.tasktool.Bean.SQL.VibraryBeanSqlUtil;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.TimeUtils;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

// Variables: list, add, rename, change type and value, delete (VibraryBeanSqlUtil, upsert by vibraryID).
public class SetVibraryActivity extends BaseActivity {

    /**
     * TYPES and TYPE_NAMES are parallel: index i of one names the same type in the other, and
     * editType uses a menu position as an index into both, so both must keep the same length and
     * order.
     */
    private static final String[] TYPES = {"string", "int", "float", "boolean"};
    private static final String[] TYPE_NAMES = {"字符变量", "数字变量", "浮点变量", "布尔变量"};

    private TextView mIdEmpty;
    private List<VibraryBean> mList = new ArrayList<>();
    private VibraryAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_vibrary);
        TitleBarView titleBar = findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);
        ListView listView = findViewById(R.id.id_listview);
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                addVibrary();
            }

            @Override
            public void onTitleClick(View view) {
            }
        });
        mAdapter = new VibraryAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showMenu(mList.get(position));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showListView();
    }

    private void showListView() {
        // searchAll replaces mList; the list is also reloaded in onResume, so the adapter shows
        // the stored rows after returning to this screen.
        mList = VibraryBeanSqlUtil.getInstance().searchAll();
        mIdEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void save(VibraryBean bean) {
        // Edits pass the same bean object shown in the row; reloading afterwards swaps in fresh
        // objects read from the database.
        VibraryBeanSqlUtil.getInstance().add(bean);
        showListView();
    }

    private void addVibrary() {
        LayoutDialogUtil.getInstance().edit(this, InputType.TYPE_CLASS_TEXT, "添加变量", "请输入变量名称", "", new LayoutDialogUtil.EditMethod() {
            @Override
            public void edit(String text) {
                // Empty input is ignored; a new variable starts as a string with value "0" and a
                // fresh id from TimeUtils.createID.
                if (!TextUtils.isEmpty(text)) {
                    save(new VibraryBean(null, TimeUtils.createID(), text, "string", "0", TimeUtils.getCurrentTime(), ""));
                }
            }
        });
    }

    private void showMenu(final VibraryBean bean) {
        List<LayoutDialogUtil.MenuBean> menuList = new ArrayList<>();
        // The four entries are matched by position in the switch below (0 value, 1 type, 2 rename,
        // 3 delete), so reordering them means reordering the cases too. The first three show the
        // current value, type name and name as subtitles.
        menuList.add(new LayoutDialogUtil.MenuBean(0, "修改值", bean.getValue()));
        menuList.add(new LayoutDialogUtil.MenuBean(0, "修改类型", typeName(bean.getType())));
        menuList.add(new LayoutDialogUtil.MenuBean(0, "重命名", bean.getVibraryName()));
        menuList.add(new LayoutDialogUtil.MenuBean(0, "删除", null));
        LayoutDialogUtil.getInstance().buttomMenuDialog(this, menuList, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int position) {
                switch (position) {
                    case 0:
                        editValue(bean);
                        break;
                    case 1:
                        editType(bean);
                        break;
                    case 2:
                        LayoutDialogUtil.getInstance().edit(SetVibraryActivity.this, InputType.TYPE_CLASS_TEXT, "重命名", "请输入变量名称", bean.getVibraryName(), new LayoutDialogUtil.EditMethod() {
                            @Override
                            public void edit(String text) {
                                // An empty name is ignored, so the variable keeps its old name.
                                if (!TextUtils.isEmpty(text)) {
                                    bean.setVibraryName(text);
                                    save(bean);
                                }
                            }
                        });
                        break;
                    case 3:
                        LayoutDialogUtil.showSureDialog(SetVibraryActivity.this, true, "删除变量", "确定删除变量“" + bean.getVibraryName() + "”吗？", true, true, "取消", "删除", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                if (isSure) {
                                    // Deletion is by vibraryID, the same key save writes under,
                                    // then the list is reloaded.
                                    VibraryBeanSqlUtil.getInstance().delByID(bean.getVibraryID());
                                    showListView();
                                }
                            }
                        });
                        break;
                }
            }
        }, false);
    }

    private void editType(final VibraryBean bean) {
        List<LayoutDialogUtil.MenuBean> menuList = new ArrayList<>();
        for (String name : TYPE_NAMES) {
            menuList.add(new LayoutDialogUtil.MenuBean(0, name, null));
        }
        LayoutDialogUtil.getInstance().buttomMenuDialog(this, menuList, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int position) {
                // Choosing the current type does nothing; a real change resets the value to
                // "false" for boolean and "0" otherwise, so an old value such as "abc" never stays
                // on an int variable.
                if (!TYPES[position].equals(bean.getType())) {
                    bean.setType(TYPES[position]);
                    bean.setValue("boolean".equals(TYPES[position]) ? "false" : "0");
                    save(bean);
                }
            }
        }, false);
    }

    private void editValue(final VibraryBean bean) {
        if ("boolean".equals(bean.getType())) {
            List<LayoutDialogUtil.MenuBean> menuList = new ArrayList<>();
            menuList.add(new LayoutDialogUtil.MenuBean(0, "true", null));
            menuList.add(new LayoutDialogUtil.MenuBean(0, "false", null));
            LayoutDialogUtil.getInstance().buttomMenuDialog(this, menuList, new LayoutDialogUtil.OnMenuClickListener() {
                @Override
                public void click(int position) {
                    // Boolean values are only ever the strings "true" or "false", picked by menu
                    // position 0 or 1.
                    bean.setValue(position == 0 ? "true" : "false");
                    save(bean);
                }
            }, false);
            return;
        }
        // Other types get a matching keyboard: int allows signed digits, float also a decimal
        // point, string any text. E.g. an int variable opens a numeric pad that accepts "-12".
        int inputType = InputType.TYPE_CLASS_TEXT;
        if ("int".equals(bean.getType())) {
            inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
        } else if ("float".equals(bean.getType())) {
            inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
        LayoutDialogUtil.getInstance().edit(this, inputType, "修改值", "请输入变量的值", bean.getValue(), new LayoutDialogUtil.EditMethod() {
            @Override
            public void edit(String text) {
                // The text is stored as entered, including an empty string; the keyboard type is
                // the only restriction on it.
                bean.setValue(text);
                save(bean);
            }
        });
    }

    /**
     * Maps a stored type key to its display name; a key not in TYPES, e.g. "double", is returned
     * unchanged, and null also comes back as null.
     */
    private static String typeName(String type) {
        for (int i = 0; i < TYPES.length; i++) {
            if (TYPES[i].equals(type)) {
                return TYPE_NAMES[i];
            }
        }
        return type;
    }

    private class VibraryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are list positions and shift after a delete.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(SetVibraryActivity.this, R.layout.item_vibrary, null);
            }
            VibraryBean bean = mList.get(position);
            ((TextView) convertView.findViewById(R.id.id_name)).setText(bean.getVibraryName());
            ((TextView) convertView.findViewById(R.id.id_type)).setText(typeName(bean.getType()));
            ((TextView) convertView.findViewById(R.id.id_value)).setText(bean.getValue());
            return convertView;
        }
    }
}
