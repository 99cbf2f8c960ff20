/*
 * Binds a list of cards into RecyclerView rows: onCreateViewHolder inflates item_card, each
 * ViewHolder keeps its card_image view, and onBindViewHolder sets that view's image to the card's
 * resource and attaches a click handler. The handler hands the listener the holder's current
 * position together with that image view. The list and the listener are kept as given, and the
 * item count follows the list's size.
 */
package com.galtetor.nebuu.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galtetor.nebuu.R;
import com.galtetor.nebuu.model.CardModel;

import java.util.List;

/**
 * Shows each card's image and reports a tap with the card's position and its image view.
 */
public class CardRecyclerAdapter extends RecyclerView.Adapter<CardRecyclerAdapter.ViewHolder> {

    private List<CardModel> cards;
    private OnItemClickListener listener;

    public CardRecyclerAdapter(List<CardModel> cards, OnItemClickListener listener) {
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false takes the layout params from parent but leaves adding
        // the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.image.setImageResource(cards.get(position).getImage());
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not captured at bind time, so a row that
                // moved after binding still reports where it is now; while the layout is updating
                // it can be RecyclerView.NO_POSITION.
                listener.onItemClick(holder.getAdapterPosition(), holder.image);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once when the holder is made and reused on every bind.
         */
        ImageView image;

        ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.card_image);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ImageView categoryImage);
    }
}
