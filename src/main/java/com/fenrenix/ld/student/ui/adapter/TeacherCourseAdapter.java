/*
 * Binds orders to rows of a teacher-course list, showing the course type, teaching mode, teacher,
 * course name and a status line. The status line depends on tab, which stays 0 until setTab is
 * called. Tab 0 shows a start date or a booking prompt, 1 a comment prompt, and 2 whether the
 * course was refunded, cancelled or finished. Only one-to-one orders, scope "1", show the teaching
 * mode.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.student.entity.OrderEntity;
import com.fenrenix.ld.student.util.DataUtils;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.NumberUtil;

public class TeacherCourseAdapter extends BaseAdapter<OrderEntity.Msg> {

    /**
     * Selects the status line; values other than 0, 1 and 2 leave the line untouched.
     */
    public int tab;

    /**
     * Matches the extra key under which OrderAdapter passes an order to its detail pages.
     */
    public static final String CLAZZ_ENTITY = "clazz_entity";

    public TeacherCourseAdapter(Context ctx) {
        super(ctx);
    }

    public void setTab(int tab){
        this.tab = tab;
    }

    @Override
    public View getItemView() {
        return LayoutInflater.from(ctx).inflate(R.layout.fragment_teacher_course_item, null);
    }

    @Override
    public void initItemView(int position, View view, ViewGroup parent) {
        super.initItemView(position, view, parent);

        ImageView teacherIcon = (ImageView) view.findViewById(R.id.teacher_icon);
        TextView clazzTypeTv = (TextView) view.findViewById(R.id.clazz_type_tv);
        TextView teachingTypeTv = (TextView) view.findViewById(R.id.teaching_type_tv);
        TextView teacherNameTv = (TextView) view.findViewById(R.id.teacher_name_tv);
        TextView clazzNameTv = (TextView) view.findViewById(R.id.clazz_name_tv);
        TextView clazzStatusTv = (TextView) view.findViewById(R.id.clazz_status_tv);

        OrderEntity.Msg entity = libraryAdapterList.get(position);

        //课程类型 1 一对一  其他 班级
        if (!CheckUtil.isEmpty(entity) && !CheckUtil.isEmpty(entity.scope)) {
            // Every scope other than "1" is labelled as a class, including "2".
            clazzTypeTv.setText(entity.scope.equals("1") ? R.string.course_one_to_one : R.string.course_clazz);

            //上课方式
            //0 老师上门 1 学生上门 2 双方协商
            //只有一对一才显示上课方式
            if (entity.scope.equals("1")) {

                // An empty mode skips both the visibility change and the text. A mode other than
                // "0", "1" or "2" makes the view visible without changing its text.
                if (!CheckUtil.isEmpty(entity.mode)) {
                    teachingTypeTv.setVisibility(View.VISIBLE);
                    switch (entity.mode) {
                        case "0":
                            teachingTypeTv.setText(R.string.teacher_come);
                            break;
                        case "1":
                            teachingTypeTv.setText(R.string.student_come);
                            break;
                        case "2":
                            teachingTypeTv.setText(R.string.negotiating_place);
                            break;
                    }
                }

            } else {
                teachingTypeTv.setVisibility(View.GONE);
            }
        } else {
            teachingTypeTv.setVisibility(View.GONE);
        }

        //课程头像
        if (!CheckUtil.isEmpty(entity.teacher)) {
            ImageLoading.getInstance().downLoadImage(teacherIcon, entity.teacher.getImg(), R.drawable.def_head_icon,true);
            teacherNameTv.setText(entity.teacher.getName());
        }

        //课程名字
        if (!CheckUtil.isEmpty(entity.course)) {
            clazzNameTv.setText(entity.course.getName());
        }

        //课程状态：

        //tab 0 待上课 1待评价 2 历史课程
        if(tab==0)
        {
            //课程类型 班级
            // A class order without its course leaves the start date unset.
            if ("0".equals(entity.scope) && !CheckUtil.isEmpty(entity.course)) {

                // The start date is parsed as a long, 0 if it does not parse, and formatted by
                // DataUtils.getDateString. Orders of any other scope on this tab keep their
                // earlier status text.
                long sData = NumberUtil.parseLong(entity.course.getSdate(),0);
                clazzStatusTv.setText(DataUtils.getDateString(sData));
                //课程类型 一对一
            } else if("1".equals(entity.scope)) {
                //教授时间 st   0.待上课  >0.已预约时间
                if (entity.st != 0) {
                    // st is already a number, so it goes to the same formatter without parsing.
                    clazzStatusTv.setText(DataUtils.getDateString(entity.st));
                } else {
                    clazzStatusTv.setText(R.string.go_to_ask_class);
                }
            }
        } else if(tab==1)
        {
            //课程待评价
            clazzStatusTv.setText(R.string.go_to_comment_teacher);

        } else if(tab==2)
        {
            //课程已结束、已退款、已取消
            if(entity.isRefunded())
            {
                clazzStatusTv.setText(R.string.refunded);
            }else if(entity.isCancel())
            {
                //已取消
                clazzStatusTv.setText(R.string.course_cancel);

            }else if(entity.isFinish())
            {
                //已结束
                clazzStatusTv.setText(R.string.course_end);
            }
        }

    }
}
