// Stub: replacement of the unserved yyviewsdk library (called members only): a search field with a clear icon, built on EditText.
package com.brabevel.yyviewsdklibrary.View;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MySearchView extends LinearLayout {
    private final EditText mEditText;
    private final ImageView mClear;
    private OnTextChangeListener mOnTextChangeListener;

    public interface OnTextChangeListener {
        void onclick(String text);

        void change(String text);
    }

    public MySearchView(Context context) {
        this(context, null);
    }

    public MySearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        ImageView search = new ImageView(context);
        search.setImageResource(android.R.drawable.ic_menu_search);
        addView(search, new LayoutParams(size, size));
        mEditText = new EditText(context);
        mEditText.setHint("搜索");
        mEditText.setSingleLine(true);
        mEditText.setBackground(null);
        mEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        addView(mEditText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mClear = new ImageView(context);
        mClear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        mClear.setVisibility(GONE);
        addView(mClear, new LayoutParams(size, size));
        mClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEditText.setText("");
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (mOnTextChangeListener != null) mOnTextChangeListener.change(s.toString());
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
                if (mOnTextChangeListener != null) mOnTextChangeListener.onclick(mEditText.getText().toString());
                return true;
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        mOnTextChangeListener = onTextChangeListener;
    }
}
