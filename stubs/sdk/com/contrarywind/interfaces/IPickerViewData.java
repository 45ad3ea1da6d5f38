package com.contrarywind.interfaces;

/** Stand-in for Android-PickerView's IPickerViewData (not served): a picker item's text. */
public interface IPickerViewData {
    String getPickerViewText();
}
