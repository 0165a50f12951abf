/*
 * Shows AMap input tips in a RecyclerView. The base adapter holds the Tip list and routes item
 * clicks, while this class inflates item_location_names rows and fills each row from the Tip at
 * its position.
 */
package com.telveza.hdj.ui.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.help.Tip;
import com.telveza.hdj.R;
import com.telveza.hdj.ui.adapter.base.BaseDataAdapter;
import com.telveza.hdj.ui.viewholder.BaseViewHolder;

/**
 * Lists the input tips of an address search, each row with the place name and its address.
 */
public class LocationNamesAdapter extends BaseDataAdapter<Tip> {

    public LocationNamesAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row the RecyclerView's layout
        // params and leaves attaching to the RecyclerView.
        return new TipHolder(LayoutInflater.from(mContext).inflate(R.layout.item_location_names, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The super call installs the click listener that passes the row's adapter position to the
        // ItemListener; without it, rows do not report clicks.
        super.onBindViewHolder(holder, position);
        if (holder instanceof TipHolder) {
            TipHolder viewHolder = (TipHolder) holder;
            // getDataItem returns null for an out-of-range position, so such a bind is skipped
            // instead of throwing.
            Tip item = getDataItem(position);
            if (item != null) {
                // Both views are set on every bind because holders are reused.
                viewHolder.nameView.setText(item.getName());
                viewHolder.addressView.setText(item.getAddress());
            }
        }
    }

    class TipHolder extends BaseViewHolder {
        TextView nameView;
        TextView addressView;

        private TipHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            addressView = itemView.findViewById(R.id.tv_address);
        }
    }
}
