/*
 * Connects LocalOrderDetailActivity's annotated view fields and its click handler to the views
 * under a given root. The constructor looks up every view by id, requires each to exist and to
 * have the declared type, and routes clicks on the print, cancel and edit buttons to
 * onViewClicked. unbind clears those fields and listeners in one pass and may be called only once
 * per binding.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.MyRecyclerView;

public class LocalOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null afterwards marks the binding as already released.
   */
  private LocalOrderDetailActivity target;

  /**
   * The three button views are kept here, apart from the activity's fields, so unbind can still
   * remove their click listeners after the activity's references have been nulled.
   */
  private View cancelOrderView;

  private View editOrderView;

  private View printView;

  public LocalOrderDetailActivity_ViewBinding(final LocalOrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // given class, so a mismatched layout fails at bind time instead of leaving a null field for
    // later.
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.mTvOrderNum, "field 'mTvOrderNum'", TextView.class);
    target.mTvTransferType = Utils.findRequiredViewAsType(source, R.id.mTvTransferType, "field 'mTvTransferType'", TextView.class);
    target.mTvTrackingNo = Utils.findRequiredViewAsType(source, R.id.mTvTrackingNo, "field 'mTvTrackingNo'", TextView.class);
    target.mTvOrderTrace = Utils.findRequiredViewAsType(source, R.id.mTvOrderTrace, "field 'mTvOrderTrace'", TextView.class);
    target.mTvOrderTraceTime = Utils.findRequiredViewAsType(source, R.id.mTvOrderTraceTime, "field 'mTvOrderTraceTime'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.mTvPayType, "field 'mTvPayType'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.mTvPrice, "field 'mTvPrice'", TextView.class);
    target.mTvParcelCount = Utils.findRequiredViewAsType(source, R.id.mTvParcelCount, "field 'mTvParcelCount'", TextView.class);
    target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
    target.mTvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'mTvMobile'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", MyRecyclerView.class);
    // For buttons the view is found first and cast second, so the error text can name both the
    // field and the onViewClicked method that depend on it.
    view = Utils.findRequiredView(source, R.id.mBtnCancelOrder, "field 'mBtnCancelOrder' and method 'onViewClicked'");
    target.mBtnCancelOrder = Utils.castView(view, R.id.mBtnCancelOrder, "field 'mBtnCancelOrder'", Button.class);
    cancelOrderView = view;
    // DebouncingOnClickListener drops clicks that arrive before its reset has run on the main
    // thread, so a quick double tap calls onViewClicked once. All three buttons share the one
    // handler, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnEditOrder, "field 'mBtnEditOrder' and method 'onViewClicked'");
    target.mBtnEditOrder = Utils.castView(view, R.id.mBtnEditOrder, "field 'mBtnEditOrder'", Button.class);
    editOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mBtnPrint, "field 'mBtnPrint' and method 'onViewClicked'");
    target.mBtnPrint = Utils.castView(view, R.id.mBtnPrint, "field 'mBtnPrint'", Button.class);
    printView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    LocalOrderDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvOrderNum = null;
    target.mTvTransferType = null;
    target.mTvTrackingNo = null;
    target.mTvOrderTrace = null;
    target.mTvOrderTraceTime = null;
    target.mTvPayType = null;
    target.mTvPrice = null;
    target.mTvParcelCount = null;
    target.mTvAddress = null;
    target.mTvMobile = null;
    target.mTvName = null;
    target.mToolbar = null;
    target.mRecyclerview = null;
    target.mBtnCancelOrder = null;
    target.mBtnEditOrder = null;
    target.mBtnPrint = null;

    // Listeners are removed so the views stop holding the anonymous listeners, each of which
    // references the activity.
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    editOrderView.setOnClickListener(null);
    editOrderView = null;
    printView.setOnClickListener(null);
    printView = null;
  }
}
