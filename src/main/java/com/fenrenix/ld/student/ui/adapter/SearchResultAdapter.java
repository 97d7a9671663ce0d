/*
 * Fills each search result row with the teacher's picture, name, introduction, years of teaching,
 * distance, role, verification count and comment count. All values come from the teacher inside
 * each result, and a result without a teacher leaves the row's views as they are. While binding,
 * the computed distance, or "-1" when it cannot be computed, is written back into the teacher
 * entity. The entity therefore carries a distance once its row has been shown.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.library.util.LocationUtil;
import com.fenrenix.ld.student.entity.SearchResultEntity;
import com.fenrenix.ld.student.entity.TeacherEntity;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.NumberUtil;

public class SearchResultAdapter extends BaseAdapter<SearchResultEntity.Msg> {
    public SearchResultAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.activity_search_result_item, null);
    }

    @Override
    public void initItemView(int position, View view, ViewGroup parent) {
        super.initItemView(position, view, parent);

        ImageView teacher_icon = (ImageView) view.findViewById(R.id.teacher_icon);
        TextView teacher_name_tv = (TextView) view.findViewById(R.id.teacher_name_tv);
        TextView teacher_intro_tv = (TextView) view.findViewById(R.id.teacher_intro_tv);
        TextView seniority_tv = (TextView) view.findViewById(R.id.seniority_tv);
        TextView identity_tag_tv = (TextView) view.findViewById(R.id.identity_tag_tv);
        TextView authentication_tv = (TextView) view.findViewById(R.id.authentication_tv);
        TextView comment_tv = (TextView) view.findViewById(R.id.comment_tv);
        TextView distance_tv = (TextView) view.findViewById(R.id.distance_tv);

        SearchResultEntity.Msg searchResultEntity = libraryAdapterList.get(position);
        TeacherEntity teacherEntity = searchResultEntity.getTeacher();

        if (!CheckUtil.isEmpty(teacherEntity)) {
            //设置头像
            ImageLoading.getInstance().downLoadImage(teacher_icon, teacherEntity.getImg(), R.drawable.def_banner);
            //老师姓名
            teacher_name_tv.setText(teacherEntity.getName());
            //老师简介
            teacher_intro_tv.setText(teacherEntity.getInfo());
            // 老师教龄
            if (!CheckUtil.isEmpty(teacherEntity.getCareer())) {
                seniority_tv.setText(String.format(ctx.getString(R.string.seniority), teacherEntity.getCareer()));
                seniority_tv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the field's space in the layout.
                seniority_tv.setVisibility(View.INVISIBLE);
            }
            //计算距离
            if (!CheckUtil.isEmpty(teacherEntity.getLoc())) {
                // Both coordinates must be non-empty strings. Each is then parsed as a double,
                // falling back to 0.0 if it does not parse, and passed to LocationUtil.getDistance
                // as index 0 then index 1.
                if (!CheckUtil.isEmpty(teacherEntity.getLoc()[0]) && !CheckUtil.isEmpty(teacherEntity.getLoc()[1])) {

                    distance_tv.setText(
                            LocationUtil.getDistance(
                                    NumberUtil.parseDouble(teacherEntity.getLoc()[0], 0.0),
                                    NumberUtil.parseDouble(teacherEntity.getLoc()[1], 0.0)) + "km");
                    distance_tv.setVisibility(View.VISIBLE);

                    // The same distance is computed a second time and stored in its string form,
                    // so the stored value matches the shown text without the unit. For example, a
                    // result of 3.2 shows "3.2km" and stores "3.2".
                    teacherEntity.setDistance(String.valueOf(

                            LocationUtil.getDistance(
                                    NumberUtil.parseDouble(teacherEntity.getLoc()[0], 0.0),
                                    NumberUtil.parseDouble(teacherEntity.getLoc()[1], 0.0)))
                    );


                } else {
                    teacherEntity.setDistance("-1");
                    distance_tv.setVisibility(View.GONE);
                }
            } else {
                // "-1" marks a teacher with no location, or with an empty coordinate.
                teacherEntity.setDistance("-1");
                distance_tv.setVisibility(View.GONE);
            }

            //角色
            if (!CheckUtil.isEmpty(teacherEntity.getRole())) {
                identity_tag_tv.setVisibility(View.VISIBLE);
                // The text is the string for the resource id the entity maps its role to, followed
                // by " · " as a separator before the next tag.
                identity_tag_tv.setText(ctx.getResources().getString(teacherEntity.getRoleResId()) + " · ");
            } else {
                identity_tag_tv.setVisibility(View.GONE);
            }

            //认证
            int authenticationCount = 0;
            if (!CheckUtil.isEmpty(teacherEntity.getId_img())) {
                authenticationCount++;
            }
            if (!CheckUtil.isEmpty(teacherEntity.getEdu_img())) {
                authenticationCount++;
            }
            if (!CheckUtil.isEmpty(teacherEntity.getWork_img())) {
                authenticationCount++;
            }
            if (!CheckUtil.isEmpty(teacherEntity.getOther_img())) {
                authenticationCount++;
            }

            // The count fills the authentication string. The comment count below is parsed as an
            // int, 0 if it does not parse, and turned back into a string.
            authentication_tv.setText(String.format(ctx.getString(R.string.authentication), authenticationCount));
            //评论
            comment_tv.setText(String.format(ctx.getString(R.string.comment), NumberUtil.parseInt(teacherEntity.getRcount(), 0) + ""));
        }
    }
}
