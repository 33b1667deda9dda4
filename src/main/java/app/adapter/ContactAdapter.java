/*
 * Binds each Address to a contact row that shows the name and phone after localized labels and
 * sets a checkbox from the item's check flag. It also keeps a map from position to checkbox view
 * so callers can reach the box shown at a given position.
 */
package app.adapter;

import android.content.Context;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.albelio.shipbao.R;
import com.albelio.shipbao.model.Address;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

public class ContactAdapter extends BaseRecyclerAdapter<Address> {
    /**
     * The key is the holder's layout position at bind time. Rows are recycled, so one checkbox
     * view can end up stored under several positions, and only its latest binding matches what it
     * shows.
     */
    private Map<Integer, AppCompatCheckBox> _checkBoxs;

    public ContactAdapter(Context context, List<Address> addresses) {
        super(context, R.layout.item_contact_msg, addresses);
        _checkBoxs = new HashMap<>();
    }

    @Override
    protected void convert(RecyclerViewHolder holder, Address item) {
        AppCompatCheckBox checkBox = holder.getView(R.id.cb_contact);

        _checkBoxs.put(holder.getLayoutPosition(), checkBox);

        holder.setText(R.id.tv_name, context.getString(R.string.contact_people) + item.getCustomer_name())
                .setText(R.id.tv_phone, context.getString(R.string.contact_phone) + item.getCustomer_phone())
                .setChecked(R.id.cb_contact, item.isCheck());
    }

    /**
     * Returns null for any position that has never been bound.
     */
    public AppCompatCheckBox getCheckBox(int position) {
        return _checkBoxs.get(position);
    }
}
