/*
 * RecyclerView adapter that shows one bitmap per item. onCreateViewHolder inflates the card layout
 * through newViewHolder, and onBindViewHolder puts the bitmap at the item's position into the
 * holder's poster image. The item count is the list size, so the list passed in is the only data
 * source.
 */
package com.app.kaolaji.views;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.qzl.R;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardViewHolder> {

    private List<Bitmap> bitmaps;

    public CardAdapter(List<Bitmap> bitmaps) {
        // The list is kept as given, not copied, so the RecyclerView only sees changes to it after
        // the adapter is notified.
        this.bitmaps = bitmaps;
    }

    public CardViewHolder newViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent still
        // supplies the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_card_item, parent, false);
        CardViewHolder holder = new CardViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CardViewHolder holder, int position) {
        bindPoster(holder, position);
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return newViewHolder(parent, viewType);
    }

    public void bindPoster(CardViewHolder holder, int position) {
        holder.poster.setImageBitmap(bitmaps.get(position));
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    public class CardViewHolder extends RecyclerView.ViewHolder {

        final ImageView poster;

        public CardViewHolder(View itemView) {
            super(itemView);
            // The image view is found once per holder, so binding doesn't search the view tree
            // each time.
            this.poster = (ImageView) itemView.findViewById(R.id.iv_poster);
        }
    }
}
