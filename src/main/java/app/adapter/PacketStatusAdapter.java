/*
 * Binds warehouse parcel rows and handles their controls by posting events on the default EventBus
 * rather than acting itself; this covers delete, tracking query, password tap and the send
 * checkbox. The mode decides which controls appear: -1, 4 and 99998 show the checkbox, 0 shows the
 * query button, and 99998 also adds a days-based figure to the time. Each checkbox change updates
 * a running weight total kept in the adapter and posts it as a formatted string. setData clears
 * the total, so it only counts checks made since the rows were last replaced.
 */
package app.adapter;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.model.PacketStatus;
import com.albelio.shipbao.model.event.DeletePacketEvent;
import com.albelio.shipbao.model.event.QueryKuaidi;
import com.albelio.shipbao.model.event.UpdateParcelEvent;

import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

public class PacketStatusAdapter extends BaseRecyclerAdapter<PacketStatus> {
    /**
     * Set only through setMode, so it stays 0 until that is called. Rows already bound keep their
     * look until they are bound again.
     */
    private int mode = 0;
    /**
     * Sum of the weights of checked rows with status 4 or 99998. It is changed by the checkbox
     * handler, starts again at zero when the rows are replaced, and never drops below zero.
     */
    private float totalWeight = 0.0f;

    public PacketStatusAdapter(Context context, List<PacketStatus> datas) {
        super(context, R.layout.item_goods_status, datas);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void setData(List<PacketStatus> data) {
        // Cleared before the base class stores the new rows, because the old checked weights no
        // longer belong to any row shown.
        totalWeight = 0.0f;
        super.setData(data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, final PacketStatus item) {
        //包裹内容摘要
        String introduces = context.getString(R.string.no_data_added);
        if (item.getParcel_info() != null && !item.getParcel_info().isEmpty())
            introduces = item.getParcel_info().get(0).getName();

        StringBuilder time = new StringBuilder();
        time.append(item.getTracking().getTime());
        // Only mode 99998 adds this text, with getDays() times 10; for example, 7 days adds 70
        // after the label. An exception here is caught, and the time text keeps whatever was added
        // so far.
        if (mode == 99998) {
            try {
                time.append(context.getString(R.string.ware_save_valus)).append(item.getTracking().getDays() * 10);
            } catch (Exception e) {
            }
        }

        holder.setVisible(R.id.rl_content, true)
                .setText(R.id.tv_order_num, context.getString(R.string.order_num_hint) + item.getTracking_no())
                .setText(R.id.tv_store, context.getString(R.string.warehouse_hint) + item.getWarehouse_name())
                .setText(R.id.tv_size, "尺寸：" + item.getSize())
                .setVisible(R.id.tv_size, !StringUtil.isEmpty(item.getSize()))
                .setVisible(R.id.tv_password, item.getPassword_field())
                .setVisible(R.id.view_divider, item.getPassword_field())
                .setImageUrl(R.id.img, item.getWarehouse_icon())
                .setText(R.id.tv_time, time.toString())
                .setText(R.id.tv_introdus, context.getString(R.string.introduction_hint) + introduces)
                .setVisible(R.id.tv_safety_valus, item.getTotal_safety() != 0)
                .setText(R.id.tv_safety_valus, context.getString(R.string.safety_values) + item.getTotal_safety() + ConstanceUtil.CURRENCY)
                .setVisible(R.id.tv_tracking_forecast, !StringUtil.isEmpty(item.getTracking_forecast()))
                .setText(R.id.tv_tracking_forecast, StringUtil.parseEmpty(item.getTracking_forecast()))
                .setVisible(R.id.tv_lt_order_num, !StringUtil.isEmpty(item.getCome_from_id()))
                .setText(R.id.tv_lt_order_num, context.getString(R.string.letian_order_num) + StringUtil.parseEmpty(item.getCome_from_id()))
                .setOnPositionClickListener(R.id.tv_password, new PositionClickListener());

        // A can_cancel of 0 hides delete. Any other value shows it and attaches a listener that
        // posts the row's id and its position at click time.
        if (item.getCan_cancel() == 0) {
            holder.setVisible(R.id.tv_delete, false);
        } else {
            holder.setVisible(R.id.tv_delete, true);
            holder.setOnClickListener(R.id.tv_delete, v -> onDeleteClick(item, holder, v));
        }

        AppCompatCheckBox checkBox = holder.getView(R.id.cb_send);
        // The old listener is removed before the checked state is restored below. Otherwise
        // setChecked on a recycled row would fire onSendCheckChanged and change totalWeight for
        // the item this view last showed.
        checkBox.setOnCheckedChangeListener(null);
        if (mode == -1 || mode == 4 ||
            mode == 99998) {
            holder.setVisible(R.id.cb_send, true);
            //只有特定状态才显示重量
            if (item.getStatus_id() == 4 ||
                item.getStatus_id() == 99998)
                holder.setVisible(R.id.tv_weight, true);
            else holder.setVisible(R.id.tv_weight, false);
            // The weight text is set even when the view is hidden, with no space before the unit;
            // a weight of 2.5 and a unit of "kg" give "2.5kg".
            holder.setText(R.id.tv_weight, item.getWeight() + item.getWeight_unit());
            //设置选中
            if (item.isCheck()) holder.setChecked(R.id.cb_send, true);
            else holder.setChecked(R.id.cb_send, false);
        } else {
            holder.setVisible(R.id.cb_send, false);
            holder.setVisible(R.id.tv_weight, false);
        }

        if (mode == 0) {
            holder.setVisible(R.id.btn_query, true);
            holder.setOnClickListener(R.id.btn_query, v -> onQueryClick(item, v));           //查询
        } else
            holder.setVisible(R.id.btn_query, false);

        // Attached last, after the checked state is restored, so binding itself never reaches the
        // handler.
        checkBox.setOnCheckedChangeListener((compoundButton, isChecked) -> onSendCheckChanged(item, holder, checkBox, compoundButton, isChecked));
    }

    /**
     * By operator precedence the first test is (checked and push equals "1") or missing parcel
     * info. So a row with no parcel info sends an UpdateParcelEvent even when it is unchecked, and
     * it returns without storing the check or changing the weight.
     */
    private void onSendCheckChanged(final PacketStatus item,
                                    final RecyclerViewHolder holder,
                                    final AppCompatCheckBox checkBox,
                                    CompoundButton compoundButton, boolean isChecked) {
        //已推送或缺少物品信息时，交由外部更新包裹
        if (isChecked && "1".equals(item.getPush()) || item.getParcel_info() == null || item.getParcel_info().isEmpty()) {
            EventBus.getDefault().post(new UpdateParcelEvent(holder.getAdapterPosition(), item.getId(),
                    item.getCurrency(), item.getExchange_rate(), item.getTracking_no()));
            return;
        }
        //超过90天不能再次申请转运了
        if (isChecked && item.getStatus_id() == 99998) {
            if (item.getTracking().getDays() > 90) {
                Toast.makeText(context, R.string.overdue_storage, Toast.LENGTH_LONG).show();
                checkBox.setChecked(false);
                return;
            }
        }

        // Reached only after both early returns, so the stored flag and the weight total change
        // together.
        item.setCheck(isChecked); //状态有变化
        //这里计算出所有的包裹重量
        if (item.getStatus_id() == 4
            || item.getStatus_id() == 99998) {
            // For example, checking rows of 1.2 and 0.8 posts "2.0" plus two spaces and the unit,
            // and unchecking the 1.2 row then posts "0.8". Other statuses store the check but post
            // nothing.
            if (isChecked) totalWeight = totalWeight + item.getWeight();
            else {
                totalWeight = totalWeight - item.getWeight();
                if (totalWeight < 0) totalWeight = 0.0f;
            }

            EventBus.getDefault().post(String.format("%.1f", totalWeight)
                    + "  " + item.getWeight_unit());
        }
    }

    /**
     * The position is read at click time, so it follows moves made since binding. It can be
     * RecyclerView.NO_POSITION while the row is being removed.
     */
    private static void onDeleteClick(PacketStatus item, RecyclerViewHolder holder, View v) {
        EventBus.getDefault().post(new DeletePacketEvent(item.getId(), holder.getAdapterPosition()));
    }

    /**
     * Posts a tracking query URL made by appending the tracking number as it is; the subscriber
     * decides how to open it.
     */
    private static void onQueryClick(PacketStatus item, View v) {
        EventBus.getDefault().post(new QueryKuaidi("https://m.kuaidi100.com/result.jsp?nu=" + item.getTracking_no()));
    }

}
