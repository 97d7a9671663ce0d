/*
 * Binds each order in the list to one row of an order list and wires the row's action button. Each
 * row's order is read from libraryAdapterList by position. The header, prices, scope-specific
 * fields and status are then filled in that order, and each field is set on every branch that
 * reaches it. The scope string picks the layout: "0" and "1" show a course, while "2" shows an
 * activity and its participant count. The same status checks, in the same precedence, decide both
 * the status text and where a tap on the button leads.
 */
package com.fenrenix.ld.student.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseAdapter;
import com.fenrenix.ld.library.util.TextUtil;
import com.fenrenix.ld.student.entity.OrderEntity;
import com.fenrenix.ld.student.ui.activity.course.ActOrderDetailActivity;
import com.fenrenix.ld.student.ui.activity.course.ClazzOrderDetailActivity;
import com.fenrenix.ld.student.ui.activity.course.CommentActivity;
import com.fenrenix.ld.student.ui.activity.course.OneToOneOrderDetailActivity;
import com.fenrenix.ld.student.ui.activity.homepage.OrderPayActivity;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.NumberUtil;

public class OrderAdapter extends BaseAdapter<OrderEntity.Msg> {

    public OrderAdapter(Context ctx) {
        super(ctx);
    }

    @Override
    public View getItemView() {
        return View.inflate(ctx, R.layout.activity_order_list_item, null);
    }

