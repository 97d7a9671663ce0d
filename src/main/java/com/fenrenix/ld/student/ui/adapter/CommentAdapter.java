/*
 * Shows a teacher's reviews, one row per RankEntity taken from the base adapter's list by
 * position. Each row gets the reviewer's name and avatar, the review text and a formatted time. It
 * also gets a star rating and a good, middle or bad label, both derived from the same averaged
 * score, with the label's colour and left icon following that score. setDrawableLeft attaches the
 * icon to the label.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.student.entity.RankEntity;
import com.fenrenix.ld.student.util.DataUtils;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.util.CheckUtil;

/** 老师评论等级列表适配器 */
public class CommentAdapter extends BaseAdapter<RankEntity> {

    public CommentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.activity_all_comment_item, null);
    }

    @Override
    public void initItemView(int position, View view, ViewGroup parent) {
        super.initItemView(position, view, parent);
        ImageView student_icon = (ImageView) view.findViewById(R.id.teacher_icon);
        TextView comment_student_name_tv = (TextView) view.findViewById(R.id.comment_student_name_tv);
        TextView comment_content_tv = (TextView) view.findViewById(R.id.comment_content_tv);
        TextView good_content_tv = (TextView) view.findViewById(R.id.good_content_tv);
        RatingBar teacherRatingBar = (RatingBar) view.findViewById(R.id.teacher_rating_bar);
        TextView commentTimeTv = (TextView) view.findViewById(R.id.comment_time_tv);
        TextView clazzNameTv = (TextView) view.findViewById(R.id.clazz_name_tv);

        RankEntity rankEntity = libraryAdapterList.get(position);
        if (!CheckUtil.isEmpty(rankEntity)) {
            // ct is multiplied by 1000 before being formatted as year-month-day hour:minute; the L
            // suffix keeps the product in long arithmetic.
            commentTimeTv.setText(DataUtils.getStringByFormat(rankEntity.getCt() * 1000L,
                    "yyyy-MM-dd HH:mm"));
            comment_student_name_tv.setText(rankEntity.getUser().getName());
            comment_content_tv.setText(rankEntity.getMsg());
            ImageLoading.getInstance().downLoadImage(student_icon, rankEntity.getUser().getImg(),
                    R.drawable.def_head_icon, true);
            // Scores are summed over the whole rank array and always divided by 3, whatever its
            // length; a missing or empty array gives 0, which shows no stars and the bad label.
            float totalScore = 0;
            if (!CheckUtil.isEmpty(rankEntity.getRank())) {
                for (int i = 0; i < rankEntity.getRank().length; i++) {
                    totalScore += rankEntity.getRank()[i];
                }
            }
            // Stars use floor but the label uses round, so the two can differ: ranks 4, 4, 3 sum
            // to 11, and 11 / 3 is about 3.67, which gives 3 stars yet rounds to 4 and shows the
            // good label.
            teacherRatingBar.setRating((float) Math.floor(totalScore / 3));
            if (Math.round(totalScore / 3) > 3) {
                good_content_tv.setText(R.string.good_comment);
                good_content_tv.setTextColor(ctx.getResources().getColor(R.color.comment_has_score));
                setDrawableLeft(ctx, good_content_tv, R.drawable.good_content_icon);
            } else if (Math.round(totalScore / 3) == 3) {
                good_content_tv.setText(R.string.mid_comment);
                good_content_tv.setTextColor(ctx.getResources().getColor(R.color.comment_no_score));
                setDrawableLeft(ctx, good_content_tv, R.drawable.mid_content_icon);
            } else {
                good_content_tv.setText(R.string.bad_comment);
                good_content_tv.setTextColor(ctx.getResources().getColor(R.color.comment_no_score));
                setDrawableLeft(ctx, good_content_tv, R.drawable.bad_content_icon);
            }
        }
    }

    /** 设置文字左侧图片 */
    private void setDrawableLeft(Context context, TextView tv, int img) {
        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // the drawable's minimum size first; with zero bounds the icon would not appear.
        Drawable leftDraw = context.getResources().getDrawable(img);
        if (!CheckUtil.isEmpty(leftDraw)) {
            leftDraw.setBounds(0, 0, leftDraw.getMinimumWidth(), leftDraw.getMinimumHeight());
            tv.setCompoundDrawables(leftDraw, null, null, null);
        }
    }
}
