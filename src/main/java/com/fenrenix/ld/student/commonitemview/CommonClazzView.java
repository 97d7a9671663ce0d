/*
 * Builds course rows for a teacher's page from CourseEntity items. Each row shows the course name,
 * introduction, type label, first price and a sign-up or buy label. A tap opens the buy screen for
 * one-to-one courses, or the course detail screen otherwise. Unlike the other item views, every
 * newInstance call creates a new instance. The teacher info stored on it is what the launched
 * screens receive.
 */
package com.fenrenix.ld.student.commonitemview;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.library.ui.base.BaseCommonVerView;
import com.fenrenix.ld.student.entity.CourseEntity;
import com.fenrenix.ld.student.entity.TeacherInfoEntity;
import com.fenrenix.ld.student.ui.activity.homepage.BuyClazzActivity;
import com.fenrenix.ld.student.ui.activity.homepage.ClazzDetailActivity;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.NumberUtil;

public class CommonClazzView extends BaseCommonVerView<CourseEntity> {

    /**
     * The teacher info given to newInstance; each call makes its own view, so a course row keeps
     * its teacher.
     */
    private TeacherInfoEntity teacherInfoEntity;
    private static CommonClazzView instance;

    private CommonClazzView() {
    }

    public static synchronized CommonClazzView newInstance(BaseAdapter adapter, TeacherInfoEntity infoEntity) {
        // The assignment replaces the static reference each time, so the static field always
        // points to the latest view. Rows built earlier keep their own instance.
        instance = new CommonClazzView();
        instance.teacherInfoEntity = infoEntity;
        instance.adapter = adapter;
        return instance;
    }

    @Override
    public View getView(View convertView, final Context context, int position, int count, final CourseEntity entity) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.fragment_teacher_info_clazz_item, null);
        }

        TextView clazz_name_tv = (TextView) convertView.findViewById(R.id.clazz_name_tv);
        TextView clazz_introduce_tv = (TextView) convertView.findViewById(R.id.clazz_introduce_tv);
        TextView clazz_type_tv = (TextView) convertView.findViewById(R.id.clazz_type_tv);
        TextView clazz_money_tv = (TextView) convertView.findViewById(R.id.clazz_money_tv);
        TextView sign_up_tv = (TextView) convertView.findViewById(R.id.sign_up_tv);

        if (!CheckUtil.isEmpty(entity)) {
            if (!CheckUtil.isEmpty(entity.getName())) {
                clazz_name_tv.setText(entity.getName());
            }
            if (!CheckUtil.isEmpty(entity.getIntro())) {
                clazz_introduce_tv.setText(entity.getIntro());
            }
            if (!CheckUtil.isEmpty(entity.getScope())) {
                // The two labels test different values. Scope "0" shows the class type, and any
                // other value shows one-to-one. Only "1" shows the buy label, and anything else,
                // "0" included, shows sign-up. So a scope of "2" would read one-to-one with
                // sign-up.
                clazz_type_tv.setText((entity.getScope().equals("0") ? R.string.clazz : R.string.one_to_one));
                sign_up_tv.setText((context.getString(entity.getScope().equals("1") ? R.string.buy_clazz : R.string.sign_up_clazz)));
            }
            if (!CheckUtil.isEmpty(entity.getPrice())) {
                // Only the first price is shown.
                clazz_money_tv.setText(String.format(context.getString(R.string.clazz_money),
                        NumberUtil.convertFloatToInt(entity.getPrice().get(0))));
            }

            // The click handler is attached only when the entity is non-empty, so an empty row
            // cannot be tapped to open a screen.
            convertView.setTag(entity);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseEntity courseEntity = (CourseEntity) v.getTag();
                    startActivity(context, courseEntity);
                }
            });
        }
        return convertView;
    }

    public void startActivity(Context ctx, CourseEntity courseEntity) {
        // Scope must be non-null here, and teacherInfoEntity must hold a message with a teacher.
        // Both chains are dereferenced without checks.
        Intent intent = new Intent();
        //一对一
        if (courseEntity.getScope().equals("1")) {
            // One-to-one courses (scope "1") go to BuyClazzActivity with only the teacher's name.
            // Every other scope goes to ClazzDetailActivity with the whole teacher object. Both
            // receive the course under "courseEntity".
            intent.putExtra("courseEntity", courseEntity);
            intent.putExtra("teacherName", teacherInfoEntity.getMsg().getTeacher().getName());
            intent.setClass(ctx, BuyClazzActivity.class);
        } else {
            intent.putExtra("courseEntity", courseEntity);
            intent.putExtra("teacherEntity", teacherInfoEntity.getMsg().getTeacher());
            intent.setClass(ctx, ClazzDetailActivity.class);
        }

        // This flag lets the launch work when ctx is not an Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }
}
