/*
 * Shows the member's saved addresses from member_address_list. It has two modes set by the "type"
 * extra: mode 1 manages the addresses, and any other value lets the user pick one for an order.
 * The adapter reports delete, edit and set-default requests as EditAddressEvent, which
 * addressOperateEvent turns into confirmations and server calls. A picked address goes back to the
 * order through an EventBus OrderEvent. After the first successful load, the list is fetched again
 * on every resume so changes made in other screens show up.
 */
package com.albelio.shipbao.ui.activity;

import com.trello.rxlifecycle3.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.Address;
import com.albelio.shipbao.model.OrderPayMsg;
import com.albelio.shipbao.model.event.EditAddressEvent;
import com.albelio.shipbao.model.event.OrderEvent;
import com.albelio.shipbao.model.httpentity.BaseListResponse;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.ui.base.BaseActivity;

import app.adapter.AddressAdapter;

public class AddressListActivity extends BaseActivity {
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.recyclerview)
  MyRecyclerView recyclerview;
  private AddressAdapter addressAdapter;

  @BindView(R.id.empty_view)
  RelativeLayout emptyView;
  @BindView(R.id.fab_add)
  FloatingActionButton fabAdd;
  /**
   * 1 means management mode, where a tap opens the editor. Any other value means selection mode,
   * where a tap returns the address.
   */
  private int addressType;
  /**
   * Sent as the request's page. Page 1 replaces the list, and other pages take the load-more path.
   */
  private int pageNumber = 1;

  private boolean hasPendingChange = false;

  /**
   * Set after the first successful load. onResume reloads only when it is set, so creating the
   * screen does not request the list twice.
   */
  private boolean hasLoaded = false;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_address_list;
  }

  /**
   * Opens AddAddressActivity with isChange set to true and the tapped address.
   */
  private void openEditAddress(int position) {
    Intent intent = new Intent(this, AddAddressActivity.class);
    intent.putExtra("isChange", true);
    intent.putExtra("address", addressAdapter.getItem(position));
    startActivity(intent);
  }

  /**
   * On success the row is removed locally with no reload. On an error the list is left unchanged.
   */
  private void deleteAddress(int position) {
    showLoading();
    String address_id = addressAdapter.getItem(position).getId();
    HttpUtil.getInstance().delAddress(new BodyUtil().method("member_address_delete").addData("id", address_id).build())
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.<String>httpCompose())
            .subscribe(new BaseObserver<String>(this) {
              @Override
              protected void onSuccess(String msg, String data) {
                showToast(msg);
                hideLoading();
                addressAdapter.removeItem(position);
              }

              @Override
              protected void onReturnError(String msg, String data) {
                super.onReturnError(msg, data);
                hideLoading();
              }
            });
  }


  /**
   * Builds the request JSON by hand. For page 1 the data parameter is
   * {"page":"1","page_size":100}.
   */
  private void loadAddressList() {
    showLoading();
    // Scrolls back to the top on every reload, including the reload on resume.
    recyclerview.scrollToPosition(0);
    String parmesStr = "{\"page\":\"" + pageNumber + "\",\"page_size\":100}";
    HttpUtil.getInstance().getAddressList(new BodyUtil().method("member_address_list").addParmeter("data", parmesStr).build())
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.<BaseListResponse<Address>>httpCompose())
            .subscribe(new BaseObserver<BaseListResponse<Address>>(this) {
              @Override
              protected void onSuccess(String msg, BaseListResponse<Address> addressBaseListResponse) {
                hasLoaded = true;
                if (pageNumber == 1) {
                  hideLoading();
                  addressAdapter.setData(addressBaseListResponse.getList());
                } else {
                  // On a later page, an empty list marks the end of the data; otherwise the page
                  // is given to the adapter and the load-more indicator is cleared.
                  if (addressBaseListResponse.getList().isEmpty()) {
                    recyclerview.setNoMore(true);
                  } else {
                    addressAdapter.setData(addressBaseListResponse.getList());
                    recyclerview.loadMoreComplete();
                  }
                }
              }

              @Override
              protected void onReturnError(String msg, BaseListResponse<Address> data) {
                super.onReturnError(msg, data);
                // Each error path undoes the indicator that its own page started: the loading
                // dialog for page 1, and load-more for later pages.
                if (pageNumber == 1) {
                  hideLoading();
                } else {
                  recyclerview.loadMoreComplete();
                }
              }
            });
  }

  private void initViews() {
    addressType = getIntent().getIntExtra("type", 1);
    String title = addressType == 1 ? getString(R.string.receive_address) : getString(R.string.select_send_address);

    new ToolBarBuilder(this, toolbar)
            .setTitle(title)
            .build();

    recyclerview.setVLinerLayoutManager();
    loadAddressList();

    // The third argument tells the adapter whether it is in management mode.
    addressAdapter = new AddressAdapter(this, new ArrayList<Address>(), addressType == 1);
    recyclerview.setAdapter(addressAdapter);
    recyclerview.setScrollAnimEnable();
    recyclerview.setEmptyView(emptyView);
    addressAdapter.setOnItemClickListener((view, position) -> {
      if (addressType == 1) {  //地址编辑
        openEditAddress(position);
      } else {   //選擇地址
        // Selection mode needs an "order_msg" extra. The chosen address is set on it and posted,
        // and the screen closes.
        OrderPayMsg payMsg = getIntent().getParcelableExtra("order_msg");
        payMsg.setAddress(addressAdapter.getItem(position));

        EventBus.getDefault().post(new OrderEvent(payMsg));
        finish();
      }
    });
  }

  /**
   * Runs when the set-default dialog is cancelled: it sets the item's flag back to "0" and redraws
   * that row.
   */
  private void clearDefaultAddress(EditAddressEvent event, DialogInterface dialog, int which) {
    addressAdapter.getItem(event.getPosition()).setIsdefault("0");
    addressAdapter.notifyItemChanged(event.getPosition());
  }

  private void onSetDefaultConfirmed(EditAddressEvent event, DialogInterface dialog, int which) {
    setDefaultAddress(event.getPosition());
  }

  /**
   * Opens the editor with no extras, which adds a new address; the list refreshes through onResume
   * on return.
   */
  @OnClick(R.id.fab_add)
  public void onClick() {
    startActivity(new Intent(this, AddAddressActivity.class));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    initViews();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (hasLoaded) {
      loadAddressList();
    }
  }

  /**
   * 地址操作
   * 0.删除
   * 1.打开编辑
   * 2.设置默认
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void addressOperateEvent(EditAddressEvent event) {
    // Delete and set-default both ask for confirmation first, while edit opens at once. A status
    // other than 0, 1 or 2 does nothing.
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    switch (event.getStatus()) {
      case 0:
        builder.setTitle(R.string.delete_address)
                .setIcon(R.drawable.ic_delete_grey)
                .setMessage(R.string.confirm_delete_address)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                    deleteAddress(event.getPosition());
                  }
                })
                .show();
        break;
      case 1:
        openEditAddress(event.getPosition());
        break;
      case 2:
        builder.setTitle(R.string.det_default_address)
                .setIcon(R.drawable.ic_delete_grey)
                .setMessage(R.string.confirm_set_default_address)
                .setCancelable(false)
                .setNegativeButton(R.string.cancel, (dialog, which) -> clearDefaultAddress(event, dialog, which))
                .setPositiveButton(R.string.confirm, (dialog, which) -> onSetDefaultConfirmed(event, dialog, which))
                .show();
        break;
    }
  }

  /**
   * On success the whole list is reloaded so the server's default flags are shown, and that load's
   * page-1 success hides the loading dialog. On an error only this row's flag is reset to "0".
   */
  private void setDefaultAddress(int position) {
    showLoading();
    String address_id = addressAdapter.getItem(position).getId();
    HttpUtil.getInstance().setDefaultAddress(new BodyUtil().method("member_address_default").addData("id", address_id).build())
            .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
            .compose(RxSchedulers.<String>httpCompose())
            .subscribe(new BaseObserver<String>(this) {
              @Override
              protected void onSuccess(String msg, String data) {
                showToast(msg);
                loadAddressList();
              }

              @Override
              protected void onReturnError(String msg, String data) {
                super.onReturnError(msg, data);
                hideLoading();
                addressAdapter.getItem(position).setIsdefault("0");
                addressAdapter.notifyItemChanged(position);
              }
            });
  }

}
