/*
 * Collects a support ticket (order number, title, details, phone, email, type and up to six
 * images) and posts it with the ticket_save method. Picked images go into imagePaths behind a
 * blank first entry, which the grid shows as the add tile. On confirm, validateInput gates the
 * send. Any images are then Base64-encoded into attachments, and only after that does
 * submitProblem build the WoAddEntity and call uploadProblem. The type dialog sets workOrderType
 * and decides whether the order-number field is shown, which in turn decides whether validateInput
 * checks it.
 */
package com.albelio.shipbao.ui.problemsystem;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.Base64Util;
import com.albelio.shipbao.Utils.ConstanceUtil;
import com.albelio.shipbao.Utils.ImageSelectUtils;
import com.albelio.shipbao.Utils.StringUtil;
import com.albelio.shipbao.Utils.UserUtil;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.User;
import com.albelio.shipbao.ui.adapter.PhotoGvAdapter;
import com.albelio.shipbao.ui.problemsystem.model.Attachment;
import com.albelio.shipbao.ui.problemsystem.model.UserId;
import com.albelio.shipbao.ui.problemsystem.model.WoAddEntity;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.albelio.shipbao.widget.WrapHeightGridView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import app.ui.base.BaseActivity;

/**
 * 工单问题反馈
 */
public class ProblemFeedbackActivity extends BaseActivity {

