/*
 * Binds the activity's layout views to the activity's fields, and wires six clickable containers
 * to the activity's single onViewClicked handler. The constructor looks up every view by id in
 * source, and Utils fails fast with an exception naming the field if an id is absent or the view
 * has the wrong class. unbind reverses the work: it nulls the activity's fields, then detaches the
 * click listeners. The six view fields exist only so unbind can still reach those views after the
 * activity's own references are cleared.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.albelio.shipbao.widget.WrapHeightListView;

public class TransferTypeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private TransferTypeActivity target;

  /**
   * Kept apart from target.rlSelectAddress because that field is nulled before the listener is
   * removed in unbind.
   */
  private View viewRlSelectAddress;

  private View viewRlOkTitle;

  private View viewFlSelectTime;

  private View viewTvSearch;

  private View viewFlCity;

  private View viewFlDistrict;

  public TransferTypeActivity_ViewBinding(final TransferTypeActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llContener = Utils.findRequiredViewAsType(source, R.id.ll_contener, "field 'llContener'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    // The description names both the field and the click method, so an error for a missing view
    // reports both bindings that depend on this id.
    view = Utils.findRequiredView(source, R.id.rl_select_address, "field 'rlSelectAddress' and method 'onViewClicked'");
    // castView re-checks the view already found against RelativeLayout and throws if the layout
    // uses another class for this id.
    target.rlSelectAddress = Utils.castView(view, R.id.rl_select_address, "field 'rlSelectAddress'", RelativeLayout.class);
    viewRlSelectAddress = view;
    // A debouncing listener ignores a repeat click that arrives too soon after the previous one,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All six listeners call the same method and pass the clicked view, so the activity must
        // tell them apart by the view's id.
        target.onViewClicked(v);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    // Bound as a plain View with no cast, so any view class is accepted for this id.
    target.mViewRaw = Utils.findRequiredView(source, R.id.view_raw, "field 'mViewRaw'");
    view = Utils.findRequiredView(source, R.id.rl_ok_title, "field 'mRlOkTitle' and method 'onViewClicked'");
    target.mRlOkTitle = Utils.castView(view, R.id.rl_ok_title, "field 'mRlOkTitle'", RelativeLayout.class);
    viewRlOkTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_select_time, "field 'mFlSelectTime' and method 'onViewClicked'");
    target.mFlSelectTime = Utils.castView(view, R.id.fl_select_time, "field 'mFlSelectTime'", FrameLayout.class);
    viewFlSelectTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onViewClicked'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    viewTvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLvOkList = Utils.findRequiredViewAsType(source, R.id.lv_ok_list, "field 'mLvOkList'", WrapHeightListView.class);
    target.mLlOkContent = Utils.findRequiredViewAsType(source, R.id.ll_ok_content, "field 'mLlOkContent'", LinearLayout.class);
    target.mContenerCard = Utils.findRequiredViewAsType(source, R.id.contener_card, "field 'mContenerCard'", CardView.class);
    // The checkbox gets no listener here, so the activity must read its state itself.
    target.mCbObtainAlcohol = Utils.findRequiredViewAsType(source, R.id.cb_obtain_alcohol, "field 'mCbObtainAlcohol'", AppCompatCheckBox.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.mTvCity, "field 'mTvCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mFlCity, "field 'mFlCity' and method 'onViewClicked'");
    target.mFlCity = Utils.castView(view, R.id.mFlCity, "field 'mFlCity'", FrameLayout.class);
    viewFlCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mTvDistrict = Utils.findRequiredViewAsType(source, R.id.mTvDistrict, "field 'mTvDistrict'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mFlDistrict, "field 'mFlDistrict' and method 'onViewClicked'");
    target.mFlDistrict = Utils.castView(view, R.id.mFlDistrict, "field 'mFlDistrict'", FrameLayout.class);
    viewFlDistrict = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    TransferTypeActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer holds the activity even if a
    // later step throws.
    this.target = null;

    target.toolbar = null;
    target.recyclerview = null;
    target.llContener = null;
    target.tvAddress = null;
    target.rlSelectAddress = null;
    target.mTvTitle = null;
    target.mViewRaw = null;
    target.mRlOkTitle = null;
    target.mTvTime = null;
    target.mFlSelectTime = null;
    target.mTvSearch = null;
    target.mLvOkList = null;
    target.mLlOkContent = null;
    target.mContenerCard = null;
    target.mCbObtainAlcohol = null;
    target.mTvCity = null;
    target.mFlCity = null;
    target.mTvDistrict = null;
    target.mFlDistrict = null;

    // The listeners capture target, so removing them stops these views from keeping the activity
    // reachable after unbind.
    viewRlSelectAddress.setOnClickListener(null);
    viewRlSelectAddress = null;
    viewRlOkTitle.setOnClickListener(null);
    viewRlOkTitle = null;
    viewFlSelectTime.setOnClickListener(null);
    viewFlSelectTime = null;
    viewTvSearch.setOnClickListener(null);
    viewTvSearch = null;
    viewFlCity.setOnClickListener(null);
    viewFlCity = null;
    viewFlDistrict.setOnClickListener(null);
    viewFlDistrict = null;
  }
}
