/*
 * Callback contract for delivering the chosen PickerData when a picker item is clicked.
 */
package com.albelio.shipbao.widget.pickview;

public interface OnPickerClickListener {
    /**
     * 点击回调PickerData
     */
    void OnPickerClick(PickerData pickerData);
}