    @Override
    public void initItemView(int position, View view, ViewGroup parent) {
        super.initItemView(position, view, parent);

        ImageView clazzType = (ImageView) view.findViewById(R.id.clazz_type);
        ImageView teacherIcon = (ImageView) view.findViewById(R.id.teacher_icon);

        TextView clazzMethod = (TextView) view.findViewById(R.id.clazz_method);
        TextView teacherNameTv = (TextView) view.findViewById(R.id.teacher_name_tv);
        TextView teacherClassTv = (TextView) view.findViewById(R.id.teacher_class_tv);
        TextView remainingTimeTv = (TextView) view.findViewById(R.id.remaining_time_tv);

        TextView orderStatus = (TextView) view.findViewById(R.id.order_status);
        TextView clazzMoneyTv = (TextView) view.findViewById(R.id.clazz_money_tv);
        TextView clazzTimeTv = (TextView) view.findViewById(R.id.clazz_time_tv);
        TextView clazzAllMoneyTv = (TextView) view.findViewById(R.id.clazz_all_money_tv);
        TextView orderOperationTv = (TextView) view.findViewById(R.id.order_operation_tv);

        final OrderEntity.Msg msg = libraryAdapterList.get(position);
        // The order is kept as the button's tag, so the click listener takes the order from the
        // tapped view itself.
        orderOperationTv.setTag(msg);

        //头像与名称
        // Reset first, so a recycled row shows nothing of an earlier order when this one has no
        // teacher or activity.
        teacherIcon.setImageResource(R.drawable.def_head_icon);
        teacherNameTv.setText("");
        if (!"2".equals(msg.scope)) {
            if (!CheckUtil.isEmpty(msg.teacher)) {
                ImageLoading.getInstance().downLoadImage(teacherIcon, msg.teacher.getImg(), R.drawable.def_head_icon, true);
                teacherNameTv.setText(msg.teacher.getName());
            }
        } else {
            if (!CheckUtil.isEmpty(msg.act)) {
                ImageLoading.getInstance().downLoadImage(teacherIcon, msg.act.img, R.drawable.def_head_icon, true);
                teacherNameTv.setText(msg.act.name);
            }
        }

        // The total is the price parsed as a double, or 0.0 if it does not parse. The unit price
        // divides that total by num, which falls back to 1. For example, price "300" and num "3"
        // give a total of 300 and "￥" followed by 100 as formatted by get2Double.
        clazzAllMoneyTv.setText(String.format(ctx.getString(R.string.clazz_all_money), TextUtil.get2Double(NumberUtil.parseDouble(msg.price, 0.0))));
        clazzMoneyTv.setText("￥" + TextUtil.get2Double(NumberUtil.parseDouble(msg.price, 0.0) / NumberUtil.parseInt(msg.num, 1)));

        // Only scope "2" shows the participant count. Other scopes hide both fields with
        // INVISIBLE, so the row layout keeps their space; scope "2" shows them again on a
        // recycled row.
        if (!"2".equals(msg.scope)) {
            remainingTimeTv.setVisibility(View.INVISIBLE);
            clazzTimeTv.setVisibility(View.INVISIBLE);
        } else {
            remainingTimeTv.setVisibility(View.VISIBLE);
            clazzTimeTv.setVisibility(View.VISIBLE);
            remainingTimeTv.setText(ctx.getString(R.string.join_num) + ":" + msg.num + "人");
            clazzTimeTv.setText("");
        }

        //班级
        if ("0".equals(msg.scope)) {
            // Scope "0" reads msg.course without a check, so such an order must carry a course.
            // The type badge switches to its finished image once the order is finished, cancelled
            // or refunding.
            teacherClassTv.setText(msg.course.getName());
            clazzMethod.setVisibility(View.VISIBLE);
            clazzMethod.setText(ctx.getString(R.string.clazz));

            clazzType.setVisibility(View.VISIBLE);

            clazzType.setImageResource(!msg.isFinishOrCancel() && !msg.isRefunding() ? R.drawable.order_clazz_bg : R.drawable.order_clazz_finish_bg);
            //一对一，显示上课方式
        } else if ("1".equals(msg.scope)) {
            teacherClassTv.setText(msg.course.getName());
            clazzMethod.setVisibility(View.VISIBLE);
            // Every mode in the list is checked in turn, so the last recognised entry decides the
            // text. For example, modes ["0", "2"] end on negotiating_place, and an unknown mode
            // leaves the text untouched.
            for (int i = 0; i < msg.course.getMode().size(); i++) {
                String mode = msg.course.getMode().get(i);
                switch (mode) {
                    case "0":

                        clazzMethod.setText(ctx.getString(R.string.teacher_come));

                        break;

                    case "1":
                        clazzMethod.setText(ctx.getString(R.string.student_come));
                        break;
                    case "2":
                        clazzMethod.setText(ctx.getString(R.string.negotiating_place));
                        break;
                }
            }
            clazzType.setVisibility(View.VISIBLE);
            clazzType.setImageResource(!msg.isFinishOrCancel() && !msg.isRefunding() ? R.drawable.order_one_to_one_bg : R.drawable.order_one_to_one_finish_bg);
        } else {
            // Other scopes have no course line, so the name is cleared and both class views are
            // removed from the layout with GONE.
            teacherClassTv.setText("");
            clazzMethod.setVisibility(View.GONE);
            clazzType.setVisibility(View.GONE);
        }


        // The checks run in a fixed precedence: awaiting payment, then awaiting a comment (never
        // for scope "2"), then in progress, then refunding, refunded, finished or cancelled. The
        // click listener repeats the first two checks in the same order, so the button text and
        // its destination agree.
        if (msg.waitPay()) {//未支付
            orderOperationTv.setText(R.string.immediate_pay);
            orderStatus.setText(ctx.getString(R.string.not_pay));
            orderStatus.setTextColor(ctx.getResources().getColor(R.color.pay_order_text_color));
        } else {

            if (!"2".equals(msg.scope) && msg.waitComment()) {//待评价
                orderStatus.setText("");
                orderOperationTv.setText(R.string.immediate_comment);
            } else if (msg.isGoing()) {//进行中
                orderStatus.setText(ctx.getString(R.string.going));
                orderStatus.setTextColor(ctx.getResources().getColor(R.color.going_order_text_color));
                orderOperationTv.setText(R.string.go_detitla);
            } else {//退款、已完成或已取消
                orderStatus.setTextColor(ctx.getResources().getColor(R.color.complete_order_text_color));
                if (msg.isRefunding()) {
                    orderStatus.setText(R.string.refunding);
                } else if (msg.isRefunded()) {
                    orderStatus.setText(R.string.refunded);
                } else {
                    // Once both refund states are ruled out, isFinish picks the completed text,
                    // and any other state shows as cancelled.
                    orderStatus.setText(msg.isFinish() ? ctx.getString(R.string.complete_order) : ctx.getString(R.string.cancel_order));
                }
                orderOperationTv.setText(R.string.go_detitla);
            }

        }

        // The button keeps the primary background unless the order is finished, cancelled or
        // refunding, which is the same test the type badge uses.
        orderOperationTv.setBackgroundResource(!msg.isFinishOrCancel() && !msg.isRefunding() ? R.drawable.order_operation_primary_selector : R.drawable.order_operation_gray_selector);

        orderOperationTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // ctx is a plain Context, and Android needs this flag to start an activity from a
                // context that is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                OrderEntity.Msg e = (OrderEntity.Msg) view.getTag();

                if (e.waitPay()) {
                    intent.setClass(ctx, OrderPayActivity.class);
                    intent.putExtra("order_type", e.scope);//订单类型
                    // Scope "2" takes its name from act and every other scope from course, so an
                    // unpaid order needs the matching object present.
                    if ("2".equals(e.scope)) {
                        intent.putExtra("course_name", e.act.name);
                    } else {
                        intent.putExtra("course_name", e.course.getName());
                    }
                    intent.putExtra("pay_order_id", e.oid);
                    // The amount is passed as an int: the price is read as a double, e.g.
                    // "150.5", and sent as its whole part. A price that does not parse is sent
                    // as 0.
                    intent.putExtra("pay_order_money", (int) NumberUtil.parseDouble(e.price, 0));
                } else {
                    if (!"2".equals(e.scope) && e.waitComment()) {//评价
                        intent.setClass(ctx, CommentActivity.class);
                        intent.putExtra("oid", e.oid);
                    } else {
                        // Any scope other than "1" and "0", including "2", goes to the activity
                        // detail page. Every detail page receives the whole order under
                        // "clazz_entity".
                        if ("1".equals(e.scope)) {//一对一
                            intent.setClass(ctx, OneToOneOrderDetailActivity.class);
                        } else if ("0".equals(e.scope)) {//班级
                            intent.setClass(ctx, ClazzOrderDetailActivity.class);
                        } else {
                            intent.setClass(ctx, ActOrderDetailActivity.class);
                        }
                        intent.putExtra("clazz_entity", e);//clazzEntity
                    }
                }
                startActivity(intent);
            }
        });
    }
}
