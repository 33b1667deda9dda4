/*
 * Binds each parcel of a local order to a row with its waybill number, summed item price with
 * currency, weight with unit, an optional source order number and a problem flag. Up to two lines
 * list item names with quantities; getNames builds them three entries per line and totalPrice
 * builds the price text. The context comes from the app-wide ConstanceUtil.APP_CONTEXT, not from
 * the caller.
 */
package app.adapter;

import android.annotation.SuppressLint;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.model.LocalOrder;

import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

public class LocalParcelsAdapter extends BaseRecyclerAdapter<LocalOrder.ParcelsBean> {

    public LocalParcelsAdapter(List<LocalOrder.ParcelsBean> datas) {
        super(ConstanceUtil.APP_CONTEXT, R.layout.item_order_parcels, datas);
    }

    /**
     * Joins at most three entries from index start as "name*qty ". start 0 covers entries 0 to 2 and
     * start 3 covers entries 3 to 5. A start at or past the end gives "".
     */
    private String getNames(List<LocalOrder.ParcelsBean.ParcelInfoBean> datas,int start) {
        StringBuilder builder = new StringBuilder();
        for (int i = start; i < datas.size(); i++) {
            builder.append(datas.get(i).getName());
            builder.append("*");
            builder.append(datas.get(i).getQty());
            builder.append(" ");
            if (i == start + 2) break;
        }

        return builder.toString();
    }

    /**
     * Adds up price times quantity, with both parsed from strings, and puts the first entry's
     * currency in front. For example, 2.50 x 2 plus 1.00 x 3 gives 8.0, shown as the currency, a
     * space and "8.00". A null or empty list gives "0.0" with no currency, and a value that is not
     * a number makes parseFloat throw NumberFormatException.
     */
    @SuppressLint("DefaultLocale")
    private String totalPrice(List<LocalOrder.ParcelsBean.ParcelInfoBean> datas) {
        if (datas == null || datas.isEmpty()) return "0.0";

        float total = 0.0f;
        for (LocalOrder.ParcelsBean.ParcelInfoBean info : datas) {
            total += Float.parseFloat(info.getPrice()) * Float.parseFloat(info.getQty());
        }

        // The format uses the device's default locale, so the decimal separator can differ between
        // devices.
        return datas.get(0).getCurrency() + " "
                +  String.format("%.2f", total);
    }


    @Override
    protected void convert(RecyclerViewHolder holder, LocalOrder.ParcelsBean item) {
        //1.运单号  2物品前2行信息  3价格  4是否有问题   5.重量信息
        holder.setText(R.id.tv_order_num, context.getString(R.string.waybill_num) + item.getTracking_no())
                .setText(R.id.tv_price, totalPrice(item.getParcel_info()))
                .setText(R.id.tv_weight, context.getString(R.string.parcel_weight) + item.getWeight() + item.getWeight_unit())
                .setVisible(R.id.tv_lt_order_num, !StringUtil.isEmpty(item.getCome_from_id()))
                .setText(R.id.tv_lt_order_num, context.getString(R.string.letian_order_num) + StringUtil.parseEmpty(item.getCome_from_id()))
                .setVisible(R.id.tv_preblem, item.getProblem().getBool() == 1)
                .setVisible(R.id.tv_info2, item.getParcel_info() != null && item.getParcel_info().size() > 3);

        // tv_info2 was made visible above only for more than three items. With two or three items
        // the second call starts at index 3, which is at or past the end, so the hidden view gets
        // empty text. A null or empty list puts the no-data string in tv_info1 only.
        if (item.getParcel_info() != null && !item.getParcel_info().isEmpty()) {
            holder.setText(R.id.tv_info1, getNames(item.getParcel_info(), 0));
            if (item.getParcel_info().size() >= 2)
                holder.setText(R.id.tv_info2, getNames(item.getParcel_info(), 3));
        } else {
            holder.setText(R.id.tv_info1, context.getString(R.string.no_data_added));
        }
    }
}
