/*
 * Last guide page: it inflates viewpage04, and a click on its loadingImageView closes the guide.
 * When the launching intent's "about" extra equals "about", the click only finishes the activity.
 * Otherwise it also starts SplashActivity.
 */
package com.elririo.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elririo.activity.R;
import com.elririo.main.activity.SplashActivity;

public class GuideFragmentFour extends Fragment {

    static GuideFragmentFour newInstance(String tag) {
        return new GuideFragmentFour();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.viewpage04, container, false);

        // The listener never changes this view, so no field holds it.
        ImageView goBtn = (ImageView) v.findViewById(R.id.loadingImageView);

        goBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing extra gives null, which fails this comparison and takes the
                // SplashActivity branch.
                if ("about".equals(getActivity().getIntent().getStringExtra("about"))) {
                    getActivity().finish();
                } else {
                    // finish() does not detach the fragment at once, so getActivity() still
                    // returns the host for the Intent built below.
                    getActivity().finish();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), SplashActivity.class);
                    startActivity(intent);
                }
            }
        });
        return v;
    }
}
