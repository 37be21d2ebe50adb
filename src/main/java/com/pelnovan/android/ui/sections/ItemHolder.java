/*
 * View holder that keeps its item view and the view type set in SectionAdapter.createHolder;
 * bindPosition reads the type back to choose between header and item binding.
 */
package com.pelnovan.android.ui.sections;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemHolder extends  RecyclerView.ViewHolder {
    private int viewType;
    private View view;

    public ItemHolder(View itemView) {
        super(itemView);
        view = itemView;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public View getView() {
        return view;
    }
}
