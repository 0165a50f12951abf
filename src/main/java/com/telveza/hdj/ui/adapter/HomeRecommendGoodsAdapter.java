/*
 * Binds recommended goods records from mData in a RecyclerView: image, name, a regular price row
 * and a VIP price row. Each row appears only when its price is non-null and above zero, and each
 * bonus-integral label inside a row appears only when that integral is also positive. Prices are
 * rendered as "¥" plus the BigDecimal's string, with the ¥ sign shrunk by a size span and a
 * bundled DIN font applied to the price text.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telveza.hdj.R;
import com.telveza.hdj.httpresponse.home.NewGoodsResponseModel;
import com.telveza.hdj.ui.adapter.base.BaseDataAdapter;
import com.telveza.hdj.ui.viewholder.BaseViewHolder;
import com.telveza.hdj.utils.Utils;

import java.math.BigDecimal;

public class HomeRecommendGoodsAdapter extends BaseDataAdapter<NewGoodsResponseModel.SpuPageResultBean.RecordsBean> {

    public HomeRecommendGoodsAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A null parent means the item root's layout_ attributes are not resolved against the
        // RecyclerView.
        return new GoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_goods_home_recommend, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (getItemCount() > 0 && holder instanceof GoodsHolder) {
            GoodsHolder goodsHolder = (GoodsHolder) holder;
            NewGoodsResponseModel.SpuPageResultBean.RecordsBean goodsListInfo = mData.get(position);
            if (goodsListInfo != null) {
                Utils.imageViewDisplayByUrl(mContext, goodsListInfo.getMainImgUrl(), goodsHolder.goodsIcon);
                goodsHolder.goodsNameView.setText(goodsListInfo.getGoodsName());

                // The font is created from assets on every bind and shared by both price views of
                // this item.
                Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DinAlternateBold.ttf");

                BigDecimal price = goodsListInfo.getMinSkuPrice();
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // Null, zero or negative prices hide the whole regular row; for example 0 hides
                // it, while 19.9 shows "¥19.9".
                if (price != null && price.doubleValue() > 0.0) {
                    spannableStringBuilder.append("¥");
                    // String.valueOf keeps the BigDecimal's scale, so 19.9 and 19.90 print
                    // differently.
                    spannableStringBuilder.append(String.valueOf(price));
                    // AbsoluteSizeSpan takes pixels, hence the sp2px conversion; the span covers
                    // index 0 to 1, which is only the ¥ sign.
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(Utils.sp2px(11)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    goodsHolder.goodsPriceView.setText(spannableStringBuilder);
                    goodsHolder.goodsPriceView.setTypeface(typeface);
                    // The integral label is shown only inside a visible regular row; when the row
                    // is hidden it is left untouched.
                    if (goodsListInfo.getMinSkuGiveIntegral() != null && goodsListInfo.getMinSkuGiveIntegral().doubleValue() > 0.0) {
                        goodsHolder.goodsIntegralView.setText(String.valueOf(goodsListInfo.getMinSkuGiveIntegral()));
                        goodsHolder.goodsIntegralView.setVisibility(View.VISIBLE);
                    } else {
                        goodsHolder.goodsIntegralView.setVisibility(View.GONE);
                    }
                    goodsHolder.priceView.setVisibility(View.VISIBLE);
                } else {
                    goodsHolder.priceView.setVisibility(View.GONE);
                }
                // Reuses the variable for the VIP price; a new builder is made so the regular
                // price text and span are not carried over.
                price = goodsListInfo.getMinSkuVipPrice();
                if (price != null && price.doubleValue() > 0.0) {
                    spannableStringBuilder = new SpannableStringBuilder();
                    spannableStringBuilder.append("¥");
                    spannableStringBuilder.append(String.valueOf(price));
                    spannableStringBuilder.setSpan(new AbsoluteSizeSpan(Utils.sp2px(11)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    goodsHolder.goodsVipPriceView.setText(spannableStringBuilder);
                    goodsHolder.goodsVipPriceView.setTypeface(typeface);
                    goodsHolder.vipPriceView.setVisibility(View.VISIBLE);
                    // Same rule as the regular row: a VIP integral shows only when it is non-null
                    // and above zero.
                    if (goodsListInfo.getMinSkuVipGiveIntegral() != null && goodsListInfo.getMinSkuVipGiveIntegral().doubleValue() > 0.0) {
                        goodsHolder.goodsVipIntegralView.setText(String.valueOf(goodsListInfo.getMinSkuVipGiveIntegral()));
                        goodsHolder.goodsVipIntegralView.setVisibility(View.VISIBLE);
                    } else {
                        goodsHolder.goodsVipIntegralView.setVisibility(View.GONE);
                    }
                } else {
                    goodsHolder.vipPriceView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Looks up the eight views once; the two LinearLayouts are the rows whose visibility follows
     * the prices.
     */
    class GoodsHolder extends BaseViewHolder {
        ImageView goodsIcon;
        TextView goodsNameView;
        LinearLayout priceView;
        LinearLayout vipPriceView;
        TextView goodsPriceView;
        TextView goodsIntegralView;
        TextView goodsVipPriceView;
        TextView goodsVipIntegralView;

        public GoodsHolder(View view) {
            super(view);
            goodsIcon = view.findViewById(R.id.iv_goods);
            goodsNameView = view.findViewById(R.id.tv_name_goods);
            priceView = view.findViewById(R.id.ll_price);
            vipPriceView = view.findViewById(R.id.ll_price_vip);
            goodsPriceView = view.findViewById(R.id.tv_price_goods);
            goodsIntegralView = view.findViewById(R.id.tv_integral_goods);
            goodsVipPriceView = view.findViewById(R.id.tv_price_goods_vip);
            goodsVipIntegralView = view.findViewById(R.id.tv_integral_goods_vip);
        }
    }
}
