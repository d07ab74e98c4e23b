/*
 * Shows an automation's actions in a drag-sortable list and edits them in place: every change,
 * whether insert, copy, delete, drag, enable toggle, remark, delay or parameters, alters the
 * ActionBean objects or the list passed in, and the adapter only refreshes its views. Each
 * structural change rewrites sortNum to match list positions, so the displayed order and the
 * stored order stay in step. Tapping a row opens a menu that leads to ActionDialog, to
 * LayoutDialogUtil text dialogs, or to the float action picker after AutoUtils.insertNum is set.
 */
package com.brabevel.tasktool.Adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.brabevel.tasktool.AD.MyApp;
import com.brabevel.tasktool.AppUI.Float.FloatEnum;
import com.brabevel.tasktool.AutoUtils.ActionData;
import com.brabevel.tasktool.AutoUtils.ActionDialog;
import com.brabevel.tasktool.AutoUtils.AutoUtils;
import com.brabevel.tasktool.AutoUtils.Bean.DetailBean;
import com.brabevel.tasktool.AutoUtils.Enum.ActionEnum;
import com.brabevel.tasktool.Bean.SQL.ActionBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Util.LayoutDialogUtil;
import com.brabevel.tasktool.Util.MathUtils;
import com.brabevel.tasktool.Util.TimeUtils;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.tasktool.inteface.OnDetailBeanListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The action list of an automation editor. Works on the very list it is given (the new editor
 * passes AutoUtils.mActionBeanList); mode 1 = new editor, 0 = old editor.
 */
public class ActionAdapter extends RecyclerView.Adapter {

    /**
     * Only forwarded to ActionDialog.choseActionType; the adapter itself behaves the same in both
     * modes.
     */
    private int mMode;
    private Context mContext;
    private SwipeMenuRecyclerView mIdListview;
    /**
     * Not copied, so edits here reach the owner's list; getItemCount treats null as empty.
     */
    private List<ActionBean> mList;

    public ActionAdapter(int mode, SwipeMenuRecyclerView mIdListview, List<ActionBean> mList) {
        this.mMode = mode;
        this.mIdListview = mIdListview;
        this.mContext = mIdListview.getContext();
        this.mList = mList;
        // Sets up the RecyclerView's layout and drag behaviour; the adapter is not attached to it
        // here.
        initListView();
    }

    public ActionAdapter(SwipeMenuRecyclerView mIdListview, List<ActionBean> mList) {
        this(0, mIdListview, mList);
    }

    public List<ActionBean> getData() {
        return mList;
    }

    /**
     * Old editor: a picked action arrives here; it goes to the insert point when one is set.
     */
    public void addBean(ActionBean actionBean) {
        // Stamps the action with the automation currently being edited (ActionData.mNowAddAutoID)
        // before inserting it.
        actionBean.setAutoID(ActionData.mNowAddAutoID);
        // An insertNum outside 0..size falls back to appending: with 5 actions, insertNum 2 makes
        // the bean the third, while -1 or 9 puts it at index 5; insertNum is not reset here.
        int at = AutoUtils.insertNum >= 0 && AutoUtils.insertNum <= mList.size() ? AutoUtils.insertNum : mList.size();
        mList.add(at, actionBean);
        freshSort();
    }

