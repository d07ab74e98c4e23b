/*
 * Binds a list of AutoBean automations to a single-column SwipeMenuRecyclerView that does not
 * scroll on its own, showing each row's icon, name with search highlighting, trigger description,
 * action count and enable switch. Tapping a row opens a bottom menu for edit, copy, sort, share,
 * QR code, desktop shortcut and delete. Long-pressing a row enters a multi-select mode whose
 * chosen IDs live in mChoseSet and are reported through OnChoseItemListener. Tapping play posts a
 * DoAutoBean event on EventBus instead of running anything here. Switch toggles, reordering,
 * copying and deleting are saved through AutoBeanSqlUtil, and copy and delete reload mList from
 * the database before redrawing.
 */
package com.brabevel.tasktool.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.xiaoyi.intentsdklibrary.SDK.Action.ActionNormalSDK;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.AppUI.Design.SortDesignListActivity;
import com.brabevel.tasktool.AutoUtils.AutoUtils;
import com.brabevel.tasktool.AutoUtils.Enum.ActionEnum;
import com.brabevel.tasktool.AutoUtils.ExecuteSDK;
import com.brabevel.tasktool.Bean.DoAutoBean;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.Bean.SQL.AutoBean;
import com.brabevel.tasktool.Bean.SQL.AutoBeanSqlUtil;
import com.brabevel.tasktool.Bean.SQL.ExecuteBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.ClickUtils;
import com.brabevel.tasktool.Util.FileUtils;
import com.brabevel.tasktool.Util.HttpUtilXYPro;
import com.brabevel.tasktool.Util.ImgUtil;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.ShortCutUtils;
import com.brabevel.tasktool.Util.TimeUtils;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.yyviewsdklibrary.LoadingDialog;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class AutoAdapter extends RecyclerView.Adapter {

    /**
     * Rows being shown, replaced by setData, copyAuto and the delete entry. getItemCount treats
     * null as empty, but bingView and setCheckAll read it directly.
     */
    private List<AutoBean> mList;
    private Context mContext;
    private static final String TAG = "AutoAdapter";
    /**
     * Substring shown in red inside names. When it is null or empty, names are shown as plain
     * text.
     */
    private String mSearchName;
    /**
     * Selected automation IDs. Keying by getAutoID lets a selection survive reordering and
     * reloads. The same set instance goes to the listener and to getChoseSet, so holders of it see
     * later changes.
     */
    private Set<String> mChoseSet = new HashSet<>();
    /**
     * While true, rows show the chose/unChose markers instead of play and the switch, and tapping
     * a row toggles its selection instead of opening the menu.
     */
    private boolean mIsChoseFlag = false;
    /**
     * Records only the last value passed to setCheckAll. Toggling single rows does not update it.
     */
    private boolean mIsAllFlag = false;
    public Set<String> getChoseSet(){
        return mChoseSet;
    }
    SwipeMenuRecyclerView mIdGridview;
    /**
     * The grid is configured at once, so mIdGridview must be non-null here. The list may be null.
     */
    public AutoAdapter(Context mContext, SwipeMenuRecyclerView mIdGridview, List<AutoBean> mList) {
        this.mContext = mContext;
        this.mIdGridview = mIdGridview;
        this.mList = mList;
        initGridView();
    }

    /**
     * Does not clear mChoseSet, so leaving and re-entering select mode keeps the earlier selection
     * unless setCheckAll(false) is called.
     */
    public void setChoseFlag(boolean isChoseFlag) {
        mIsChoseFlag = isChoseFlag;
        notifyDataSetChanged();
    }

    /**
     * Receives the live selection set after each change made by a long press, a row tap or
     * setCheckAll.
     */
    public interface OnChoseItemListener {
        public void relsult(Set<String> list);
    }

    private OnChoseItemListener mOnChoseItemListener;

    public void setOnChoseItemListener(OnChoseItemListener mOnChoseItemListener) {
        this.mOnChoseItemListener = mOnChoseItemListener;
    }


    private void initGridView() {
        // One column. Returning false from canScrollVertically stops this RecyclerView from
        // scrolling vertically by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 1) {
            /** 重写此方法，决定是否可以竖向滑动 */
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mIdGridview.setLayoutManager(gridLayoutManager);
        // Swipe-to-dismiss and long-press dragging both start disabled. The move listener below
        // still lets a drag reorder rows through sortData if dragging is turned on.
        mIdGridview.setItemViewSwipeEnabled(false);
        mIdGridview.setLongPressDragEnabled(false);
        /**
         * 侧滑删除和长按滑动。
         */
        OnItemMoveListener mItemMoveListener = new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                // Adapter positions of the dragged row and the row it is over. sortData swaps them
                // and saves the new order.
                int fromPosition = srcHolder.getAdapterPosition();
                int toPosition = targetHolder.getAdapterPosition();
                sortData(fromPosition, toPosition);
                // Returning true reports the move as accepted to the swipe library.
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
                srcHolder.getAdapterPosition();
            }
        };
        mIdGridview.setLongPressDragEnabled(false);
        mIdGridview.setOnItemMoveListener(mItemMoveListener);
        mIdGridview.setOnItemStateChangedListener(new OnItemStateChangedListener() {
            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new AutoViewHolder(View.inflate(mContext, R.layout.item_auto_listview, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bingView(viewHolder, position);
    }



    /**
     * Caches the views of item_auto_listview so each holder looks them up only once and reuses
     * them when recycled.
     */
    private class AutoViewHolder extends RecyclerView.ViewHolder {
         RoundedImageView autoIcon;
         TextView name;
         TextView detail;
         TextView time;
         ImageView play;
         ImageView chose;
         ImageView unChose;
         ImageView as;

         SwitchCompat autoSwitch;

        public AutoViewHolder(View itemView) {
            super(itemView);
             autoIcon = itemView.findViewById(R.id.auto_icon);
             name = itemView.findViewById(R.id.id_name);
             detail = itemView.findViewById(R.id.id_detail);
             time = itemView.findViewById(R.id.id_time);
             play = itemView.findViewById(R.id.id_play);
             chose = itemView.findViewById(R.id.id_chose);
             unChose = itemView.findViewById(R.id.id_unchose);
            as = itemView.findViewById(R.id.id_as);
            autoSwitch = itemView.findViewById(R.id.id_auto_switch);

        }
    }

    /**
     * Holders are recycled, so every visibility and listener is set again on each bind. This keeps
     * the state of the row that last used the holder out of this row. Select mode, the search term
     * and the trigger type decide which views show.
     */
    private void bingView(RecyclerView.ViewHolder viewHolder, int position) {
        final AutoViewHolder autoViewHolder = ((AutoViewHolder) viewHolder);
        final AutoBean autoBean = mList.get(position);
        ImgUtil.setAutoIcon(autoViewHolder.autoIcon,autoBean.getAutoIcon());
        // The accessibility badge shows when any action of this automation needs accessibility, as
        // decided by checkAsAction. Tapping it only shows a warning toast.
        if (checkAsAction(autoBean)){
            autoViewHolder.as.setVisibility(View.VISIBLE);
        }else {
            autoViewHolder.as.setVisibility(View.GONE);
        }
        autoViewHolder.as.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.warning("出现该图标，说明此动作需要开启无障碍！");
            }
        });
        // In select mode, play and the switch are hidden, and exactly one of chose/unChose is
        // shown, depending on membership in mChoseSet.
        if (mIsChoseFlag) {
            autoViewHolder.play.setVisibility(View.GONE);
            autoViewHolder.autoSwitch.setVisibility(View.GONE);
            if (mChoseSet.contains(autoBean.getAutoID())) {
                autoViewHolder.chose.setVisibility(View.VISIBLE);
                autoViewHolder.unChose.setVisibility(View.GONE);
            } else {
                autoViewHolder.chose.setVisibility(View.GONE);
                autoViewHolder.unChose.setVisibility(View.VISIBLE);
            }
        }else {
            //否则什么也没做，显示常态
            autoViewHolder.chose.setVisibility(View.GONE);
            autoViewHolder.unChose.setVisibility(View.GONE);
            autoViewHolder.play.setVisibility(View.VISIBLE);
        }
        String nameStr = autoBean.getAutoName();

        if (TextUtils.isEmpty(mSearchName)){
            autoViewHolder.name.setText(nameStr);
        }else {
            // Example: name "Morning alarm" and search "alarm" give "Morning <font
            // color='#FF0000'>alarm</font>", which Html.fromHtml renders with the match in red.
            // String.replace is case-sensitive and replaces every occurrence.
            String replaceStr = nameStr.replace(mSearchName,"<font color='#FF0000'>" + mSearchName + "</font>");
            autoViewHolder.name.setText(Html.fromHtml(replaceStr));
        }
        final ExecuteBean executeBean = autoBean.getExecuteBean();
        // A missing trigger and the Hand type both mean manual running: both show the manual text
        // and hide the switch.
        if (executeBean == null) {
            autoViewHolder.detail.setText("触发：手动执行");
            autoViewHolder.autoSwitch.setVisibility(View.GONE);
        } else {
            if (executeBean.getType().equals(ExecuteSDK.GroupExecuteType.Hand.toString())) {
                autoViewHolder.detail.setText("触发：手动执行");
                autoViewHolder.autoSwitch.setVisibility(View.GONE);
            } else {
                // Any other trigger gets its description from ExecuteSDK, rendered as HTML, and
                // shows the enable switch.
                String details = ExecuteSDK.getInstance().getShowDetail(executeBean);
                autoViewHolder.detail.setText(Html.fromHtml("方式：" + details));
                autoViewHolder.autoSwitch.setVisibility(View.VISIBLE);
                autoViewHolder.autoSwitch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click arrives after the switch has toggled, so isChecked is the new
                        // state. The flag is stored on executeBean and the whole AutoBean is saved
                        // again with add.
                        if (autoViewHolder.autoSwitch.isChecked()) {
                            executeBean.setEnable(true);
                            autoBean.setExecuteBean(executeBean);
                            AutoBeanSqlUtil.getInstance().add(autoBean);
                            ToastUtil.warning("触发已开启！");
                        } else {
                            executeBean.setEnable(false);
                            autoBean.setExecuteBean(executeBean);
                            AutoBeanSqlUtil.getInstance().add(autoBean);
                            ToastUtil.warning("触发已关闭！");
                        }
                    }
                });
                // The switch's initial state comes from the stored flag. setChecked does not fire
                // the OnClickListener, so binding never writes to the database.
                if (executeBean.isEnable()) {
                    autoViewHolder.autoSwitch.setChecked(true);
                } else {
                    autoViewHolder.autoSwitch.setChecked(false);
                }
            }
        }
        autoViewHolder.play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu dialog, then posts event code 101 carrying this automation.
                // Running it is left to the EventBus subscribers.
                MyApp.getInstance().hideMenuDialog();
                 EventBus.getDefault().post(new DoAutoBean(101,autoBean));
            }
        });

        autoViewHolder.play.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Opens the action editor for this automation by ID, name and group. Returning
                // true consumes the long press so no click also fires.
                AutoUtils.gotAddActionActivity(mContext, autoBean.getAutoID(), autoBean.getAutoName(), autoBean.getGroupID());
                return true;
            }
        });

        autoViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press only acts outside select mode. It enters select mode, preselects
                // this row, notifies the listener and rebinds every row so all markers appear. In
                // select mode the long press is consumed and does nothing.
                if (!mIsChoseFlag) {
                    ClickUtils.onlyVibrate(mContext);
                    mIsChoseFlag = true;
                    mChoseSet.add(autoBean.getAutoID());
                    if (mOnChoseItemListener != null){
                        mOnChoseItemListener.relsult(mChoseSet);
                    }
                    notifyDataSetChanged();
                }
                return true;
            }
        });

        // Example: an automation with 3 actions shows "3动作," followed by its stored creation time.
        autoViewHolder.time.setText(autoBean.getActionList().size() + "动作," + autoBean.getCreateTime());
        autoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside select mode a tap opens the menu. Inside it, a tap toggles this ID and
                // flips the markers on this holder directly rather than rebinding, then reports
                // the set.
                if (!mIsChoseFlag) {
                    showMoreDialog(autoBean);
                } else {
                    if (mChoseSet.contains(autoBean.getAutoID())) {
                        mChoseSet.remove(autoBean.getAutoID());
                        autoViewHolder.chose.setVisibility(View.GONE);
                        autoViewHolder.unChose.setVisibility(View.VISIBLE);
                    } else {
                        mChoseSet.add(autoBean.getAutoID());
                        autoViewHolder.chose.setVisibility(View.VISIBLE);
                        autoViewHolder.unChose.setVisibility(View.GONE);
                    }
                    if (mOnChoseItemListener != null){
                        mOnChoseItemListener.relsult(mChoseSet);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Swaps the two positions, tells the RecyclerView about the move, then renumbers sortNum to
     * each item's list index and writes the list. Example: moving 0 to 1 on [A,B,C] gives [B,A,C]
     * with sortNum 0,1,2. Exceptions such as out-of-range positions are printed and swallowed.
     */
    public void sortData(int fromPosition, int toPosition){
        try {
            Collections.swap(mList, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).setSortNum(i);
                AutoBeanSqlUtil.getInstance().addList(mList);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Replaces the rows and the search term together and rebinds everything. mChoseSet is kept as
     * it is.
     */
    public void setData(List<AutoBean> list, String searchName) {
        this.mList = list;
        this.mSearchName = searchName;
        notifyDataSetChanged();
    }

    /**
     * Changes only the highlight. The rows stay the same.
     */
    public void setSearchName(String searchName) {
        this.mSearchName = searchName;
        notifyDataSetChanged();
    }

    /**
     * Reused only for the sort entry's launch intent.
     */
    private Intent mIntent;

    /**
     * The click position indexes this list. Inserting or reordering entries shifts which switch
     * case runs.
     */
    private void showMoreDialog(final AutoBean autoBean) {
        List<LayoutDialogUtil.MenuBean> list = new ArrayList<>();
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_edit, "编辑",null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.copy, "复制",null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.sort, "排序",null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.share_file, "分享文件",null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_zxing, "生成二维码",null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_shortcut, "发送到桌面",null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_del, "删除自动化",null));
        LayoutDialogUtil.getInstance().buttomMenuDialog(mContext, list, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int position) {
                switch (position) {
                    case 0:
                        // Edit, copy, share-file and QR code refuse with a warning when
                        // AutoUtils.canEdit is false. Sort, shortcut and delete do not check it.
                        if (!AutoUtils.canEdit(autoBean)){
                            ToastUtil.warning("加密脚本不能被编辑哦！");
                            return;
                        }
                        AutoUtils.gotAddActionActivity(mContext, autoBean.getAutoID(), autoBean.getAutoName(), autoBean.getGroupID());
                        break;
                    case 1:
                        if (!AutoUtils.canEdit(autoBean)){
                            ToastUtil.warning("加密脚本不能被复制哦！");
                            return;
                        }
                        copyAuto(autoBean);
                        break;
                    case 2:
                        mIntent = new Intent(mContext, SortDesignListActivity.class);
                        // An application context cannot start an activity without
                        // FLAG_ACTIVITY_NEW_TASK. An Activity context needs no flag.
                        if (mContext instanceof MyApp) {
                            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        mContext.startActivity(mIntent);
                        break;
                    case 3:
                        if (!AutoUtils.canEdit(autoBean)){
                            ToastUtil.warning("加密脚本不能被分享哦！");
                            return;
                        }
                        // The automation is wrapped in a one-element list, serialized to JSON and
                        // saved by FileUtils under its name plus ".qc". The returned path is then
                        // shared.
                        List<AutoBean> tempList = new ArrayList<>();
                        tempList.add(autoBean);
                        String msg = new Gson().toJson(tempList);
                        //在指定路径下创建文件
                        String shareFilePath = FileUtils.saveAPPFile(autoBean.getAutoName() + ".qc", msg);
                        Uri fileUri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { // 24
                            fileUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", new File(shareFilePath));
                        } else {
                            fileUri = Uri.fromFile(new File(shareFilePath));
                        }
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                        shareIntent.setType("*/*");
                        if (mContext instanceof MyApp) {
                            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        mContext.startActivity(Intent.createChooser(shareIntent, "分享自动化文件"));
                        break;
                    case 4:
                        if (!AutoUtils.canEdit(autoBean)){
                            ToastUtil.warning("加密脚本不能被分享哦！");
                            return;
                        }
                        showZxing(autoBean);
                        break;
                    case 5:
                        // A true result adds the desktop shortcut. A false result opens this app's
                        // system settings page through ActionNormalSDK so the shortcut permission
                        // can be granted.
                        LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示","发送到桌面需开启相应权限：\n\n1.打开应用管理>>\n2.找到权限管理>>\n3.允许桌面快捷方式。\n",true,false, "前往开启", "我已开启", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean result) {
                                if (result) {
                                    // The icon is stored as a string and decoded by ImgUtil. An
                                    // empty string skips decoding and uses the shortcut call
                                    // without a bitmap.
                                    String iconStr = autoBean.getAutoIcon();
                                    if (!TextUtils.isEmpty(iconStr)) {
                                        Bitmap mBitMap = ImgUtil.stringToBitMap(iconStr);
                                        if (mBitMap != null) {
                                            // If the stored icon cannot be decoded, the shortcut
                                            // uses the default icon.
                                            ShortCutUtils.addShortcut(mContext, autoBean.getAutoName(), autoBean.getAutoID(), mBitMap);
                                        } else {
                                            ShortCutUtils.addShortcut(mContext, autoBean.getAutoName(), autoBean.getAutoID());
                                        }
                                    } else {
                                        ShortCutUtils.addShortcut(mContext, autoBean.getAutoName(), autoBean.getAutoID());
                                    }
                                    ToastUtil.success("发送成功！");
                                } else {
                                    ActionNormalSDK.getInstance().gotoSelfSetting(MyApp.getContext());
                                }
                            }
                        });
                        break;
                    case 6:
                        // Only a confirmed result deletes the row by ID. The list is then reloaded
                        // with searchAll, so any earlier filtered list is replaced by every stored
                        // automation, and mChoseSet is left untouched.
                        LayoutDialogUtil.showSureDialog(mContext, true, "温馨提示","删除后不可恢复，您确定要删除:\n"+autoBean.getAutoName()+"吗？",true,true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean result) {
                                if (result){
                                    AutoBeanSqlUtil.getInstance().delByID(autoBean.getAutoID());
                                    ToastUtil.success("删除成功！");
                                    mList = AutoBeanSqlUtil.getInstance().searchAll();
                                    notifyDataSetChanged();
                                }
                            }
                        });

                        break;
                }
            }
        }, false);

    }


    /**
     * Shows a loading dialog, then uploads a one-element list with type "auto". The callback hides
     * the dialog in both outcomes. Success shows a QR code built from the returned cloud password;
     * failure shows the message as a warning.
     */
    private void showZxing(final AutoBean autoBean) {
        LoadingDialog.show(mContext, LoadingDialog.DialogType.CENTER, true, "");
        List<AutoBean> uploadList = new ArrayList<>();
        uploadList.add(autoBean);
        HttpUtilXYPro.getInstance().uploadAutoList(mContext, uploadList, "auto", new HttpUtilXYPro.OnUploadListener() {
            @Override
            public void result(boolean isSuccess, String msg, String cloudPassword) {
                LoadingDialog.hidden();
                if (isSuccess) {
                    AutoUtils.showAutoZxing(mContext, autoBean.getAutoName(), autoBean.getAutoName(), "auto", cloudPassword);
                } else {
                    ToastUtil.warning(msg);
                }
            }
        });
    }

    /**
     * Maps each action's type string to ActionEnum by constant name and returns true at the first
     * one whose isAs is set. valueOf throws on an unknown name, and a null list throws too; either
     * lands in the catch and returns false.
     */
    private boolean checkAsAction(AutoBean autoBean) {
        try {
            List<ActionBean> tempList = autoBean.getActionList();
            for (ActionBean actionBean : tempList) {
                ActionEnum tempActionEnum = ActionEnum.valueOf(actionBean.getActionType());
                if (tempActionEnum != null) {
                    if (tempActionEnum.isAs()) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }



    }

    /**
     * Clones through JSON, replacing the old ID in the whole JSON text with a new one from
     * TimeUtils. Every field holding that ID text changes, not only autoID. replaceAll treats the
     * old ID as a regex pattern. The cleared id and the "_副本" name suffix separate the copy from
     * the original before it is saved and the list reloaded.
     */
    private void copyAuto(AutoBean autoBean) {
        String json = new Gson().toJson(autoBean);
        String autoID = TimeUtils.createAutoID();
        json = json.replaceAll(autoBean.getAutoID(), autoID);
        AutoBean tempAutoBean = new Gson().fromJson(json, AutoBean.class);
        tempAutoBean.setId(null);
        tempAutoBean.setAutoName(autoBean.getAutoName() + "_副本");
        AutoBeanSqlUtil.getInstance().add(tempAutoBean);
        ToastUtil.success("复制成功！");
        mList = AutoBeanSqlUtil.getInstance().searchAll();
        notifyDataSetChanged();
    }

    /**
     * Clears the selection, then selects every ID in the current mList when the flag is true;
     * false leaves it empty. Select mode itself is not switched. The listener is notified and all
     * rows rebind.
     */
    public void setCheckAll(boolean isAllFlag){
        mIsAllFlag = isAllFlag;
        mChoseSet.clear();
        if (mIsAllFlag){
            for (AutoBean autoBean: mList) {
                mChoseSet.add(autoBean.getAutoID());
            }
        }
        if (mOnChoseItemListener != null){
            mOnChoseItemListener.relsult(mChoseSet);
        }
        notifyDataSetChanged();
    }
    /**
     * Returns the last value given to setCheckAll, even if rows were toggled one by one since
     * then.
     */
    public boolean getCheckAll(){
        return mIsAllFlag;
    }

}
