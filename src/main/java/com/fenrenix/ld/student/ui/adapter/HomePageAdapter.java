/*
 * Feeds a two-level expandable list in which group 0 lists ActEntity activities and every later
 * group lists TeacherEntity recommendations. setData replaces the groups and notifies the view,
 * and every group and child lookup indexes straight into mData. Binding a child first sets the
 * visibility of all its fields by group position. It then casts the child by that position and
 * fills the fields of that type, so callers must put ActEntity items in group 0 and TeacherEntity
 * items everywhere else. Group headers get a title by position, and only group 0 shows a link to
 * MoreActActivity.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.entity.ActEntity;
import com.fenrenix.ld.student.entity.CatEntity;
import com.fenrenix.ld.student.entity.TeacherEntity;
import com.fenrenix.ld.student.ui.activity.homepage.MoreActActivity;
import com.fenrenix.ld.student.ui.util.SpannableStringUtil;
import com.fenrenix.ld.student.util.DataUtils;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.ui.adapter.LibraryBaseExpandableListAdapter;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends LibraryBaseExpandableListAdapter {

    /**
     * The outer list holds the groups and each inner list holds one group's children. The type of
     * a child depends on its group's position.
     */
    private List<List<?>> mData = new ArrayList<>();

    public HomePageAdapter(Context ctx) {
        super(ctx);
    }

    public void setData(List<List<?>> data) {

        // Data that CheckUtil reports as empty becomes a new empty list, so the adapter is cleared
        // rather than keeping old groups.
        List<List<?>> list = CheckUtil.isEmpty(data) ? new ArrayList<List<?>>() : data;
        mData.clear();
        // mData keeps its own outer list, but the inner lists are the ones the caller passed in.
        mData.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public View getGroupView() {
        return LayoutInflater.from(ctx).inflate(R.layout.fragment_home_page_group, null);
    }

    @Override
    public View getChildView() {
        return View.inflate(ctx, R.layout.fragment_home_page_item, null);
    }

    @Override
    public void initChildData(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ImageView img = (ImageView) view.findViewById(R.id.img); // 头像 广告图
        View divider = view.findViewById(R.id.divider);
        TextView name = (TextView) view.findViewById(R.id.name); // 名字
        TextView actPrice = (TextView) view.findViewById(R.id.act_price); // 活动价格
        TextView teacher_category = (TextView) view.findViewById(R.id.teacher_category); // 老师科目
        TextView teacherCourse = (TextView) view.findViewById(R.id.teacher_course); // 老师精品课
        TextView introduce = (TextView) view.findViewById(R.id.introduce); // 简介
        TextView teacher_score = (TextView) view.findViewById(R.id.teacher_score);
        RatingBar teacher_rating_bar = (RatingBar) view.findViewById(R.id.teacher_rating_bar);

        // Hides the divider under the last child of each group.
        divider.setVisibility(childPosition == mData.get(groupPosition).size() - 1 ? View.GONE : View.VISIBLE);
        // Every visibility is set on each bind because a recycled child view may last have shown
        // the other kind of group.
        teacher_score.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        teacher_rating_bar.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        teacher_category.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        teacherCourse.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);
        actPrice.setVisibility(groupPosition == 0 ? View.VISIBLE : View.GONE);

        if (groupPosition == 0) { // 热门活动
            ActEntity actEntity = (ActEntity) getChild(groupPosition, childPosition);
            actPrice.setText("￥" + actEntity.price);
            name.setText(actEntity.name);
            // sdate is multiplied by 1000L to give milliseconds in long arithmetic, and time is
            // what remains until then. For example, an sdate 60 s after now gives 60000. A past
            // sdate gives a negative value and the deadline text.
            long time = actEntity.sdate * 1000L - System.currentTimeMillis();
            if (time < 0){
                introduce.setText(R.string.deadline_sign_up);
            }else {
                introduce.setText(String.format(ctx.getString(R.string.act_deadline),DataUtils.getDateDescription(time)));
            }

            // 显示图片
            ImageLoading.getInstance().downLoadImage(img, actEntity.img, R.drawable.def_banner);
        } else { // 热门推荐
            // Every group other than 0 is treated as teachers, so a child of another type there
            // throws ClassCastException.
            TeacherEntity teacherEntity = (TeacherEntity) getChild(groupPosition, childPosition);
            // 显示图片
            ImageLoading.getInstance().downLoadImage(img, teacherEntity.getImg(), R.drawable.def_banner, 4.0F);
            // 显示科目
            CatEntity catEntity = teacherEntity.getCat();
            // The category text is set only when the teacher has a category.
            if (!CheckUtil.isEmpty(catEntity)) {
                teacher_category.setText(catEntity.getName());
            }
            // A price that cannot be parsed is shown as 0. The formatted string is then read as
            // HTML before styling.
            String description = String.format(ctx.getString(R.string.teacher_course), NumberUtil.parseInt(teacherEntity.getPrice(), 0));
            Spanned teacherDescription = Html.fromHtml(description);
            // 设置字体关键字的样式
            teacherCourse.setText(SpannableStringUtil.setSpannable(teacherDescription, 0, teacherDescription.length() - 1, 13));

            name.setText(teacherEntity.getName());
            introduce.setText(teacherEntity.getInfo());
            // 评分次数为0时按1计算，避免除以0
            int ratingCount = NumberUtil.parseInt(teacherEntity.getRcount(), 1);
            // The average is rounded to the nearest whole score, e.g. rsum 9 and rcount 2 give 5.
            int rank = Math.round((float) NumberUtil.parseInt(teacherEntity.getRsum(), 0) / (ratingCount == 0 ? 1 : ratingCount));
            // rank is an int, so the score shows a whole number and the rating bar gets the same
            // whole value.
            teacher_score.setText("" + rank);
            teacher_rating_bar.setRating(Math.round(rank));
        }
    }

    @Override
    public void initGroupData(int groupPosition, boolean isExpand, View view, ViewGroup viewGroup) {
        TextView groupTitle = (TextView) view.findViewById(R.id.group_title);
        TextView more = (TextView) view.findViewById(R.id.more);

        // Group 0 gets the activities title and the only visible more link. Every other group gets
        // the recommendations title with the link hidden.
        groupTitle.setText(groupPosition == 0 ? R.string.hot_act : R.string.hot_rec);
        more.setVisibility(groupPosition == 0 ? View.VISIBLE : View.GONE);
        // 更多点击事件 前往更多活动界面
        more.setOnClickListener(new View.OnClickListener() {
            // The listener is attached on every group bind, but the link can only be clicked where
            // it is visible.
            @Override
            public void onClick(View v) {
                // 跳转到更多界面
                ctx.startActivity(new Intent(ctx, MoreActActivity.class));
            }
        });
    }

    @Override
    public int getGroupCount() {
        return mData.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child counts are read from the inner lists, so they follow the last setData.
        return mData.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mData.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are always 0 and hasStableIds is false, so ids do not tell groups or children apart.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children of every group are selectable.
        return true;
    }

    @Override
    protected boolean isRelayout() {
        return false;
    }
}
