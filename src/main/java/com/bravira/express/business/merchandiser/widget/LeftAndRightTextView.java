/*
 * Builds a one-line row in code, a fixed-size label on the left and a text on the right that fills
 * the rest of the width. The right text is aligned to the end and may carry an icon after it. Both
 * child views are created before the XML attributes are read, because the attribute values are
 * applied through them. The setters and getRightView let callers change the right side after
 * inflation.
 */
package com.bravira.express.business.merchandiser.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravira.express.R;

/**
 * 一行：左边标签，右边文字（可带右侧图标）。XML 属性 leftText、rightText、rightIcon
 */
public class LeftAndRightTextView extends LinearLayout {
    private final TextView leftView;
    private final TextView rightView;

    public LeftAndRightTextView(Context context) {
        this(context, null);
    }

    public LeftAndRightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The row never shrinks below this dimension, even with empty text.
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.lr_min_height));
        int padding = getResources().getDimensionPixelSize(R.dimen.lr_padding);
        // Padding is horizontal only; vertical centring comes from the gravity set above.
        setPadding(padding, 0, padding, 0);

        leftView = new TextView(context);
        leftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        leftView.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        addView(leftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        rightView = new TextView(context);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        rightView.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
        rightView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // The icon gap is half the padding in whole pixels, for example a padding of 15 px gives 7
        // px.
        rightView.setCompoundDrawablePadding(padding / 2);
        // Width 0 with weight 1 gives the right view all the space the left label leaves, so its
        // end gravity pushes the text to the far edge.
        LayoutParams rightParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        rightParams.leftMargin = padding;
        addView(rightView, rightParams);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LeftAndRightTextView);
        leftView.setText(a.getString(R.styleable.LeftAndRightTextView_leftText));
        rightView.setText(a.getString(R.styleable.LeftAndRightTextView_rightText));
        // 0 means the attribute is absent, since valid resource ids are non-zero. The id is copied
        // out before recycle so the icon can be set afterwards.
        int icon = a.getResourceId(R.styleable.LeftAndRightTextView_rightIcon, 0);
        a.recycle();
        if (icon != 0) {
            setRightIcon(icon);
        }
    }

    public void setLeftText(String text) {
        leftView.setText(text);
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    /**
     * Returns an empty string, not null, when no text has been set.
     */
    public String getRightText() {
        return rightView.getText().toString();
    }

    /**
     * The icon goes at the end position; the other three compound drawable slots are cleared.
     */
    public void setRightIcon(int resId) {
        rightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    public TextView getRightView() {
        return rightView;
    }
}
