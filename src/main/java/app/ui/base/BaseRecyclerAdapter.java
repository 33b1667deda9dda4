/*
 * Generic adapter with one row layout: rows are inflated from layoutId into RecyclerViewHolder.
 * onBindViewHolder hands the holder and the item at that position to the subclass's convert, then
 * attaches the whole-row click listener. The adapter works on its own copy of the list, and each
 * mutator changes that copy and sends the matching notify call. Clicks on child views reach the
 * child listener through PositionClickListener, which RecyclerViewHolder fills with the row
 * position.
 */
package app.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    protected Context context;
    private int layoutId;

    private LayoutInflater inflater;

    public List<T> getData() {
        return data;
    }

    private List<T> data;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;

    }

    public void setOnItemChildClickListener(OnItemChildClickListener onItemChildClickListener) {
        this.itemChildClickListener = onItemChildClickListener;
    }

    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;
    private OnItemLongClickListener itemLongClickListener;

    protected abstract void convert(RecyclerViewHolder holder, T item);

    public BaseRecyclerAdapter(Context context, @LayoutRes int layoutId, List<T> data) {
        if (data == null) data = new ArrayList<>();
        // The list is copied, so later changes to the caller's list do not reach the adapter; a
        // null list gives an empty adapter.
        this.data = new ArrayList<>(data);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        if (layoutId != 0) {
            this.layoutId = layoutId;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows before it are added or removed.
        return position;
    }


    @Override
    public int getItemCount() {
        return data.size();
    }


    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    private View emptyView;


    protected RecyclerViewHolder buildViewHolder(ViewGroup parent, int layoutId) {
        return emptyView == null ? new RecyclerViewHolder(context, inflateItemView(layoutId, parent)) : new RecyclerViewHolder(context, emptyView);
    }


    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }


    public interface OnItemChildClickListener {
        public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position);
    }


    public T getItem(int position) {
        return data.get(position);
    }

    protected View inflateItemView(int layoutId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent still
        // supplies the layout params.
        return inflater.inflate(layoutId, parent, false);
    }

    protected RecyclerViewHolder createDefaultViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, layoutId);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // convert runs first. The row listener is then set again on every bind, replacing the one
        // left from the holder's previous row.
        convert((RecyclerViewHolder) holder, data.get(position));
        bindClickListeners(holder, (RecyclerViewHolder) holder);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDefaultViewHolder(parent, viewType);
    }


    private void bindClickListeners(final RecyclerView.ViewHolder viewHolder, RecyclerViewHolder vh) {
        if (itemClickListener != null) {
            vh.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is read at click time, so rows shifted by removeItem or add
                    // report their current place.
                    itemClickListener.onItemClick(v, viewHolder.getLayoutPosition());
                }
            });

        }
        if (itemLongClickListener != null) {
            vh.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    itemLongClickListener.onItemLongClick(v, viewHolder.getLayoutPosition());
                    return false;
                }
            });
        }
    }

    public void setData(List<T> data) {
        // Clears the adapter's list and copies into it, keeping the instance getData returns;
        // passing that same list would empty it before the copy.
        this.data.clear();
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * position is set by setOnPositionClickListener from the row's position at click time.
     */
    public class PositionClickListener implements View.OnClickListener {
        public int position;

        @Override
        public void onClick(View v) {
            // Without a child listener the click is dropped.
            if (itemChildClickListener != null) {
                itemChildClickListener.onItemChildClick(BaseRecyclerAdapter.this, v, position);
            }

        }
    }

    public interface OnItemLongClickListener {
        public void onItemLongClick(View view, int position);
    }

    public void removeItem(int position) {
        data.remove(position);
        // An out-of-range position throws from the list before any notify is sent.
        notifyItemRemoved(position);
    }

    public void add(int position, T entity) {
        data.add(position, entity);
        // Valid positions run from 0 to getItemCount() inclusive; the last one appends.
        notifyItemInserted(position);
    }
}