    /**
     * ButterKnife.bind fills these view fields in onCreate, so they are null before then, and they
     * must not be private because the binding class in this package assigns them directly.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.et_ordernum)
    TextInputEditText etOrdernum;
    @BindView(R.id.et_problem_title)
    TextInputEditText etProblemTitle;
    @BindView(R.id.et_problem_detail)
    TextInputEditText etProblemDetail;
    @BindView(R.id.gv_img)
    WrapHeightGridView gvImg;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.ti_layout)
    TextInputLayout tiLayout;
    @BindView(R.id.tv_type)
    TextView tvType;

    private PhotoGvAdapter photoAdapter;
    /**
     * Starts at 1, matching the first option, so a ticket sent without opening the type dialog
     * goes out as type 1.
     */
    private int workOrderType = 1 ;//工单类型，等于所选选项下标 + 1
    /**
     * Index 0 holds an empty string for the add tile and real image paths start at index 1, so
     * size() minus one is the image count.
     */
    private ArrayList<String> imagePaths=new ArrayList<>();
    /**
     * Rebuilt from imagePaths on each confirm that has images, then handed to WoAddEntity; it
     * stays empty when no image was picked.
     */
    private List<Attachment> attachments = new ArrayList<>();//附件
    // AndroidX Activity Result API 的多图选择器，最多 6 张
    private final ActivityResultLauncher<PickVisualMediaRequest> imagePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(6),
                    ProblemFeedbackActivity.this::onImagesSelected);

    /**
     * Limits the picker to images, and the result arrives in onImagesSelected. The launcher is
     * registered in a field initializer because the Activity Result API needs registration before
     * the activity starts.
     */
    private void launchImagePicker() {
        imagePickerLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initViews touches the toolbar, the grid and the text fields,
        // or those calls hit null.
        ButterKnife.bind(this);
        initViews();
    }

    /**
     * Checks the fields in screen order and stops at the first empty one with its own toast. For
     * example, with a title but no detail, only the detail message shows. The order number is
     * skipped when the type dialog has hidden its layout.
     */
    private boolean validateInput() {
        if (tiLayout.getVisibility() == View.VISIBLE&&StringUtil.isEmpty(etOrdernum)) {
            showToast(getString(R.string.waybill_num_cannot_empty));
            return false;
        }
        if (StringUtil.isEmpty(etProblemTitle)) {
            showToast(getString(R.string.peoblem_title_cannot_empty));
            return false;
        }
        if (StringUtil.isEmpty(etProblemDetail)) {
            showToast(getString(R.string.problem_detail_cannot_empty));
            return false;
        }
        if (StringUtil.isEmpty(etMobile)) {
            showToast(getString(R.string.phone_cannot_empty));
            return false;
        }
        if (StringUtil.isEmpty(etEmail)) {
            showToast(getString(R.string.email_cannot_empty));
            return false;
        }
        return true;
    }

    private void submitProblem() {
         showLoading();
        // The order number is read even when its field is hidden, so whatever text it holds is
        // sent. attachments holds the images encoded in onClick, or is empty.
        WoAddEntity entity=new WoAddEntity(etProblemTitle.getText().toString(),etProblemDetail.getText().toString(),
                etMobile.getText().toString(),etEmail.getText().toString(),etOrdernum.getText().toString(),
                workOrderType,ConstanceUtil.MEMBERCODE,attachments);
        BodyUtil bodyUtil=new BodyUtil();
        // The request body names the server method ticket_save and carries the entity as its data.
        bodyUtil.method("ticket_save").addData(entity);
        HttpUtil.getInstance().uploadProblem(bodyUtil.build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<UserId>(this) {

                    @Override
                    protected void onReturnError(String message, UserId data) {
                        // After super handles the error, the loading indicator opened in
                        // submitProblem or in onClick is closed.
                        super.onReturnError(message, data);
                        hideLoading();
                    }

                    @Override
                    protected void onSuccess(String message, UserId data) {
                        // The toast is raised before finish closes the form, so it stays visible
                        // after the screen goes away.
                        hideLoading();
                        showToast(getString(R.string.problem_feedback_success));
                        finish();
                    }
                });

    }

        private void initViews() {
        new ToolBarBuilder(this, toolbar)
                .setTitle(getString(R.string.problem_feedback))
                .build();

        // Seeds the blank placeholder that the grid renders first as the add tile.
        imagePaths.add("");
        photoAdapter = new PhotoGvAdapter(imagePaths, this,null);
        gvImg.setAdapter(photoAdapter);
        // Only position 0 reacts, so tapping an image already chosen does nothing.
        gvImg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    // 点击第一项（+按钮），打开多图选择器
                    launchImagePicker();
                }
            }
        });
        // Email and phone are prefilled from UserUtil through StringUtil.parseEmpty, and the phone
        // only when a user object exists.
        etEmail.setText(StringUtil.parseEmpty(UserUtil.account));
        User user = UserUtil.user;
        if(user!=null){
            etMobile.setText(StringUtil.parseEmpty(user.getPhone()));
        }
        etOrdernum.requestFocus();
    }

    private void onImagesSelected(List<Uri> uris) {
        // A cancelled pick yields an empty list, and returning here keeps the earlier selection.
        if (uris == null || uris.isEmpty()) return;
        // A new pick replaces the earlier images rather than adding to them. The placeholder is
        // put back first so real images stay at index 1 onward; for example, picking 3 images
        // gives size 4.
        imagePaths.clear();
        imagePaths.add("");
        imagePaths.addAll(ImageSelectUtils.copyUrisToCache(ProblemFeedbackActivity.this, uris));
        photoAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.btn_confirm, R.id.rl_bill_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                if(validateInput()){
                    if(imagePaths.size()>1){//除+号外还有图片，先转成附件
                        showLoading();
                        Observable.create(new ObservableOnSubscribe<Object>() {
                            @Override
                            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                                // Cleared first so that a second confirm after a failed send does
                                // not duplicate attachments.
                                attachments.clear();
                                for(int i=1;i<imagePaths.size();i++){
                                    attachments.add(new Attachment("img"+System.currentTimeMillis()+i+".jpg",
                                            Base64Util.bitmapToString(imagePaths.get(i).replace("file://",""))));
                                }
                                emitter.onNext(emitter);
                            }
                        }).compose(RxSchedulers.compose()).subscribe(new Consumer<Object>() {
                            @Override
                            public void accept(Object o) throws Exception {
                                // Runs only after the loop has encoded every image, so attachments
                                // is complete when submitProblem builds the entity.
                                submitProblem();
                            }
                        }, error -> onEncodeError(error));
                    }else{
                        submitProblem();
                    }
                }
                break;
            case R.id.rl_bill_type:
                // 选项位置、标签 Hint、workOrderType 值 三者一一对应
                final String[] items = getResources().getStringArray(R.array.problem_orde_type);
                new AlertDialog.Builder(ProblemFeedbackActivity.this)
                        .setTitle(R.string.please_select_work_order_type)
                        .setItems(items, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // For example, the third option (which 2) gives workOrderType 3
                                // and hides the order field, which also drops its check in
                                // validateInput. Other options show the field with a hint built
                                // from the option label.
                                workOrderType = which + 1;
                                if (which == 2) {
                                    // 该类型无对应单号，隐藏输入框
                                    tiLayout.setVisibility(View.GONE);
                                } else {
                                    tiLayout.setVisibility(View.VISIBLE);
                                    tiLayout.setHint(getString(R.string.please_enter) + items[which] + getString(R.string.num));
                                    etOrdernum.requestFocus();
                                }
                                // The chosen label is shown in either branch.
                                tvType.setText(items[which]);
                            }
                        })
                        .show();
                break;
            default:
                break;
        }
    }
}
