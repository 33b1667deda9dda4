/*
 * Fills each item_problem_record row from one WoRecord. Author, text and time go into three text
 * fields, and the attachment field shows only when the attachment list is non-null and non-empty.
 */
package adapter;

import android.content.Context;

import com.albelio.shipbao.R;
import com.albelio.shipbao.ui.problemsystem.model.WoRecord;

import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

/**
 * 工单記錄: who wrote, the text, the time, and a link to the attachment when there is one.
 */
public class MessageAdapter extends BaseRecyclerAdapter<WoRecord> {
    public MessageAdapter(Context context, List<WoRecord> data) {
        super(context, R.layout.item_problem_record, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, WoRecord item) {
        // The click listener is attached to tv_attachment on every row, even where that field is
        // hidden.
        holder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getTime())
                .setVisible(R.id.tv_attachment, item.getAttachments() != null && !item.getAttachments().isEmpty())
                .setOnPositionClickListener(R.id.tv_attachment, new PositionClickListener());
    }
}
