/*
 * Shows each user item's name as the row title in the item_question layout, using the app-wide
 * context from ConstanceUtil.APP_CONTEXT.
 */
package app.adapter;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.model.UserItem;

import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

public class UserItemAdapter extends BaseRecyclerAdapter<UserItem> {
    public UserItemAdapter(List<UserItem> datas) {
        super(ConstanceUtil.APP_CONTEXT, R.layout.item_question, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, UserItem item) {
        holder.setText(R.id.tv_title, item.getName());
    }
}
