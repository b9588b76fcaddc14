/*
 * Lists car brands grouped under letter headers, implementing SectionIndexer with each item's
 * uppercased first letter as the section number. While binding a row, getView asks which section
 * the row belongs to and where that section starts. The header is shown only on the first row of
 * each letter. Each row also shows the brand name and letter, and loads the logo under
 * Config.IMAGE_ROOT through the supplied BitmapUtils.
 */
package com.belvivia.master.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.belvivia.master.Config;
import com.belvivia.master.R;
import com.belvivia.master.bean.car.CategoryBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class CarBrandListAdapter extends BaseAdapter implements SectionIndexer {

    /**
     * The initial empty list is replaced by the constructor's argument. The constructor stores the
     * caller's list directly.
     */
    private ArrayList<CategoryBean> lists = new ArrayList<CategoryBean>();
    private Context mcontext;
    private int _ResourceId;
    private BitmapUtils bitmapUtils;

    public CarBrandListAdapter(Context context, BitmapUtils bitmapUtils, ArrayList<CategoryBean> list, int _ResourceId) {
        this.mcontext = context;
        this.lists = list;
        this._ResourceId = _ResourceId;
        this.bitmapUtils = bitmapUtils;
    }

    @Override
    public int getCount() {
        return this.lists.size();
    }

    @Override
    public CategoryBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.list_carbrand_item, parent, false);
            holder = new ViewHolder();
            holder.catalog = (TextView) convertView.findViewById(R.id.catalog);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.lytitle = (RelativeLayout) convertView.findViewById(R.id.lytitle);
            holder.lycontent = (RelativeLayout) convertView.findViewById(R.id.lycontent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CategoryBean categoryBean = getItem(position);
        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        // 如果当前位置等于该分类首字母的Char的位置，则认为该位置为新的分类开始位置
        if (position == getPositionForSection(section)) {
            // For letters A, B, B, position 2 gets section 66, but getPositionForSection(66)
            // returns 1. Since 1 does not equal 2, that row hides its header.
            holder.lytitle.setVisibility(View.VISIBLE);
            holder.title.setText(categoryBean.categoryName);
        } else {
            holder.lytitle.setVisibility(View.GONE);
            holder.lycontent.setVisibility(View.VISIBLE);
        }
        // This sets the title again on every row, including rows whose header was just hidden.
        holder.title.setText(categoryBean.getCategoryName());
        holder.catalog.setText(categoryBean.getFirtsLetter());
        // The logo is loaded only when one is present. A null logo makes no display call for that
        // row.
        if (categoryBean.getCategoryLogo() != null) {
            bitmapUtils.display(holder.icon, Config.IMAGE_ROOT + categoryBean.getCategoryLogo());
        }
        return convertView;
    }

    static class ViewHolder {
        TextView catalog;
        RelativeLayout lytitle;
        RelativeLayout lycontent;
        TextView title;
        ImageView icon;
    }

    /**
     * Linear scan that returns -1 when no item starts with that letter. The item's letter is
     * uppercased, as getSectionForPosition's is. An empty first letter throws
     * StringIndexOutOfBoundsException.
     */
    public int getPositionForSection(int sectionIndex) {
        // Each call rescans from index 0, so binding n rows costs up to n times n letter checks.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = lists.get(i).getFirtsLetter();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;

    }

    public int getSectionForPosition(int position) {
        // Returns the uppercased char code, so "b" and "B" both give 66.
        return lists.get(position).getFirtsLetter().toUpperCase().charAt(0);
    }

    /**
     * Returns null, so no section labels are supplied to a fast-scroll index.
     */
    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * 清空列表
     */
    public void clearAll() {
        lists.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加列表
     */
    public void add(ArrayList<CategoryBean> carBean) {
        // Swaps in the given list instead of appending to the old one. Later clearAll calls empty
        // this new list, which the caller also holds.
        lists = carBean;
        notifyDataSetChanged();
    }
}
