/*
 * Fills each local order row with its code, type, latest tracking message and time, payment
 * method, price, tracking number with express name, and parcel count.
 */
package app.adapter;

import android.content.Context;

import com.albelio.shipbao.R;
import com.albelio.shipbao.model.LocalOrder;

import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

public class LocalOrderAdapter extends BaseRecyclerAdapter<LocalOrder> {

    public LocalOrderAdapter(List<LocalOrder> mDatas, Context context) {
        super(context, R.layout.item_local_order, mDatas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, LocalOrder item) {
        // Values are joined as plain strings, so a price of 12.5 shows as "$12.5" and three
        // parcels show as "3".
        holder.setText(R.id.mTvOrderNum, item.getCode())
                .setText(R.id.mTvTransferType, item.getType())
                .setText(R.id.mTvOrderTrace, item.getTracking_msg())
                .setText(R.id.mTvOrderTraceTime, item.getTracking_time())
                .setText(R.id.mTvPayType, item.getPayment_method())
                .setText(R.id.mTvPrice, "$" + item.getPrice())
                .setText(R.id.mTvTrackingNo, item.getTracking_no() + " " + item.getExpress())
                .setText(R.id.mTvParcelCount, item.getParcels().size() + "");
    }
}
