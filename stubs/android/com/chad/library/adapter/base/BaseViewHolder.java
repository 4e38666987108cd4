// Stand-in for BaseRecyclerViewAdapterHelper's BaseViewHolder: a cell's views, looked up once.
package com.chad.library.adapter.base;

import android.util.SparseArray;
import android.view.View;

/**
 * Unlike the library class, this is not a RecyclerView.ViewHolder; it only wraps the item view.
 */
public class BaseViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View itemView;

    public BaseViewHolder(View view) {
        this.itemView = view;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
