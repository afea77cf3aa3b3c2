/*
 * Builds one activity row in code: a 48 dp icon, a column with the name, the description and a
 * single-line code field, then a button. Its views are public final fields, set only here.
 */
package com.galvalio.pay.ui;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalio.pay.util.DensityUtil;

/**
 * One row of the activities list: icon, name, description, code input and action button.
 */
public class ActivityItemView extends LinearLayout {
    public final TextView nameView;
    public final TextView descView;
    public final ImageView iconView;
    public final EditText tagView;
    public final Button actionButton;

    public ActivityItemView(Context context) {
        super(context);
        // 8 dp of padding, converted once and reused for the row and the text column.
        int pad = DensityUtil.dipToPx(context, 8);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(0xffffffff);

        iconView = new ImageView(context);
        int size = DensityUtil.dipToPx(context, 48);
        addView(iconView, size, size);

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setPadding(pad, 0, pad, 0);
        nameView = new TextView(context);
        nameView.setTextSize(18);
        nameView.setTextColor(0xff333333);
        texts.addView(nameView);
        descView = new TextView(context);
        descView.setTextColor(0xff666666);
        texts.addView(descView);
        tagView = new EditText(context);
        tagView.setSingleLine(true);
        tagView.setHint("请输入兑换码");
        texts.addView(tagView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        // Zero width with weight 1 lets the text column take all the space left between the icon
        // and the button.
        addView(texts, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        actionButton = new Button(context);
        // The button gets no text or listener here.
        addView(actionButton);
    }
}
