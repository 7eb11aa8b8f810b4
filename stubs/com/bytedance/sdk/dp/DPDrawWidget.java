// Stand-in for the short-video content SDK's draw-feed widget. The renderer is not rebuilt: its
// fragment fills its container with a plain placeholder for the current page's video (page 0 at
// first), gone while the host marks it hidden. Moving to a page tells the draw listener; every
// third page carries a quiz, whose handler reaches the listener, and every fifth page an ad, whose
// show reaches the ad listener, as does a click on the fragment while the ad is shown.
package com.bytedance.sdk.dp;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

class DPDrawWidget implements IDPWidget {
    private final DPWidgetDrawParams params;
    private final PlaceholderFragment fragment = new PlaceholderFragment();
    private int page = 0;

    DPDrawWidget(DPWidgetDrawParams params) {
        this.params = params;
        fragment.clickListener = v -> {
            if (page % 5 == 4 && params.adListener != null) {
                params.adListener.onDPAdClicked(pageInfo());
            }
        };
    }

    private Map<String, Object> pageInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("position", page);
        return info;
    }

    @Override
    public Fragment getFragment2() {
        return fragment;
    }

    @Override
    public void setCurrentPage(int page) {
        if (page < 0 || page == this.page) {
            return;
        }
        this.page = page;
        fragment.showPage(page);
        if (params.listener != null) {
            params.listener.onDPPageChange(page);
        }
        Map<String, Object> info = pageInfo();
        if (params.quizMode == 1 && page % 3 == 2 && params.listener != null) {
            params.listener.onDPQuiz(score -> fragment.showText("quiz " + page + " score " + score), info);
        }
        if (page % 5 == 4 && params.adListener != null) {
            params.adListener.onDPAdShow(info);
        }
    }

    public static class PlaceholderFragment extends Fragment {
        private TextView view;
        private String text = "video 0";
        private boolean hidden;
        private View.OnClickListener clickListener;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            view = new TextView(inflater.getContext());
            view.setBackgroundColor(Color.BLACK);
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            view.setText(text);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setVisibility(hidden ? View.GONE : View.VISIBLE);
            view.setOnClickListener(clickListener);
            return view;
        }

        @Override
        public void onHiddenChanged(boolean hidden) {
            this.hidden = hidden;
            if (view != null) {
                view.setVisibility(hidden ? View.GONE : View.VISIBLE);
            }
        }

        void showPage(int page) {
            showText("video " + page);
        }

        void showText(String text) {
            this.text = text;
            if (view != null) {
                view.setText(text);
            }
        }
    }
}
