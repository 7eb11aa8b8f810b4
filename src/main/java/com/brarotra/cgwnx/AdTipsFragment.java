package com.brarotra.cgwnx;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows a line of advice over an ad activity, the given padding below its top.
 */
public class AdTipsFragment extends Fragment {
    private String text = "";
    private int topPadding;

    public void SetAdTipsText(String text, int topPadding) {
        this.text = text;
        this.topPadding = topPadding;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0x99000000);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setPadding(0, topPadding, 0, 0);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }
}
