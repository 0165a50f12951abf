/*
 * Binds flash-sale time slots to RecyclerView rows, each showing the slot's begin time as HH:mm
 * and a status label chosen from the slot's state and begin date. Items come from the base
 * adapter's data through getDataItem. While binding, the adapter writes the position of a row
 * whose item is flagged selected into lastIndex, which callers read through getLastIndex.
 * lastIndex is only updated when a selected row is bound, so its value depends on which rows have
 * been bound so far.
 */
package com.telveza.hdj.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telveza.hdj.R;
import com.telveza.hdj.httpresponse.home.QueryGoodsFlashSaleListByStateAndTimeResponseModel;
import com.telveza.hdj.ui.adapter.base.BaseDataAdapter;
import com.telveza.hdj.ui.viewholder.BaseViewHolder;
import com.telveza.hdj.utils.DateUtils;

import java.util.Date;

public class HomeSeckillGoodsTimeAdapter extends BaseDataAdapter<QueryGoodsFlashSaleListByStateAndTimeResponseModel.GoodsFlashSaleTimeAndStateVOListBean> {

    /**
     * Position of the most recently bound selected item. It stays 0 until a selected row is bound,
     * and it is not cleared when no bound row is selected.
     */
    private int lastIndex;

    public int getLastIndex() {
        return lastIndex;
    }

    public HomeSeckillGoodsTimeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_seckill_goods_time, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (getItemCount() > 0) {
            if (holder instanceof GoodsHolder) {
                GoodsHolder viewHolder = (GoodsHolder) holder;
                QueryGoodsFlashSaleListByStateAndTimeResponseModel.GoodsFlashSaleTimeAndStateVOListBean item = getDataItem(position);
                if (item != null) {

                    // The parsed begin time drives both the HH:mm text and the today/tomorrow
                    // checks below.
                    Date date = DateUtils.getFromatDate(item.getBeginTime());

                    // The typeface is created from assets on every bind, not cached per adapter.
                    Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/DinAlternateBold.ttf");
                    viewHolder.timeView.setTypeface(typeface);
                    viewHolder.timeView.setText(DateUtils.getFormatDataString(date, "HH:mm"));

                    // State 1 picks a label by begin date: today, tomorrow, or otherwise the day
                    // of the month plus a fixed suffix. For example, a begin date on the 15th
                    // gives "15日预告". States 2 and 3 have fixed labels, and any other state falls
                    // back to a default label.
                    int state = item.getState();
                    String statusText = "";
                    if (state == 1) {
                        if (DateUtils.isToday(date)) {
                            statusText = "即将开始";
                        } else if (DateUtils.isTomorrow(date)) {
                            statusText = "明天预告";
                        } else {
                            statusText = date.getDate() + "日预告";
                        }
                    } else if (state == 2) {
                        statusText = "抢购中";
                    } else if (state == 3) {
                        statusText = "已结束";
                    } else {
                        statusText = "抢购";
                    }
                    viewHolder.statusView.setText(statusText);
                    // Both views are reset to unselected first, so a recycled holder does not keep
                    // the selected look of the row it showed before.
                    viewHolder.timeView.setSelected(false);
                    viewHolder.statusView.setSelected(false);
                    if(item.isSlected()){
                        viewHolder.timeView.setSelected(true);
                        viewHolder.statusView.setSelected(true);
                        // Selection is recorded here only. A later bind of another selected row
                        // overwrites it.
                        lastIndex = position;
                    }
                }
            }
        }
    }

    class GoodsHolder extends BaseViewHolder {
        TextView timeView;
        TextView statusView;

        private GoodsHolder(View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time_begin);
            statusView = itemView.findViewById(R.id.tv_status);
        }
    }
}
