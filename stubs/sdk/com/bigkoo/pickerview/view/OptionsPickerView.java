package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView (not served): a dialog of three columns,
 * each refilled from setPicker's lists by the choice before; 确定 hands the chosen positions
 * (0 in an empty column) to the listener.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final ListView[] columns = new ListView[3];
    private final AlertDialog dialog;
    private List<List<T>> options2;
    private List<List<List<T>>> options3;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        LinearLayout wheels = new LinearLayout(builder.context);
        for (int i = 0; i < 3; i++) {
            int column = i;
            columns[i] = new ListView(builder.context);
            columns[i].setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            columns[i].setOnItemClickListener((parent, view, position, id) -> select(column, position));
            wheels.addView(columns[i], new LinearLayout.LayoutParams(0, 600, 1));
        }
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        title.setTextColor(builder.titleColor);
        title.setPadding(40, 40, 40, 0);
        dialog = new AlertDialog.Builder(builder.context).setCustomTitle(title).setView(wheels).setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> builder.listener.onOptionsSelect(position(0), position(1), position(2), wheels))
                .create();
    }

    /**
     * The library also accepts null second and third lists for one- or two-level pickers; here
     * select reads options2 and options3 with no null check, so such a call fails.
     */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        fill(0, options1);
    }

    public void show() {
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(builder.submitColor);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(builder.cancelColor);
    }

    private int position(int column) {
        return Math.max(0, columns[column].getCheckedItemPosition());
    }

    /**
     * The library's wheel shows an item that isn't IPickerViewData by its toString(); this stub
     * casts every item, so any other type throws ClassCastException.
     */
    private void fill(int column, List<T> items) {
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(((IPickerViewData) item).getPickerViewText());
        }
        ListView list = columns[column];
        list.clearChoices();
        list.setAdapter(new ArrayAdapter<String>(builder.context, android.R.layout.simple_list_item_1, texts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setTextSize(builder.textSize);
                view.setTextColor(list.isItemChecked(position) ? builder.centerColor : Color.LTGRAY);
                return view;
            }
        });
        if (!items.isEmpty()) {
            select(column, 0);
        } else if (column < 2) {
            fill(column + 1, new ArrayList<>());
        }
    }

    private void select(int column, int position) {
        columns[column].setItemChecked(position, true);
        if (column == 0) {
            fill(1, options2.get(position));
        } else if (column == 1) {
            fill(2, options3.get(position(0)).get(position));
        }
    }
}
