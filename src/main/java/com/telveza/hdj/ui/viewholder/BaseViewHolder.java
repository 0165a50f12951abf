package com.telveza.hdj.ui.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Common parent of the list view holders.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