    private void initListView() {
        mIdListview.setLayoutManager(new LinearLayoutManager(mContext));
        // Swipe is off, so onItemDismiss has nothing to do; long-press drag is the only way to
        // reorder.
        mIdListview.setItemViewSwipeEnabled(false);
        mIdListview.setLongPressDragEnabled(true);
        mIdListview.setOnItemMoveListener(new OnItemMoveListener() {
            @Override
            public boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
                int from = srcHolder.getAdapterPosition();
                int to = targetHolder.getAdapterPosition();
                // Each callback swaps the two positions it is given; for example, dragging row 0
                // onto row 1 swaps them, and the loop gives them sortNum 1 and 0.
                Collections.swap(mList, from, to);
                // A targeted move notice instead of notifyDataSetChanged keeps the ongoing drag
                // from being interrupted.
                notifyItemMoved(from, to);
                // Renumbers every row, not only the two that swapped, so sortNum always runs
                // 0..size-1 in list order.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSortNum(i);
                }
                return true;
            }

            @Override
            public void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
            }
        });
    }

    /**
     * Used after insert, copy and delete: it rewrites sortNum to each index and redraws
     * everything, which also updates the 1-based numbers shown in the rows.
     */
    private void freshSort() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSortNum(i);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so the holder sets its own MATCH_PARENT width; without that
        // the row would only wrap its content.
        return new ActionViewHolder(View.inflate(mContext, R.layout.item_action, null));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    private class ActionViewHolder extends RecyclerView.ViewHolder {
        View main;
        TextView index;
        ImageView img;
        TextView name;
        TextView detail;
        TextView delay;
        ImageView as;

        public ActionViewHolder(View itemView) {
            super(itemView);
            itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            main = itemView.findViewById(R.id.id_main);
            index = itemView.findViewById(R.id.id_index);
            img = itemView.findViewById(R.id.id_img);
            name = itemView.findViewById(R.id.id_name);
            detail = itemView.findViewById(R.id.id_detail);
            delay = itemView.findViewById(R.id.id_delay);
            as = itemView.findViewById(R.id.id_as);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ActionViewHolder holder = (ActionViewHolder) viewHolder;
        final ActionBean actionBean = mList.get(position);
        ActionEnum actionEnum = getEnum(actionBean);
        // An unknown action type (getEnum returns null) shows the app icon instead of a type
        // image.
        Glide.with(MyApp.getContext()).load(actionEnum == null ? R.drawable.icon : actionEnum.getActionImg()).into(holder.img);
        // The shown number is 1-based: position 0 displays "1".
        holder.index.setText((position + 1) + "");
        holder.name.setText(actionBean.getActionName());
        holder.detail.setText(AutoUtils.getRemark(actionBean));
        // A delay of zero or less shows nothing; delayTime 300 shows 延时300ms with msUnit on and
        // 延时300s with it off.
        holder.delay.setText(actionBean.getDelayTime() > 0 ? ("延时" + actionBean.getDelayTime() + (actionBean.isMsUnit() ? "ms" : "s")) : "");
        holder.as.setVisibility(actionBean.isAs() ? View.VISIBLE : View.GONE);
        holder.as.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.warning("出现该图标，说明此动作需要开启无障碍！");
            }
        });
        // Disabled actions stay in the list but are drawn at 40% opacity.
        holder.main.setAlpha(actionBean.isEnable() ? 1f : 0.4f);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener holds the bean, not the position, so the menu acts on the right
                // object even after rows move.
                showMoreDialog(actionBean);
            }
        });
    }

    /**
     * actionType is stored as an enum constant's name; an unknown or null name makes valueOf
     * throw, and that becomes null here.
     */
    private ActionEnum getEnum(ActionBean actionBean) {
        try {
            return ActionEnum.valueOf(actionBean.getActionType());
        } catch (Exception e) {
            return null;
        }
    }

    private void showMoreDialog(final ActionBean actionBean) {
        List<LayoutDialogUtil.MenuBean> list = new ArrayList<>();
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_edit, "编辑参数", null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.tip_tip, "备注", null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.edit_time, "延时", null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.add_title, "在后面插入动作", null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.copy, "复制", null));
        // Label and icon follow the current state: an enabled action offers 禁用 and a disabled one
        // 启用.
        list.add(new LayoutDialogUtil.MenuBean(actionBean.isEnable() ? R.drawable.unchecked : R.drawable.checked_01, actionBean.isEnable() ? "禁用" : "启用", null));
        list.add(new LayoutDialogUtil.MenuBean(R.drawable.mm_del, "删除", null));
        LayoutDialogUtil.getInstance().buttomMenuDialog(mContext, list, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(int position) {
                // Cases 0 to 6 follow the order of the menu list built above, so reordering that
                // list means changing these cases too.
                switch (position) {
                    case 0:
                        ActionEnum actionEnum = getEnum(actionBean);
                        // Unknown types and types without parameters stop here, before any dialog
                        // opens.
                        if (actionEnum == null || !actionEnum.isHasDetail()) {
                            ToastUtil.warning("该动作没有可设置的参数");
                            return;
                        }
                        ActionDialog.getInstance().choseActionType(actionEnum, actionBean, mMode, new OnDetailBeanListener() {
                            @Override
                            public void result(boolean isOK, DetailBean bean) {
                                if (isOK) {
                                    // The edited detail is kept on the bean as JSON; on the
                                    // refresh, AutoUtils.getRemark recomputes the row's detail
                                    // text.
                                    actionBean.setJsonDetail(new Gson().toJson(bean));
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        break;
                    case 1:
                        LayoutDialogUtil.getInstance().edit(mContext, InputType.TYPE_CLASS_TEXT, "备注", "请输入备注", actionBean.getActionRemark(), new LayoutDialogUtil.EditMethod() {
                            @Override
                            public void edit(String text) {
                                actionBean.setActionRemark(text);
                                notifyDataSetChanged();
                            }
                        });
                        break;
                    case 2:
                        setDelay(actionBean);
                        break;
                    case 3:
                        // Points insertNum at the slot after this action, which addBean reads;
                        // tapping the third action (index 2) sets 3.
                        AutoUtils.insertNum = mList.indexOf(actionBean) + 1;
                        FloatEnum.show(FloatEnum.actionView);
                        FloatEnum.choseAction();
                        break;
                    case 4:
                        // A Gson round trip copies the serialized fields, so later edits to one
                        // bean leave the other alone; the copy gets a fresh action ID and sits
                        // right after the original.
                        ActionBean copy = new Gson().fromJson(new Gson().toJson(actionBean), ActionBean.class);
                        copy.setActionID(TimeUtils.createActionID());
                        mList.add(mList.indexOf(actionBean) + 1, copy);
                        freshSort();
                        break;
                    case 5:
                        actionBean.setEnable(!actionBean.isEnable());
                        notifyDataSetChanged();
                        break;
                    case 6:
                        // Removed by object rather than by index; freshSort then closes the gap in
                        // sortNum.
                        mList.remove(actionBean);
                        freshSort();
                        break;
                }
            }
        }, false);
    }

    private void setDelay(final ActionBean actionBean) {
        List<LayoutDialogUtil.MenuBean> list = new ArrayList<>();
        list.add(new LayoutDialogUtil.MenuBean(0, "单位：秒", null));
        list.add(new LayoutDialogUtil.MenuBean(0, "单位：毫秒", null));
        LayoutDialogUtil.getInstance().buttomMenuDialog(mContext, list, new LayoutDialogUtil.OnMenuClickListener() {
            @Override
            public void click(final int position) {
                // The prefilled value is the current number without its unit, so switching units
                // keeps the figure; the hint says 0 means the default delay.
                LayoutDialogUtil.getInstance().edit(mContext, InputType.TYPE_CLASS_NUMBER, position == 0 ? "延时(秒)" : "延时(毫秒)", "0为默认延时", actionBean.getDelayTime() + "", new LayoutDialogUtil.EditMethod() {
                    @Override
                    public void edit(String text) {
                        // The unit comes from the row picked: row 1 (毫秒) sets msUnit and row 0
                        // clears it.
                        actionBean.setMsUnit(position == 1);
                        actionBean.setDelayTime(MathUtils.parseInt(text));
                        notifyDataSetChanged();
                    }
                });
            }
        }, false);
    }
}
