/*
 * Lets the user type a price range and sends it as a FilterConditionEvent over the default
 * EventBus. The confirm button calls postEvent, which builds the text with getInput. When that
 * text is not empty, postEvent posts it with the caller's intent_id, and it closes the screen
 * either way.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.event.FilterConditionEvent;
import com.fenrenix.library.util.CheckUtil;

import de.greenrobot.event.EventBus;

public class PriceActivity extends BaseFragmentActivity {

    @Bind(R.id.start_price_et)
    EditText startPriceEt;

    @Bind(R.id.end_price_et)
    EditText endPriceEt;

    @Bind(R.id.confirm_tv)
    TextView confirmTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setActionBarTitle(R.string.price_title);
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                postEvent();
            }
        });
    }

    /**
     * Returns null only when the start field is empty and the end field is not; otherwise joins
     * both as "start,end", so 100 and 200 give "100,200" and 50 with an empty end gives "50,".
     */
    public String getInput() {
        return ((CheckUtil.isEmpty(startPriceEt.getText()) && !CheckUtil.isEmpty(endPriceEt.getText())) ? null
                : startPriceEt.getText() + "" + "," + endPriceEt.getText());
    }

    /**
     * getInput is called twice, once for the check and once for the event. A null result closes
     * the screen without posting. intent_id falls back to 0 when the caller gave none.
     */
    public void  postEvent() {
        if (!CheckUtil.isEmpty(getInput())) {
            FilterConditionEvent filterConditionEvent = new FilterConditionEvent(getIntent().getIntExtra("intent_id", 0), getInput());
            EventBus.getDefault().post(filterConditionEvent);
        }
        finish();
    }
}
