/*
 * Shows each local site's name and address in a row of item_local_site, with one text field per
 * value.
 */
package app.adapter;

import android.content.Context;

import com.albelio.shipbao.R;
import com.albelio.shipbao.model.LocalSite;

import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

public class LocalSiteAdapter extends BaseRecyclerAdapter<LocalSite> {
    /**
     * Unlike the adapters that use the app-wide context, this one takes its context from the
     * caller.
     */
    public LocalSiteAdapter(List<LocalSite> mDatas, Context context) {
        super(context, R.layout.item_local_site, mDatas);
    }

    /**
     * 填充控件数据的具体实现方法，子类需要实现
     */
    @Override
    protected void convert(RecyclerViewHolder holder, LocalSite item) {
        holder.setText(R.id.mTvName, item.getName())
                .setText(R.id.mTvLocation, item.getAddress());
    }
}
