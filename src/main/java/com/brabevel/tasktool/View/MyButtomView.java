/*
 * Horizontal bar built from the view_buttom layout, with a cancel view, a title and a confirm
 * view. The bv_title and bv_sure attributes set the texts. Clicks on the cancel and confirm views
 * go to one onItemClickListener and are ignored while none is set.
 */
package com.brabevel.tasktool.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.tasktool.R;

// Bar with cancel · title · sure; the two ends report to onItemClickListener.
public class MyButtomView extends LinearLayout {

    private TextView mTvTitle;
    private TextView mTvSure;
    private onItemClickListener mOnItemClickListener;

    public MyButtomView(Context context) {
        this(context, null);
    }

    public MyButtomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // At least 50 dp tall, e.g. 150 px at density 3.
        setMinimumHeight((int) (50 * getResources().getDisplayMetrics().density));
        // A background given in XML is applied by the superclass constructor, so white is only the
        // fallback.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        LayoutInflater.from(context).inflate(R.layout.view_buttom, this, true);
        mTvTitle = (TextView) findViewById(R.id.view_bv_title);
        mTvSure = (TextView) findViewById(R.id.view_bv_sure);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyButtomView);
        // A missing bv_title gives null, which TextView shows as empty text.
        mTvTitle.setText(a.getString(R.styleable.MyButtomView_bv_title));
        String sure = a.getString(R.styleable.MyButtomView_bv_sure);
        // An empty or missing bv_sure keeps the confirm text from the layout.
        if (!TextUtils.isEmpty(sure)) {
            mTvSure.setText(sure);
        }
        // The TypedArray is returned to its pool and must not be read after this.
        a.recycle();

        findViewById(R.id.view_bv_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onCancelClick(v);
                }
            }
        });
        mTvSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onSureClick(v);
                }
            }
        });
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTvSure(String text) {
        mTvSure.setText(text);
    }

    /**
     * Replaces any earlier listener; passing null turns both clicks into no-ops.
     */
    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onCancelClick(View view);

        void onSureClick(View view);
    }
}
