/*
 * Builds the share-upload form: one checkbox per saved automation, a spinner of share categories
 * other than Hot, and fields for title, detail, points and password. When DataUtil.scriptBean
 * holds an earlier upload, the fields are prefilled from it and that same object is edited and
 * sent. The upload button gathers the ticked automations, sums their action counts, checks the
 * input, then calls HttpUtilXYPro.uploadShareFile behind a loading dialog; on success the static
 * bean is cleared and the screen closes.
 */
package com.brabevel.tasktool.Share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.brabevel.tasktool.Activity.BaseActivity;
import com.brabevel.tasktool.AutoUtils.Enum.ShareTypeEnum;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Bean.XyProBean.Upload.FileBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.HttpUtilXYPro;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.yyviewsdklibrary.LoadingDialog;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shares automations: pick them (extra "autoID" ticks one; "" = the user picks), give title,
 * detail, category, points and password. DataUtil.scriptBean, when set, is an earlier upload to
 * replace.
 */
public class ShareUploadActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mIdAutoLayout;
    private EditText mIdName;
    private EditText mIdDetail;
    private Spinner mIdType;
    private EditText mIdPoint;
    private EditText mIdPassword;
    /**
     * Spinner position i maps to mTypeList.get(i); both lists are filled in one loop, so they stay
     * aligned.
     */
    private List<ShareTypeEnum> mTypeList = new ArrayList<>();
    /**
     * Same order as mAutoList: checkbox i stands for mAutoList.get(i), which onClick relies on.
     */
    private List<CheckBox> mCheckBoxList = new ArrayList<>();
    private List<AutoBean> mAutoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_upload);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.id_title_bar);
        mIdAutoLayout = (LinearLayout) findViewById(R.id.id_auto_layout);
        mIdName = (EditText) findViewById(R.id.id_name);
        mIdDetail = (EditText) findViewById(R.id.id_detail);
        mIdType = (Spinner) findViewById(R.id.id_type);
        mIdPoint = (EditText) findViewById(R.id.id_point);
        mIdPassword = (EditText) findViewById(R.id.id_password);
        findViewById(R.id.id_upload).setOnClickListener(this);

        titleBarView.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View backbtn) {
                finish();
            }

            @Override
            public void onTitleClick(View titlebtn) {
            }

            @Override
            public void onMenuClick(View rightbtn) {
            }
        });

        List<String> typeNames = new ArrayList<>();
        for (ShareTypeEnum shareTypeEnum : ShareTypeEnum.values()) {
            // Hot is left out of the choices, so an upload cannot pick it.
            if (shareTypeEnum != ShareTypeEnum.Hot) {
                mTypeList.add(shareTypeEnum);
                typeNames.add(shareTypeEnum.getShareTypeName());
            }
        }
        mIdType.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, typeNames));

        String autoID = getIntent().getStringExtra("autoID");
        mAutoList = AutoBeanSqlUtil.getInstance().searchAll();
        for (AutoBean autoBean : mAutoList) {
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(autoBean.getAutoName());
            // Only the automation whose autoID equals the extra is ticked; a missing or empty
            // extra leaves all unticked.
            checkBox.setChecked(!TextUtils.isEmpty(autoID) && autoID.equals(autoBean.getAutoID()));
            mIdAutoLayout.addView(checkBox);
            mCheckBoxList.add(checkBox);
        }

        FileBean scriptBean = DataUtil.scriptBean;
        if (scriptBean != null) {
            mIdName.setText(scriptBean.getFile_show_name());
            mIdDetail.setText(scriptBean.getFile_detail());
            // Appending "" turns the int points into text for the field.
            mIdPoint.setText(scriptBean.getFile_point() + "");
            mIdPassword.setText(scriptBean.getFile_password());
            for (int i = 0; i < mTypeList.size(); i++) {
                // The stored type is compared with each choice's enum constant name; with no
                // match, such as Hot, the spinner stays on its first item.
                if (mTypeList.get(i).name().equals(scriptBean.getFile_share_type())) {
                    mIdType.setSelection(i);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        List<AutoBean> choseList = new ArrayList<>();
        // Sum of actions over the ticked automations, where a null action list adds 0; ticks with
        // 3 and 5 actions give 8.
        int actionNum = 0;
        for (int i = 0; i < mCheckBoxList.size(); i++) {
            if (mCheckBoxList.get(i).isChecked()) {
                AutoBean autoBean = mAutoList.get(i);
                choseList.add(autoBean);
                if (autoBean.getActionList() != null) {
                    actionNum += autoBean.getActionList().size();
                }
            }
        }
        String name = mIdName.getText().toString().trim();
        String point = mIdPoint.getText().toString().trim();
        // No automation ticked, then an empty title: each check stops with a warning before any
        // bean is touched.
        if (choseList.size() == 0) {
            ToastUtil.warning("请至少选择一个自动化！");
            return;
        }
        if (TextUtils.isEmpty(name)) {
            ToastUtil.warning("请输入标题！");
            return;
        }

        // Reusing scriptBean edits the earlier upload in place, so its fields not set below keep
        // their values.
        FileBean fileBean = DataUtil.scriptBean != null ? DataUtil.scriptBean : new FileBean();
        fileBean.setFile_show_name(name);
        fileBean.setFile_detail(mIdDetail.getText().toString().trim());
        fileBean.setFile_share_type(mTypeList.get(mIdType.getSelectedItemPosition()).name());
        // An empty points field means a price of 0.
        fileBean.setFile_point(TextUtils.isEmpty(point) ? 0 : Integer.parseInt(point));
        fileBean.setFile_password(mIdPassword.getText().toString().trim());
        fileBean.setFile_action_num(actionNum);

        LoadingDialog.show(this);
        HttpUtilXYPro.getInstance().uploadShareFile(this, fileBean, choseList, new HttpUtilXYPro.OnUploadListener() {
            @Override
            public void result(boolean isSuccess, String msg, String fileId) {
                // The dialog is hidden on both outcomes; on failure the screen stays open with the
                // input kept for another try.
                LoadingDialog.hidden();
                if (isSuccess) {
                    ToastUtil.success("上传成功！");
                    // Cleared only on success, so a failed upload keeps the bean, and a later
                    // visit to this screen does not prefill an upload that is done.
                    DataUtil.scriptBean = null;
                    finish();
                } else {
                    ToastUtil.err(msg);
                }
            }
        });
    }
}
