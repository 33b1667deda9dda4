/*
 * Binds each Address to an item_address row showing order type, address, name and phone. When the
 * adapter is built with selectable true, the row also shows change and delete buttons and a
 * default checkbox. Each of these posts an EditAddressEvent on the default EventBus with the row's
 * layout position and a code: 1 for change, 0 for delete, 2 when the box becomes checked. Whatever
 * subscribes to those events carries out the action. With selectable false the operation area and
 * its divider are hidden.
 */
package app.adapter;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.albelio.shipbao.R;
import com.albelio.shipbao.model.Address;
import com.albelio.shipbao.model.event.EditAddressEvent;

import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

public class AddressAdapter extends BaseRecyclerAdapter<Address> {
    private String selectedValue = "0";
    private boolean selectable;

    public AddressAdapter(Context context, List<Address> addresses, boolean selectable) {
        super(context, R.layout.item_address, addresses);
        this.selectable = selectable;
    }

    @Override
    protected void convert(final RecyclerViewHolder holder, Address item) {
        holder.setText(R.id.tv_order_type, item.getOrder_type())
                //展示地址
                .setText(R.id.tv_address_detail, item.getCustomer_address());

        holder.setText(R.id.tv_name, item.getCustomer_name()).setText(R.id.tv_phone_num, item.getCustomer_phone());

        if (selectable){
            holder.setVisible(R.id.rl_operate, true).setVisible(R.id.view_fgx, true);

            AppCompatCheckBox cb_default = holder.getView(R.id.cb_setdefault);

            // The listener is cleared first because setChecked(true) below would otherwise fire
            // the listener left over from the last binding and post a code-2 event for a row the
            // user never touched.
            cb_default.setOnCheckedChangeListener(null);

            // The default address is checked and not clickable, so the user cannot uncheck it.
            // Every other row can be tapped to become checked. Only "1" counts as default; null or
            // any other value takes the else branch.
            if ("1".equals(item.getIsdefault())) {
                cb_default.setChecked(true);
                cb_default.setClickable(false);
            } else{
                cb_default.setChecked(false);
                cb_default.setClickable(true);
            }

            holder.setOnClickListener(R.id.tv_change, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read when the click happens, not at bind time, so it matches
                    // the row's current place in the layout.
                    EventBus.getDefault().post(new EditAddressEvent(holder.getLayoutPosition(), 1));
                }
            });

            holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    EventBus.getDefault().post(new EditAddressEvent(holder.getLayoutPosition(), 0));
                }
            });

            // This listener is attached only after the checked state has been set, so only user
            // taps reach it. Unchecking posts nothing because of the isChecked test.
            cb_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (isChecked){
                        EventBus.getDefault().post(new EditAddressEvent(holder.getLayoutPosition(), 2));
                    }
                }
            });
        } else {
            holder.setVisible(R.id.rl_operate, false).setVisible(R.id.view_fgx, false);
        }
    }

    public void setSelectedValue(String selectedValue) {
        this.selectedValue = selectedValue;
    }
}
