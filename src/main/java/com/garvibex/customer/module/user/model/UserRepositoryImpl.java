/*
 * Implements UserRepository by turning each call into a UserApi request and composing
 * HttpResultTransformer to unwrap the payload. Token and session values are read when a method is
 * called, not when its Observable is subscribed. The three profile edits all go through
 * updateUserInfo, which always sends nickname, sex and the face flag together, filling the fields
 * not being changed from UserSession.
 */
package com.garvibex.customer.module.user.model;

import io.reactivex.Observable;

import android.text.TextUtils;
import android.text.format.Formatter;

import com.jiongbull.jlog.JLog;
import com.dorlaria.netlibrary.transformer.HttpResultTransformer;
import com.garvibex.customer.common.MyApp;
import com.garvibex.customer.module.user.UserSession;
import com.garvibex.customer.module.user.bean.UserInfo;
import com.garvibex.customer.network.CommonUtils;
import com.garvibex.customer.network.RetrofitClient;
import com.garvibex.customer.image.ChannelUtils;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserRepositoryImpl implements UserRepository {

    /**
     * The Retrofit implementation is created once per repository instance, when it is constructed.
     */
    private UserApi api = RetrofitClient.getInstance().create(UserApi.class);

    @Override
    public Observable<String> requestValidCode(String phoneNumber) {
        return api.requestValidCode(phoneNumber).compose(new HttpResultTransformer<>());
    }

    @Override
    public Observable<String> confirmValidCode(String phone, String code) {
        // New keys go into the map from getTokenParams, so any key it already holds under the same
        // name is overwritten.
        HashMap<String, String> params = CommonUtils.getTokenParams();
        params.put("phone_number", phone);
        params.put("code", code);
        params.put("phone_system", "2");
        String channel = ChannelUtils.getChannel(MyApp.getInstance());
        params.put("app_source", channel);
        return api.confirmValidCode(params)
                .compose(new HttpResultTransformer<>());
    }

    @Override
    public Observable<UserInfo> getUserInfo() {
        String token = UserSession.getToken();
        return api.fetchUserInfo(token).compose(new HttpResultTransformer<>());
    }

    /**
     * 检查 Token
     */
    public Observable<Integer> checkToken() {
        // Not declared in UserRepository, so callers need this class type to use it.
        HashMap<String, String> params = CommonUtils.getTokenParams();
        return api.checkToken(params).compose(new HttpResultTransformer<>());
    }

    public Observable<String> updateUserInfo(String nickname, String sex, String isFace, String picPath) {
        String token = UserSession.getToken();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("nickname", nickname)
                .addFormDataPart("sex", sex)
                .addFormDataPart("platform", "2")
                .addFormDataPart("face", isFace);
        // A null or empty picPath adds no image part, which is the case for the nickname and sex
        // updates because they pass "".
        if (!TextUtils.isEmpty(picPath)) {
            File file = new File(picPath);
            JLog.e("--文件大小-->>" + Formatter.formatFileSize(MyApp.getInstance(), file.length()));
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            builder.addFormDataPart("image", file.getName(), body);
        }
        // Only the parts are passed on, and Retrofit builds the request body from them for the
        // @Multipart method.
        return api.editUserInfo(builder.build().parts()).compose(new HttpResultTransformer<>());
    }


    @Override
    public Observable<String> updateNickname(String nickname) {
        return updateUserInfo(nickname, UserSession.getSex(), "0", "");
    }

    @Override
    public Observable<String> updateSex(String sex) {
        return updateUserInfo(UserSession.getNickname(), sex, "0", "");
    }

    @Override
    public Observable<String> updateFace(String picPath) {
        // The face flag "1" with a path marks a picture upload; the other two updates send "0" and
        // no image.
        return updateUserInfo(UserSession.getNickname(), UserSession.getSex(), "1", picPath);
    }

    @Override
    public Observable<String> submitFeedback(String content, String phone) {
        HashMap<String, String> params = CommonUtils.getTokenParams();
        params.put("content", content);
        // The phone field is left out when phone is null or empty.
        if (!TextUtils.isEmpty(phone)) {
            params.put("phone", phone);
        }
        return api.submitFeedback(params).compose(new HttpResultTransformer<>());
    }
}
