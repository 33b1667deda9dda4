/*
 * Shows one image per row from a list of url strings. It serves as the horizontal photo strip in
 * share posts and warehouse remarks.
 */
package app.adapter;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;

import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

public class ShareImageAdapter extends BaseRecyclerAdapter<String> {
    public ShareImageAdapter(List<String> data) {
        super(ConstanceUtil.APP_CONTEXT, R.layout.item_share_img, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, String value) {
        holder.setImageUrl(R.id.img, value);
    }
}
