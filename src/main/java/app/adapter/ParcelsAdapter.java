/*
 * Shows the parcels of one order detail, one row per parcel. Each row has a waybill number, the
 * summed item price in the parcel's currency, the weight, an optional source order number and a
 * problem marker. Item names and quantities are split over two text lines, each built by
 * buildParcelInfoText from a start index.
 */
package app.adapter;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.model.OrderDetailMsg;

import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

public class ParcelsAdapter extends BaseRecyclerAdapter<OrderDetailMsg.Parcels> {

    public ParcelsAdapter(List<OrderDetailMsg.Parcels> data) {
        super(ConstanceUtil.APP_CONTEXT, R.layout.item_order_parcels, data);
    }

    /**
     * Appends name*qty for at most three items starting at index i, stopping once j reaches i + 2.
     * Five items with i = 3 give items 3 and 4 only.
     */
    private String buildParcelInfoText(List<OrderDetailMsg.Parcels.ParcelInfo> parcelInfo, int i) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int j = i; j < parcelInfo.size(); j++) {
            stringBuilder.append(parcelInfo.get(j).getName())
                         .append("*")
                         .append(parcelInfo.get(j).getQty())
                         .append(" ");
            if (j == i + 2) {
                break;
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Multiplies each item's price by its quantity, parsing both strings as floats, and sums the
     * results to two decimals. Items 1.5 × 2 and 3 × 1 give "6.00".
     */
    private String totalPrice(List<OrderDetailMsg.Parcels.ParcelInfo> parcelInfo) {
        if (parcelInfo == null) {
            return "0.0";
        }
        float price = 0.0f;
        for (OrderDetailMsg.Parcels.ParcelInfo info : parcelInfo) {
            price += Float.valueOf(info.getPrice()) * Float.valueOf(info.getQty());
        }
        return String.format("%.2f", price);
    }

    @Override
    protected void convert(final RecyclerViewHolder holder, OrderDetailMsg.Parcels value) {
        // The second info line is visible only with more than three items. With two or three
        // items, the text set below is empty because index 3 is past the end.
        holder.setText(R.id.tv_order_num,
                context.getString(R.string.waybill_num) + value.getTracking_no())
                .setText(R.id.tv_price, value.getCurrency() + " " + totalPrice(value.getParcel_info()))
                .setText(R.id.tv_weight,
                        context.getString(R.string.parcel_weight) + value.getWeight() + value.getWeight_unit())
                .setVisible(R.id.tv_lt_order_num, !StringUtil.isEmpty(value.getCome_from_id()))
                .setText(R.id.tv_lt_order_num,
                        context.getString(R.string.letian_order_num)
                                + StringUtil.parseEmpty(value.getCome_from_id()))
                .setVisible(R.id.tv_preblem, value.getProblem().getBool() == 1)
                .setVisible(R.id.tv_info2, value.getParcel_info() == null
                        ? false : value.getParcel_info().size() > 3);
        if (value.getParcel_info() == null || value.getParcel_info().isEmpty()) {
            holder.setText(R.id.tv_info1, context.getString(R.string.no_data_added));
        } else {
            holder.setText(R.id.tv_info1, buildParcelInfoText(value.getParcel_info(), 0));
            if (value.getParcel_info().size() >= 2) {
                holder.setText(R.id.tv_info2, buildParcelInfoText(value.getParcel_info(), 3));
            }
        }
    }
}
