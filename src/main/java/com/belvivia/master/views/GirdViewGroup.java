/*
 * Lays out products as rows of three checkable boxes and keeps at most one box checked, which
 * getSelcetedData returns as its product. setData rebuilds every row and forgets the previous
 * choice. onClick is set on each box: it moves the check from the old box to the tapped one, or
 * clears the choice when the checked box is tapped again.
 */
package com.belvivia.master.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.belvivia.master.R;
import com.belvivia.master.bean.product.ProductBean;
import com.belvivia.master.utils.DecimalFormatUtil;

import java.util.List;

/**
 * The products of one category as a grid of choices, 3 a row. At most one is checked; tapping the
 * checked one again clears it.
 */
public class GirdViewGroup extends LinearLayout implements View.OnClickListener {
    private static final int COLUMNS = 3;
    private CheckBox selected;

    public GirdViewGroup(Context context) {
        this(context, null);
    }

    public GirdViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<ProductBean> products) {
        removeAllViews();
        selected = null;
        LinearLayout row = null;
        // Example with 7 products: i = 0, 3 and 6 each start a new row, giving rows of 3, 3 and 1.
        // With a weight sum of 3 and a weight of 1 per box, the lone last box still takes one
        // third of the width instead of stretching.
        for (int i = 0; i < products.size(); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(COLUMNS);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            ProductBean product = products.get(i);
            CheckBox choice = new CheckBox(getContext());
            choice.setButtonDrawable(null);
            choice.setGravity(Gravity.CENTER);
            choice.setBackgroundResource(R.drawable.goods_choice_bg);
            choice.setTextColor(getResources().getColorStateList(R.color.goods_choice_text));
            // The price string is parsed with Float.valueOf and formatted to two decimals, so
            // "398" shows as "￥398.00" and a non-numeric price throws NumberFormatException.
            choice.setText(product.getBrand() + "\n￥" + DecimalFormatUtil.getInstance().format(Float.valueOf(product.getPrice())));
            // The tag carries the product, so getSelcetedData can read it back from whichever box
            // is checked.
            choice.setTag(product);
            choice.setOnClickListener(this);
            LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            lp.setMargins(8, 8, 8, 8);
            row.addView(choice, lp);
        }
    }

    @Override
    public void onClick(View v) {
        // The tap has already toggled v: a second tap on the chosen one leaves nothing chosen.
        if (v == selected) {
            selected = null;
        } else {
            if (selected != null) {
                selected.setChecked(false);
            }
            selected = (CheckBox) v;
            selected.setChecked(true);
        }
    }

    public ProductBean getSelcetedData() {
        return selected == null ? null : (ProductBean) selected.getTag();
    }
}
