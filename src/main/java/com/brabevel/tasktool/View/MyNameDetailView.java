/*
 * Settings row inflated from view_name_detail, showing a name plus an optional detail text, image,
 * switch and arrow, all configured by XML attributes. User toggles of the switch reach onChecked,
 * while setChecked changes the switch without a callback. A click on the row reaches onItemClick
 * once setOnItemClickListener has been called.
 */
package com.brabevel.tasktool.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.tasktool.R;

// Settings row: name, detail, optional switch and arrow (attributes nd_*).
public class MyNameDetailView extends LinearLayout {

    private TextView mTvDetail;
    private SwitchCompat mSwitch;
    /**
     * True only while setChecked runs, which tells the switch listener the change came from code.
     */
    private boolean mSilent;
    private onItemClickListener mOnItemClickListener;

    public MyNameDetailView(Context context) {
        this(context, null);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        setMinimumHeight((int) (52 * density));
        // The default 16 dp side padding is applied only when XML set neither side, so a row with
        // only a left padding keeps it as given.
        if (getPaddingLeft() == 0 && getPaddingRight() == 0) {
            setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        }
        LayoutInflater.from(context).inflate(R.layout.view_name_detail, this, true);
        TextView tvName = (TextView) findViewById(R.id.view_nd_name);
        ImageView img = (ImageView) findViewById(R.id.view_nd_img);
        mTvDetail = (TextView) findViewById(R.id.view_nd_detail);
        mSwitch = (SwitchCompat) findViewById(R.id.view_nd_switch);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyNameDetailView);
        tvName.setText(a.getString(R.styleable.MyNameDetailView_nd_name));
        // Goes through setDetail, so a missing nd_detail also hides the detail view.
        setDetail(a.getString(R.styleable.MyNameDetailView_nd_detail));
        int imgRes = a.getResourceId(R.styleable.MyNameDetailView_nd_img, 0);
        // 0 means no nd_img; otherwise the image view keeps the visibility from the layout.
        if (imgRes != 0) {
            img.setImageResource(imgRes);
            img.setVisibility(VISIBLE);
        }
        // The switch and the arrow are hidden unless their attribute is true.
        mSwitch.setVisibility(a.getBoolean(R.styleable.MyNameDetailView_nd_switch, false) ? VISIBLE : GONE);
        findViewById(R.id.view_nd_arrow).setVisibility(a.getBoolean(R.styleable.MyNameDetailView_nd_arrow, false) ? VISIBLE : GONE);
        a.recycle();

        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!mSilent && mOnItemClickListener != null) {
                    mOnItemClickListener.onChecked(isChecked);
                }
            }
        });
    }

    public void setDetail(String detail) {
        mTvDetail.setText(detail);
        mTvDetail.setVisibility(TextUtils.isEmpty(detail) ? GONE : VISIBLE);
    }

    /**
     * Calling with the current state fires nothing anyway. With a new state, the flag makes the
     * listener skip onChecked, and it is reset right after so user toggles report again.
     */
    public void setChecked(boolean checked) {
        mSilent = true;
        mSwitch.setChecked(checked);
        mSilent = false;
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        // The row becomes clickable only here, since setOnClickListener makes the view clickable.
        // A null listener leaves a click handler that does nothing.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v);
                }
            }
        });
    }

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean isChecked);
    }
}
