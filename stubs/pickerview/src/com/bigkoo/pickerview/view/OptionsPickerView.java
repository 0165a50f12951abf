/*
 * Unlike the library, whose levels are scrolling wheels, each level here is a ListView, and a row
 * is chosen by tapping it.
 */
package com.bigkoo.pickerview.view;

import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (not the real library): a three-level
 * options picker. Each level is a list; choosing a row in one level resets the levels below it to
 * their first row. It is added to the decor view on {@link #show()}; confirm hands the three chosen
 * positions to the listener and closes, cancel or a tap on the backdrop just closes.
 */
public class OptionsPickerView<T> implements View.OnClickListener {
    private final PickerOptions mPickerOptions;
    private final ViewGroup rootView;
    private final ListView[] columns = new ListView[3];
    private final List<ColumnAdapter> adapters = new ArrayList<>(3);
    private final int[] selected = new int[3];
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        mPickerOptions = pickerOptions;
        rootView = (ViewGroup) LayoutInflater.from(pickerOptions.context)
                .inflate(R.layout.pickerview_options, pickerOptions.decorView, false);
        rootView.setOnClickListener(this);

        TextView cancelView = rootView.findViewById(R.id.btnCancel);
        TextView submitView = rootView.findViewById(R.id.btnSubmit);
        cancelView.setTextColor(pickerOptions.textColorCancel);
        submitView.setTextColor(pickerOptions.textColorConfirm);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickerOptions.textSizeSubmitCancel);
        submitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, pickerOptions.textSizeSubmitCancel);
        cancelView.setOnClickListener(this);
        submitView.setOnClickListener(this);

        int[] ids = {R.id.options1, R.id.options2, R.id.options3};
        int listHeight = pickerOptions.itemsVisibleCount * rowHeight();
        for (int i = 0; i < 3; i++) {
            final int level = i;
            columns[i] = rootView.findViewById(ids[i]);
            columns[i].setDivider(new ColorDrawable(pickerOptions.dividerColor));
            columns[i].setDividerHeight(1);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) columns[i].getLayoutParams();
            lp.height = listHeight;
            columns[i].setLayoutParams(lp);
            adapters.add(new ColumnAdapter(level));
            columns[i].setAdapter(adapters.get(i));
            columns[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    select(level, position);
                }
            });
        }
    }

    /**
     * A view of the picker, such as its top bar rv_topbar.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Sets the three levels: the first level's items, the second level's items for each first-level
     * item, and the third level's items for each pair. A null level is hidden.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        select(0, 0);
    }

    public void show() {
        if (!isShowing()) {
            // The picker is added at once, without the entry animation the library plays on show.
            mPickerOptions.decorView.addView(rootView);
        }
    }

    public void dismiss() {
        if (isShowing()) {
            // The view is removed at once, whereas the library plays an exit animation first and
            // removes the view only when it ends.
            mPickerOptions.decorView.removeView(rootView);
        }
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnSubmit && mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], v);
        }
        dismiss();
    }

    private void select(int level, int position) {
        selected[level] = position;
        for (int i = level + 1; i < 3; i++) {
            selected[i] = 0;
        }
        for (int i = level; i < 3; i++) {
            List<T> items = itemsOf(i);
            adapters.get(i).setItems(items);
            columns[i].setVisibility(items == null ? View.GONE : View.VISIBLE);
        }
    }

    private List<T> itemsOf(int level) {
        if (level == 0) {
            return options1Items;
        }
        if (level == 1) {
            return options2Items == null || selected[0] >= options2Items.size() ? null : options2Items.get(selected[0]);
        }
        if (options3Items == null || selected[0] >= options3Items.size()
                || selected[1] >= options3Items.get(selected[0]).size()) {
            return null;
        }
        return options3Items.get(selected[0]).get(selected[1]);
    }

    private int rowHeight() {
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                mPickerOptions.context.getResources().getDisplayMetrics());
        return (int) (textPx * mPickerOptions.lineSpacingMultiplier);
    }

    private static String textOf(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return String.valueOf(item);
    }

    /**
     * One level's rows; the chosen row takes the centre colour, the others the outer colour.
     */
    private class ColumnAdapter extends BaseAdapter {
        private final int level;
        private List<T> items;

        ColumnAdapter(int level) {
            this.level = level;
        }

        void setItems(List<T> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public T getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView = (TextView) convertView;
            if (textView == null) {
                textView = new TextView(parent.getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setSingleLine(true);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent);
                textView.setLayoutParams(new ListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight()));
                int offset = mPickerOptions.textXOffset[level];
                textView.setPadding(offset, 0, 0, 0);
            }
            textView.setText(textOf(getItem(position)));
            boolean chosen = position == selected[level];
            textView.setTextColor(chosen ? mPickerOptions.textColorCenter : mPickerOptions.textColorOut);
            float alpha = 1f;
            if (mPickerOptions.isAlphaGradient) {
                alpha = Math.max(0.2f, 1f - 0.2f * Math.abs(position - selected[level]));
            }
            textView.setAlpha(alpha);
            return textView;
        }
    }
}
