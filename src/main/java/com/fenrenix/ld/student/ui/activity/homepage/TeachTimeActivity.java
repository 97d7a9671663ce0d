/*
 * Hosts TeachTimeFragment for one teacher. onCreate adds the fragment to the fragment container
 * with false and the teacher id taken from the intent. initHeader titles the screen with the
 * teacher's name, falling back to the can_teach_time string, and adds a back arrow that only
 * closes the screen.
 */
package com.fenrenix.ld.student.ui.activity.homepage;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.fenrenix.ld.R;
import com.fenrenix.ld.library.ui.fragment.TeachTimeFragment;
import com.fenrenix.ld.student.common.BaseFragmentActivity;

public class TeachTimeActivity extends BaseFragmentActivity {

    /**
     * Intent extra keys: the name becomes the title, and tid is passed on to the fragment, with an
     * empty default.
     */
    public static final String EXTRA_TEACHER_NAME = "name";
    public static final String EXTRA_TID = "tid";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_time);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment, TeachTimeFragment.newInstance(false, getExtra(EXTRA_TID, "")));
        fragmentTransaction.commit();
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        setActionBarTitle(getExtra(EXTRA_TEACHER_NAME, getString(R.string.can_teach_time)));
        setActionBarLeftBtn(R.drawable.common_left_image, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                finish();
            }
        });
    }
}
