/*
 * Binds recommended goods to rows showing a rounded image, name, price text, minimum batch
 * quantity and store name. For purchase type 1 the price text is "¥" plus one price; otherwise it
 * is "¥min-max". AbsoluteSizeSpans set the "¥" sign and the fractional parts to 14sp, so the
 * integer digits keep the TextView's own size. The span offsets are computed from the lengths of
 * the formatted price strings and their digits after the dot.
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
import com.telveza.hdj.model.b.BHomeRecommendGoods;
import com.telveza.hdj.ui.adapter.base.BaseDataAdapter;
import com.telveza.hdj.ui.viewholder.BaseViewHolder;
import com.telveza.hdj.utils.StringUtils;
import com.telveza.hdj.utils.Utils;

import java.math.BigDecimal;

public class BHomeRecommendGoodsAdapter extends BaseDataAdapter<BHomeRecommendGoods> {


    public BHomeRecommendGoodsAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_b_list_goods_home_recommend, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (getItemCount() > 0) {
            if (holder instanceof GoodsHolder) {
                GoodsHolder viewHolder = (GoodsHolder) holder;
                BHomeRecommendGoods dataItem = mData.get(position);
                if (dataItem != null) {

                    // The last argument, 3, is passed to the shared corner-image helper.
                    Utils.cornerImageViewDisplayByUrl(mContext,dataItem.getMainImgUrl(),viewHolder.goodsIcon,3);

                    viewHolder.goodsNameView.setText(dataItem.getGoodsName());

                    Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DinAlternateBold.ttf");
                    SpannableStringBuilder nowPriceBuilder = new SpannableStringBuilder();
                    nowPriceBuilder.append("¥");

                    BigDecimal priceMin = null;
                    BigDecimal priceMax = null;
                    String priceMinString = "";
                    String priceMaxString = "";
                    String lowPurchaseMinString = "";
                    String[] priceMinChar = null;
                    String[] priceMaxChar = null;
                    int priceMinlength = 0;
                    int priceMaxlength = 0;
                    if (dataItem.getPurchaseType() == 1) {//起订量
                        priceMin = dataItem.getMinGoodsImportCost();
                        priceMinString = StringUtils.decimalFormatPointTwoBy0(priceMin);
                        // split takes a regex, so the dot is escaped. Index 1 is the text after
                        // the dot, and its length is the count of fractional digits used for the
                        // span offsets.
                        priceMinChar = priceMinString.split("\\.");
                        priceMinlength = priceMinChar[1].length();
                        nowPriceBuilder.append(priceMinString);
                        nowPriceBuilder.setSpan(new AbsoluteSizeSpan(Utils.sp2px(14f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // The offsets account for the leading "¥". For priceMinString "12.50", the
                        // text is "¥12.50" (length 6) and the fraction length is 2. The span runs
                        // from 5-2=3 to 6, which covers ".50", so "12" stays at the default size.
                        nowPriceBuilder.setSpan(new AbsoluteSizeSpan(Utils.sp2px(14f)), priceMinString.length() - priceMinlength, priceMinString.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // The minimum purchase quantity is read the same way in both branches.
                        lowPurchaseMinString = String.valueOf(dataItem.getLowPurchaseMin());
                    } else {//批发价
                        priceMin = dataItem.getMinLowPurchasePrice();
                        priceMax = dataItem.getMaxHighPurchasePrice();

                        priceMinString = StringUtils.decimalFormatPointTwoBy0(priceMin);
                        priceMaxString = StringUtils.decimalFormatPointTwoBy0(priceMax);

                        priceMinChar = priceMinString.split("\\.");
                        priceMaxChar = priceMaxString.split("\\.");

                        priceMinlength = priceMinChar[1].length();
                        priceMaxlength = priceMaxChar[1].length();

                        nowPriceBuilder.append(priceMinString);
                        nowPriceBuilder.append("-");
                        nowPriceBuilder.append(priceMaxString);
                        nowPriceBuilder.setSpan(new AbsoluteSizeSpan(Utils.sp2px(14f)), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // With min "12.50" and max "20.00", the text is "¥12.50-20.00". This span
                        // runs from 3 to 5+2=7 and covers ".50-", so the hyphen is small too.
                        nowPriceBuilder.setSpan(new AbsoluteSizeSpan(Utils.sp2px(14f)), priceMinString.length() - priceMinlength, priceMinString.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        // Same example: the start is 5+2+5-2-1=9 and the end is 12, which covers
                        // ".00" of the max price, so its integer part "20" stays at the default
                        // size.
                        nowPriceBuilder.setSpan(new AbsoluteSizeSpan(Utils.sp2px(14f)), priceMinString.length() + 2 + priceMaxString.length() - priceMaxlength - 1, priceMinString.length() + 2 + priceMaxString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                        lowPurchaseMinString = String.valueOf(dataItem.getLowPurchaseMin());
                    }

                    viewHolder.goodsPriceView.setText(nowPriceBuilder);
                    viewHolder.goodsPriceView.setTypeface(typeface);

                    // The quantity is shown after a fixed prefix, e.g. a minimum of 10 gives
                    // "起批量≥10".
                    viewHolder.purchaseMinlView.setText("起批量≥" + lowPurchaseMinString);

                    viewHolder.storeNameView.setText(dataItem.getStoreName());
                }
            }
        }
    }

    /**
     * Caches the row's five views once at creation for reuse on every bind.
     */
    class GoodsHolder extends BaseViewHolder {
        ImageView goodsIcon;
        TextView goodsNameView;
        TextView goodsPriceView;
        TextView purchaseMinlView;
        TextView storeNameView;

        GoodsHolder(View itemView) {
            super(itemView);
            goodsIcon = itemView.findViewById(R.id.iv_goods);
            goodsNameView = itemView.findViewById(R.id.tv_name_goods);
            goodsPriceView = itemView.findViewById(R.id.tv_price_goods);
            purchaseMinlView = itemView.findViewById(R.id.tv_purchase_min);
            storeNameView = itemView.findViewById(R.id.tv_name_store);
        }
    }
}
