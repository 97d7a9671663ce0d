/*
 * Fragment that shows a fixed web page in a WebView.
 */
package com.fenrenix.ld.library.ui.fragment;

import android.view.View;
import android.webkit.WebView;

import com.fenrenix.ld.library.R;
import com.fenrenix.ld.library.ui.base.BaseFragment;

public class TermsFragment extends BaseFragment {
    private WebView terms;


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_terms;
    }

    @Override
    public void initWidget(View fragmentRootView) {
        super.initWidget(fragmentRootView);
        terms = (WebView) fragmentRootView.findViewById(R.id.terms);
    }

    @Override
    public void initData() {
        super.initData();
        // Relies on initWidget having bound terms; the page is requested each time initData runs.
        terms.loadUrl("http://m.agreement-site.example/home/home/agreement");
    }
}
