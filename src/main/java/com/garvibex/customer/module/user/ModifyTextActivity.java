/*
 * Edits one line of text with a live "length/limit" counter and, when the title bar's right button
 * is pressed, uploads the text as the user's nickname. The caller passes the starting text and a
 * request code through start. onCreate uses that code to pick the title, hint and maxLength, and
 * both text listeners feed updateCount. onRightClick checks the text against maxLength and calls
 * UserRepository.updateNickname. On success it stores the nickname in UserSession, posts a
 * ResultCode event and returns RESULT_OK so the caller can refresh.
 */
package com.garvibex.customer.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dorlaria.netlibrary.ApiException;
import com.dorlaria.util.KeyboardUtils;
import com.dorlaria.util.ResourceUtils;
import com.dorlaria.util.ToastUtils;
import com.dorlaria.util.ViewUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseActivity;
import com.garvibex.customer.module.user.model.UserRepository;
import com.garvibex.customer.module.user.model.UserRepositoryImpl;
import com.garvibex.customer.network.ErrorConsumer;
import com.garvibex.customer.status.ResultCode;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class ModifyTextActivity extends BaseActivity {

    @BindView(R.id.f9)
    EditText editText;
    @BindView(R.id.f8)
    TextView tvCount;
    private UserRepository userRepository;
    /**
     * Character limit used by both the counter and the save check; it stays 0 unless the switch in
     * onCreate sets it.
     */
    private int maxLength;
    private int requestCode;

    /**
     * The request code goes out twice: as an extra so onCreate can pick the mode, and to
     * startActivityForResult so the caller's onActivityResult can recognise the reply.
     */
    public static void start(Activity context, String text, int requestCode){
        Intent intent = new Intent(context, ModifyTextActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("requestCode", requestCode);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.af);
        userRepository = new UserRepositoryImpl();
        String text = getIntent().getStringExtra("text");
        // A missing extra gives -1, which falls to the default branch.
        requestCode = getIntent().getIntExtra("requestCode", -1);
        editText.setInputType(EditorInfo.TYPE_CLASS_TEXT);

        getTitleBar().setRightText("保存");
        // Only request code 100 sets a limit. With any other code maxLength stays 0, so the
        // counter reads "n/0" and onRightClick rejects any non-empty text.
        switch (requestCode){
            case 100:
                getTitleBar().setTitle("修改昵称");
                editText.setHint("请填写昵称");
                maxLength=15;
                break;

            default:
                break;
        }
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // If no starting text was passed, no text change fires in onCreate, so the counter
                // first appears here when the field gains focus.
                if (hasFocus){

                    updateCount(editText.length());
                }


            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount(s.length());
            }
        });

        // Setting the text triggers afterTextChanged, which draws the first counter; the cursor is
        // then moved to the end of the text.
        if (!TextUtils.isEmpty(text)){
            editText.setText(text);
            editText.setSelection(text.length());
        }


    }
    // Shows "length/limit", highlighted when the limit is exceeded
    private void updateCount(int len) {
        // With maxLength 15, 16 characters show "16/15" in the warning color and 15 characters
        // show "15/15" in the normal color.
        if (len>maxLength){
            tvCount.setTextColor(ResourceUtils.getColor(this, R.color.bg));
            tvCount.setSingleLine();
        }else {
            tvCount.setTextColor(ResourceUtils.getColor(this, R.color.bw));

        }
        tvCount.setText(len+ "/"+ maxLength);
    }
    @Override
    public void onRightClick() {
        super.onRightClick();
        KeyboardUtils.hideKeyboard(this,editText);
        final String text = ViewUtils.getText(editText);
        // Empty text is refused before any request is made.
        if (TextUtils.isEmpty(text)){
            ToastUtils.showToast("字数不能为空");
            return;
        }
        if (text.length()>maxLength){
            ToastUtils.showToast("字数超过上限");
            return;
        }

        // On success hideLoading clears the loading state; on failure showError runs instead.
        setLoading(true);

        addDisposable(userRepository.updateNickname(text)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ToastUtils.showToast("修改昵称成功");
                        // The nickname is saved locally only after the server accepts it, and it
                        // is taken from the local text rather than from the response value s.
                        UserSession.saveNickname(text);
                        EventBus.getDefault().post(new ResultCode<Object>(1));
                        hideLoading();
                        // RESULT_OK together with request code 100 is what makes
                        // UserProfileActivity reread the nickname from UserSession.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The base ErrorConsumer handling runs before showError;
                        // handleApiException below adds a failure toast when it is called for an
                        // API error.
                        super.accept(throwable);
                        showError();
                    }

                    @Override
                    public void handleApiException(ApiException e) {
                        super.handleApiException(e);
                        ToastUtils.showToast("修改昵称失败");

                    }
                }));

    }
}
