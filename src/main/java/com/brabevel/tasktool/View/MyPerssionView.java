/*
 * Row with a permission name on the left and, on the right, either a text label or a mark image,
 * switched by showType. A click on the row passes the current ShowType to the listener, so the
 * caller can act on the state last shown.
 */
package com.brabevel.tasktool.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.tasktool.R;

// Permission row: name (pv_name) and either a granted/denied mark or a text label.
public class MyPerssionView extends LinearLayout {

    private TextView mTvLabel;
    private ImageView mImgMark;
    /**
     * Starts as NORMAL, but the constructor does not call showType. Label and mark therefore keep
     * the layout's visibility until showType or setNorMalName is called.
     */
    private ShowType mShowType = ShowType.NORMAL;
    private onItemClickListener mOnItemClickListener;

    public MyPerssionView(Context context) {
        this(context, null);
    }

    public MyPerssionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (52 * density));
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        }
        LayoutInflater.from(context).inflate(R.layout.view_perssion, this, true);
        mTvLabel = (TextView) findViewById(R.id.view_pv_label);
        mImgMark = (ImageView) findViewById(R.id.view_pv_mark);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyPerssionView);
        ((TextView) findViewById(R.id.view_pv_name)).setText(a.getString(R.styleable.MyPerssionView_pv_name));
        a.recycle();

        // The listener is read at click time, so setOnItemClickListener may be called after
        // construction.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(mShowType);
                }
            }
        });
    }

    public void showType(ShowType showType) {
        mShowType = showType;
        if (showType == ShowType.NORMAL) {
            mImgMark.setVisibility(GONE);
            mTvLabel.setVisibility(VISIBLE);
        } else {
            // YES shows the dialog_sure image and NO shows the clear image, each replacing the
            // label.
            mImgMark.setImageResource(showType == ShowType.YES ? R.drawable.dialog_sure : R.drawable.clear);
            mImgMark.setVisibility(VISIBLE);
            mTvLabel.setVisibility(GONE);
        }
    }

    /**
     * Sets the text first, then switches to NORMAL so the label is the visible one.
     */
    public void setNorMalName(String name) {
        mTvLabel.setText(name);
        showType(ShowType.NORMAL);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public enum ShowType {
        YES, NO, NORMAL
    }

    public interface onItemClickListener {
        void onItemClick(ShowType type);
    }
}
