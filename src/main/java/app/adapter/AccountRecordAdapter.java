/*
 * Binds one account record to each list row: an amount line, a remark, an order or payment line,
 * the time, an upload button and a payment image. The record's type string picks the amount's sign
 * and colour. Whether a status is present decides which texts fill the remark and order lines.
 */
package app.adapter;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.model.AccountRecord;

import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

public class AccountRecordAdapter extends BaseRecyclerAdapter<AccountRecord> {

    public AccountRecordAdapter(List<AccountRecord> data) {
        super(ConstanceUtil.APP_CONTEXT, R.layout.item_account_record, data);
    }

    @Override
    protected void convert(final RecyclerViewHolder holder, AccountRecord value) {
        // Type "+" gets a plus sign and one colour, and "-" a minus sign and another colour. Any
        // other type also shows a plus but appends the currency: amount 5 with currency USD gives
        // "+5USD".
        if ("+".equals(value.getType())) {
            holder.setText(R.id.tv_valus, "+" + value.getAmount());
            holder.setTextColor(R.id.tv_valus, 0xFFFF6600);
        } else if ("-".equals(value.getType())) {
            holder.setText(R.id.tv_valus, "-" + value.getAmount());
            holder.setTextColor(R.id.tv_valus, 0xFFFF4444);
        } else {
            holder.setText(R.id.tv_valus, "+" + value.getAmount() + value.getCurrency());
            holder.setTextColor(R.id.tv_valus, 0xFFFF6600);
        }

        // With no status, the remark shows the name (hidden when empty) and the second line shows
        // the order number. With a status, the status and the payment method take those places.
        if (StringUtil.isEmpty(value.getStatus())) {
            if (StringUtil.isEmpty(value.getName())) {
                holder.setVisible(R.id.tv_remark, false);
            } else {
                holder.setVisible(R.id.tv_remark, true).setText(R.id.tv_remark, value.getName());
            }
            holder.setText(R.id.tv_order_num, context.getString(R.string.order_hint) + value.getOrder());
        } else {
            holder.setVisible(R.id.tv_remark, true).setText(R.id.tv_remark, value.getStatus());
            holder.setText(R.id.tv_order_num, value.getPayment_method());
        }
        holder.setText(R.id.tv_time, value.getTime());
        // The upload button shows only for "+" records whose upload_invoice is "1". Its click goes
        // through the base class's position listener.
        holder.setVisible(R.id.btn_upload_img,  "+".equals(value.getType()) && "1".equals(value.getUpload_invoice()));
        holder.setOnPositionClickListener(R.id.btn_upload_img, new PositionClickListener());

        // Only the first payment image is shown, and only for "+" records with a non-empty image
        // list.
        if ("+".equals(value.getType())
                && value.getPayment_images() != null
                && !value.getPayment_images().isEmpty()) {
            holder.setVisible(R.id.img, true)
                  .setImageUrl(R.id.img, value.getPayment_images().get(0).getFile());
        } else {
            holder.setVisible(R.id.img, false);
        }
    }
}
