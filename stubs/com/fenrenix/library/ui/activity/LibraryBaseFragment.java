// Replacement of the maker's library (served by no registry), written from the project's callers: base fragment.
package com.fenrenix.library.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of every fragment: onCreateView inflates getContentViewId(), binds the views and runs
 * initWidget, setWidgetState and initData in that order. The fragment is on the EventBus (when it
 * has onEvent methods) from onCreate to onDestroy.
 */
public abstract class LibraryBaseFragment extends Fragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHelper.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getContentViewId(), container, false);
        ButterKnife.bind(this, root);
        initWidget(root);
        setWidgetState();
        initData();
        return root;
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    protected abstract int getContentViewId();

    public abstract void initWidget(View fragmentRootView);

    public abstract void setWidgetState();

    public abstract void initData();

    protected boolean isRelayout() {
        return false;
    }
}
