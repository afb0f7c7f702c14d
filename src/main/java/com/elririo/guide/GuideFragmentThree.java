/*
 * Third guide page: it inflates viewpage03 and sends clicks on its tvFinish text to onClick. If
 * the hosting activity was started with an "about" extra equal to "about", a click only hides that
 * text. Otherwise the click ends the activity and opens SplashActivity.
 */
package com.elririo.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elririo.activity.R;
import com.elririo.main.activity.SplashActivity;

public class GuideFragmentThree extends Fragment implements View.OnClickListener {

    private TextView tvFinish;

    static GuideFragmentThree newInstance(String tag) {
        return new GuideFragmentThree();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.viewpage03, container, false);
        // Kept in a field because onClick later hides this view.
        tvFinish = (TextView) v.findViewById(R.id.tvFinish);
        tvFinish.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvFinish:
                // The comparison starts from the literal, so a missing extra (null) does not throw
                // and takes the else branch instead.
                if ("about".equals(getActivity().getIntent().getStringExtra("about"))) {
                    tvFinish.setVisibility(View.GONE);
                } else {
                    // finish() does not tear the fragment down at once, so getActivity() still
                    // returns the host when the Intent is built below.
                    getActivity().finish();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SplashActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
