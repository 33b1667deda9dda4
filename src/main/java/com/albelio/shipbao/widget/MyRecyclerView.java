/*
 * Extends RecyclerView with three additions built around the caller's data adapter. Header views
 * are placed before the data through a ConcatAdapter, and an empty view is toggled by an observer
 * registered on the data adapter. A load-more trigger is driven by the scroll state: loading is
 * set when onLoadMore fires and stays set until loadMoreComplete, noMoreLoading or setNoMore
 * clears it, so each page is requested once. noMore blocks further requests until reset. Headers
 * must be added before setAdapter, because the wrapping is decided there.
 */
package com.albelio.shipbao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with header views, an empty view shown in place of an empty list, and load-more:
 * when a scroll stops at the last item, the listener is asked for the next page until
 * loadMoreComplete(), noMoreLoading() or setNoMore(..) answers it.
 */
public class MyRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onLoadMore();
    }

    private final List<View> headers = new ArrayList<>();
    private View emptyView;
    /**
     * The caller's own adapter, not the ConcatAdapter, so the empty check and the load-more guard
     * ignore the headers.
     */
    private Adapter<?> dataAdapter;
    private LoadingListener loadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean loading;
    private boolean noMore;

    /**
     * Re-checks emptiness on full changes, inserts and removals, which are the notifications that
     * can change the item count.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public MyRecyclerView(@NonNull Context context) {
        super(context);
    }

    public MyRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVLinerLayoutManager() {
        setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void setScrollAnimEnable() {
        setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Only stored; the header appears when setAdapter next wraps the data adapter.
     */
    public void addHeaderView(View header) {
        headers.add(header);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // The old adapter's observer is removed first, so a replaced adapter can no longer toggle
        // the empty view.
        if (dataAdapter != null) {
            dataAdapter.unregisterAdapterDataObserver(emptyObserver);
        }
        dataAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        // With headers present, the data follows them. For example, 2 headers and 10 items give 12
        // positions, headers at 0 and 1 and data at 2 to 11.
        super.setAdapter(headers.isEmpty() || adapter == null ? adapter : new ConcatAdapter(new HeaderAdapter(), adapter));
        // Applies the empty state right away instead of waiting for the first data notification.
        updateEmptyView();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void noMoreLoading() {
        loading = false;
        noMore = true;
    }

    public void setNoMore(boolean noMore) {
        loading = false;
        this.noMore = noMore;
    }

    public void reset() {
        setNoMore(false);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Checked only when a scroll settles to idle, and only when a listener is set, loading is
        // enabled, no request is pending, more data may exist, and a linear layout manager and
        // data adapter are present.
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loading || noMore
                || !(getLayoutManager() instanceof LinearLayoutManager) || dataAdapter == null) {
            return;
        }
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        // The last visible position is compared with the combined count, headers included. With 2
        // headers and 10 items, it fires once position 11 is visible. The data-count test keeps a
        // list of headers only from asking for more.
        if (dataAdapter.getItemCount() > 0 && last >= getAdapter().getItemCount() - 1) {
            // Set before calling the listener, so another idle scroll cannot fire a second request
            // for the same page.
            loading = true;
            loadingListener.onLoadMore();
        }
    }

    private void updateEmptyView() {
        if (emptyView == null || dataAdapter == null) {
            return;
        }
        boolean empty = dataAdapter.getItemCount() == 0;
        emptyView.setVisibility(empty ? VISIBLE : GONE);
        // When empty, the whole RecyclerView is hidden, headers included, and the empty view takes
        // its place.
        setVisibility(empty ? GONE : VISIBLE);
    }

    private class HeaderAdapter extends Adapter<ViewHolder> {
        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view type equals the position, so each header gets its own type and its one view
            // instance becomes exactly one holder.
            View header = headers.get(viewType);
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // ViewHolder is abstract, hence the empty anonymous subclass; headers need no binding.
            return new ViewHolder(header) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return headers.size();
        }
    }
}
