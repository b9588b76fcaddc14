package com.belvivia.master.utils;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivia.master.R;
import com.belvivia.master.event.TitleClickEvent;

/**
 * Fills the title bar (layout title_bar): back control on the left, the title, a text button on
 * the right. A null left or right hides that control; a blank left keeps the back label. The left
 * control finishes the screen that holds the bar until setTitleClick gives it another event.
 */
public class TitleTools {
    private TextView left;
    private TextView right;

    public void setTitleBar(final RelativeLayout titleView, String title, String left, String right) {
        this.left = (TextView) titleView.findViewById(R.id.title_left);
        this.left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) titleView.getContext()).finish();
            }
        });
        this.right = (TextView) titleView.findViewById(R.id.title_right);
        ((TextView) titleView.findViewById(R.id.title_text)).setText(title);
        this.left.setVisibility(left == null ? View.GONE : View.VISIBLE);
        if (left != null && left.trim().length() > 0) {
            this.left.setText(left);
        }
        this.right.setVisibility(right == null ? View.GONE : View.VISIBLE);
        this.right.setText(right);
    }

    public void setAddTitleBar(RelativeLayout titleView, String title, String left, String right) {
        setTitleBar(titleView, title, left, "+");
    }

    public void setTitleClick(final TitleClickEvent titleClickEvent) {
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleClickEvent.leftClick();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleClickEvent.rightClick();
            }
        });
    }
}
