/*
 * Supplies a toolbar menu action view made of an icon and a text label, sized as a square of the
 * standard action bar height. The view and its two children exist only once onCreateActionView has
 * run, so the setters must be called after that. Clicks on the whole view go through an inner
 * listener to whatever listener the caller registered last. If no listener is registered, clicks
 * do nothing.
 */
package com.bravira.express.business.merchandiser.widget;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.view.ActionProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravira.express.R;

public class MerchandiserBadgeMsg extends ActionProvider {

    private ImageView m_iv;
    private TextView m_tv;

    public MerchandiserBadgeMsg(Context context) {
        super(context);
    }

    @Override
    public View onCreateActionView() {
        Resources res = getContext().getResources();
        // The action bar height is used for both width and height, so the action view is square.
        int height = res.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(height, height);

        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        View view = layoutInflater.inflate(R.layout.menu_merser_msg, null, false);
        view.setLayoutParams(params);
        m_iv = view.findViewById(R.id.menu_msg_iv);
        m_tv = view.findViewById(R.id.menu_msg_tv);
        // The inner listener reads the outer field when the click happens, so a listener set after
        // the view is created still gets clicks.
        view.setOnClickListener(new BadgeMenuClickListener());

        return view;
    }

    /**
     * All these setters dereference the child views, which stay null until onCreateActionView has
     * inflated the layout.
     */
    public void setIcon(@DrawableRes int resId) {
        m_iv.setImageResource(resId);
    }

    /**
     * The number is shown as plain decimal text in the label, for example 3 becomes "3".
     */
    public void setBadge(int badge) {
        m_tv.setText(Integer.toString(badge));
    }
    public void setTextInt(@StringRes int resId) {
        m_tv.setText(resId);
    }
    public void setText(CharSequence text) {
        m_tv.setText(text);
    }

    public void setOnClickListener(View.OnClickListener listener) {
        mOnClickListener = listener;
    }

    /************************************************ Event *****************************************************/
    private View.OnClickListener mOnClickListener;

    private class BadgeMenuClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // If no listener has been set, the click is dropped without any effect.
            if(mOnClickListener != null) mOnClickListener.onClick(view);
        }
    }
}
