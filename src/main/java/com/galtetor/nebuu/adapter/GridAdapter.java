/*
 * Shows a list of characters as grid cells, one letter per cell, and passes a tap on a letter to a
 * listener together with its position. The list given to the constructor is stored, not copied,
 * and is read again on each getCount and getView call, so the grid follows changes to it once the
 * view refreshes.
 */
package com.galtetor.nebuu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtetor.nebuu.R;

import java.util.List;

public class GridAdapter extends BaseAdapter {

    private List<Character> characters;
    private LayoutInflater inflater;
    private Context context;
    private OnLetterClickListener listener;

    public GridAdapter(Context context, List<Character> characters, OnLetterClickListener listener) {
        this.context = context;
        this.characters = characters;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return characters.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the Character's hash code, which is its char value: 'A' gives 65, and two
        // equal letters share an id.
        return characters.get(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        View grid;
        // Text and the click listener are set on every call, so a recycled convertView shows and
        // reports the position it is now used for.
        if (convertView == null) {
            grid = inflater.inflate(R.layout.grid_char, null);
        } else {
            grid = convertView;
        }
        TextView textView = (TextView) grid.findViewById(R.id.letter);
        textView.setText("" + characters.get(position));
        // A new listener is set on every bind and captures the final position, so a recycled cell
        // reports the index it was bound to most recently.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLetterClick(v, position);
            }
        });

        return grid;
    }


    public interface OnLetterClickListener {
        public void onLetterClick(View v, int position);
    }
}
