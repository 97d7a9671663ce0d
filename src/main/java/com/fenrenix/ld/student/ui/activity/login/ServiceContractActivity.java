/*
 * Shows the service contract layout with an action bar titled from service_contract_title, whose
 * left button closes the screen; the register page's contract link opens it.
 */
package com.fenrenix.ld.student.ui.activity.login;

import android.os.Bundle;
import android.view.View;

import com.fenrenix.ld.R;
import com.fenrenix.ld.student.common.BaseFragmentActivity;

public class ServiceContractActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_contract);
    }

    @Override
    protected void initHeader() {
        super.initHeader();

        setActionBarTitle(R.string.service_contract_title);
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
