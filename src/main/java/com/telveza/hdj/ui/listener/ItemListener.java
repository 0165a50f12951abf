package com.telveza.hdj.ui.listener;

import android.view.View;

/**
 * Click on a list item, with the item's adapter position.
 */
public interface ItemListener {

    void onItemClick(View v, int position);
}
