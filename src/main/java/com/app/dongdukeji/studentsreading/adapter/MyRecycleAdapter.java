/*
 * Binds a list to rows inflated from one layout. RecyclerView asks onCreateViewHolder for a
 * holder, and onBindViewHolder then hands it to the subclass's initData. When itemClick is set,
 * row taps go to setPositionClick. Subclasses fill rows through MyViewHolder's lookup helpers and
 * may report more rows than the list holds, as PictureChoiceLayout does for its add cell.
 */
package com.app.dongdukeji.studentsreading.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * 通用列表适配器；itemClick 为 true 时条目点击交给 setPositionClick
 */
public abstract class MyRecycleAdapter<T> extends RecyclerView.Adapter<MyRecycleAdapter.MyViewHolder> {
    private final Context context;
    private List<T> list;
    private final int layoutId;
    private final boolean itemClick;

    public MyRecycleAdapter(Context context, List<T> list, int layoutId, boolean itemClick) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
        this.itemClick = itemClick;
    }

    protected abstract void setPositionClick(int position);

    protected abstract void initData(MyViewHolder holder, int position);

    /**
     * Replaces the reference and redraws every row, since no finer change information is known.
     */
    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        initData(holder, position);
        if (itemClick) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position at tap time because the position passed to bind can be
                    // stale after items move or are inserted. It is NO_POSITION (-1) when the row
                    // has left the adapter.
                    setPositionClick(holder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public MyViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * The result is cast to whatever type the caller assigns it to, so a wrong type fails only
         * at that assignment, with ClassCastException.
         */
        public <V extends View> V getView(int id) {
            return itemView.findViewById(id);
        }

        public void setText(int id, String text) {
            ((TextView) getView(id)).setText(text);
        }

        public void setViewVisibility(int id, int visibility) {
            getView(id).setVisibility(visibility);
        }
    }
}
