/*
 * Shows the deny list downloaded from the server and offers a dialog for requesting a new entry by
 * email. onCreate binds the views, wires the title bar and calls downNotic, which saves the
 * server's notice file and parses it with Gson into XyNoticBean. On success the list's package
 * names are stored through DataUtil, and showListView picks between the list and the empty view; a
 * download error shows the empty view directly. mDenylist is the state shared by the response
 * callback, the saver and the adapter.
 */
package com.brabevel.tasktool.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lmiot.tiblebarlibrary.LmiotTitleBar;
import com.brabevel.tasktool.AD.ADSDK;
import com.brabevel.tasktool.APPAD.Bean.XyNoticBean;
import com.brabevel.tasktool.Activity.BaseActivity;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.DataUtil;
import com.brabevel.tasktool.Util.FileUtils;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.PhoneUtil;
import com.brabevel.tasktool.Util.ToastUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * 忽略列表展示
 */
public class DenyListActivity extends BaseActivity {

    @Bind(R.id.id_yideng168_title_bar)
    LmiotTitleBar mLmiotTitleBar;
    @Bind(R.id.id_empty)
    TextView mIdEmpty;
    @Bind(R.id.id_listview)
    ListView mIdListview;
    /**
     * Stays null until a downloaded notice with a denylist key is parsed; DenyAdapter reads it
     * without a null check, so the adapter is only installed after showListView has checked it.
     */
    private List<XyNoticBean.DenylistBean> mDenylist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deny_list);
        // Must run after setContentView, since the binder looks the views up in the inflated
        // layout, and before the title bar listener is set, which uses mLmiotTitleBar.
        ButterKnife.bind(this);
        //标题栏
        mLmiotTitleBar.setOnItemClickListener(new LmiotTitleBar.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                DenyListActivity.this.finish();
            }

            @Override
            public void onMenuClick(View v) {
                //增加填写说明的提示框
                LayoutDialogUtil.showSureDialog(DenyListActivity.this, true,
                        "增加指引",
                        "为核验准确性，您需要准备以下资料：\n" +
                                "1.需要保护的APP包名；\n" +
                                "2.需要保护的APP软著图片；\n\n" +
                                "资料准备好后，发送到以下邮件：\n" +
                                "feedback@mail.example\n" +
                                "我们收到邮件后，将在24小时内进行处理。如果因为特殊原因，无法提供软著的，也可联系我们处理哦！",
                        true, false, "取消", "发送邮件", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isSure) {
                                // Only the confirm button sends mail; cancelling does nothing
                                // further here.
                                if (isSure)
                                    sendMail();
                            }
                        });
            }

            @Override
            public void onTitleClick(View v) {

            }
        });
        //获取 忽略的列表数据
        downNotic();
    }

    //发送邮件
    private void sendMail() {
        try {
            // Appended right after the Android version when the user is VIP, so a system version
            // of 11 gives Android11V in the mail body.
            String V = "";
            if(DataUtil.getVip(MyApp.getContext()))
                V = "V";
            //发送邮件
            Intent data = new Intent(Intent.ACTION_SENDTO);
            String BODY = getString(R.string.pbb) + PhoneUtil.getBrand()
                    + "\n" + getString(R.string.pdn) + PhoneUtil.getModel()
                    + "\n" + "【手机版本】: Android" + PhoneUtil.getSystemVersion() + V
                    + "\n" + "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext())
                    + "\n" + getString(R.string.qsn);
            // The mailto URI restricts ACTION_SENDTO to apps that handle email.
            data.setData(Uri.parse("mailto:feedback@mail.example"));
            data.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersion());
            data.putExtra(Intent.EXTRA_TEXT, BODY);

            // Throws if no app handles the mailto intent; the catch below then shows a warning
            // toast instead.
            startActivity(data);

        } catch (Exception e) {
            ToastUtil.warning(getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    /**
     * 获取通知内容
     */
    private void downNotic() {
        File dirPath = MyApp.getContext().getFilesDir();
        // The path is built from ADSDK.HOST and ADSDK.appFlag, so each app flag reads its own
        // notice file.
        String url = ADSDK.HOST + "/download/" + ADSDK.appFlag + "/noticText.txt";
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(
                dirPath.getAbsolutePath(), "nt.xy") {

            @Override
            public void inProgress(float progress, long total) {

            }

            @Override
            public void onError(Call call, Exception e) {
                // On failure nothing is parsed or saved, so any deny list stored earlier through
                // DataUtil is left as it was.
                mIdEmpty.setVisibility(View.VISIBLE);
                mIdListview.setVisibility(View.GONE);
            }

            @Override
            public void onResponse(File file) {
                if (file != null) {
                    String noticInfo = FileUtils.readFileToString(file);
                    // Gson returns null for empty text, which skips saving and leaves mDenylist
                    // null so the empty view is shown.
                    XyNoticBean xyNoticBean = new Gson().fromJson(noticInfo, XyNoticBean.class);
                    if (xyNoticBean != null) {
                        mDenylist = xyNoticBean.getDenylist();
                        //保存到本地
                        saveDenyList(mDenylist);

                    }
                }
                //显示列表
                showListView();
            }

        });
    }

    //将忽略列表的包名保存到本地
    private void saveDenyList(List<XyNoticBean.DenylistBean> denylist) {
        // A null or empty list saves nothing, so the previously stored value stays in place rather
        // than being cleared.
        if(denylist!= null && denylist.size()>0){
            StringBuffer buffer = new StringBuffer();
            for(XyNoticBean.DenylistBean denyBean:denylist){
                // Package names are appended in list order, each followed by a space, and the
                // joined string is trimmed before saving.
                buffer.append(denyBean.getPackName()).append(" ");
            }
            // For entries a.b and c.d the stored string is "a.b c.d"; trim removes the trailing
            // space left by the loop.
            DataUtil.setDenyList(MyApp.getContext(),buffer.toString().trim());
        }


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void showListView() {

        // A non-null but empty list still shows the list view, with no rows, rather than the empty
        // message.
        if (mDenylist != null) {
            mIdEmpty.setVisibility(View.GONE);
            mIdListview.setVisibility(View.VISIBLE);
            mIdListview.setAdapter(new DenyAdapter());
        } else {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdListview.setVisibility(View.GONE);
        }

    }

    /**
     * Builds every row from mDenylist by position; getItem and getItemId return placeholders, so
     * callers cannot look entries up through the adapter.
     */
    private class DenyAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return mDenylist.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row on each call and ignores convertView, so no rows are recycled.
            View view = View.inflate(DenyListActivity.this, R.layout.item_deny, null);
            TextView id_name = (TextView) view.findViewById(R.id.id_name);
            TextView id_detail = (TextView) view.findViewById(R.id.id_detail);

            XyNoticBean.DenylistBean denyBean = mDenylist.get(position);
            id_name.setText(denyBean.getName());
            // The detail line puts a fixed label before the package name; a null package name
            // prints as the text null.
            id_detail.setText("包名："+denyBean.getPackName());

            return view;
        }
    }
}
