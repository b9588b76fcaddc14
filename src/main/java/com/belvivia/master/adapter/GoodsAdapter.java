/*
 * Lists products by brand and formatted price, and totals the prices of all the items it holds.
 * getView reads each ProductBean from the base class list and passes the parsed price to
 * DecimalFormatUtil. getTotalPrice walks the same list, adding every price as a float.
 */
package com.belvivia.master.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvivia.master.R;
import com.belvivia.master.bean.product.ProductBean;
import com.belvivia.master.utils.DecimalFormatUtil;

import java.util.List;

public class GoodsAdapter extends BaseInfoAdapter{

    /**
     * Holds only the holder of the most recent getView call; it is reassigned on each bind.
     */
    private ViewHolder viewHolder;

    public GoodsAdapter(Activity context, List list, int resourceId) {
        super(context, list, resourceId);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(_Context).inflate(R.layout.list_item_goods, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ProductBean product = (ProductBean) getItem(i);
        viewHolder.goodsName.setText(product.getBrand());
        // Float.valueOf throws NumberFormatException when the price string is not numeric.
        viewHolder.goodsPrice.setText(""+ DecimalFormatUtil.getInstance().format(Float.valueOf(product.getPrice())));
        return view;
    }

    /**
     * Returns null for an empty list; otherwise returns the float sum as a string. For example,
     * prices "12.5" and "7.5" give "20.0". Non-numeric prices make parseFloat throw.
     */
    public String  getTotalPrice(){
        String  price = null;
        float priceAll = 0.0f;//总价
        int _size =  _List.size();
        if (_size == 0){
            price = null;
        }else {
            for (int i = 0 ; i < _size; i++){
                ProductBean bean = (ProductBean) getItem(i);
                float _price = Float.parseFloat(bean.getPrice());
                priceAll = priceAll + _price;
            }
            price = String.valueOf(priceAll);
        }
        return price;

    }

    private class ViewHolder {
        TextView goodsName, goodsPrice;

        ViewHolder(View view) {
            goodsName = (TextView) view.findViewById(R.id.goods_name);
            goodsPrice = (TextView) view.findViewById(R.id.goods_price);
        }
    }

}
