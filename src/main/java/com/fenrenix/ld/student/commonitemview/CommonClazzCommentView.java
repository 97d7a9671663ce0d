/*
 * Builds one comment row on a teacher's page from a RankEntity. The row shows the commenter's name
 * and avatar, the message, a star rating, and a good, middling or bad label. Stars and label come
 * from the entity's rank array, summed and divided by three. One shared instance is kept, and
 * newInstance swaps in the adapter.
 */
package com.fenrenix.ld.student.commonitemview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.library.ui.base.BaseCommonVerView;
import com.fenrenix.ld.student.entity.RankEntity;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.util.CheckUtil;

public class CommonClazzCommentView extends BaseCommonVerView<RankEntity> {

    private static CommonClazzCommentView instance;

    private  CommonClazzCommentView() {
    }

    public static synchronized CommonClazzCommentView newInstance(BaseAdapter adapter) {
        if (instance == null) {
            instance = new CommonClazzCommentView();
        }
        instance.adapter = adapter;
        return instance;
    }

    @Override
    public View getView(View convertView, Context context, int position, int count, RankEntity entity) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_teacher_info_clazz_comment_item, null);
        }

        ImageView studentIcon = (ImageView) convertView.findViewById(R.id.teacher_icon);
        TextView commentStudentNameTv = (TextView) convertView.findViewById(R.id.comment_student_name_tv);
        TextView commentContentTv = (TextView) convertView.findViewById(R.id.comment_content_tv);
        TextView goodContentTv = (TextView) convertView.findViewById(R.id.good_content_tv);
        RatingBar teacherRatingBar = (RatingBar) convertView.findViewById(R.id.teacher_rating_bar);

        // When the entity is empty, nothing is bound and the row keeps whatever the view already
        // held.
        if (!CheckUtil.isEmpty(entity)) {
            if (!CheckUtil.isEmpty(entity.getUser())) {
                commentStudentNameTv.setText(entity.getUser().getName());
                // The trailing true is a flag to ImageLoading for the avatar. The def_head_icon
                // drawable is shown until the image loads.
                ImageLoading.getInstance().downLoadImage(studentIcon, entity.getUser().getImg(), R.drawable.def_head_icon, true);
            }
            commentContentTv.setText(entity.getMsg());

            // The sum is always divided by 3, whatever the array's length. A missing rank array
            // gives 0 stars and the bad label.
            float totalScore = 0;
            if (!CheckUtil.isEmpty(entity.getRank())) {
                for (int i = 0; i < entity.getRank().length; i++) {
                    totalScore += entity.getRank()[i];
                }
            }
            // Stars round down but the label rounds to nearest. For example, {4,5,4} sums to 13,
            // and 13/3 = 4.33 gives 4 stars and the good label. {3,3,4} sums to 10, giving 3.33,
            // so 3 stars and the middle label. {4,4,3} sums to 11, giving 3.67, so 3 stars but
            // round gives 4, which is the good label.
            teacherRatingBar.setRating((float) Math.floor(totalScore / 3));
            if (Math.round(totalScore / 3) > 3) {
                goodContentTv.setText(R.string.good_comment);
                goodContentTv.setTextColor(context.getResources().getColor(R.color.comment_has_score));
                setDrawableLeft(context, goodContentTv, R.drawable.good_content_icon);
            } else if (Math.round(totalScore / 3) == 3) {
                goodContentTv.setText(R.string.mid_comment);
                goodContentTv.setTextColor(context.getResources().getColor(R.color.comment_no_score));
                setDrawableLeft(context, goodContentTv, R.drawable.mid_content_icon);
            } else {
                goodContentTv.setText(R.string.bad_comment);
                goodContentTv.setTextColor(context.getResources().getColor(R.color.comment_no_score));
                setDrawableLeft(context, goodContentTv, R.drawable.bad_content_icon);
            }
        }
        return convertView;
    }

    /**
     * @description: 设置左侧图片
     */
    private void setDrawableLeft(Context context, TextView tv, int res) {
        // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum size
        // first. Without that, the icon would have no size and would not show.
        Drawable drawable = context.getResources().getDrawable(res);
        if (!CheckUtil.isEmpty(drawable)) {
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
