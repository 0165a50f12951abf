/*
 * Binds flash-sale records from mData in a RecyclerView: activity image, name, and a regular and a
 * VIP price, each with an integral label. Unlike the recommend adapter, there are no visibility
 * toggles or positive-price checks, so every bound item sets both prices and both labels. Prices
 * read from getSkuAndTypeVO() are written as "¥" plus the value, with the ¥ sized by a span and a
 * bundled DIN font.
 */
package com.telveza.hdj.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telveza.hdj.R;
import com.telveza.hdj.httpresponse.home.QueryGoodsFlashSaleListByStateAndTimeResponseModel;
import com.telveza.hdj.ui.adapter.base.BaseDataAdapter;
import com.telveza.hdj.ui.viewholder.BaseViewHolder;
import com.telveza.hdj.utils.Utils;

import java.math.BigDecimal;

public class HomeSeckillGoodsAdapter extends BaseDataAdapter<QueryGoodsFlashSaleListByStateAndTimeResponseModel.SaleVOPageResultBean.RecordsBean> {
    public HomeSeckillGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the item root's layout_ attributes are not resolved against the
        // RecyclerView.
        return new GoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_goods_seckill, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (getItemCount() > 0 && holder instanceof GoodsHolder) {
            GoodsHolder goodsHolder = (GoodsHolder) holder;
            QueryGoodsFlashSaleListByStateAndTimeResponseModel.SaleVOPageResultBean.RecordsBean goodsListInfo = mData.get(position);
            if (goodsListInfo != null) {
                Utils.imageViewDisplayByUrl(mContext, goodsListInfo.getActivityImg(), goodsHolder.goodsIcon);
                goodsHolder.goodsNameView.setText(goodsListInfo.getGoodsName());

                // The font is created from assets on each bind and applied to both price views
                // before their text is set.
                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DinAlternateBold.ttf");
                goodsHolder.goodsPriceView.setTypeface(typeface);
                // The record's getSkuAndTypeVO() supplies all four displayed values: the discount
                // price, VIP price and both integrals.
                BigDecimal price = goodsListInfo.getSkuAndTypeVO().getDiscountPrice();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append("¥");
                spannableStringBuilder.append(String.valueOf(price));
                // The span runs from index 0 to 1, covering only the ¥ sign, at 16sp converted to
                // pixels because AbsoluteSizeSpan takes pixels.
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(Utils.sp2px(16)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                goodsHolder.goodsPriceView.setText(spannableStringBuilder);
                // The integral text is the literal 积分 label joined directly with the value, for
                // example 积分 followed by 20.
                goodsHolder.goodsIntegralView.setText("积分" + goodsListInfo.getSkuAndTypeVO().getGiveIntegral());

                goodsHolder.goodsVipPriceView.setTypeface(typeface);
                price = goodsListInfo.getSkuAndTypeVO().getVipPrice();
                // A fresh builder keeps the discount price text and its span out of the VIP price.
                spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append("¥");
                spannableStringBuilder.append(String.valueOf(price));
                spannableStringBuilder.setSpan(new AbsoluteSizeSpan(Utils.sp2px(16)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                goodsHolder.goodsVipPriceView.setText(spannableStringBuilder);
                goodsHolder.goodsVipIntegralView.setText("积分" + goodsListInfo.getSkuAndTypeVO().getVipGiveIntegral());
            }
        }
    }

    /**
     * Looks up the six views once, when the holder is created.
     */
    class GoodsHolder extends BaseViewHolder {
        ImageView goodsIcon;
        TextView goodsNameView;
        TextView goodsPriceView;
        TextView goodsIntegralView;
        TextView goodsVipPriceView;
        TextView goodsVipIntegralView;

        public GoodsHolder(View view) {
            super(view);
            goodsIcon = view.findViewById(R.id.iv_goods);
            goodsNameView = view.findViewById(R.id.tv_name_goods);
            goodsPriceView = view.findViewById(R.id.tv_price_goods);
            goodsIntegralView = view.findViewById(R.id.tv_integral_goods);
            goodsVipPriceView = view.findViewById(R.id.tv_price_goods_vip);
            goodsVipIntegralView = view.findViewById(R.id.tv_integral_goods_vip);
        }
    }
}
