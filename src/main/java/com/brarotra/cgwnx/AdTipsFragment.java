/*
 * Stores the text and top padding given to SetAdTipsText, then builds a bare TextView from them in
 * onCreateView. Values set after the view exists do not change what is shown.
 */
package com.brarotra.cgwnx;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows a line of advice over an ad activity, the given padding below its top.
 */
public class AdTipsFragment extends Fragment {
    /**
     * Empty by default, so a fragment shown without SetAdTipsText displays no text.
     */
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
        textView.setPadding(0, topPadding, 0, 0);
        return textView;
    }
}
