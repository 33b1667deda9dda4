/*
 * Connects the search activity's fields and its search click to views found under a given root.
 * The constructor assigns each view to the activity's fields and keeps the search button in
 * viewSearch so that unbind can later detach its listener. unbind clears those fields and refuses
 * a second call.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.MyRecyclerView;

public class QueryTrackActivity_ViewBinding implements Unbinder {
    private QueryTrackActivity target;

    private View viewSearch;

    public QueryTrackActivity_ViewBinding(final QueryTrackActivity target, View source) {
        this.target = target;

        // Reused for the button so it can be cast into the field and also given the click
        // listener.
        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mEtTrackNo = Utils.findRequiredViewAsType(source, R.id.mEtTrackNo, "field 'mEtTrackNo'", EditText.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.mEtPhone, "field 'mEtPhone'", EditText.class);
        target.mRvTrack = Utils.findRequiredViewAsType(source, R.id.mRvTrack, "field 'mRvTrack'", MyRecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", RelativeLayout.class);
        // The description string names the field and method in the exception ButterKnife raises
        // when the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.mBtnSearch, "field 'mBtnSearch' and method 'onViewClicked'");
        target.mBtnSearch = Utils.castView(view, R.id.mBtnSearch, "field 'mBtnSearch'", Button.class);
        viewSearch = view;
        // The debouncing listener suppresses taps repeated in quick succession before it calls
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        QueryTrackActivity target = this.target;
        // target is nulled on the first call, so a second unbind fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mEtTrackNo = null;
        target.mEtPhone = null;
        target.mRvTrack = null;
        target.mEmptyView = null;
        target.mBtnSearch = null;

        // The listener holds the activity as target; removing it drops that reference.
        viewSearch.setOnClickListener(null);
        viewSearch = null;
    }
}
