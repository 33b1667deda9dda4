/*
 * Connects GoodsStatusMenuActivity to its layout: the constructor looks up the toolbar, a
 * LinearLayout, twelve CardViews and twelve TextViews under the given root view, stores them in
 * the activity's fields, and sends clicks on every card to the activity's single onClick(View).
 * Each card is also kept in a private View field of this binding, because unbind() nulls the
 * activity's fields before it detaches the click listeners and still needs those views. Every
 * lookup is required, so the constructor must run once the layout holding all these ids is in
 * place, and unbind() may be called only once.
 */
package com.albelio.shipbao.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albelio.shipbao.R;

public class GoodsStatusMenuActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind() sets it to null, which is how a second unbind() call is detected.
   */
  private GoodsStatusMenuActivity target;

  /**
   * The binding's own references to the clickable cards, kept apart from the activity's fields so
   * unbind() can still remove each listener after those fields are cleared.
   */
  private View cardMenu1View;

  private View cardMenu2View;

  private View cardMenu3View;

  private View cardMenu4View;

  private View cardMenu5View;

  private View cardMenu6View;

  private View cardMenu7View;

  private View cardMenu8View;

  private View cardMenu9View;

  private View cardMenu10View;

  private View cardMenu11View;

  private View cardMenu00View;

  /**
   * source is the root that is searched. Each required lookup throws an IllegalStateException
   * naming the quoted field when the id is missing or the view has another class, so a layout
   * change that drops or retypes one of these views fails here and not later with a null.
   */
  public GoodsStatusMenuActivity_ViewBinding(GoodsStatusMenuActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Cards are fetched as plain Views first so that one reference can be cast into the activity
    // field, kept for unbind() and given a listener. The quoted text names both the field and the
    // onClick method for the error message.
    view = Utils.findRequiredView(source, R.id.card_menu1, "field 'cardMenu1' and method 'onClick'");
    target.cardMenu1 = Utils.castView(view, R.id.card_menu1, "field 'cardMenu1'", CardView.class);
    cardMenu1View = view;
    // DebouncingOnClickListener ignores any click, on this or another such listener, until a
    // re-enable posted to the main thread has run, so a quick double tap reaches onClick once. The
    // listener passes the clicked view itself to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_menu2, "field 'cardMenu2' and method 'onClick'");
    target.cardMenu2 = Utils.castView(view, R.id.card_menu2, "field 'cardMenu2'", CardView.class);
    cardMenu2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_menu3, "field 'cardMenu3' and method 'onClick'");
    target.cardMenu3 = Utils.castView(view, R.id.card_menu3, "field 'cardMenu3'", CardView.class);
    cardMenu3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_menu4, "field 'cardMenu4' and method 'onClick'");
    target.cardMenu4 = Utils.castView(view, R.id.card_menu4, "field 'cardMenu4'", CardView.class);
    cardMenu4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_menu5, "field 'cardMenu5' and method 'onClick'");
    target.cardMenu5 = Utils.castView(view, R.id.card_menu5, "field 'cardMenu5'", CardView.class);
    cardMenu5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_menu6, "field 'cardMenu6' and method 'onClick'");
    target.cardMenu6 = Utils.castView(view, R.id.card_menu6, "field 'cardMenu6'", CardView.class);
    cardMenu6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_menu7, "field 'cardMenu7' and method 'onClick'");
    target.cardMenu7 = Utils.castView(view, R.id.card_menu7, "field 'cardMenu7'", CardView.class);
    cardMenu7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_menu8, "field 'cardMenu8' and method 'onClick'");
    target.cardMenu8 = Utils.castView(view, R.id.card_menu8, "field 'cardMenu8'", CardView.class);
    cardMenu8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_menu9, "field 'cardMenu9' and method 'onClick'");
    target.cardMenu9 = Utils.castView(view, R.id.card_menu9, "field 'cardMenu9'", CardView.class);
    cardMenu9View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_menu10, "field 'cardMenu10' and method 'onClick'");
    target.cardMenu10 = Utils.castView(view, R.id.card_menu10, "field 'cardMenu10'", CardView.class);
    cardMenu10View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_menu11, "field 'cardMenu11' and method 'onClick'");
    target.cardMenu11 = Utils.castView(view, R.id.card_menu11, "field 'cardMenu11'", CardView.class);
    cardMenu11View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The container and the twelve labels get no listeners, so unbind() only nulls them and has
    // nothing to detach.
    target.llContener = Utils.findRequiredViewAsType(source, R.id.ll_contener, "field 'llContener'", LinearLayout.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", TextView.class);
    target.tv9 = Utils.findRequiredViewAsType(source, R.id.tv9, "field 'tv9'", TextView.class);
    target.tv10 = Utils.findRequiredViewAsType(source, R.id.tv10, "field 'tv10'", TextView.class);
    target.tv11 = Utils.findRequiredViewAsType(source, R.id.tv11, "field 'tv11'", TextView.class);
    target.tv00 = Utils.findRequiredViewAsType(source, R.id.tv00, "field 'tv00'", TextView.class);
    // cardMenu00 is bound after the labels but is wired exactly like cards 1 to 11, and it is the
    // last card released in unbind().
    view = Utils.findRequiredView(source, R.id.card_menu00, "field 'cardMenu00' and method 'onClick'");
    target.cardMenu00 = Utils.castView(view, R.id.card_menu00, "field 'cardMenu00'", CardView.class);
    cardMenu00View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsStatusMenuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.cardMenu1 = null;
    target.cardMenu2 = null;
    target.cardMenu3 = null;
    target.cardMenu4 = null;
    target.cardMenu5 = null;
    target.cardMenu6 = null;
    target.cardMenu7 = null;
    target.cardMenu8 = null;
    target.cardMenu9 = null;
    target.cardMenu10 = null;
    target.cardMenu11 = null;
    target.llContener = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;
    target.tv9 = null;
    target.tv10 = null;
    target.tv11 = null;
    target.tv00 = null;
    target.cardMenu00 = null;

    // The anonymous listeners hold the activity through the constructor's target argument, so
    // clearing them stops clicks on a card still on screen from reaching the activity and lets it
    // be collected.
    cardMenu1View.setOnClickListener(null);
    cardMenu1View = null;
    cardMenu2View.setOnClickListener(null);
    cardMenu2View = null;
    cardMenu3View.setOnClickListener(null);
    cardMenu3View = null;
    cardMenu4View.setOnClickListener(null);
    cardMenu4View = null;
    cardMenu5View.setOnClickListener(null);
    cardMenu5View = null;
    cardMenu6View.setOnClickListener(null);
    cardMenu6View = null;
    cardMenu7View.setOnClickListener(null);
    cardMenu7View = null;
    cardMenu8View.setOnClickListener(null);
    cardMenu8View = null;
    cardMenu9View.setOnClickListener(null);
    cardMenu9View = null;
    cardMenu10View.setOnClickListener(null);
    cardMenu10View = null;
    cardMenu11View.setOnClickListener(null);
    cardMenu11View = null;
    cardMenu00View.setOnClickListener(null);
    cardMenu00View = null;
  }
}
