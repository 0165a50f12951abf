/*
 * Binds recommended goods categories to horizontal tab rows showing the category name, an
 * underline for the selected category, and a leading spacer before the first tab only. Items come
 * from getDataItem. Binding records the position of a bound selected item in lastIndex, which
 * callers read through getLastIndex.
 */
package com.telveza.hdj.ui.adapter.b;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telveza.hdj.R;
import com.telveza.hdj.model.b.BRecommendGoodsCategory;
import com.telveza.hdj.ui.adapter.base.BaseDataAdapter;
import com.telveza.hdj.ui.viewholder.BaseViewHolder;

public class BHomeRecommendGoodsCategoryAdapter extends BaseDataAdapter<BRecommendGoodsCategory> {

    /**
     * Position of the most recently bound selected category. It stays 0 until one is bound and is
     * not cleared afterwards.
     */
    private int lastIndex;

    public int getLastIndex() {
        return lastIndex;
    }

    public BHomeRecommendGoodsCategoryAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_b_home_goods_recommend_category   , null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (getItemCount() > 0) {
            if (holder instanceof GoodsHolder) {
                GoodsHolder viewHolder = (GoodsHolder) holder;
                // Only position 0 shows the left spacer. The else branch restores it for a
                // recycled holder moved back to the first position.
                if (position > 0) {
                    viewHolder.leftView.setVisibility(View.GONE);
                }else{
                    viewHolder.leftView.setVisibility(View.VISIBLE);
                }
                BRecommendGoodsCategory item = getDataItem(position);
                if (item != null) {

                    viewHolder.nameView.setText(item.getCategoryName());

                    // Both branches set the text state and the underline, so a recycled holder
                    // never carries over the previous category's selection.
                    if(item.isSlected()){
                        viewHolder.nameView.setSelected(true);
                        viewHolder.lineView.setVisibility(View.VISIBLE);
                        // Updated only when a selected row is bound, so it reflects rows bound so
                        // far.
                        lastIndex = position;
                    }else{
                        viewHolder.nameView.setSelected(false);
                        viewHolder.lineView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    class GoodsHolder extends BaseViewHolder {
        TextView nameView;
        View leftView;
        View lineView;
        private GoodsHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_category);
            leftView = itemView.findViewById(R.id.view_left);
            lineView = itemView.findViewById(R.id.view_line);
        }
    }
}
