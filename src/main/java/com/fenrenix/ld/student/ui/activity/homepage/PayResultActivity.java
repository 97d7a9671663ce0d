/*
 * Shows the outcome of a payment and reports it back over the default EventBus. onCreate reads the
 * success flag and the pay type from the launching intent, and onResume sets the icon, text,
 * colour and visible buttons from that flag. setWidgetState wires the three buttons to onClick.
 * The back arrow, the back key, the cancel button and the complete button each post a PayEvent
 * with payType and isPaySuccess before finishing, while the pay-again button finishes without
 * posting.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.event.PayEvent;

import de.greenrobot.event.EventBus;

public class PayResultActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Intent extra key for the pay type string that onCreate reads and every PayEvent carries.
     */
    public static String PAY_TYPE = "pay_type";

    /**
     * Intent extra key for the boolean outcome; a missing extra reads as false, so the screen then
     * shows the failed state.
     */
    public static String IS_PAY_SUCCESS = "isPaySuccess";

    @Bind(R.id.pay_icon)
    ImageView payIcon;

    @Bind(R.id.pay_status_tv)
    TextView payStatusTv;

    @Bind(R.id.complete_pay_tv)
    TextView completePayTv;

    @Bind(R.id.pay_again_tv)
    TextView payAgainTv;

    @Bind(R.id.pay_cancel_tv)
    TextView payCancelTv;

    @Bind(R.id.pay_failed_layout)
    LinearLayout payFailedLayout;

    private boolean isPaySuccess;

    private String payType;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        isPaySuccess = getIntent().getBooleanExtra(IS_PAY_SUCCESS, false);
        payType = getExtra(PAY_TYPE, "");
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                post();
                finish();
            }
        });
        setActionBarTitle(R.string.order_result_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every element is set from isPaySuccess alone, so running this again on each resume gives
        // the same screen.
        payIcon.setImageResource(isPaySuccess ? R.drawable.pay_success_icon : R.drawable.pay_failed_icon);
        payStatusTv.setText(isPaySuccess ? R.string.pay_success : R.string.pay_failed);
        payStatusTv.setTextColor(getResources().getColor(isPaySuccess ? R.color.pay_success : R.color.pay_failed));
        // Success shows the complete button and hides the failed layout, and failure does the
        // reverse, so exactly one of the two is visible.
        completePayTv.setVisibility(isPaySuccess ? View.VISIBLE : View.GONE);
        payFailedLayout.setVisibility(isPaySuccess ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        completePayTv.setOnClickListener(this);
        payAgainTv.setOnClickListener(this);
        payCancelTv.setOnClickListener(this);
    }

    /**
     * Complete posts the event and closes. Pay-again closes without any event, so PayEvent
     * listeners hear nothing. Cancel posts and then closes. Ids outside the switch do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.complete_pay_tv:
                EventBus.getDefault().post(new PayEvent(payType, isPaySuccess));
                finish();
                break;
            case R.id.pay_again_tv:
                finish();
                break;
            case R.id.pay_cancel_tv:
                post();
                finish();
                break;
        }
    }

    /**
     * Posts the current payType and outcome; the back arrow, the back key and cancel all share it.
     */
    private void post() {
        EventBus.getDefault().post(new PayEvent(payType, isPaySuccess));
    }

    /**
     * The back key posts the event and finishes, and the key is still passed on to the superclass;
     * other keys go straight there.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            post();
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
