/*
 * Shows the profile stored in UserSession and lets the user change avatar, nickname and sex. For
 * the avatar, ChooseImageDialog calls onTakePhoto or onPickFromAlbum, ImagePicker receives the
 * image through onActivityResult, and onImagePicked uploads it with updateFace. The nickname is
 * edited in ModifyTextActivity under request code 100 and reread from UserSession when that screen
 * returns RESULT_OK. The sex comes from ChooseSexDialog through onSexSelected, is sent with
 * updateSex and is saved locally on success.
 */
package com.garvibex.customer.module.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.dorlaria.netlibrary.ApiException;
import com.dorlaria.util.ImagePicker;
import com.dorlaria.util.ToastUtils;
import com.garvibex.customer.R;
import com.garvibex.customer.base.BaseActivity;
import com.garvibex.customer.image.ImageLoader;
import com.garvibex.customer.module.user.dialog.ChooseImageDialog;
import com.garvibex.customer.module.user.dialog.ChooseSexDialog;
import com.garvibex.customer.module.user.model.UserRepository;
import com.garvibex.customer.module.user.model.UserRepositoryImpl;
import com.garvibex.customer.network.ErrorConsumer;
import com.garvibex.customer.status.ResultCode;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * 显示并修改用户头像、昵称、性别等信息
 */
public class UserProfileActivity extends BaseActivity implements ChooseImageDialog.ImageChooseListener, ChooseSexDialog.SexChooseListener {

    @BindView(R.id.g3)
    ImageView iv_avatar;
    @BindView(R.id.g5)
    TextView tvNickName;
    @BindView(R.id.g7)
    TextView tvSex;

    /**
     * Its state is written to the saved-instance bundle and read back, so it survives the activity
     * being recreated between starting a pick and receiving the result.
     */
    private ImagePicker imagePicker;
    private UserRepository userRepository;

    public static void start(Activity context, int requestCode){
        Intent intent = new Intent(context, UserProfileActivity.class);
        context.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.an);
        getTitleBar().setTitle("个人中心");
        userRepository = new UserRepositoryImpl();
        // These values come from local preferences, so they show what was last saved, not fresh
        // server data.
        tvNickName.setText(UserSession.getNickname());
        ImageLoader.loadUrl(this, UserSession.getHeadImg(), iv_avatar);
        tvSex.setText(UserSession.getSexText());

        imagePicker = new ImagePicker(this);
        imagePicker.setListener(new ImagePicker.PickListener() {
            @Override
            public void onImagePicked(final File file) {
                // file is final so the success callback can show the same local file without
                // loading the image from a URL.
                addDisposable(userRepository.updateFace(file.getAbsolutePath()).subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        ToastUtils.showToast("修改头像成功");
                        // Posts the same ResultCode(1) event that a successful nickname change
                        // posts.
                        EventBus.getDefault().post(new ResultCode<Object>(1));
                        ImageLoader.loadFile(UserProfileActivity.this, file, iv_avatar);
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void handleApiException(ApiException e) {
                        super.handleApiException(e);
                        ToastUtils.showToast("修改头像失败");
                    }
                }));

            }
        });

        // Only a recreated activity has saved picker state to restore.
        if (savedInstanceState != null){
            imagePicker.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        imagePicker.saveState(outState);
    }

    @OnClick({R.id.g2, R.id.g4, R.id.g6})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.g2: {
                ChooseImageDialog imageDialog = ChooseImageDialog.newInstance();
                imageDialog.setListener(this);
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Both branches show the same dialog under the same tag; the second one goes
                // through VdsAgent.showDialogFragment.
                if (!(imageDialog instanceof DialogFragment)) {
                    imageDialog.show(fragmentManager, "chooseImage");
                    break;
                }
                VdsAgent.showDialogFragment(imageDialog,
                        fragmentManager, "chooseImage");
                break;
            }
            case R.id.g4:
                // 100 selects nickname mode in ModifyTextActivity and is checked again in
                // onActivityResult.
                ModifyTextActivity.start(this, UserSession.getNickname(), 100);
                break;
            case R.id.g6: {
                ChooseSexDialog chooseSexDialog = ChooseSexDialog.newInstance();
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (!(chooseSexDialog instanceof DialogFragment)) {
                    chooseSexDialog.show(fragmentManager, "chooseSexDialog");
                    break;
                }
                VdsAgent.showDialogFragment(chooseSexDialog, fragmentManager, "chooseSexDialog");
                break;
            }
        }
    }

    @Override
    public void onSexSelected(final String sex) {
        addDisposable(userRepository.updateSex(sex).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                ToastUtils.showToast("修改性别成功");
                // The new sex is stored only after the server accepts it; getSexText then turns
                // the stored code into a label, for example "2" becomes 女.
                UserSession.saveSex(sex);
                tvSex.setText(UserSession.getSexText());
            }
        }, new ErrorConsumer() {
            @Override
            public void handleApiException(ApiException e) {
                super.handleApiException(e);
                ToastUtils.showToast("修改性别失败");
            }
        }));
    }

    @Override
    public void onTakePhoto() {
        imagePicker.takePhoto();
    }

    @Override
    public void onPickFromAlbum() {
        imagePicker.pickFromAlbum();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to imagePicker, including the nickname reply; the check for
        // request code 100 below handles that reply.
        imagePicker.handleResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK&&requestCode==100){
            tvNickName.setText(UserSession.getNickname());
        }
    }
}
