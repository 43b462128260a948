// Stand-in for the flow-layout library (com.zhy.view.flowlayout), which no registry reached here
// serves: a small working flow layout of tags.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> mData;

    public TagAdapter(List<T> data) {
        mData = data;
    }

    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
