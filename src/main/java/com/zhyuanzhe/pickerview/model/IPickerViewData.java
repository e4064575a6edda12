package com.zhyuanzhe.pickerview.model;

/** An option shown by the pickers under this text. */
public interface IPickerViewData {
    String getPickerViewText();
}
