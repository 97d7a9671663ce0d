/*
 * Shows an order confirmation for one course, where the user picks how the class is held and how
 * many classes to buy and sees the unit and total prices. setWidgetState reads the teacher name
 * and course from the launching Intent, wires the listeners and calls initData, which picks a
 * starting mode and price. After that, onCheckedChanged and onClick keep the shared fields price
 * and mode and the count text in step with the displayed amounts. Every total comes from
 * setClazzMoney, which multiplies the current count text by price. Confirming opens the login
 * screen when no login flag is stored, or else calls order, which on a 200 reply opens the payment
 * screen.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.CourseEntity;
import com.fenrenix.ld.student.entity.PayEntity;
import com.fenrenix.ld.student.net.LeDongLoading;
import com.fenrenix.ld.student.net.LeDongRequest;
import com.fenrenix.ld.student.ui.activity.login.LoginActivity;
import com.fenrenix.ld.student.ui.util.SpannableStringUtil;
import com.fenrenix.library.db.LibraryKvDbUtil;
import com.fenrenix.library.util.CheckUtil;
import com.fenrenix.library.util.NumberUtil;

/**
 * Implements both listener interfaces itself. The radio group and the three clickable views are
 * all wired to this one instance in setWidgetState.
 */
public class BuyClazzActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    @Bind(R.id.teacher_name_tv)
    TextView teacherNameTv;
    @Bind(R.id.clazz_name_tv)
    TextView clazzNameTv;
    @Bind(R.id.student_come_rb)
    RadioButton studentComeRb;
    @Bind(R.id.teacher_come_rb)
    RadioButton teacherComeRb;
    @Bind(R.id.negotiating_place_rb)
    RadioButton negotiatingPlaceRb;
    @Bind(R.id.teach_way_radio_group)
    RadioGroup teachWayRadioGroup;
    @Bind(R.id.clazz_method_tv)
    TextView clazzMethodTv;
    @Bind(R.id.clazz_money)
    TextView clazzMoney;
    @Bind(R.id.reduction_clazz_layout)
    LinearLayout reductionClazzLayout;
    @Bind(R.id.buy_clazz_num)
    EditText buyClazzNum;
    @Bind(R.id.plus_clazz_layout)
    LinearLayout plusClazzLayout;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.clazz_all_money_tv)
    TextView clazzAllMoneyTv;
    @Bind(R.id.all_money_tv)
    TextView allMoneyTv;
    @Bind(R.id.confirm_order_tv)
    TextView confirmOrderTv;

    private String teacherName;
    private CourseEntity courseEntity;
    /**
     * Unit price of the chosen mode, read from getPrice() at the index the mode code has in
     * getMode(). The two lists are treated as parallel.
     */
    private float price;
    /**
     * Holds "1", "0" or "2" once a mode is chosen. It stays null, and price stays 0, if the course
     * lists none of these codes.
     */
    private String mode;//地点模式

    /**
     * Extra keys a caller must use. The course extra is read as a Serializable CourseEntity and
     * used without a null check, so it has to be supplied.
     */
    public static final String TEACHER_NAME = "teacherName";
    public static final String COURSE_ENTITY = "courseEntity";

    /**
     * Only the layout is set here; reading the extras and wiring the listeners happen in
     * setWidgetState.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_clazz);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        // The left action-bar button closes the screen without placing any order.
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setActionBarTitle(R.string.buy_clazz);
    }


    @Override
    protected void setWidgetState() {
        super.setWidgetState();

        teacherName = getIntent().getStringExtra(TEACHER_NAME);
        courseEntity = (CourseEntity) getIntent().getSerializableExtra(COURSE_ENTITY);

        // The listener is registered before initData runs, so when initData checks a button,
        // onCheckedChanged can fire and update price, mode and the texts.
        teachWayRadioGroup.setOnCheckedChangeListener(this);

        reductionClazzLayout.setOnClickListener(this);
        plusClazzLayout.setOnClickListener(this);
        confirmOrderTv.setOnClickListener(this);

        // Starts with the student-goes wording. If initData checks another button, the listener
        // replaces this text.
        clazzMethodTv.setText(String.format(getString(R.string.student_to), courseEntity.getName()));
        // Moves the cursor to the end of the existing count text.
        buyClazzNum.setSelection(buyClazzNum.getText().length());

        initData();
    }

    /**
     * Hides all three mode buttons and later shows only those whose code appears in getMode(). The
     * default is picked by priority: student goes ("1"), then teacher comes ("0"), then negotiated
     * ("2"). Example: getMode() ["0","2"] with getPrice() [80,100] joins to "0,2,", skips "1",
     * checks the teacher button and sets price to 80 from index 0.
     */
    private void initData() {
        studentComeRb.setVisibility(View.GONE);
        teacherComeRb.setVisibility(View.GONE);
        negotiatingPlaceRb.setVisibility(View.GONE);

        // Joins the codes with trailing commas, e.g. "0,2,", so the default can be chosen with a
        // substring test.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < courseEntity.getMode().size(); i++) {
            sb.append(courseEntity.getMode().get(i) + ",");
        }

        if (sb.toString().contains("1")) {
            studentComeRb.setChecked(true);
            price = courseEntity.getPrice().get(courseEntity.getMode().indexOf("1"));
            mode = "1";
        } else if (sb.toString().contains("0")) {
            teacherComeRb.setChecked(true);
            price = courseEntity.getPrice().get(courseEntity.getMode().indexOf("0"));
            mode = "0";
        } else if (sb.toString().contains("2")) {
            negotiatingPlaceRb.setChecked(true);
            price = courseEntity.getPrice().get(courseEntity.getMode().indexOf("2"));
            mode = "2";
        }

        // A code other than "0", "1" or "2" matches no case and shows no button.
        for (int i = 0; i < courseEntity.getMode().size(); i++) {
            switch (courseEntity.getMode().get(i)) {
                case "0":

                    teacherComeRb.setVisibility(View.VISIBLE);
                    break;
                case "1":

                    studentComeRb.setVisibility(View.VISIBLE);
                    break;
                case "2"://协商

                    negotiatingPlaceRb.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // The unit price is shown first, then both totals, which use the chosen price and the
        // current count.
        setCourseMoney();

        if (!CheckUtil.isEmpty(teacherName))
            teacherNameTv.setText(teacherName);
        clazzNameTv.setText(courseEntity.getName());
        clazzAllMoneyTv.setText(setClazzMoney(R.string.clazz_money_num));

        // The text for allMoneyTv is parsed as HTML and styled, while clazzAllMoneyTv gets the
        // plain formatted string.
        allMoneyTv.setText(setSpannable(Html.fromHtml(setClazzMoney(R.string.clazz_money_num2))));
    }

    /**
     * Formats price to two decimals, so 80 becomes "80.00", and inserts it into the unit-price
     * string.
     */
    private void setCourseMoney() {
        clazzMoney.setText(String.format(getString(R.string.clazz_money_one), String.format("%.2f", price)));
    }

    /**
     * Reads the checked id from the group rather than from the i argument. Each case sets price
     * and mode for its code, refreshes the unit price and both totals, and switches the method
     * text to the matching wording.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        int id = radioGroup.getCheckedRadioButtonId();
        switch (id) {
            case R.id.student_come_rb://学生去
                price = courseEntity.getPrice().get(courseEntity.getMode().indexOf("1"));
                mode = "1";
                setCourseMoney();

                clazzAllMoneyTv.setText(setClazzMoney(R.string.clazz_money_num));
                allMoneyTv.setText(setSpannable(Html.fromHtml(setClazzMoney(R.string.clazz_money_num2))));

                clazzMethodTv.setText(String.format(getString(R.string.student_to), courseEntity.getName()));
                break;
            case R.id.teacher_come_rb://老师来
                price = courseEntity.getPrice().get(courseEntity.getMode().indexOf("0"));
                mode = "0";
                setCourseMoney();
                clazzAllMoneyTv.setText(setClazzMoney(R.string.clazz_money_num));
                allMoneyTv.setText(setSpannable(Html.fromHtml(setClazzMoney(R.string.clazz_money_num2))));

                clazzMethodTv.setText(String.format(getString(R.string.teacher_to), courseEntity.getName()));
                break;
            case R.id.negotiating_place_rb://协商
                price = courseEntity.getPrice().get(courseEntity.getMode().indexOf("2"));
                mode = "2";
                setCourseMoney();
                clazzAllMoneyTv.setText(setClazzMoney(R.string.clazz_money_num));
                allMoneyTv.setText(setSpannable(Html.fromHtml(setClazzMoney(R.string.clazz_money_num2))));

                clazzMethodTv.setText(String.format(getString(R.string.negotiating), courseEntity.getName()));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The count is parsed before the switch, with 1 as the fallback value, and both the minus
        // and plus branches work from it.
        int num = NumberUtil.parseInt(buyClazzNum.getText().toString(), 1);
        switch (view.getId()) {
            case R.id.reduction_clazz_layout://减
                // Minus never takes the count below 1. At 1 the text is left as is, but the totals
                // are still redrawn. Example: "3" becomes "2", and with price 80 the total reads
                // "160.00".
                if (num > 1) {
                    buyClazzNum.setText((num - 1) + "");
                }
                buyClazzNum.setSelection(buyClazzNum.getText().length());
                clazzAllMoneyTv.setText(setClazzMoney(R.string.clazz_money_num));
                allMoneyTv.setText(setSpannable(Html.fromHtml(setClazzMoney(R.string.clazz_money_num2))));
                break;
            case R.id.plus_clazz_layout://加

                // Plus has no upper limit on the count.
                buyClazzNum.setText((num + 1) + "");
                buyClazzNum.setSelection(buyClazzNum.getText().length());
                clazzAllMoneyTv.setText(setClazzMoney(R.string.clazz_money_num));
                allMoneyTv.setText(setSpannable(Html.fromHtml(setClazzMoney(R.string.clazz_money_num2))));
                break;

            case R.id.confirm_order_tv:
                // The stored login flag defaults to false. Without a stored value the user is sent
                // to LoginActivity, and this screen is not finished.
                boolean login = LibraryKvDbUtil.read(LoginActivity.IS_LOGIN, false);
                //是否登录
                if (!login)
                    startActivity(new Intent(getApplicationContext(), LoginActivity.class));
                else
                    order();

                break;
        }
    }

    /**
     * Sends the course id, the raw count text, an integer amount and the mode through
     * LeDongLoading. Only a reply with code 200 and a non-empty body continues; any other reply
     * changes nothing on screen.
     */
    private void order() {
        String clazz_num = buyClazzNum.getText().toString();
        /*拿订单ID*/
        LeDongLoading.getInstance().order(this, courseEntity.get_id(), clazz_num, (int) price * NumberUtil.parseInt(clazz_num, 1), mode, new LeDongRequest.LeDongRequestCallback() {
            @Override
            public void requestCallBack(boolean isCache, int code, String responseBody) {
                if (code == 200 && !CheckUtil.isEmpty(responseBody)) {
                    // The body is parsed into PayEntity, and its out_trade_no becomes the order id
                    // handed to OrderPayActivity along with the course name and scope.
                    PayEntity entity = new Gson().fromJson(responseBody, PayEntity.class);
                    Intent intent = new Intent(getApplicationContext(), OrderPayActivity.class);
                    intent.putExtra("course_name", courseEntity.getName());
                    intent.putExtra("order_type", courseEntity.getScope());
                    intent.putExtra("pay_order_id", entity.getMsg().getOut_trade_no());
                    // The pay amount multiplies the count by price and then truncates to int, e.g.
                    // 2 × 80.5 = 161.
                    intent.putExtra("pay_order_money", (int) (NumberUtil.parseInt(buyClazzNum.getText().toString(), 1) * price));

                    startActivity(intent);
                    // Finishing after starting the payment screen removes this confirmation screen
                    // from the back stack.
                    finish();
                }

            }
        });
    }

    /**
     * @param res string resource id
     */
    public String setClazzMoney(int res) {
        // Multiplies the count by price, formats the result to two decimals and inserts it into
        // the given string resource. Example: count 3 and price 80 give "240.00". Both total views
        // use it, each with its own resource.
        return String.format(getString(res), String.format("%.2f", NumberUtil.parseInt(buyClazzNum.getText().toString(), 1) * price));
    }

    public SpannableString setSpannable(Spanned spanned) {
        // Used for every update of allMoneyTv, so the total is styled the same way each time.
        return SpannableStringUtil.setSpannable(spanned, 3, spanned.length(), 18);
    }

}
