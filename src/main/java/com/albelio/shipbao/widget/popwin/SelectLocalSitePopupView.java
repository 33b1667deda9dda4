/*
 * Bottom popup that lets the user search for a local site and pick one. Tapping search hands the
 * typed keyword to the search listener, and results come back into the list through reSetAdapter.
 * Tapping a row passes that row's LocalSite to the select listener and closes the popup. Views and
 * the adapter are created in onCreate.
 */
package com.albelio.shipbao.widget.popwin;

import android.content.Context;
import android.widget.EditText;

import app.adapter.LocalSiteAdapter;
import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.model.LocalSite;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class SelectLocalSitePopupView extends BottomPopupView {
    private EditText mEtSearch;
    private final Context mContext;
    private final OnLocalSiteSearchListener mSearchListener;
    private final OnLocalSiteSelectListener mSelectListener;
    private LocalSiteAdapter mAdapter;

    public SelectLocalSitePopupView(Context context, OnLocalSiteSelectListener selectListener, OnLocalSiteSearchListener listener) {
        super(context);
        this.mContext = context;
        this.mSelectListener = selectListener;
        this.mSearchListener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popwin_select_local_site;
    }

    @Override
    protected void onCreate() {
        mEtSearch = findViewById(R.id.mEtSearch);
        MyRecyclerView mRv = findViewById(R.id.mRv);
        mRv.setVLinerLayoutManager();
        mRv.setEmptyView(findViewById(R.id.mEmptyView));
        // The adapter starts with an empty list; search results arrive later through reSetAdapter.
        mRv.setAdapter(mAdapter = new LocalSiteAdapter(new ArrayList<>(), mContext));
        mAdapter.setOnItemClickListener((view, position) -> {
            mSelectListener.onSelect(mAdapter.getItem(position));
            dismiss();
        });
        findViewById(R.id.mTvSearch).setOnClickListener(view -> {
            // A search field reported as empty is ignored, so the search listener never receives
            // an empty keyword.
            if (!StringUtil.isEmpty(mEtSearch)) mSearchListener.onSearch(mEtSearch.getText().toString());
        });
    }

    /**
     * mAdapter is assigned only in onCreate, so this must be called after the popup has been
     * created.
     */
    public void reSetAdapter(List<LocalSite> data) {
        mAdapter.setData(data);
    }

    public interface OnLocalSiteSearchListener {
        void onSearch(String keyword);
    }

    public interface OnLocalSiteSelectListener {
        void onSelect(LocalSite data);
    }
}
