/*
 * Shares web pages to a WeChat chat or to the timeline through the SDK held by WxApiManager. share
 * builds a webpage request. sendWithThumb then fetches and shrinks the thumbnail on a new thread
 * and posts the send back to the Handler's thread. Results arrive through the WechatShareHandler
 * that setCallback installs on the shared WxApiManager, and release drops pending sends and
 * unregisters. The constructor must run on a thread with a Looper, since it creates the Handler
 * there.
 */
package com.dorlaria.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.dorlaria.wechat.WxApiManager;
import com.dorlaria.share.wechat.BitmapScaler;
import com.dorlaria.share.wechat.BitmapUtils;
import com.dorlaria.share.wechat.WechatShareHandler;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class ShareManager {


    /**
     * Application context, kept so the manager does not hold on to an activity.
     */
    private Context appContext;

    private WxApiManager wxManager;

    /**
     * Bound to the looper of the constructing thread; every sendReq is posted here, and release
     * clears whatever is still queued.
     */
    private Handler handler;

    public ShareManager(Context context) {
        this.handler = new Handler();
        this.appContext = context.getApplicationContext();
        this.wxManager = WxApiManager.getInstance(context);
        // register is called only while the app is not registered yet.
        if (!wxManager.isRegistered()) {
            wxManager.register();
        }
    }

    public void share(ShareContent content, ShareChannel channel) {
        // Without the WeChat app installed nothing is sent, and a toast asks the user to install
        // it.
        if (wxManager.getWxApi().isWXAppInstalled()) {

            // Only WebpageContent is handled; any other content is ignored without a callback,
            // even when WeChat is installed.
            if (content instanceof WebpageContent) {

                WebpageContent webpageContent = (WebpageContent) content;

                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = webpageContent.getUrl();

                WXMediaMessage message = new WXMediaMessage(webpageObject);
                message.title = webpageContent.getTitle();
                message.description = webpageContent.getDescription();


                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = createTransaction("webpage");
                req.message = message;
                // The channel picks the SDK scene: WECHAT sends to a single chat and
                // WECHAT_MONMENT to the timeline.
                switch (channel) {
                    case WECHAT:
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        break;
                    case WECHAT_MONMENT:
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        break;
                }

                // Sending is asynchronous, so share returns before the request reaches WeChat.
                sendWithThumb(webpageContent.getThumbUrl(), req);
            }


        } else {
            Toast toast = Toast.makeText(appContext, "请先安装微信客户端", Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
        }
    }

    public void setCallback(ShareCallback callback) {
        // Replaces the event handler on the shared WxApiManager, so the latest call wins.
        // WechatShareHandler reports every share result as ShareChannel.WECHAT.
        wxManager.setEventHandler(new WechatShareHandler(callback));
    }

    /**
     * Call this when done with the manager: pending posted sends are removed, the event handler is
     * cleared and the app is unregistered from the SDK.
     */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        wxManager.clearEventHandler();
        wxManager.unregister();
    }

    /**
     * Gives each request a transaction id made of the type followed by the current time in
     * milliseconds, such as "webpage" plus those digits. A null type yields the digits alone.
     */
    private String createTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


    /**
     * Fetches the image synchronously with a fresh OkHttpClient, so it must run off the main
     * thread. It returns null when the call throws IOException or when the body cannot be decoded
     * as a bitmap.
     */
    private Bitmap downloadBitmap(String url) {
        Request request = new Request.Builder().url(url).build();

        OkHttpClient httpClient = new OkHttpClient.Builder().build();

        Bitmap result = null;
        try {
            Response response = httpClient.newCall(request).execute();

            result = BitmapFactory.decodeStream(response.body().byteStream());
            response.close();

        } catch (IOException e) {
        }
        return result;
    }

    /**
     * Runs on a new thread because downloadBitmap blocks. An empty thumbUrl or a failed download
     * leaves the message without thumbData, but the request is still sent.
     */
    private void sendWithThumb(final String thumbUrl, final SendMessageToWX.Req req) {
        //send in background thread;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(thumbUrl)) {
                    Bitmap thumbBitmap = downloadBitmap(thumbUrl);
                    if (thumbBitmap != null) {
                        if (req.message.mediaObject instanceof WXImageObject) {
                            req.message.mediaObject = new WXImageObject();
                        }
                        // The thumbnail is scaled by BitmapScaler.scale with 120 by 120 and
                        // encoded as PNG, and the scaled bitmap is recycled once it is encoded.
                        req.message.thumbData = BitmapUtils.compressToBytes(BitmapScaler.scale
                                (thumbBitmap, 120, 120), true);
                    }
                }

                // The send is posted back to the Handler's thread instead of being made from this
                // worker thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        wxManager.getWxApi().sendReq(req);
                    }
                });
            }
        }).start();
    }
}
