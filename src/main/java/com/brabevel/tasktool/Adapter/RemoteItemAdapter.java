/*
 * Supplies list rows for remote devices from a list the caller owns. Each row shows a device's
 * remote ID and name, plus a delete icon that removes that entry from the same list in place and
 * redraws. The list is held by reference, so removals are seen by the caller and by getList.
 * setData swaps in another list and refreshes.
 */
package com.brabevel.tasktool.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brabevel.tasktool.Bean.SQL.RemoteDevBean;
import com.brabevel.tasktool.R;

import java.util.List;

public class RemoteItemAdapter extends BaseAdapter {
    private static final String TAG = "RemoteDevAdapter";
    private Context mContext;
    /**
     * May be null; getCount then reports zero rows, so getView is never asked for a position.
     */
    private List<RemoteDevBean> mList;

    public RemoteItemAdapter(Context mContext, List<RemoteDevBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public List<RemoteDevBean> getList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so callers read row data through getList instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row with no parent and ignores convertView.
        View mView = View.inflate(mContext, R.layout.item_remote_dev_action, null);
        TextView mUserName = mView.findViewById(R.id.id_user_name);
        TextView mUserID = mView.findViewById(R.id.id_user_id);
        ImageView mDel = mView.findViewById(R.id.id_del);
        RemoteDevBean mRemoteDevBean = mList.get(position);
        String userid = mRemoteDevBean.getRemoteID();

        // Appending "" turns a null name into the text "null" instead of passing null to setText.
        String userName = mRemoteDevBean.getRemoteName() + "";
        mUserID.setText(userid);
        mUserName.setText(userName);
        mDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the position captured when this row was built, then
                // notifyDataSetChanged rebuilds the rows with fresh positions.
                mList.remove(position);
                notifyDataSetChanged();
            }
        });


        return mView;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * A null list is accepted and shows zero rows.
     */
    public void setData(List<RemoteDevBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }
}
