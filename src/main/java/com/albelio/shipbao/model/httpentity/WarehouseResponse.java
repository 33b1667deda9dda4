/*
 * Pairs the list of country names with the full list of Warehouse items, two separate lists side
 * by side.
 */
package com.albelio.shipbao.model.httpentity;

import com.albelio.shipbao.model.Warehouse;

import java.util.List;

/**
 * layout_warehouses_list: the country tabs and every warehouse.
 */
public class WarehouseResponse {
    private List<String> countries;
    private List<Warehouse> warehouses;

    public List<String> getCountries() {
        return countries;
    }

    public List<Warehouse> getWarehouses() {
        return warehouses;
    }
}
