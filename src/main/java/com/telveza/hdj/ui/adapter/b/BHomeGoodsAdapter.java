/*
 * Binds goods list items to rows showing a product image and a price prefixed with "¥". The price
 * field shown depends on the item's purchase type, and only the currency sign is drawn at a
 * smaller size. Items are read straight from mData by position.
 */
package com.telveza.hdj.ui.adapter.b;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telveza.hdj.R;
import com.telveza.hdj.model.b.BTopGoodsAndFloor;
import com.telveza.hdj.ui.adapter.base.BaseDataAdapter;
import com.telveza.hdj.ui.viewholder.BaseViewHolder;
import com.telveza.hdj.utils.StringUtils;
import com.telveza.hdj.utils.Utils;

public class BHomeGoodsAdapter extends BaseDataAdapter<BTopGoodsAndFloor.GoodsListBean> {
    public BHomeGoodsAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_goods_home_b, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (getItemCount() > 0) {
            if (holder instanceof GoodsHolder) {
                GoodsHolder viewHolder = (GoodsHolder) holder;
                // Reads mData directly instead of through getDataItem, so the position must be
                // within the list.
                BTopGoodsAndFloor.GoodsListBean item = mData.get(position);
                if (item != null) {

                    Utils.imageViewDisplayByUrl(mContext, item.getMainImgUrl(), viewHolder.goodsIcon);

                    Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DinAlternateBold.ttf");
                    SpannableStringBuilder nowPriceBuilder = new SpannableStringBuilder();
                    nowPriceBuilder.append("¥");
                    // Purchase type 1 shows the minimum import cost. Every other type shows the
                    // minimum low purchase price. Both are formatted to two decimals by
                    // StringUtils.
                    if (item.getPurchaseType() == 1) {//起订量
                        nowPriceBuilder.append(StringUtils.decimalFormatPointTwo(item.getMinGoodsImportCost()));
                    } else {//批发价
                        nowPriceBuilder.append(StringUtils.decimalFormatPointTwo(item.getMinLowPurchasePrice()));
                    }
                    // The span covers only index 0, the "¥" sign, shrinking it to 12sp while the
                    // digits keep the TextView's size.
                    nowPriceBuilder.setSpan(new AbsoluteSizeSpan(Utils.sp2px(12f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    viewHolder.goodsNowPriceView.setText(nowPriceBuilder);
                    viewHolder.goodsNowPriceView.setTypeface(typeface);
                }
            }
        }
    }

    /**
     * Holds the image and two price views. Only the image and the current price are written during
     * binding.
     */
    class GoodsHolder extends BaseViewHolder {
        ImageView goodsIcon;
        TextView goodsNowPriceView;
        TextView goodsOriginalPriceView;

        private GoodsHolder(View itemView) {
            super(itemView);
            goodsIcon = itemView.findViewById(R.id.iv_goods);
            goodsOriginalPriceView = itemView.findViewById(R.id.tv_price_original);
            goodsNowPriceView = itemView.findViewById(R.id.tv_price_now);
        }
    }
}
