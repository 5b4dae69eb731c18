/*
 * Binds the filter strip in a RecyclerView: the item at position i is inflated from filter_item
 * and shows images[i] as its thumbnail and titles[i] as its text, both taken as resource ids. The
 * item count comes from titles, so images must be at least as long. Each holder sets its click
 * listener once, when it is created, and reports the holder's current adapter position through
 * ICCallBack.
 */
package com.ZalreTec.SplitCameraPhotoMirror.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZalreTec.SplitCameraPhotoMirror.R;
import com.ZalreTec.SplitCameraPhotoMirror.utility.ICCallBack;

/**
 * The filter strip: one item, thumbnail and title, a filter; a tap calls back with its position.
 */
public class RecyclerFilter extends RecyclerView.Adapter<RecyclerFilter.ViewHolder> {

    Context context;
    /**
     * Parallel arrays indexed by adapter position: string resource ids for the titles and drawable
     * resource ids for the thumbnails.
     */
    int[] titles, images;
    ICCallBack callBack;

    public RecyclerFilter(Context context, int[] titles, int[] images, ICCallBack callBack) {
        this.context = context;
        this.titles = titles;
        this.images = images;
        this.callBack = callBack;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.filter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.thumbnail.setImageResource(images[position]);
        holder.title.setText(titles[position]);
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView title;

        ViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            title = itemView.findViewById(R.id.title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time rather than captured at bind time, because
                    // the same holder is rebound to other positions as the list scrolls.
                    callBack.onClick(getAdapterPosition());
                }
            });
        }
    }
}
