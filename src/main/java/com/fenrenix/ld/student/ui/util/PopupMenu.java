/*
 * Keeps MenuItem entries in the order they were added, and each show builds a fresh vertical list
 * of text rows in a new full-width PopupWindow below the anchor. A row click hands that row's
 * MenuItem to whichever listener is set at click time. The click does not close the menu, so the
 * listener or the caller must call dismiss.
 */
package com.fenrenix.ld.student.ui.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenrenix.ld.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单：一列文字项，选中一项时通知监听者。
 * <p>
 * It closes only through dismiss(), not on an outside touch, so the caller's open/closed state
 * stays right.
 */
public class PopupMenu {

    public interface OnItemSelectedListener {
        void onItemSelected(MenuItem item);
    }

    private Activity activity;
    private List<MenuItem> items = new ArrayList<>();
    private OnItemSelectedListener onItemSelectedListener;
    private PopupWindow popupWindow;

    public PopupMenu(Activity activity) {
        this.activity = activity;
    }

    public void add(int itemId, int titleResId) {
        items.add(new MenuItem(itemId, titleResId));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void show(View anchor) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(activity.getResources().getColor(R.color.white));

        // Converts dp to pixels: at density 2.0 the 16 dp padding is 32 px and the 44 dp row is 88
        // px.
        float density = activity.getResources().getDisplayMetrics().density;
        // Rows are rebuilt from items on every call, so items added after show appear only on the
        // next show.
        for (final MenuItem item : items) {
            TextView textView = new TextView(activity);
            textView.setText(item.getTitleResId());
            textView.setTextSize(15);
            textView.setTextColor(activity.getResources().getColor(R.color.popup_menu_text));
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemSelectedListener != null) {
                        onItemSelectedListener.onItemSelected(item);
                    }
                }
            });
            layout.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));

            View divider = new View(activity);
            divider.setBackgroundColor(activity.getResources().getColor(R.color.popup_menu_divider));
            // A divider one raw pixel high follows every row, the last one included.
            layout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        // Each call makes a new window and overwrites the field, so dismiss acts only on the
        // latest window.
        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        // The field is null until the first show, so calling dismiss before that does nothing.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
