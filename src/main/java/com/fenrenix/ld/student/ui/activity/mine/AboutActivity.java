/*
 * Shows the app version and sends taps on the share, protocol and phone entries to one handler.
 * setWidgetState registers the activity itself as the listener for those three views. onClick then
 * switches on the tapped view's id to share the app, open the service contract or start a call to
 * customer service.
 */
package com.fenrenix.ld.student.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.AppCfg;
import com.fenrenix.ld.library.util.Utils;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.ui.activity.login.ServiceContractActivity;
import com.fenrenix.ld.student.ui.util.ShareUtil;
import com.fenrenix.library.util.TelephonyUtil;

/**
 * 关于页面
 */
public class AboutActivity extends BaseFragmentActivity implements View.OnClickListener{

    @Bind(R.id.tv_about_share)
    TextView tvAboutShare;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    @Bind(R.id.tv_about_version)
    TextView aboutVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_about);
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setActionBarTitle(R.string.about);
        // The version from Utils.getVersion fills the placeholder in the version string resource.
        aboutVersion.setText(String.format(getString(R.string.version), Utils.getVersion(AboutActivity.this)));
    }

    @Override
    protected void setWidgetState() {
        super.setWidgetState();
        tvProtocol.setOnClickListener(this);
        tvAboutShare.setOnClickListener(this);
        tvPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_about_share:
                // Shares the app name and introduction together with a fixed page link.
                ShareUtil shareUtil=new ShareUtil(this,getString(R.string.app_name),getString(R.string.app_introduce),"http://m.app.example/home/wxpage/index");
                shareUtil.shareDefault();
                break;
            case R.id.tv_protocol:
                startActivity(new Intent(getApplicationContext(),ServiceContractActivity.class));
                break;
            case R.id.tv_phone:
                // Starts the intent that TelephonyUtil builds for the customer service number held
                // in AppCfg.
                startActivity(TelephonyUtil.call(AppCfg.CUSTOM_PHONE));
                break;
            // Any other id does nothing.
            default:
                break;
        }
    }
}
