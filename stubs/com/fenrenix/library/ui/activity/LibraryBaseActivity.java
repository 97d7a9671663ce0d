// Replacement of the maker's library (served by no registry), written from the project's callers: base activity.
package com.fenrenix.library.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.fenrenix.ld.library.util.ExitApplication;

import butterknife.ButterKnife;
import de.greenrobot.event.EventBus;

/**
 * Base of every activity: setContentView binds the views and runs initHeader, initWidget and
 * setWidgetState in that order; initData is left to the subclasses. The activity is on the
 * EventBus (when it has onEvent methods) and on the activity stack from onCreate to onDestroy.
 */
public abstract class LibraryBaseActivity extends FragmentActivity {

    private boolean swipeBackEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExitApplication.getInstance().addActivity(this);
        EventBusHelper.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusHelper.unregister(this);
        ExitApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        afterContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        afterContentView();
    }

    private void afterContentView() {
        ButterKnife.bind(this);
        initHeader();
        initWidget();
        setWidgetState();
    }

    protected abstract void initHeader();

    protected abstract void initWidget();

    protected abstract void setWidgetState();

    protected boolean isRelayout() {
        return false;
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /**
     * The intent extra stored under key, or def when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> T getExtra(String key, T def) {
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras == null) {
            return def;
        }
        Object value = extras.get(key);
        return value == null ? def : (T) value;
    }
}
