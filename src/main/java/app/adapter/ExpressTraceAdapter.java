/*
 * Fills each tracking-trace row with the message and time of one ExpressTrace.
 */
package app.adapter;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.model.ExpressTrace;

import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

public class ExpressTraceAdapter extends BaseRecyclerAdapter<ExpressTrace> {

    public ExpressTraceAdapter(List<ExpressTrace> data) {
        super(ConstanceUtil.APP_CONTEXT, R.layout.item_express_trace, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, ExpressTrace value) {
        // The flag compares the adapter position with getItemCount() - 1, so the last row's bottom
        // line gets a different state from all others. With 4 items, only position 3 passes false.
        holder.setText(R.id.mTvMsg, value.getMsg())
                .setText(R.id.mTvTime, value.getTime())
                .setInvisible(R.id.mViewLineBottom,
                        holder.getAdapterPosition() != getItemCount() - 1);
    }
}
