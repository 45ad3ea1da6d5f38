/*
 * Nodes form a tree through list, each child another CityinfoBean. getPickerViewText returns text,
 * which is what the pickerview library shows for an entry.
 */
package com.torteren.secondmoveliveproject.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/** A region of assets/city.json: its name, its code and its child regions. */
public class CityinfoBean implements IPickerViewData {
    public String text;
    public int value;
    public List<CityinfoBean> list;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getValue() {
        return value;
    }

    public List<CityinfoBean> getList() {
        return list;
    }

    @Override
    public String getPickerViewText() {
        return text;
    }
}
