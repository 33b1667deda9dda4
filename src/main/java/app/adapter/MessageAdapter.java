/*
 * Binds notification messages to rows that show the subject and content, the time, and an icon
 * chosen by message type.
 */
package app.adapter;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.model.NotificaMessage;

import java.util.List;

import app.ui.base.BaseRecyclerAdapter;
import app.ui.base.RecyclerViewHolder;

public class MessageAdapter extends BaseRecyclerAdapter<NotificaMessage> {
    public MessageAdapter(List<NotificaMessage> datas) {
        super(ConstanceUtil.APP_CONTEXT, R.layout.item_message, datas);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, NotificaMessage item) {
        int resource;
        // A switch on a String throws NullPointerException if getType() returns null.
        switch (item.getType()) {
            case "order":
                resource = R.drawable.ic_order;
                break;
            case "to_order":
                resource = R.drawable.ic_transfer;
                break;
            case "parcel":
                resource = R.drawable.ic_parcel;
                break;
            case "system":
                // A system message gets the code icon only when its content contains one of the
                // three listed phrases. Any other system message, and any type not listed, gets
                // the generic notice icon.
                if (item.getContent().contains("密碼")
                        || item.getContent().contains("提貨碼")
                        || item.getContent().contains("驗證碼"))
                    resource = R.drawable.ic_getcode;
                else resource = R.drawable.ic_message_notice;
                break;
            default:
                resource = R.drawable.ic_message_notice;
                break;
        }

        // Subject and content are joined by a full-width colon, so subject "A" and content "B"
        // show as "A：B".
        holder.setText(R.id.tv_content, item.getSubject() + "：" + item.getContent())
                .setText(R.id.tv_time, item.getTime())
                .setBackgroundRes(R.id.view_icon, resource);
    }
}
