/*
 * Lets the user pick a contact for an order, either from addresses loaded from the server or by
 * typing a new name and phone. The chosen contact is stored on the OrderPayMsg that arrived in the
 * intent. The order is then either posted back over EventBus or forwarded to PayActivity. onCreate
 * binds views and then calls initViews, which starts the list request. The adapter and
 * selectedPosition are shared between list taps, the "use new" row and the confirm button. Whether
 * the new-contact form is visible decides which source confirm reads.
 */
package com.albelio.shipbao.ui.activity;

import com.trello.rxlifecycle3.android.ActivityEvent;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.Address;
import com.albelio.shipbao.model.OrderPayMsg;
import com.albelio.shipbao.model.event.FinishEvent;
import com.albelio.shipbao.model.event.OrderEvent;
import com.albelio.shipbao.model.httpentity.BaseListResponse;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.adapter.ContactAdapter;
import app.ui.base.BaseActivity;
import androidx.transition.ChangeBounds;
import androidx.transition.TransitionManager;

public class ContactMsgListActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    MyRecyclerView recyclerview;
    @BindView(R.id.cb_use_newc)
    AppCompatCheckBox cbUseNewc;
    @BindView(R.id.rl_use_new)
    RelativeLayout rlUseNew;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_area_code)
    TextView tvAreaCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.ll_new_contact)
    LinearLayout llNewContact;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.ll_contener)
    LinearLayout llContener;
    private ContactAdapter adapter;
    /**
     * Index of the row currently shown as checked. It starts at 0 before any data arrives and is
     * changed only by selectItem.
     */
    private int selectedPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contactmsg_list;
    }

    private void initViews() {
        new ToolBarBuilder(this, toolbar).setTitle(getString(R.string.select_contact)).build();
        recyclerview.setVLinerLayoutManager();

        // The request starts before the adapter is created on the next lines, so onSuccess depends
        // on adapter being assigned by the time the response is delivered.
        loadAddressList();

        adapter = new ContactAdapter(this, new ArrayList<>());
        recyclerview.setAdapter(adapter);
        recyclerview.setScrollAnimEnable();
        adapter.setOnItemClickListener((view, position) -> selectItem(view, position));
    }

    private void loadAddressList() {
        showLoading();
        recyclerview.scrollToPosition(0);
        // Asks for page 1 only, with 100 entries per page, so the body data reads
        // {"page":"1","page_size":100}. No further pages are requested here.
        String parmeter = "{\"page\":\"1\",\"page_size\":" + 100 + "}";
        // bindUntilEvent(DESTROY) ends the subscription when the activity is destroyed, so the
        // callbacks below do not touch views afterwards.
        HttpUtil.getInstance().getAddressList(new BodyUtil().method("member_address_list").addParmeter("data", parmeter).build()).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<BaseListResponse<Address>>(this) {
                    @Override
                    protected void onReturnError(String error, BaseListResponse<Address> response) {
                        super.onReturnError(error, response);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String msg, BaseListResponse<Address> response) {
                        hideLoading();
                        adapter.setData(response.getList());
                        // With no saved contacts there is nothing to select, so the form opens
                        // with its checkbox already ticked.
                        if (response.getList().isEmpty()) {
                            cbUseNewc.setChecked(true);
                            // animate the form becoming visible
                            TransitionManager.beginDelayedTransition(llContener, new ChangeBounds());
                            llNewContact.setVisibility(View.VISIBLE);
                        }
                    }

                });
    }

    /**
     * Closes the new-contact form if it is open, then moves the check from selectedPosition to the
     * tapped row. The move is made both on the item model (setCheck) and on the row's checkbox.
     * Tapping the row that is already selected unchecks it and rechecks it, so it stays selected.
     */
    private void selectItem(View view, int position) {
        if (llNewContact.getVisibility() == View.VISIBLE) {
            cbUseNewc.setChecked(false);
            TransitionManager.beginDelayedTransition(llContener, new ChangeBounds());
            llNewContact.setVisibility(View.GONE);
        }
        adapter.getItem(selectedPosition).setCheck(false);
        adapter.getItem(position).setCheck(true);
        adapter.getCheckBox(selectedPosition).setChecked(false);
        adapter.getCheckBox(position).setChecked(true);

        selectedPosition = position;
    }

    @Override
    public void onBackPressed() {
        // The loading indicator stays up for the 500 ms timer after FinishEvent is posted, and the
        // activity finishes only when the timer fires.
        showLoading();
        EventBus.getDefault().post(new FinishEvent(false, TransferTypeActivity.class));
        Observable.timer(500, TimeUnit.MILLISECONDS).compose(RxSchedulers.compose()).subscribe(aLong -> {
            hideLoading();
            finish();
        });
    }

    @OnClick({R.id.tv_area_code, R.id.rl_use_new, R.id.btn_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_area_code:
                // The chosen entry is passed through StringUtil.getNumInString and shown with a
                // leading '+'. The '+' is stripped again when the address is built on confirm.
                final String[] areaCodes = getResources().getStringArray(R.array.area_code);
                new AlertDialog.Builder(this).setTitle(R.string.select_phone_area_code)
                        .setItems(areaCodes, (dialog, position) -> {
                            tvAreaCode.setText("+" + StringUtil.getNumInString(areaCodes[position]));
                        }).show();
                break;
            case R.id.rl_use_new:
                // Acts only when the form is hidden. Tapping again while it is visible does
                // nothing, so the form closes only through selectItem.
                if (llNewContact.getVisibility() == View.GONE) {
                    cbUseNewc.setChecked(true);
                    TransitionManager.beginDelayedTransition(llContener, new ChangeBounds());
                    llNewContact.setVisibility(View.VISIBLE);
                    // The guard avoids getItem and getCheckBox on an empty list, for example when
                    // no addresses were loaded.
                    if (adapter.getItemCount() > 0) {
                        adapter.getItem(selectedPosition).setCheck(false);
                        adapter.getCheckBox(selectedPosition).setChecked(false);
                    }

                }
                break;
            case R.id.btn_confirm:
                Address address;
                // The launching intent is expected to carry an OrderPayMsg under "order_msg";
                // setAddress below is called on it directly.
                OrderPayMsg orderPayMsg = getIntent().getParcelableExtra("order_msg");
                if (llNewContact.getVisibility() == View.VISIBLE) {
                    if (!validateInput())
                        return;
                    // The area code is stored without '+', so a shown "+44" becomes "44".
                    address = new Address(etName.getText().toString(), tvAreaCode.getText().toString().replace("+", ""), etPhone.getText().toString());
                } else {
                    // With the form hidden and an empty list there is no contact to use, so the
                    // user is told to enter one and nothing is sent.
                    if (adapter.getItemCount() <= 0) {
                        showToast(getString(R.string.please_enter_your_contact));
                        return;
                    }
                    address = adapter.getItem(selectedPosition);
                }
                orderPayMsg.setAddress(address);
                // Types 2 and -1 hand the updated order back through an OrderEvent and close this
                // screen. Every other type continues to PayActivity with the order attached.
                if (orderPayMsg.getType() == 2 || orderPayMsg.getType() == -1) {
                    EventBus.getDefault().post(new OrderEvent(orderPayMsg));
                    finish();
                } else {
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra("order_msg", orderPayMsg);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Checks only that name and phone are non-empty, not their format. It stops at the first empty
     * field and shows that field's toast.
     */
    private boolean validateInput() {
        if (StringUtil.isEmpty(etName.getText().toString())) {
            showToast(getString(R.string.contact_name_cannot_empty));
            return false;
        }
        if (StringUtil.isEmpty(etPhone.getText().toString())) {
            showToast(getString(R.string.contact_phone_cannot_empty));
            return false;
        }
        return true;
    }


}
