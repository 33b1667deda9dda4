/*
 * Connects a MyAccountFragment to its inflated layout. The constructor looks up twelve views by id
 * and stores them in the fragment's fields. It also attaches a debouncing click listener to nine
 * rows, and each listener forwards the clicked view to the fragment's single onClick. The nine
 * clickable views are also kept in this object's own fields, because unbind must reach them to
 * detach the listeners. unbind reverses the constructor once: it clears the fragment's fields and
 * listeners, then refuses a second call.
 */
package com.albelio.shipbao.ui.mainfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;

public class MyAccountFragment_ViewBinding implements Unbinder {
  /**
   * Fragment receiving the views; unbind sets it to null, and that null also marks the binding as
   * already cleared.
   */
  private MyAccountFragment target;

  /**
   * Each of these View fields holds a clickable row only so unbind can remove its listener; three
   * of them (service charge, problem record, new problem) have no matching field on the fragment.
   */
  private View payRecordView;

  private View sfzView;

  private View tiaokuanView;

  private View questionView;

  private View aboutAsView;

  private View settingView;

  private View serviceChargeView;

  private View problemRecordView;

  private View newProblemView;

  /**
   * Every id looked up here must exist in source, or the lookup throws IllegalStateException
   * quoting the field or method description; lookups run in order, so a failure leaves the earlier
   * fields already set.
   */
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    View view;
    target.imgBg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'imgBg'", ImageView.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.tvValus = Utils.findRequiredViewAsType(source, R.id.tv_valus, "field 'tvValus'", TextView.class);
    target.tvJifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tvJifen'", TextView.class);
    // A row that is both a field and a click target is found once as a plain View and then cast,
    // so the same object receives the listener and fills the field.
    view = Utils.findRequiredView(source, R.id.rl_pay_record, "field 'rlPayRecord' and method 'onClick'");
    target.rlPayRecord = Utils.castView(view, R.id.rl_pay_record, "field 'rlPayRecord'", RelativeLayout.class);
    payRecordView = view;
    // All nine listeners call the same target.onClick with the clicked view, so the fragment must
    // tell the rows apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sfz, "field 'rlSfz' and method 'onClick'");
    target.rlSfz = Utils.castView(view, R.id.rl_sfz, "field 'rlSfz'", RelativeLayout.class);
    sfzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tiaokuan, "field 'rlTiaokuan' and method 'onClick'");
    target.rlTiaokuan = Utils.castView(view, R.id.rl_tiaokuan, "field 'rlTiaokuan'", RelativeLayout.class);
    tiaokuanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_question, "field 'rlQuestion' and method 'onClick'");
    target.rlQuestion = Utils.castView(view, R.id.rl_question, "field 'rlQuestion'", RelativeLayout.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about_as, "field 'rlAboutAs' and method 'onClick'");
    target.rlAboutAs = Utils.castView(view, R.id.rl_about_as, "field 'rlAboutAs'", RelativeLayout.class);
    aboutAsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onClick'");
    target.rlSetting = Utils.castView(view, R.id.rl_setting, "field 'rlSetting'", RelativeLayout.class);
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvShareCode = Utils.findRequiredViewAsType(source, R.id.tv_share_code, "field 'tvShareCode'", TextView.class);
    // Looked up only to attach its click listener; the fragment keeps no reference to this row.
    view = Utils.findRequiredView(source, R.id.rl_service_charge, "method 'onClick'");
    serviceChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_problem_record, "method 'onClick'");
    problemRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_new_problem, "method 'onClick'");
    newProblemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountFragment target = this.target;
    // Reading target into a local and nulling the field first makes a second unbind fail here
    // instead of touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBg = null;
    target.imgHead = null;
    target.tvAccount = null;
    target.tvValus = null;
    target.tvJifen = null;
    target.rlPayRecord = null;
    target.rlSfz = null;
    target.rlTiaokuan = null;
    target.rlQuestion = null;
    target.rlAboutAs = null;
    target.rlSetting = null;
    target.tvShareCode = null;

    // Listeners are removed before the references are dropped, so the row views stop holding
    // listeners that reach back to the fragment.
    payRecordView.setOnClickListener(null);
    payRecordView = null;
    sfzView.setOnClickListener(null);
    sfzView = null;
    tiaokuanView.setOnClickListener(null);
    tiaokuanView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    aboutAsView.setOnClickListener(null);
    aboutAsView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    serviceChargeView.setOnClickListener(null);
    serviceChargeView = null;
    problemRecordView.setOnClickListener(null);
    problemRecordView = null;
    newProblemView.setOnClickListener(null);
    newProblemView = null;
  }
}
