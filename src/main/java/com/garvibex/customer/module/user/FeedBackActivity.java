/*
 * Feedback screen: the submit button sends the entered text and the phone field through the user
 * repository. On success it shows a thank-you toast and closes the screen; on API errors it shows
 * a failure toast. Empty content is rejected locally before any request is made.
 */
package com.garvibex.customer.module.user;

import io.reactivex.functions.Consumer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlaria.netlibrary.ApiException;
import com.dorlaria.util.ToastUtils;
import com.dorlaria.util.ViewUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseActivity;
import com.garvibex.customer.module.user.model.UserRepository;
import com.garvibex.customer.module.user.model.UserRepositoryImpl;
import com.garvibex.customer.network.ErrorConsumer;

/**
 * 意见反馈
 */

public class FeedBackActivity extends BaseActivity {

    @BindView(R.id.dq)
    EditText etContent;

    @BindView(R.id.dr)
    EditText etPhone;

    private UserRepository feedBackService;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FeedBackActivity.class));
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a9);
        getTitleBar().setTitle("意见反馈");

        feedBackService = new UserRepositoryImpl();
    }

    @OnClick(R.id.ds)
    public void onViewClicked() {
        String content = ViewUtils.getText(etContent);
        // Nothing is sent when the content is empty; the phone text is passed as it is, with no
        // validation.
        if(TextUtils.isEmpty(content)){
            ToastUtils.showToast("反馈内容不能为空");
            return;
        }

        addDisposable(feedBackService.submitFeedback(content, ViewUtils.getText(etPhone))
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ToastUtils.showToast("感谢反馈");
                        // The activity closes only after the server confirms the submission.
                        finish();
                    }
                }, new ErrorConsumer(){
                    @Override
                    public void handleApiException(ApiException e) {
                        // Calling super keeps ErrorConsumer's own handling before the extra
                        // failure toast.
                        super.handleApiException(e);
                        ToastUtils.showToast("提交失败");
                    }
                }));
    }
}
