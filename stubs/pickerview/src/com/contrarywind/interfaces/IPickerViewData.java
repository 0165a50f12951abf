package com.contrarywind.interfaces;

/**
 * Stand-in for the WheelView library's IPickerViewData (not the real library): an item that gives
 * the picker the text to show for it.
 */
public interface IPickerViewData {

    String getPickerViewText();
}
