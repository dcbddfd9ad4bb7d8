/*
 * Inflates the times_fragement layout as a full-size page. It keeps no state beyond the inflated
 * root view and adds nothing of its own on resume.
 */
package com.solterio.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solterio.R;

public class TimesFragement extends Fragment {

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.times_fragement, container, false);
        // Forcing MATCH_PARENT on both axes overrides whatever size the layout's root declares, so
        // the page fills its container.
        rootView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return rootView;
    }

    private void initView() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
