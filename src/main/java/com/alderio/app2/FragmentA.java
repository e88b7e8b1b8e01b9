package com.alderio.app2;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alderio.R;

/**
 * The home screen, shown first and by the home tab.
 */
public class FragmentA extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_a, container, false);
        TextView tv_title = (TextView) getActivity().findViewById(R.id.tv_tool_title);
        tv_title.setText("HISTORICAL GURUDWARAS");
        return view;
    }

    /**
     * Like its sibling tabs, detaching it finishes the host activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().finish();
    }
}
