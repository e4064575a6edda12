package com.zhyuanzhe.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import com.zhyuanzhe.pickerview.model.IPickerViewData;

import java.util.List;

/** Picks one of a list of options (IPickerViewData text, else toString()). */
public class OptionsPickerView<T> extends BasePickerDialog {
    private final NumberPicker picker;
    private OnOptionsSelectListener listener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    public OptionsPickerView(Context context) {
        super(context);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        addContent(picker);
    }

    public void setPicker(List<T> options) {
        String[] texts = new String[Math.max(options.size(), 1)];
        texts[0] = "";
        for (int i = 0; i < options.size(); i++) {
            T option = options.get(i);
            texts[i] = option instanceof IPickerViewData ? ((IPickerViewData) option).getPickerViewText() : String.valueOf(option);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
    }

    public void setItems(List<T> options) {
        setPicker(options);
    }

    public void setCyclic(boolean cyclic) {
        picker.setWrapSelectorWheel(cyclic);
    }

    public void setSelectOptions(int option1) {
        picker.setValue(option1);
    }

    public void setSelectedOption(int option1) {
        setSelectOptions(option1);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSubmit() {
        if (listener != null) {
            listener.onOptionsSelect(picker.getValue(), 0, 0);
        }
    }
}
