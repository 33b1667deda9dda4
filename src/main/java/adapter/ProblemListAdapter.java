/*
 * Fills each item_problem_list row with four text values of one WoQueryRespon.ListBean: reference
 * number, title, status and time.
 */
package adapter;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.ui.problemsystem.model.WoQueryRespon;

import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

/**
 * 工单列表: reference number, title, status and time of each ticket.
 */
public class ProblemListAdapter extends BaseRecyclerAdapter<WoQueryRespon.ListBean> {
    public ProblemListAdapter(List<WoQueryRespon.ListBean> data) {
        // The caller passes no Context; the row Context is ConstanceUtil.APP_CONTEXT, read when
        // the adapter is constructed.
        super(ConstanceUtil.APP_CONTEXT, R.layout.item_problem_list, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, WoQueryRespon.ListBean item) {
        holder.setText(R.id.tv_refference_no, item.getRefference_no())
                .setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_status, item.getStatus())
                .setText(R.id.tv_time, item.getTime());
    }
}
