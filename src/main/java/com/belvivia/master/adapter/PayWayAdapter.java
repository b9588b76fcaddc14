/*
 * An adapter that shows one payment-way label per row of a list.
 */
package com.belvivia.master.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Pay-way rows of a single-choice list; the list checks the row (a CheckedTextView).
 */
public class PayWayAdapter extends BaseInfoAdapter<String> {

    public PayWayAdapter(Activity context, List<String> list, int resourceId) {
        super(context, list, resourceId);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(_Context).inflate(_ResourceId, viewGroup, false);
        }
        ((CheckedTextView) view).setText(getItem(i));
        return view;
    }
}
