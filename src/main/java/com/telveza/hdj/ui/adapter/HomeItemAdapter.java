/*
 * Binds HomeArea entries from mData in a RecyclerView as an icon plus a name. Items are inflated
 * from the application instance's context, while icons are loaded with the context given to the
 * constructor. Binding skips a null entry and otherwise loads the icon with R.drawable.error_item
 * as an extra argument and sets or clears the name.
 */
package com.telveza.hdj.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telveza.hdj.R;
import com.telveza.hdj.app.App;
import com.telveza.hdj.model.home.HomeArea;
import com.telveza.hdj.ui.adapter.base.BaseDataAdapter;
import com.telveza.hdj.ui.viewholder.BaseViewHolder;
import com.telveza.hdj.utils.StringUtils;
import com.telveza.hdj.utils.Utils;

public class HomeItemAdapter extends BaseDataAdapter<HomeArea> {
    /**
     * Set by this class's constructor and used only to load icons; inflation uses
     * App.getInstance() instead.
     */
    private Context mContext;

    public HomeItemAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the application context and a null parent, so the root's layout_ attributes are not
        // applied from the RecyclerView.
        return new ItemHolder(LayoutInflater.from(App.getInstance()).inflate(R.layout.home_item_layout, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Positions come from the adapter, so mData.get is in range; a null entry leaves the
        // holder's previous content.
        if (getItemCount() > 0 && holder instanceof ItemHolder) {
            ItemHolder itemHolder = (ItemHolder) holder;
            HomeArea item = mData.get(position);
            if (item != null) {
                Utils.imageViewDisplayByUrl(mContext, item.getIconUrl(), itemHolder.itemIcon,R.drawable.error_item);
                // An empty name clears the text, so a recycled holder drops its previous name.
                if (!StringUtils.isEmpty(item.getIconName())) {
                    itemHolder.itemNameView.setText(item.getIconName());
                } else {
                    itemHolder.itemNameView.setText("");
                }
            }
        }
    }

    /**
     * Holds the icon and name views found once when the holder is created.
     */
    class ItemHolder extends BaseViewHolder {
        ImageView itemIcon;
        TextView itemNameView;

        ItemHolder(View view) {
            super(view);
            itemIcon = view.findViewById(R.id.iv_item);
            itemNameView = view.findViewById(R.id.tv_item);
        }
    }
}
