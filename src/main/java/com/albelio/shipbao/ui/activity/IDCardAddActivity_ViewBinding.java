/*
 * Wires IDCardAddActivity to its layout. The constructor assigns the toolbar, both text inputs,
 * both image views and both photo buttons, throwing an IllegalStateException if any id is missing
 * or has another class, and sends clicks on either button to the activity's onClick(View). The
 * button views are also kept in this binding so unbind() can detach their listeners after the
 * activity's fields are nulled. unbind() works only once.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;

public class IDCardAddActivity_ViewBinding implements Unbinder {
  private IDCardAddActivity target;

  /**
   * Kept so unbind() can still reach the button after target.fabTakephotoZheng is cleared.
   */
  private View fabTakephotoZhengView;

  private View fabTakephotoFanView;

  public IDCardAddActivity_ViewBinding(IDCardAddActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", TextInputEditText.class);
    target.editIdnum = Utils.findRequiredViewAsType(source, R.id.edit_idnum, "field 'editIdnum'", TextInputEditText.class);
    target.imgZheng = Utils.findRequiredViewAsType(source, R.id.img_zheng, "field 'imgZheng'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fab_takephoto_zheng, "field 'fabTakephotoZheng' and method 'onClick'");
    target.fabTakephotoZheng = Utils.castView(view, R.id.fab_takephoto_zheng, "field 'fabTakephotoZheng'", FloatingActionButton.class);
    fabTakephotoZhengView = view;
    // The debouncing listener ignores clicks that arrive before a re-enable posted to the main
    // thread has run, so a quick double tap opens the picker once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgFan = Utils.findRequiredViewAsType(source, R.id.img_fan, "field 'imgFan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fab_takephoto_fan, "field 'fabTakephotoFan' and method 'onClick'");
    target.fabTakephotoFan = Utils.castView(view, R.id.fab_takephoto_fan, "field 'fabTakephotoFan'", FloatingActionButton.class);
    fabTakephotoFanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * target is nulled first so a repeated call throws. Removing the listeners also drops their hold
   * on the activity, which they captured through the constructor's argument.
   */
  @Override
  public void unbind() {
    IDCardAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editName = null;
    target.editIdnum = null;
    target.imgZheng = null;
    target.fabTakephotoZheng = null;
    target.imgFan = null;
    target.fabTakephotoFan = null;

    fabTakephotoZhengView.setOnClickListener(null);
    fabTakephotoZhengView = null;
    fabTakephotoFanView.setOnClickListener(null);
    fabTakephotoFanView = null;
  }
}
