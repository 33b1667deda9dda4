/*
 * Row holder that caches child views by id, so each lookup walks the row only once, with setters
 * that return this for chaining. setOnPositionClickListener links a child view to the adapter's
 * PositionClickListener.
 */
package app.ui.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public View rootView;
    private final Context context;

    protected RecyclerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        views = new SparseArray<>();
        rootView = itemView;
    }

    private final SparseArray<View> views;

    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        // SparseArray.get returns null both for an uncached id and for a cached null, so an id
        // absent from the row is searched again on every call.
        if (view == null) {
            view = rootView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is assigned.
        return (T) view;
    }


    public RecyclerViewHolder setText(@IdRes int viewId, CharSequence content) {
        ((TextView) getView(viewId)).setText(content);
        return this;
    }

    public RecyclerViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        // GONE removes the view from layout; setInvisible below uses INVISIBLE, which keeps its
        // space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public RecyclerViewHolder setInvisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public RecyclerViewHolder setTextColor(@IdRes int viewId, int color) {
        ((TextView) getView(viewId)).setTextColor(color);
        return this;
    }

    public RecyclerViewHolder setBackgroundRes(@IdRes int viewId, int res) {
        View view = getView(viewId);
        view.setBackgroundResource(res);
        return this;
    }

    public RecyclerViewHolder setImageUrl(@IdRes int viewId, String imgUrl) {
        ImageView imageView = getView(viewId);
        // Glide loads the image asynchronously, using the Context given at construction.
        Glide.with(context).load(imgUrl).into(imageView);
        return this;
    }

    public RecyclerViewHolder setChecked(@IdRes int viewId, boolean checked) {
        CheckBox checkbox = getView(viewId);
        checkbox.setChecked(checked);
        return this;
    }

    public RecyclerViewHolder setOnPositionClickListener(@IdRes int viewId, BaseRecyclerAdapter.PositionClickListener listener) {
        View v = getView(viewId);
        // The position is read at click time, so it follows removals made since binding.
        v.setOnClickListener(view -> {
            // A single listener shared by several rows still works because its position is
            // overwritten just before each onClick.
            listener.position = getLayoutPosition();
            listener.onClick(view);
        });
        return this;
    }

    public RecyclerViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View v = getView(viewId);
        v.setOnClickListener(listener);
        return this;
    }
}
