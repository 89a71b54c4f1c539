/*
 * Base for the list adapters: it takes the item count from the list it holds and, in getView,
 * reuses a recycled row view that carries a tag, otherwise asks the subclass to build one. A
 * subclass creates the row and stores its holder as the view's tag in newView, then fills that
 * holder for a position in bindView.
 */
package com.lordanex.cashtool.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Class：列表类适配器，ViewHolder优化
 */
public abstract class BaseListAdapter<T, E> extends BaseAdapter {
    public BaseListAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        E viewHolder = null;
        // A recycled view without a tag is rebuilt, because bindView receives its holder from the
        // tag and would otherwise get null.
        if (convertView == null || convertView.getTag() == null) {
            convertView = newView(position, parent, inflater);
        }
        viewHolder = (E) convertView.getTag();
        bindView(convertView, viewHolder, position);
        return convertView;
    }

    protected List<T> items;
    protected LayoutInflater inflater;

    public abstract View newView(int position, ViewGroup parent, LayoutInflater inflater);

    public abstract void bindView(View convertView, E viewHolder, int position);
}
