/*
 * Sign-up form for an activity or training, built from an ActEntity extra. The user chooses how
 * many people to sign up with minus and plus buttons or by typing into the count field. The free
 * places (canSignUpNum) are worked out once from the entity and limit both the plus button and the
 * final order. Every change of count refreshes two total-price labels computed from the per-person
 * price. A successful order request opens the payment screen with the trade number and closes this
 * one.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.library.util.ToastUtil;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.ActEntity;
import com.fenrenix.ld.student.entity.PayEntity;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.login.LoginActivity;
import com.fenrenix.ld.student.ui.util.SpannableStringUtil;
import com.fenrenix.ld.student.util.DataUtils;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.NumberUtil;

/**
 * 报名活动/培训
 * */
public class JoinActActivity extends BaseFragmentActivity implements View.OnClickListener {

    public static final String ACT_ENTITY = "act_entity";

    @Bind(R.id.act_time) TextView actTime;
    @Bind(R.id.act_place) TextView actPlace;
    @Bind(R.id.act_name) TextView actName;
    @Bind(R.id.act_num) TextView actNum;
    @Bind(R.id.reduction_num_layout) LinearLayout reductionNumLayout;
    @Bind(R.id.join_num) EditText joinNum;
    @Bind(R.id.plus_num_layout) LinearLayout plusNumLayout;
    @Bind(R.id.act_all_money_tv) TextView actAllMoneyTv;
    @Bind(R.id.all_money_tv) TextView allMoneyTv;
    @Bind(R.id.confirm_order_tv) TextView confirmOrderTv;

    private ActEntity act;
    /**
     * Parsed once from the entity's price string; text that does not parse gives 0, so every total
     * becomes 0.
     */
    private float price;    //活动课程费用
    /**
     * Places still free: max minus uc, each parsed with 0 as fallback, e.g. max "20" and uc "15"
     * give 5; it can be 0 or negative.
     */
    private int canSignUpNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_join_act);
    }

    @Override
    protected void initHeader() {
        super.initHeader();

        setActionBarTitle(R.string.join_act);
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Falls back to a new empty entity both when the extra is absent and when it is empty, so
        // the field reads below never hit a null act.
        act = getExtra(ACT_ENTITY, new ActEntity());

        if (CheckUtil.isEmpty(act))
            act = new ActEntity();
        price = NumberUtil.parseFloat(act.price, 0);

        initData();
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();

        reductionNumLayout.setOnClickListener(this);
        plusNumLayout.setOnClickListener(this);
        confirmOrderTv.setOnClickListener(this);
    }

    //初始化活动详情信息
    private void initData() {

        actName.setText(act.name);
        actTime.setText(String.format(getString(R.string.act_time), DataUtils.timeStrForMonth2(act.sdate),
                DataUtils.timeStrForHour(act.sdate), DataUtils.timeStrForHour(act.edate)));
        actPlace.setText(act.addr);
        actNum.setText(String.format(getString(R.string.act_sign_up_num), act.min, act.max));

        // Worked out only here, so it stays fixed for the life of the screen even if others sign
        // up meanwhile.
        canSignUpNum = NumberUtil.parseInt(act.max, 0) - NumberUtil.parseInt(act.uc, 0);

        // Moves the cursor to the end of the count text so typing appends to the number.
        joinNum.setSelection(joinNum.getText().length());
        resetActMoney();
    }

    @Override
    public void onClick(View v) {

        // Read before the switch on every tap; text that does not parse counts as 1.
        int count = NumberUtil.parseInt(joinNum.getText().toString(), 1);

        switch (v.getId()){
            case R.id.confirm_order_tv:
                boolean isLogin = LibraryKvDbUtil.read(LoginActivity.IS_LOGIN, false);
                if(!isLogin) {
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                    return;
                }
                order();
                break;
            case R.id.reduction_num_layout:
                // The count never drops below 1; the cursor and totals are refreshed even when it
                // stays the same.
                if(count > 1)
                    joinNum.setText((count - 1) + "");
                joinNum.setSelection(joinNum.getText().length());
                resetActMoney();
                break;
            case R.id.plus_num_layout:
                // Plus stops once the count reaches the free places, e.g. with 5 free and count 5
                // the toast shows and nothing changes.
                if(count >= canSignUpNum) {
                    ToastUtil.toast(getString(R.string.join_toast));
                    return;
                }

                joinNum.setText((count + 1) + "");
                joinNum.setSelection(joinNum.getText().length());
                resetActMoney();
                break;
        }
    }

    //报名活动
    private void order() {

        final String num = joinNum.getText().toString();
        // Checked again here because the count can be typed directly and so skip the plus limit;
        // unparseable text counts as 0 for this check.
        if(NumberUtil.parseInt(num, 0) > canSignUpNum)
            ToastUtil.toast(getString(R.string.join_toast));
        else
            LeDongLoading.getInstance().joinAct(this, act._id, num, (int) (price * NumberUtil.parseInt(num, 1)), new LeDongRequest.LeDongRequestCallback() {
                @Override
                public void requestCallBack(boolean isLocal, int code, String result) {

                    if(code == 200 && !CheckUtil.isEmpty(result)) {

                        PayEntity payEntity = new Gson().fromJson(result, PayEntity.class);
                        Intent intent = new Intent(getApplicationContext(), OrderPayActivity.class);
                        intent.putExtra("course_name", act.name);
                        // Activity orders always pass order type "2" to the payment screen.
                        intent.putExtra("order_type", "2");
                        intent.putExtra("pay_order_id", payEntity.getMsg().getOut_trade_no());
                        // Same formula as the request amount, so the payment screen shows the
                        // amount that was ordered.
                        intent.putExtra("pay_order_money", (int) (NumberUtil.parseInt(num, 1) * price));
                        startActivity(intent);
                        finish();
                    }
                }
            });
    }

    /**
     * 重置总金额
     */
    private void resetActMoney() {
        // Both labels are rebuilt from the current count; the second is read as HTML before the
        // span is applied.
        actAllMoneyTv.setText(setActMoney(R.string.act_money_num));
        allMoneyTv.setText(setSpannable(Html.fromHtml(setActMoney(R.string.clazz_money_num2))));
    }

    /**
     * 活动开设金额
     */
    private String setActMoney(int res) {
        // Total is count times price with two decimals, e.g. count 3 and price 12.5 give "37.50";
        // unparseable count text counts as 1.
        return String.format(getString(res), String.format("%.2f", NumberUtil.parseInt(joinNum.getText().toString(), 1) * price));
    }

    //金额设置
    private SpannableString setSpannable(Spanned spanned){
        // Applies SpannableStringUtil to the text from index 3 to its end with the value 18,
        // leaving the first three characters unchanged.
        return SpannableStringUtil.setSpannable(spanned, 3, spanned.length(), 18);
    }
}
