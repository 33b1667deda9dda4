/*
 * Shows the reply thread of one problem ticket and lets the user post a text reply with up to six
 * picked images. On create, the ticket reference from the launching intent drives a
 * ticket_reply_list request, and the returned records fill the message list. Picked images are
 * copied to the cache and listed in a horizontal strip. Pressing send turns those images into
 * Base64 entries in the shared attachments list, then submitRecord posts ticket_reply_save and
 * reloads the thread. A text watcher animates the send button and switches whether it can be
 * clicked.
 */
package com.albelio.shipbao.ui.problemsystem;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.Base64Util;
import com.albelio.shipbao.Utils.ImageSelectUtils;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.ui.problemsystem.model.AddWoRecord;
import com.albelio.shipbao.ui.problemsystem.model.Attachment;
import com.albelio.shipbao.ui.problemsystem.model.WoRecord;
import com.albelio.shipbao.widget.ToolBarBuilder;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.base.BaseActivity;
import app.ui.base.BaseRecyclerAdapter;
import app.adapter.ShareImageAdapter;
import adapter.MessageAdapter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ProblemRecordActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.rl_keybord)
    RelativeLayout rlKeybord;
    @BindView(R.id.rl_photo)
    RelativeLayout rlPhoto;
    @BindView(R.id.fab_send)
    FloatingActionButton fabSend;
    @BindView(R.id.rv_img)
    RecyclerView rvImg;
    @BindView(R.id.rv_msg)
    RecyclerView rvMsg;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.rl_main_content)
    RelativeLayout rlMainContent;
    private ShareImageAdapter imageAdapter;
    private MessageAdapter messageAdapter;
    /**
     * Backing list handed to the image adapter when it is built; the send path reads the pictures
     * through the adapter, not through this list.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Filled by the send click and read by submitRecord, so it must be rebuilt before each submit;
     * both send branches clear it so attachments from an earlier reply are not sent again.
     */
    private List<Attachment> attachments = new ArrayList<>();

    /**
     * Registered as a field initializer so registration happens before the activity is started, as
     * the Activity Result API requires; the contract caps one pick at six items.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> imagePickerLauncher =
            registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(6),
                    this::onImagesPicked);

    private void launchImagePicker() {
        imagePickerLauncher.launch(new PickVisualMediaRequest.Builder()
                .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                .build());
    }

    /**
     * Ticket key from the intent extra refferenceNo, sent with both the list and the save request;
     * it is null if the extra is missing.
     */
    private String refferenceNo;

    /**
     * Fetches every reply of the ticket and puts them into the message adapter; the loading
     * indicator shown here is hidden on success or on a returned error.
     */
    private void loadRecords() {
        showLoading();
        HttpUtil.getInstance().getProblemRecordList(new BodyUtil().method("ticket_reply_list").addData("refference_no",refferenceNo).build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<List<WoRecord>>(this) {
                    @Override
                    protected void onSuccess(String message, List<WoRecord> woRecords) {
                        messageAdapter.setData(woRecords);
                        // Scrolls to the newest entry; the guard skips an empty thread, where
                        // count minus one would be -1.
                        if(messageAdapter.getItemCount()>0){
                            rvMsg.scrollToPosition(messageAdapter.getItemCount()-1);
                        }
                        ProblemRecordActivity.this.hideLoading();
                    }

                    @Override
                    protected void onReturnError(String message, List<WoRecord> woRecords) {
                        super.onReturnError(message, woRecords);
                        ProblemRecordActivity.this.hideLoading();
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_problem_record;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Read after binding and before initViews, because initViews ends by calling loadRecords,
        // which sends this value.
        refferenceNo = getIntent().getStringExtra("refferenceNo");
        initViews();

    }

    private void initViews() {
        ToolBarBuilder toolBarBuilder = new ToolBarBuilder(this, toolbar);
        toolBarBuilder.setTitle(getString(R.string.problem_record)).build();
        etText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing the first character into an empty box gives length 1, start 0 and before
                // 0, so the button pops in; deleting the last character gives length 0 and before
                // 1, so it pops out. Typing at the very front of text that is already there also
                // passes the first test and plays the in animation again.
                if(s.length() >= 1 && start == 0 && before == 0) {
                    // animate in once
                    animateSendButton(true);
                } else if(s.length() == 0 && before >= 1) {
                    // animate out once
                    animateSendButton(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Setting a click listener during binding makes the button clickable, so it is switched
        // off here after 100 ms and stays off until text appears.
        fabSend.postDelayed(new Runnable() {
            @Override
            public void run() {
                fabSend.setClickable(false);
            }
        },100);

        imageAdapter = new ShareImageAdapter(imagePaths);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(this);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImg.setLayoutManager(horizontalLayoutManager);
        rvImg.setAdapter(imageAdapter);


        // Starts empty; loadRecords fills it once the list request returns.
        messageAdapter = new MessageAdapter(this,new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvMsg.setLayoutManager(layoutManager);
        rvMsg.setAdapter(messageAdapter);
        messageAdapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Opens the first attachment of the tapped reply with an app that handles its URL;
                // a reply with no attachments, a null URL or no matching app throws and ends in
                // the download-failed toast.
                try {
                    Uri uri = Uri.parse(messageAdapter.getItem(position).getAttachments().get(0).getUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                }catch (Exception e){
                    showToast(getString(R.string.file_download_fail));
                }
            }
        });

        loadRecords();

    }

    private void onImagesPicked(List<Uri> uris) {
        // A null or empty list means the picker was dismissed, so the images already shown are
        // left as they are.
        if (uris == null || uris.isEmpty()) return;
        // Copies each picked item into the app cache and shows the resulting paths, which the send
        // path later reads back from the adapter.
        List<String> copied = ImageSelectUtils.copyUrisToCache(this, uris);
        imageAdapter.setData(copied);
    }

    @OnClick({R.id.rl_keybord,R.id.rl_photo,R.id.fab_send})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.rl_keybord:
                toggleSoftInput(rlKeybord);
                break;
            case R.id.rl_photo:
                launchImagePicker();
                break;
            case R.id.fab_send:
                // The adapter's item count, not imagePaths, decides whether attachments are built.
                if (imageAdapter.getItemCount() > 0) {
                    // 有图片，先转为 Base64 附件再提交
                    showLoading();
                    Observable.create(new ObservableOnSubscribe<Object>() {
                        @Override
                        public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                            attachments.clear();
                            for (int i = 0; i < imageAdapter.getData().size(); i++) {
                                attachments.add(new Attachment(
                                        "img" + System.currentTimeMillis() + i + ".jpg",
                                        Base64Util.bitmapToString(imageAdapter.getData().get(i).replace("file://", ""))));
                            }
                            // The emitted value is ignored; one emission is enough to reach the
                            // consumer, which submits only after every image has been encoded.
                            emitter.onNext(emitter);
                        }
                    })
                    .compose(RxSchedulers.compose())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            submitRecord();
                        }
                    }, error -> onEncodeError(error));
                } else {
                    // 无图片，直接提交
                    attachments.clear();
                    // With no images the attachments list is emptied, so submitRecord sends the
                    // text alone.
                    submitRecord();
                }
                break;
        }
    }

    /**
     * Sends the current text and the attachments list as one reply; on the image path this runs
     * after encoding, so showLoading is called a second time there.
     */
    public void submitRecord() {
        showLoading();
        AddWoRecord addWoRecord = new AddWoRecord(refferenceNo,etText.getText().toString(),attachments);
        HttpUtil.getInstance().addRecord(new BodyUtil().method("ticket_reply_save").addData(addWoRecord).build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    protected void onSuccess(String message, String data) {
                        ProblemRecordActivity.this.showToast(getString(R.string.reply_success));
                        // Reloading the thread also hides the loading indicator when the list
                        // request finishes. If the box held text, clearing it fires the watcher's
                        // delete case, which pops the send button out and makes it unclickable
                        // again.
                        loadRecords();
                        etText.setText("");
                        imageAdapter.clear();
                    }

                    @Override
                    protected void onReturnError(String message, String data) {
                        super.onReturnError(message, data);
                        // On a returned error the text and images are kept, so the same reply can
                        // be sent again.
                        ProblemRecordActivity.this.hideLoading();
                    }
                });
    }


    /**
     * Both directions play the same 0.2→1 overshoot pop. animateIn only picks the tint and
     * clickability. They switch at animation start, so the button responds immediately.
     */
    public void animateSendButton(boolean animateIn) {
        AnimatorSet animatorSet = new AnimatorSet();

        // Scale starts again from 0.2 on every call, so the button always pops, whatever its
        // current scale.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(fabSend, "scaleX", .2f, 1f);
        scaleX.setDuration(300);
        scaleX.setInterpolator(new OvershootInterpolator(4));

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(fabSend, "scaleY", .2f, 1f);
        scaleY.setDuration(300);
        scaleY.setInterpolator(new OvershootInterpolator(4));

        // Only scaleY carries the listener; play().with() starts both animators together, so one
        // start callback is enough to switch the tint and clickability.
        scaleY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (animateIn) {
                    // do something when animate in starts
                    fabSend.setBackgroundTintList(ColorStateList.valueOf(0xFF56BC7B));
                    // allow pressing
                    fabSend.setClickable(true);
                } else {
                    // do something when animate out starts
                    fabSend.setBackgroundTintList(ColorStateList.valueOf(0xFFAAAAAA));
                    // make not pressable
                    fabSend.setClickable(false);
                }
            }
        });

        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }


}
