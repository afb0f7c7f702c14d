/*
 * Shows one of two HTML strings in a web view, chosen by a position index: 0 shows the details
 * text, 1 shows the directory text, and any other value shows nothing. The three values come from
 * the saved state when the fragment is recreated and from its arguments otherwise.
 * onSaveInstanceState writes them back under the same keys so that a restore reads what was
 * stored.
 */
package com.easefun.polyv.livecommon.module.modules.elan;

import android.os.Bundle;
import android.view.View;

import com.easefun.polyv.livecommon.R;
import com.elririo.ask.componentservice.base.ElanBaseFragment;
import com.elririo.ask.componentservice.base.ElanBaseWebView;

import org.belveto.framework.controller.nohttp.Logger;
import org.belveto.framework.util.StringUtil;

public class GoodsDetailsWebViewFragment extends ElanBaseFragment {
    private ElanBaseWebView elanBaseWebView;

    private int position;
    private String details;
    private String directory;

    @Override
    protected int getLayoutId() {
        return R.layout.elan_fragment_details_web_view;
    }

    @Override
    public void initView(View rootView, Bundle savedInstanceState) {
        // Saved state wins over arguments. If neither is present, position stays 0 and both
        // strings stay null, so initData loads nothing.
        if (savedInstanceState != null) {
            position = savedInstanceState.getInt("param_position");
            details = savedInstanceState.getString("details");
            directory = savedInstanceState.getString("directory");
        } else if (getArguments() != null) {
            position = getArguments().getInt("param_position");
            details = getArguments().getString("details");
            directory = getArguments().getString("directory");
        }
        elanBaseWebView = rootView.findViewById(R.id.elanBaseWebView);
        Logger.e("rootView=" + rootView + "-------elanBaseWebView=" + elanBaseWebView);
        // This must run after the web view lookup, because initData skips loading when the view is
        // null.
        initData();
    }

    private void initData() {
        if (position == 0) {
            // A null base URL loads the string itself as inline HTML in UTF-8. A null or empty
            // string is skipped, so the view stays blank.
            if (!StringUtil.isEmpty(details) && elanBaseWebView != null)
                elanBaseWebView.loadDataWithBaseURL(null, details, "text/html", "UTF-8", null);
        } else if (position == 1) {
            if (!StringUtil.isEmpty(directory) && elanBaseWebView != null)
                elanBaseWebView.loadDataWithBaseURL(null, directory, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // These keys must match the ones read in initView, or a recreated fragment would read 0
        // and null instead.
        outState.putInt("param_position", position);
        outState.putString("details", details);
        outState.putString("directory", directory);
        super.onSaveInstanceState(outState);
    }
}
