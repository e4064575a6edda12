package com.zhyuanzhe.pickerview;

import android.content.Context;

import java.util.List;

/** OptionsPickerView under the name and setter the gender form uses. */
public class OptionsPicker<T> extends OptionsPickerView<T> {

    public OptionsPicker(Context context) {
        super(context);
    }

    public void setOptions(List<T> options) {
        setPicker(options);
    }
}
