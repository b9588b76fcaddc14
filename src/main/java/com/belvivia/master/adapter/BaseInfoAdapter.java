/*
 * Generic ListAdapter base that keeps a list of items, a layout id, the owning Activity and,
 * optionally, a BitmapUtils image loader. Count, item and id lookups read the list directly, and
 * the add, delete and clear helpers call notifyDataSetChanged so the list view redraws. getView
 * hands off to dealView, which returns null here. Every subclass shown replaces getView itself
 * instead.
 */
package com.belvivia.master.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class BaseInfoAdapter<T> extends BaseAdapter {

    /**
     * This is the caller's list itself, not a copy, so edits made here and by the caller are seen
     * by both.
     */
    protected List<T> _List;
    protected int _ResourceId;
    protected Activity _Context;
    protected BitmapUtils bitmapUtils;

    public List<T> get_List() {
        return _List;
    }


    public BaseInfoAdapter(Activity context, List<T> list, int resourceId) {
        this._Context = context;
        this._List = list;
        this._ResourceId = resourceId;
    }

    /**
     * Leaves _List and bitmapUtils unset.
     */
    public BaseInfoAdapter(Activity context, int resourceId) {
        this._Context = context;
        this._ResourceId = resourceId;
    }

    public BaseInfoAdapter(Activity context, BitmapUtils bitmapUtils, List<T> list, int resourceId) {
        this._Context = context;
        this._List = list;
        this._ResourceId = resourceId;
        this.bitmapUtils = bitmapUtils;
    }

    @Override
    public int getCount() {
        return _List.size();
    }

    /**
     * A negative index is ignored silently. An index at or past the size is passed on to
     * List.remove, which throws.
     */
    public void deleteItem(int index) {
        if (index >= 0) {
            _List.remove(index);
            notifyDataSetChanged();
        }
    }

    /**
     * A negative index is ignored. Any index from 0 up to the current size inserts at that
     * position and shifts later items down.
     */
    public void addItem(int index, T infoBean) {
        if (index >= 0) {
            _List.add(index, infoBean);
            notifyDataSetChanged();
        }
    }

    /**
     * 清空列表
     */
    public void clearAll() {
        _List.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加列表
     */
    public void add(List<T> infoBean) {
        // Appends to the existing items; CarBrandListAdapter.add replaces its list instead.
        _List.addAll(infoBean);
        notifyDataSetChanged();
    }

    @Override
    public T getItem(int position) {
        return _List.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across inserts or deletes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        return dealView(_Context, _List, _ResourceId, i, view);
    }

    public View dealView(Context context, List<T> list, int resourceId, int i, View view) {
        return null;
    }
}
