/*
 * Follows two paths through WebViewActivity. Tapping a home subject opens the page with the
 * signed-in token in its URL, and the share dialog's WeChat choice reports that WeChat is missing.
 * WeChat's share replies, built with the WeChat SDK's own classes and routed through
 * WXEntryActivity, become toasts only while a page is alive.
 */
package com.garvibex.customer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.garvibex.customer.AppTestBase;
import com.garvibex.customer.R;
import com.garvibex.customer.module.main.MainActivity;
import com.garvibex.customer.module.main.banner.bean.Banner;
import com.garvibex.customer.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class WebViewShareJobTest extends AppTestBase {

    @Test
    public void h5SubjectOpensThePageWithTheTokenAndShareNeedsWeChat() {
        String token = signIn("13900006666");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each poll lays the decor view out tall, so the home list builds a row for every item
        // until the subject's text shows.
        waitFor(() -> findText(tall(main.getWindow().getDecorView()), "订奶指南") != null);
        View subject = findText(main.getWindow().getDecorView(), "订奶指南");
        // The text view may not take clicks itself, so the loop climbs to the nearest ancestor
        // that does.
        while (!subject.hasOnClickListeners()) {
            subject = (View) subject.getParent();
        }
        click(subject);
        Activity page = next(main);
        assertTrue(page instanceof WebViewActivity);
        WebView web = page.findViewById(R.id.g9);
        assertEquals("https://m.shop.example/app/V1/guide?source=app&token=" + token,
                shadowOf(web).getLastLoadedUrl());

        click(findText(page.getWindow().getDecorView(), "分享"));
        View friends = dialogView(page, R.id.h4);
        assertEquals("微信好友", ((TextView) friends).getText().toString());
        assertEquals("朋友圈", ((TextView) dialogView(page, R.id.h3)).getText().toString());
        click(friends);
        // Robolectric has no WeChat installed, so choosing friends gives the install prompt.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatAnswersAreShownAsShareResults() {
        signIn("13900007777");
        Banner banner = new Banner();
        banner.setLink_url("/activity/new");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("path", banner);
        ActivityController<WebViewActivity> page = Robolectric.buildActivity(WebViewActivity.class, intent).setup();

        answerAsWeChat(0);
        assertEquals("分享成功", latestToast());
        answerAsWeChat(-3);
        assertEquals("分享失败", latestToast());
        // Reset so an earlier toast cannot pass the null check; -2 is expected to show nothing.
        ShadowToast.reset();
        answerAsWeChat(-2);
        assertNull(latestToast());

        // Once the page is destroyed, even a success reply shows no toast.
        page.pause().stop().destroy();
        answerAsWeChat(0);
        assertNull(latestToast());
    }

    /** WeChat's reply to a share request, sent as WeChat sends it to the app's WXEntryActivity. */
    private static void answerAsWeChat(int errCode) {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = errCode;
        resp.transaction = "webpage1";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = "com.garvibex.customer";
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // toBundle writes the reply's fields, and send turns them into an activity intent aimed at
        // WXEntryActivity.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Robolectric records a started intent without creating its activity, so the intent is
        // read back and the entry activity built from it.
        Intent reply = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, reply).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The entry activity must finish itself after each reply.
        assertTrue(entry.isFinishing());
    }

    /**
     * Idling first lets the share DialogFragment's pending commit run before it is looked up by
     * tag.
     */
    private static View dialogView(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("shareDialog");
        return dialog.getDialog().findViewById(id);
    }

    /** Laid out on a tall screen, so that the home list makes a row for each of its items. */
    private static View tall(View root) {
        // Exact 480 by 20000 px, returned so the call can wrap the view inline.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 20000);
        return root;
    }
}
