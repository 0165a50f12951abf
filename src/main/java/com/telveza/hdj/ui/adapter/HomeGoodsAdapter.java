/*
 * Shows GoodsListInfo entries from the base class's mData in a RecyclerView, one inflated item per
 * row. onBindViewHolder loads the main image through Utils.imageViewDisplayByUrl and sets the
 * goods name. Each GoodsHolder looks up its image and name views once, when it is created.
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
import com.telveza.hdj.model.home.GoodsListInfo;
import com.telveza.hdj.ui.adapter.base.BaseDataAdapter;
import com.telveza.hdj.ui.viewholder.BaseViewHolder;
import com.telveza.hdj.utils.Utils;

public class HomeGoodsAdapter extends BaseDataAdapter<GoodsListInfo> {
    public HomeGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the item root's layout_ attributes are not resolved
        // against the RecyclerView.
        return new GoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_goods_home, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A null entry leaves the recycled holder showing whatever it bound before.
        if (getItemCount() > 0 && holder instanceof GoodsHolder) {
            GoodsHolder goodsHolder = (GoodsHolder) holder;
            GoodsListInfo goodsListInfo = mData.get(position);
            if (goodsListInfo != null) {
                Utils.imageViewDisplayByUrl(mContext, goodsListInfo.getMainImgUrl(), goodsHolder.goodsIcon);
                goodsHolder.goodsNameView.setText(goodsListInfo.getGoodsName());
            }
        }
    }

    /**
     * Caches the image and name views so binding does not search the layout again.
     */
    class GoodsHolder extends BaseViewHolder {
        ImageView goodsIcon;
        TextView goodsNameView;

        private GoodsHolder(View view) {
            super(view);
            goodsIcon = view.findViewById(R.id.iv_goods);
            goodsNameView = view.findViewById(R.id.tv_name_goods);
        }
    }
}
