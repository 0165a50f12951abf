/*
 * Binds nearby shop records to list rows showing the shop icon, name, address, distance and a
 * divider line. Items come from the base adapter's data through getDataItem. Each bind writes
 * every view, so a recycled holder shows only the current shop's values.
 */
package com.telveza.hdj.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telveza.hdj.R;
import com.telveza.hdj.httpresponse.responsemodel.ShopResponseModel;
import com.telveza.hdj.ui.adapter.base.BaseDataAdapter;
import com.telveza.hdj.ui.viewholder.BaseViewHolder;
import com.telveza.hdj.utils.StringUtils;
import com.telveza.hdj.utils.Utils;

public class NearbyShopsAdapter extends BaseDataAdapter<ShopResponseModel.ShopResponseModelBody> {

    public NearbyShopsAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShopHolder(LayoutInflater.from(mContext).inflate(R.layout.item_nearby_shops, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (getItemCount() > 0) {
            if (holder instanceof ShopHolder) {
                ShopHolder viewHolder = (ShopHolder) holder;
                ShopResponseModel.ShopResponseModelBody item = getDataItem(position);
                if (item != null) {

                    // Each field is set when it is non-empty. An empty value clears the view, so a
                    // recycled row drops the previous shop's icon, name or address.
                    if (!StringUtils.isEmpty(item.getHeadImgUrl())) {
                        // The last argument, 5, is passed to the shared corner-image helper along
                        // with the URL and target view.
                        Utils.cornerImageViewDisplayByUrl(mContext, item.getHeadImgUrl(), viewHolder.shopIcon, 5);
                    } else {
                        Glide.with(mContext).clear(viewHolder.shopIcon);
                    }
                    if(!StringUtils.isEmpty(item.getStoreName())){
                        viewHolder.shopNameView.setText(item.getStoreName());
                    } else {
                        viewHolder.shopNameView.setText("");
                    }


                    if(!StringUtils.isEmpty(item.getStoreAddress())){
                        viewHolder.shopAddressView.setText(item.getStoreAddress());
                    } else {
                        viewHolder.shopAddressView.setText("");
                    }
                    // The distance is concatenated as-is with a "km" suffix and no rounding. For
                    // example, a distance of 1.2 shows as "1.2km".
                    viewHolder.shopDistanceView.setText(item.getDistance() + "km");

                    // The divider is hidden only on the last row. With 4 items, position 3 hides
                    // it and positions 0–2 show it.
                    if (position == getItemCount() - 1) {
                        viewHolder.lineView.setVisibility(View.GONE);
                    } else {
                        viewHolder.lineView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Caches the row's views once at creation, so binding does no further lookups.
     */
    class ShopHolder extends BaseViewHolder {
        TextView shopNameView;
        ImageView shopIcon;
        TextView shopAddressView;
        TextView shopDistanceView;
        View lineView;

        private ShopHolder(View itemView) {
            super(itemView);
            shopIcon = itemView.findViewById(R.id.iv_icon_shop);
            shopNameView = itemView.findViewById(R.id.tv_name_shop);
            shopAddressView = itemView.findViewById(R.id.tv_address_shop);
            shopDistanceView = itemView.findViewById(R.id.tv_distance_shop);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }
}
