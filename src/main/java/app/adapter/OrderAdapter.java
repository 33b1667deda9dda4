/*
 * Renders order rows and turns their button clicks into OrderOperateEvent posts on the default
 * EventBus, so whoever listens, not the adapter, carries out the action. convert fills the code,
 * price, weight and problem flag, then lays out the row by the order's scene. Scene 1 shows
 * transport, waybill and tracking status with a view button; any other scene shows the order date
 * with a continue button. buildParcelSummary flattens the nested parcel items into one line for
 * both cases.
 */
package app.adapter;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.model.Order;
import com.albelio.shipbao.model.event.OrderOperateEvent;

import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

public class OrderAdapter extends BaseRecyclerAdapter<Order> {

    public  OrderAdapter(List<Order> data) {
        super(ConstanceUtil.APP_CONTEXT, R.layout.item_order, data);
    }

    /**
     * Joins every item of every parcel as name*qty followed by two spaces, skipping parcels
     * without item info. Items A×2 and B×1 give "A*2  B*1  ". A null list, or no items at all,
     * yields the no-data string.
     */
    private String buildParcelSummary(List<Order.ParcelsBean> parcels) {
        StringBuilder stringBuilder = new StringBuilder();
        if (parcels == null) {
            return context.getString(R.string.no_data_added);
        }
        for (int i = 0; i < parcels.size(); i++) {
            List<Order.ParcelsBean.ParcelInfo> parcel_info = parcels.get(i).getParcel_info();
            if (parcel_info == null) {
                continue;
            }
            for (int j = 0; j < parcel_info.size(); j++) {
                stringBuilder.append(parcel_info.get(j).getName())
                        .append("*")
                        .append(parcel_info.get(j).getQty())
                        .append("  ");
            }
        }
        return StringUtil.isEmpty(stringBuilder.toString())
                ? context.getString(R.string.no_data_added)
                : stringBuilder.toString();
    }

    @Override
    protected void convert(final RecyclerViewHolder holder, final Order order) {
        String weight_unit = "";
        // The unit is read from the first parcel. A null or empty parcel list throws here, and the
        // catch falls back to the pound string.
        try {
            weight_unit = order.getParcels().get(0).getWeight_unit();
        } catch (Exception e) {
            weight_unit = context.getString(R.string.pound);
        }
        holder.setText(R.id.tv_order_num,
                context.getString(R.string.order_num_2) + order.getCode())
                .setText(R.id.tv_price, ConstanceUtil.CURRENCY + " " + order.getPrice())
                .setText(R.id.tv_weight,
                        context.getString(R.string.parcel_weight) + order.getWeight() + weight_unit)
                .setVisible(R.id.tv_problem, order.getProblem() == 1);

        // The waybill line appears only when a tracking number exists. Tracking messages have each
        // <br /> tag turned into a line break.
        if (order.getScene() == 1) {
            holder.setVisible(R.id.tv_transport_type, true)
                    .setVisible(R.id.tv_express_num, !StringUtil.isEmpty(order.getTracking_no()))
                    .setVisible(R.id.ll_parcel_info, true)
                    .setVisible(R.id.ll_order_status, true)
                    .setText(R.id.tv_transport_type,
                            context.getString(R.string.transport_type) + order.getType())
                    .setText(R.id.tv_express_num,
                            context.getString(R.string.waybill_num) + order.getTracking_no())
                    .setText(R.id.tv_order_time,
                            context.getString(R.string.statu_time) + order.getTracking_time())
                    .setText(R.id.btn_operate, context.getString(R.string.look_order))
                    .setText(R.id.tv_order_status, StringUtil.parseEmpty(order.getTracking_msg()).replace("<br />", "\n"))
                    .setText(R.id.tv_info, buildParcelSummary(order.getParcels()));
        } else {
            // tv_order_time is set twice in this chain; the second call, with the order date, is
            // the text that remains.
            holder.setVisible(R.id.tv_transport_type, false)
                    .setVisible(R.id.tv_express_num, false)
                    .setVisible(R.id.ll_parcel_info, true)
                    .setVisible(R.id.ll_order_status, false)
                    .setText(R.id.tv_order_time,
                            context.getString(R.string.statu_time) + order.getTracking_time())
                    .setText(R.id.tv_order_time,
                            context.getString(R.string.order_time) + order.getCdate())
                    .setText(R.id.btn_operate, context.getString(R.string.continue_to_finish))
                    .setText(R.id.tv_info, buildParcelSummary(order.getParcels()));
        }
        // can_cancel is compared as the string "1". The price shows only for scene 1 orders.
        holder.setVisible(R.id.btn_cancel, order.getCan_cancel().equals("1"));
        holder.setVisible(R.id.tv_price, order.getScene() == 1);

        // Cancel posts code 0. The position is read from the holder at click time rather than
        // captured at bind time.
        holder.setOnClickListener(R.id.btn_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(
                        new OrderOperateEvent(0, holder.getLayoutPosition()));
            }
        });
        holder.setOnClickListener(R.id.btn_operate, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The operate button posts code 1 for scene 1 orders and code 2 otherwise,
                // matching the button texts set above.
                if (order.getScene() == 1) {
                    EventBus.getDefault().post(
                            new OrderOperateEvent(1, holder.getLayoutPosition()));
                } else {
                    EventBus.getDefault().post(
                            new OrderOperateEvent(2, holder.getLayoutPosition()));
                }
            }
        });
    }
}
