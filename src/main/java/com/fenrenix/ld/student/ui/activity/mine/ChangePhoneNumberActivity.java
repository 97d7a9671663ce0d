/*
 * Hosts the shared phone-number change form in its student role and records the result. onCreate
 * places ChangePhoneNumberFragment in R.id.fragment. When the fragment reports a changed number
 * through onSuccess, updateLocal stores it under LoginActivity.PHONE_NUM, hands it back to the
 * calling screen and closes.
 */
package com.fenrenix.ld.student.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.fragment.ChangePhoneNumberFragment;
import com.fenrenix.ld.student.common.BaseFragmentActivity;
import com.fenrenix.ld.student.ui.activity.login.LoginActivity;
import com.fenrenix.library.db.LibraryKvDbUtil;

/**
 * 更换手机号
 */
public class ChangePhoneNumberActivity extends BaseFragmentActivity implements ChangePhoneNumberFragment.ChangePhoneNumber {

    /**
     * Extra key under which the new number is returned to the caller.
     */
    public static final String NEW_PHONE_NUMBER = "new_phone_number";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number);

        // The fragment is given the stored phone number, or "" when none has been saved. It
        // replaces the one the system restores when the screen is recreated.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ChangePhoneNumberFragment changePhoneNumberFragment = (ChangePhoneNumberFragment) ChangePhoneNumberFragment.getInstance(LibraryKvDbUtil.read(LoginActivity.PHONE_NUM,""),ChangePhoneNumberFragment.ROLE_STUDENT);
        fragmentTransaction.replace(R.id.fragment, changePhoneNumberFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setActionBarTitle(R.string.change_phone_number);
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Saves before finishing, so the stored number is updated even if the caller ignores the
     * result. The caller receives RESULT_OK with the number under NEW_PHONE_NUMBER.
     */
    private void updateLocal(String newPhoneNumber){
        LibraryKvDbUtil.save(LoginActivity.PHONE_NUM,newPhoneNumber);
        Intent intent=new Intent();
        intent.putExtra(NEW_PHONE_NUMBER,newPhoneNumber);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onSuccess(String newPhoneNumber) {
        updateLocal(newPhoneNumber);
    }
}
