// Stub: replacement of the unserved yyviewsdk title bar (called members only), built on RelativeLayout with attributes tb_*.
package com.brabevel.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabevel.tasktool.R;

public class TitleBarView extends RelativeLayout {

    private TextView mTvTitle;
    private onItemClickListener mOnItemClickListener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        ImageView back = (ImageView) findViewById(R.id.view_tb_back);
        mTvTitle = (TextView) findViewById(R.id.view_tb_title);
        View menu = findViewById(R.id.view_tb_menu);
        ImageView menuImg = (ImageView) findViewById(R.id.view_tb_menu_img);
        TextView menuText = (TextView) findViewById(R.id.view_tb_menu_text);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBarView);
        mTvTitle.setText(a.getString(R.styleable.TitleBarView_tb_title));
        back.setImageResource(a.getResourceId(R.styleable.TitleBarView_tb_back_img, R.drawable.key_back));
        back.setVisibility(a.getBoolean(R.styleable.TitleBarView_tb_show_back, true) ? VISIBLE : INVISIBLE);
        int menuRes = a.getResourceId(R.styleable.TitleBarView_tb_menu_img, 0);
        if (menuRes != 0) {
            menuImg.setImageResource(menuRes);
            menuImg.setVisibility(VISIBLE);
        }
        String text = a.getString(R.styleable.TitleBarView_tb_menu_text);
        if (!TextUtils.isEmpty(text)) {
            menuText.setText(text);
            menuText.setVisibility(VISIBLE);
        }
        a.recycle();
        menu.setVisibility(menuRes != 0 || !TextUtils.isEmpty(text) ? VISIBLE : GONE);

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onBackClick(v);
                }
            }
        });
        mTvTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onTitleClick(v);
                }
            }
        });
        menu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onMenuClick(v);
                }
            }
        });
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setOnItemClickListener(onItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface onItemClickListener {
        void onBackClick(View view);

        void onMenuClick(View view);

        void onTitleClick(View view);
    }
}
