/*
 * Builds one help text at run time: a fixed introduction, then one paragraph per BindEnum constant
 * in declaration order with its bind name and help text, then a closing paragraph on moving and
 * styling the button, all set into a single TextView.
 */
package com.brabevel.tasktool.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brabevel.tasktool.AppUI.Float.BindEnum;
import com.brabevel.tasktool.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

/**
 * Static help for the floating button and the slots actions can be bound to.
 */
public class FloatHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_float_help);
        TitleBarView titleBarView = findViewById(R.id.id_title_bar);
        titleBarView.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                // Back only finishes this screen; the menu and title taps do nothing.
                finish();
            }

            @Override
            public void onMenuClick(View v) {
            }

            @Override
            public void onTitleClick(View v) {
            }
        });
        StringBuilder builder = new StringBuilder("打开悬浮球后，它会停留在所有界面之上。点击列表中的位置为它绑定一个动作，之后在任意界面做出对应手势即可执行；点击右侧的删除图标可解除绑定。\n\n");
        // Generated from the enum, so adding or renaming a binding slot changes this help without
        // any edit to the screen.
        for (BindEnum bindEnum : BindEnum.values()) {
            builder.append(bindEnum.getBindName()).append("：").append(bindEnum.getHelpText()).append("\n\n");
        }
        builder.append("长按悬浮球后拖动可移动位置；右上角的设置可调整悬浮球的大小、颜色、样式和自动贴边。");
        ((TextView) findViewById(R.id.id_help_text)).setText(builder);
    }
}
