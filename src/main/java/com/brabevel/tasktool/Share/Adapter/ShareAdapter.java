/*
 * Lists shared automation files in a RecyclerView. setData swaps the whole list and the search
 * word. Each bind fills one row: the name with the word tinted, detail, counts, time, a Glide
 * cover or the app icon, and a review-state line when the adapter was built for the user's own
 * uploads. A tap on a row starts ShareUtils.downShareFile and shows the outcome as a toast.
 */
package com.brabevel.tasktool.Share.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabevel.tasktool.Bean.XyProBean.Upload.FileBean;
import com.brabevel.tasktool.R;
import com.brabevel.tasktool.Share.ShareUtils;
import com.brabevel.tasktool.Util.ToastUtil;
import com.brabevel.tasktool.inteface.OnBasicListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of shared files; a tap downloads the file through ShareUtils. Own rows (isSelf) also show
 * the review state.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ViewHolder> {
    private Context mContext;
    private boolean mIsSelf;
    private List<FileBean> mList;
    /**
     * Search text to tint in names; empty, the starting value, means none, so rows bound before
     * any setData are plain.
     */
    private String mHighlight = "";

    public ShareAdapter(Context context, boolean isSelf, List<FileBean> list) {
        mContext = context;
        mIsSelf = isSelf;
        // A null list becomes an empty one, so getItemCount and binding never meet null.
        mList = list == null ? new ArrayList<FileBean>() : list;
    }

    public void setData(List<FileBean> list, String highlight) {
        mList = list == null ? new ArrayList<FileBean>() : list;
        // A null highlight is accepted; highlight() treats it as none through TextUtils.isEmpty.
        mHighlight = highlight;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_share, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final FileBean fileBean = mList.get(position);
        holder.name.setText(highlight(fileBean.getFile_show_name()));
        holder.detail.setText(fileBean.getFile_detail());
        // Joins action count, download count and point price; for example 5, 12 and 10 give 5个动作 ·
        // 下载12次 · 10积分.
        holder.num.setText(fileBean.getFile_action_num() + "个动作 · 下载" + fileBean.getFile_down_num() + "次 · " + fileBean.getFile_point() + "积分");
        holder.time.setText(fileBean.getFile_time());
        // Holders are recycled, so both branches set the image; with no URL the app icon replaces
        // any picture left from an earlier row.
        if (TextUtils.isEmpty(fileBean.getFile_img_url())) {
            holder.img.setImageResource(R.drawable.icon);
        } else {
            Glide.with(mContext).load(fileBean.getFile_img_url()).into(holder.img);
        }
        if (mIsSelf) {
            // States 0 and 1 have their own labels, and every other value falls to the third
            // label.
            String state = fileBean.getFile_check_state() == 0 ? "审核中" : fileBean.getFile_check_state() == 1 ? "已通过" : "未通过";
            // A non-empty review message is appended after a full-width colon.
            if (!TextUtils.isEmpty(fileBean.getFile_check_msg())) {
                state = state + "：" + fileBean.getFile_check_msg();
            }
            holder.state.setText("状态：" + state);
            holder.state.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than empty text, so the line takes no space; it is set on every bind
            // because holders are reused.
            holder.state.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fileBean is final, so the listener captures this row's item; each bind replaces
                // the listener.
                ShareUtils.getInstance().downShareFile(mContext, fileBean, new OnBasicListener() {
                    @Override
                    public void result(boolean isSuccess, String result) {
                        if (isSuccess) {
                            ToastUtil.success("下载成功，已加入自动化列表！");
                        } else {
                            ToastUtil.err(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * Tints each non-overlapping match of mHighlight from left to right; for "abab" with "ab" the
     * spans cover 0–2 and 2–4. Matching is case-sensitive, and null text becomes empty.
     */
    private CharSequence highlight(String text) {
        if (text == null) {
            text = "";
        }
        if (TextUtils.isEmpty(mHighlight)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        int color = mContext.getResources().getColor(R.color.colorAccent);
        int index = text.indexOf(mHighlight);
        while (index >= 0) {
            span.setSpan(new ForegroundColorSpan(color), index, index + mHighlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching on from the end of the match prevents overlaps and makes index only grow;
            // an empty highlight is stopped earlier, because indexOf of "" would keep returning
            // the same index.
            index = text.indexOf(mHighlight, index + mHighlight.length());
        }
        return span;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;
        TextView detail;
        TextView num;
        TextView time;
        TextView state;

        ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.id_img);
            name = (TextView) itemView.findViewById(R.id.id_name);
            detail = (TextView) itemView.findViewById(R.id.id_detail);
            num = (TextView) itemView.findViewById(R.id.id_num);
            time = (TextView) itemView.findViewById(R.id.id_time);
            state = (TextView) itemView.findViewById(R.id.id_state);
        }
    }
}
