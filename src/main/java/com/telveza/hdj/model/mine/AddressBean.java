package com.telveza.hdj.model.mine;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A province, city or district of the region picker: its name (label) and its region code
 * (value), read from the assets province, city and area.
 */
public class AddressBean implements IPickerViewData {
    private String label;
    private String value;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String getPickerViewText() {
        return label;
    }
}
