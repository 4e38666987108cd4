// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter, here over android.widget.BaseAdapter.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends BaseAdapter {
    private final int layoutResId;
    private final List<T> data;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    protected abstract void convert(K helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a fresh cell is inflated on every call, whereas the library's
        // RecyclerView adapter reuses holders.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        convert((K) new BaseViewHolder(view), getItem(position));
        return view;
    }
}
