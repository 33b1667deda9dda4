/*
 * Binds each DaigouOrder to a row that shows the order code after a fixed label, the date and the
 * product name, and loads the first product image into the cover view with Glide using centre
 * crop.
 */
package app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.albelio.shipbao.R;
import com.albelio.shipbao.model.DaigouOrder;

import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

public class DaigouOrderAdapter extends BaseRecyclerAdapter<DaigouOrder> {

    public DaigouOrderAdapter(List<DaigouOrder> daigouOrders, Context context) {
        super(context, R.layout.item_daigou_order, daigouOrders);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, DaigouOrder daigouOrder) {

        holder.setText(R.id.tv_order_num, "訂單編號："+daigouOrder.getCode())
                .setText(R.id.tv_time,daigouOrder.getCdate())
                .setText(R.id.tv_name,daigouOrder.getProduct_name());

        // Falls back to an empty string when the image list is null or empty, so the load call
        // always receives a non-null string.
        String imgUrl = daigouOrder.getProduct_image()==null || daigouOrder.getProduct_image().isEmpty() ? "" : daigouOrder.getProduct_image().get(0);

        Glide.with(context).load(imgUrl).centerCrop().into((ImageView) holder.getView(R.id.img_cover));
    }
}
