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
        // getParcels() must be non-null, because only its size is shown. The price always gets a
        // "$" prefix, whatever the order's currency.
        holder.setText2(R.id.mTvOrderNum, item.getCode())
                .setText2(R.id.mTvTransferType, item.getType())
                .setText2(R.id.mTvOrderTrace, item.getTracking_msg())
                .setText2(R.id.mTvOrderTraceTime, item.getTracking_time())
                .setText2(R.id.mTvPayType, item.getPayment_method())
                .setText2(R.id.mTvPrice, "$" + item.getPrice())
                .setText2(R.id.mTvTrackingNo, item.getTracking_no() + " " + item.getExpress())
                .setText2(R.id.mTvParcelCount, item.getParcels().size() + "");
    }
}
