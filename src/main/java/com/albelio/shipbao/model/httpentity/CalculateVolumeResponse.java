package com.albelio.shipbao.model.httpentity;

/** other_calc_dimension_weight: the dimensional weight and its unit. */
public class CalculateVolumeResponse {
    private String weight;
    private String unit;

    public String getWeight() {
        return weight;
    }

    public String getUnit() {
        return unit;
    }
}
