/*
 * Binds each Question to a row of the item_question layout that shows only its title, using the
 * application context held in ConstanceUtil.
 */
package app.adapter;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.model.Question;

import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

public class QuestionAdapter extends BaseRecyclerAdapter<Question> {

    public QuestionAdapter(List<Question> data) {
        super(ConstanceUtil.APP_CONTEXT, R.layout.item_question, data);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, Question value) {
        holder.setText(R.id.tv_title, value.getTitle());
    }
}
