/*
 * Shows the details of one activity that is read from an intent extra, keeps its sign-up deadline
 * text current once per second, and lets the user go back or continue to sign up. initData fills
 * every view from that entity. A Timer thread posts message 1 each second to a Handler, and the
 * Handler recomputes the deadline through setActDeadline. Once the start time has passed, the
 * sign-up button is disabled and relabelled. The sign-up click passes the same entity on to
 * JoinActActivity and closes this screen, and onDestroy cancels the timer.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.base.BaseFragmentActivity;
import com.fenrenix.ld.student.entity.ActEntity;
import com.fenrenix.ld.student.ui.util.SpannableStringUtil;
import com.fenrenix.ld.student.util.DataUtils;
import com.fenrenix.library.net.ImageLoading;
import com.fenrenix.library.util.CheckUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ActDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    @Bind(R.id.act_img)
    ImageView       actImg;
    @Bind(R.id.act_name)
    TextView        actName;
    @Bind(R.id.act_sign_up_deadline)
    TextView        actSignUpDeadline;
    @Bind(R.id.act_time)
    TextView        actTime;
    @Bind(R.id.act_place)
    TextView        actPlace;
    @Bind(R.id.act_num)
    TextView        actNum;
    @Bind(R.id.act_detail_content)
    TextView        actDetailContent;
    @Bind(R.id.act_join_content)
    TextView        actJoinContent;
    @Bind(R.id.act_process_content)
    TextView        actProcessContent;
    @Bind(R.id.act_know)
    TextView        actKnow;
    @Bind(R.id.back_layout)
    RelativeLayout  backLayout;
    @Bind(R.id.act_price)
    TextView        actPrice;
    @Bind(R.id.sign_up)
    TextView        signUp;
    /**
     * The same key is used to read the entity here and to pass it on to JoinActActivity.
     */
    public static String ACT_ENTITY = "act_entity";
    ActEntity entity;
    Timer timer = new Timer();
    /**
     * Created with no Looper argument, so it runs on the thread that builds the activity; the view
     * updates in setActDeadline happen there, not on the timer thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setActDeadline();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Runs on the Timer's own thread, so it touches no views and only posts a new message with
     * what set to 1 for each tick.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            Message message = new Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_detail);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        initData();
        // initData runs first so that entity is set before the first tick, which comes after 1000
        // ms; ticks then repeat every 1000 ms. A TimerTask can be scheduled only once, so this
        // method must not run twice on one instance.
        timer.scheduleAtFixedRate(task, 1000, 1000);
        backLayout.setOnClickListener(this);
        signUp.setOnClickListener(this);
    }

    private void initData() {
        // An empty ActEntity is the fallback when the extra is missing.
        entity = getExtra(ACT_ENTITY, new ActEntity());
        ImageLoading.getInstance().downLoadImage(actImg, entity.img, R.drawable.def_banner);
        actName.setText(entity.name);
        // sdate and edate are passed straight to the DataUtils formatters; the start date fills
        // the first slot, and the start and end hours fill the other two.
        actTime.setText(String.format(getString(R.string.act_time), DataUtils.timeStrForMonth2(entity.sdate), DataUtils.timeStrForHour(entity.sdate), DataUtils.timeStrForHour(entity.edate)));
        actPlace.setText(entity.addr);
        actNum.setText(String.format(getString(R.string.act_sign_up_num), entity.min, entity.max));
        actDetailContent.setText(entity.intro);
        setActDeadline();
        actJoinContent.setText(bulleted(entity.people));
        actProcessContent.setText(bulleted(entity.acting));
        actKnow.setText(bulleted(entity.know));
        Spanned spanned = Html.fromHtml(String.format(getString(R.string.act_price), entity.price));
        // The text size of 18 applies from index 0 up to price length plus one. For a price of
        // "99", that covers characters 0 to 2 of the formatted text.
        actPrice.setText(SpannableStringUtil.setSpannable(spanned, 0, entity.price.length() + 1, 18));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks, so the handler does not go on updating a destroyed screen.
        timer.cancel();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.sign_up:
                Intent intent = new Intent(this, JoinActActivity.class);
                intent.putExtra(ACT_ENTITY, entity);
                startActivity(intent);
                // This screen finishes after starting the sign-up screen, so Back from there does
                // not return here.
                finish();
                break;
        }
    }

    /**
     * Puts a "· " bullet in front of every line. For example, "a\nb" becomes "· a\n· b". Input
     * that CheckUtil.isEmpty reports as empty gives an empty string.
     */
    public String bulleted(String str) {
        String result = "";
        if (!CheckUtil.isEmpty(str)) {
            result = "· ";
            result = result + str.replace("\n", "\n· ");
        }
        return result;
    }

    private void setActDeadline() {
        // sdate is in seconds and is scaled to milliseconds before it is compared with the clock.
        // A start 60 s from now gives 60000 ms.
        long time = entity.sdate * 1000L - System.currentTimeMillis();
        // After the start time, this branch runs again on every tick, each time setting the same
        // disabled state.
        if (time < 0) {
            actSignUpDeadline.setText(R.string.deadline_sign_up);
            signUp.setEnabled(false);
            signUp.setBackgroundColor(getResources().getColor(R.color.apply_refund_bg_normal));
            signUp.setText(R.string.act_registration_ended);
        } else {
            // The remaining milliseconds go to DataUtils.getTimeDescription, and the result is
            // placed in the HTML-formatted deadline string.
            actSignUpDeadline.setText(Html.fromHtml(String.format(getString(R.string.act_sign_up_deadline), DataUtils.getTimeDescription(time))));
        }
    }
}
