/*
 * Builds a drop-down filter panel from popup_filter. The constructor finds the four radio groups
 * and five row layouts, gives every row its title with no_limit as its value, routes the rows and
 * the confirm button to onClick, and wraps the view in a full-width PopupWindow. The getters read
 * the current radio choice each time they are called, not a saved copy. The launch helpers add an
 * intent_id extra and use plain startActivity, so no answer returns through onActivityResult.
 */
package com.fenrenix.ld.student.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.event.FilterConditionEvent;
import com.fenrenix.ld.student.ui.activity.homepage.PriceActivity;
import com.fenrenix.ld.student.ui.activity.homepage.TagActivity;

import de.greenrobot.event.EventBus;

/**
 * 筛选菜单
 * <p>
 * Sex, teacher role, teaching place (mode) and school stage (scope) are chosen inline; each radio
 * button carries its value as its tag ("-1" or "" = any). The price row opens PriceActivity
 * (intent_id 1) and the four tag rows open TagActivity (cat 0-3, intent_id 2-5); their answers
 * come back to the activity as FilterConditionEvent, which shows them through initItem. The
 * confirm button posts FilterConditionEvent id 0. It closes only through dismiss().
 */
public class FilterPopupMenu implements View.OnClickListener {

    /**
     * Public so the host can pass a row to initItem; every row layout must contain
     * filter_row_title and filter_row_value.
     */
    public View price_layout;
    public View professional_ability_layout;
    public View teaching_chara_layout;
    public View past_experience_layout;
    public View teaching_information_layout;

    private Activity activity;
    private PopupWindow popupWindow;
    private RadioGroup sexGroup;
    private RadioGroup roleGroup;
    private RadioGroup modeGroup;
    private RadioGroup scopeGroup;

    public FilterPopupMenu(Activity activity) {
        this.activity = activity;

        View view = View.inflate(activity, R.layout.popup_filter, null);
        sexGroup = (RadioGroup) view.findViewById(R.id.filter_sex_group);
        roleGroup = (RadioGroup) view.findViewById(R.id.filter_role_group);
        modeGroup = (RadioGroup) view.findViewById(R.id.filter_mode_group);
        scopeGroup = (RadioGroup) view.findViewById(R.id.filter_scope_group);

        price_layout = view.findViewById(R.id.price_layout);
        professional_ability_layout = view.findViewById(R.id.professional_ability_layout);
        teaching_chara_layout = view.findViewById(R.id.teaching_chara_layout);
        past_experience_layout = view.findViewById(R.id.past_experience_layout);
        teaching_information_layout = view.findViewById(R.id.teaching_information_layout);

        // Every row starts at no_limit and changes only when initItem is called on it again.
        String noLimit = activity.getString(R.string.no_limit);
        initItem(price_layout, activity.getString(R.string.price), noLimit);
        initItem(professional_ability_layout, activity.getString(R.string.professional_ability), noLimit);
        initItem(teaching_chara_layout, activity.getString(R.string.teaching_chara), noLimit);
        initItem(past_experience_layout, activity.getString(R.string.past_experience), noLimit);
        initItem(teaching_information_layout, activity.getString(R.string.teaching_information), noLimit);

        price_layout.setOnClickListener(this);
        professional_ability_layout.setOnClickListener(this);
        teaching_chara_layout.setOnClickListener(this);
        past_experience_layout.setOnClickListener(this);
        teaching_information_layout.setOnClickListener(this);
        view.findViewById(R.id.filter_confirm_tv).setOnClickListener(this);

        // Full width and content height; showAsDropDown in show places it below the anchor.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * 设置一行的标题和已选的值
     */
    public void initItem(View view, String title, String value) {
        ((TextView) view.findViewById(R.id.filter_row_title)).setText(title);
        ((TextView) view.findViewById(R.id.filter_row_value)).setText(value);
    }

    private String getChecked(RadioGroup group) {
        // Precondition: the group has a checked button, and that button's tag is a String.
        return (String) group.findViewById(group.getCheckedRadioButtonId()).getTag();
    }

    /**
     * @return 身份，-1 不限
     */
    public int getRole() {
        // A tag of "-1" parses to -1; a tag that is not a number throws NumberFormatException.
        return Integer.parseInt(getChecked(roleGroup));
    }

    /**
     * @return 授课方式，"" 不限
     */
    public String getMode() {
        return getChecked(modeGroup);
    }

    /**
     * @return 学段，"" 不限
     */
    public String getScope() {
        return getChecked(scopeGroup);
    }

    /**
     * @return 性别，-1 不限
     */
    public int getSex() {
        return Integer.parseInt(getChecked(sexGroup));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.price_layout:
                startActivity(new Intent(activity, PriceActivity.class), 1);
                break;
            case R.id.professional_ability_layout:
                // cat counts 0 to 3 in row order, and intent_id is cat plus 2, so the five rows
                // use the ids 1 to 5, each a different one.
                startTagActivity(0, 2);
                break;
            case R.id.teaching_chara_layout:
                startTagActivity(1, 3);
                break;
            case R.id.past_experience_layout:
                startTagActivity(2, 4);
                break;
            case R.id.teaching_information_layout:
                startTagActivity(3, 5);
                break;
            case R.id.filter_confirm_tv:
                // Id 0 with empty text marks the confirm tap; the event carries no choices, and
                // the getters supply them.
                EventBus.getDefault().post(new FilterConditionEvent(0, ""));
                break;
        }
    }

    private void startTagActivity(int cat, int intentId) {
        Intent intent = new Intent(activity, TagActivity.class);
        intent.putExtra(TagActivity.CAT, cat);
        startActivity(intent, intentId);
    }

    private void startActivity(Intent intent, int intentId) {
        // The extra is stored under the raw key "intent_id"; because no request code is used, the
        // started screen cannot answer through onActivityResult.
        intent.putExtra("intent_id", intentId);
        activity.startActivity(intent);
    }
}
