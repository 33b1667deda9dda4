/*
 * Connects ProblemRecordActivity to its layout. The constructor looks up each bound view in source
 * by id, assigns it to the matching activity field, and gives the keyboard, photo and send views
 * debounced click listeners that forward to the activity's onClick. unbind later nulls those
 * fields, removes the three listeners and drops the target, so the bindings can be cleared only
 * once.
 */
package com.albelio.shipbao.ui.problemsystem;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class ProblemRecordActivity_ViewBinding implements Unbinder {
  private ProblemRecordActivity target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners after the
   * activity fields are nulled.
   */
  private View rlKeybordView;

  private View rlPhotoView;

  private View fabSendView;

  public ProblemRecordActivity_ViewBinding(final ProblemRecordActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the id is missing from the layout or the view has a different
    // type; the quoted text names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.etText = Utils.findRequiredViewAsType(source, R.id.et_text, "field 'etText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_keybord, "field 'rlKeybord' and method 'onClick'");
    target.rlKeybord = Utils.castView(view, R.id.rl_keybord, "field 'rlKeybord'", RelativeLayout.class);
    rlKeybordView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before handing the click to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_photo, "field 'rlPhoto' and method 'onClick'");
    target.rlPhoto = Utils.castView(view, R.id.rl_photo, "field 'rlPhoto'", RelativeLayout.class);
    rlPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fab_send, "field 'fabSend' and method 'onClick'");
    target.fabSend = Utils.castView(view, R.id.fab_send, "field 'fabSend'", FloatingActionButton.class);
    fabSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    target.rvMsg = Utils.findRequiredViewAsType(source, R.id.rv_msg, "field 'rvMsg'", RecyclerView.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.rlMainContent = Utils.findRequiredViewAsType(source, R.id.rl_main_content, "field 'rlMainContent'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProblemRecordActivity target = this.target;
    // A null target means unbind has already run; a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etText = null;
    target.rlKeybord = null;
    target.rlPhoto = null;
    target.fabSend = null;
    target.rvImg = null;
    target.rvMsg = null;
    target.llInput = null;
    target.rlMainContent = null;

    rlKeybordView.setOnClickListener(null);
    rlKeybordView = null;
    rlPhotoView.setOnClickListener(null);
    rlPhotoView = null;
    fabSendView.setOnClickListener(null);
    fabSendView = null;
  }
}
