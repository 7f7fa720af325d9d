// Stand-in for the vendor library com.cyjh (not served): CYJHRecyclerAdapter, a list adapter over
// mData built from three template methods.
package com.cyjh.widget.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.cyjh.widget.adapter.IAdapterHelp;

import java.util.ArrayList;
import java.util.List;

public abstract class CYJHRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements IAdapterHelp<T> {

    protected Context mContext;
    protected List<T> mData = new ArrayList<T>();
    private IOnItemCilick mOnItemClick;

    public CYJHRecyclerAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * @return the item view for the view type
     */
    public abstract View onCreateView(ViewGroup parent, int viewType);

    public abstract void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<T> data);

    /**
     * @return the holder for an item view made by onCreateView
     */
    public abstract RecyclerView.ViewHolder createViewHolder(View view, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(onCreateView(parent, viewType), viewType);
    }

    /**
     * Binds through onMyBindViewHolder and makes a click on the item view report the position it
     * was bound at to the item-click listener.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        onMyBindViewHolder(holder, position, mData);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClick != null) {
                    mOnItemClick.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClick(IOnItemCilick onItemClick) {
        this.mOnItemClick = onItemClick;
    }

    /**
     * Replaces the data with a copy of the list (null for none) and refreshes.
     */
    @Override
    public void notifyDataSetChanged(List<T> list) {
        mData = list == null ? new ArrayList<T>() : new ArrayList<T>(list);
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    /**
     * Appends one item and refreshes.
     */
    public void addDataNotifyDataSetChanged(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public interface IOnItemCilick {
        void onItemClick(View v, int position);
    }
}
