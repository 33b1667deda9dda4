/*
 * Shows a list of common questions and opens one as HTML when it is tapped. onCreate binds the
 * views, sets the toolbar and requests the list with method "layout_faq_list". The RecyclerView
 * gets its layout manager and adapter only after that list arrives. A tap takes the id and title
 * at that position, requests the description with the same method plus the id, and starts
 * HtmlActivity with the title and the returned HTML. The questions field is shared between the
 * load callback and the tap handler.
 */
package com.albelio.shipbao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.albelio.shipbao.R;
import com.albelio.shipbao.Utils.http.BaseObserver;
import com.albelio.shipbao.Utils.http.BodyUtil;
import com.albelio.shipbao.Utils.http.HttpUtil;
import com.albelio.shipbao.Utils.http.RxSchedulers;
import com.albelio.shipbao.model.Question;
import com.albelio.shipbao.model.httpentity.BaseSimpleListResponse;
import com.albelio.shipbao.model.httpentity.QuestionDescResponse;
import com.albelio.shipbao.widget.MyRecyclerView;
import com.albelio.shipbao.widget.ToolBarBuilder;

import java.util.ArrayList;
import java.util.List;

import app.adapter.QuestionAdapter;

import app.ui.base.BaseActivity;

import app.ui.base.BaseRecyclerAdapter;

public class QuestionActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerview)
    MyRecyclerView recyclerview;
    /**
     * Replaced by the server's list on success. The adapter is built from this same reference, so
     * a tapped position indexes the list the adapter shows.
     */
    private List<Question> questions = new ArrayList<>();
    private QuestionAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        new ToolBarBuilder(this, toolbar)
                .setTitle(getString(R.string.common_problem))
                .build();
        loadQuestions();
    }

    private void loadQuestions() {
        showLoading();
        HttpUtil.getInstance()
                .getQuestionsList(new BodyUtil().method("layout_faq_list").build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<BaseSimpleListResponse<Question>>(this) {
                    @Override
                    protected void onSuccess(String msg, BaseSimpleListResponse<Question> response) {
                        hideLoading();
                        questions = response.getList();
                        // The layout manager and adapter are created here, so until the first
                        // successful load the list has neither.
                        setupRecyclerView();
                    }

                    @Override
                    protected void onReturnError(String returnMsg, BaseSimpleListResponse<Question> data) {
                        super.onReturnError(returnMsg, data);
                        hideLoading();
                    }
                });
    }

    private void setupRecyclerView() {
        recyclerview.setVLinerLayoutManager();
        adapter = new QuestionAdapter(questions);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position is used directly as the index into questions; for example, tapping
                // the third row reads questions.get(2) for both the id and the title.
                loadQuestionDesc(questions.get(position).getId(), questions.get(position).getTitle());
            }
        });
    }

    /**
     * The title is carried through as a parameter because only the HTML comes back from the
     * description request.
     */
    private void loadQuestionDesc(String id, String title) {
        showLoading();
        HttpUtil.getInstance()
                .getQuestionDesc(new BodyUtil().method("layout_faq_list").addData("id", id).build())
                .compose(RxSchedulers.httpCompose())
                .subscribe(new BaseObserver<QuestionDescResponse>(this) {
                    @Override
                    protected void onSuccess(String msg, QuestionDescResponse response) {
                        hideLoading();
                        Log.e("main", "onSuccess: --------------"+response.getHtml() );
                        Intent intent = new Intent(QuestionActivity.this, HtmlActivity.class);
                        // The extras are keyed "title" and "data", and any reader of them must use
                        // these keys.
                        intent.putExtra("title",title);
                        intent.putExtra("data", response.getHtml());
                        startActivity(intent);
                    }

                    @Override
                    protected void onReturnError(String returnMsg, QuestionDescResponse data) {
                        super.onReturnError(returnMsg, data);
                        // hideLoading runs after the base error handling, so the indicator does
                        // not stay on after a failed request.
                        hideLoading();
                    }
                });
    }
}
