package com.melvinia.yywz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.cmic.sso.sdk.activity.LoginAuthActivity;
import com.mcxiaoke.packer.common.PackerCommon;
import com.mobile.auth.gatewayauth.TokenResultListener;

import org.json.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.*;
import java.nio.*;
import java.nio.file.Files;
import java.util.*;

/**
 * Drives the module as JS would. Callback results go to got, and events sent to JS go to
 * host.events.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunicateModuleTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ReactHost host = new ReactHost();
    private final List<Object> got = new ArrayList<>();

    @Test
    public void packageGivesModuleThatListsInstalledApps() {
        install("com.example.other");
        assertEquals("CommunicateModule", host.module.getName());
        host.module.getAllInstallApp(args -> got.add(args[0]));
        // The callback's argument is a JSON array of package names, passed as a string.
        List<String> names = JSON.parseArray((String) got.get(0), String.class);
        assertTrue(names.containsAll(Arrays.asList("com.melvinia.yywz", "com.example.other")));
    }

    @Test
    public void manifestDeclaresAndUsesJpushPermission() throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS);
        // This relies on JPUSH_MESSAGE being the first permission the manifest declares.
        assertEquals(Manifest.permission.JPUSH_MESSAGE, info.permissions[0].name);
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.JPUSH_MESSAGE));
    }

    @Test
    public void channelComesFromInstalledApkAndNoCallbackWithout() throws Exception {
        File apk = apk(true);
        PackerCommon.writeChannel(apk, "huawei");
        app.getApplicationInfo().sourceDir = apk.getPath();
        host.module.getChannel(args -> got.add(args[0]));
        // This zip has no signing block, so no channel is found and no callback comes. got keeps
        // only "huawei".
        app.getApplicationInfo().sourceDir = apk(false).getPath();
        host.module.getChannel(args -> got.add(args[0]));
        assertEquals(Arrays.asList("huawei"), got);
    }

    @Test
    public void inviteCodeComesFromClipboard() {
        // With an empty clipboard the callback still comes, with an empty string.
        host.module.getInviteCode(args -> got.add(args[0]));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("", "{\"invite_code\":\"A1B2\"}"));
        host.module.getInviteCode(args -> got.add(args[0]));
        assertEquals(Arrays.asList("", "{\"invite_code\":\"A1B2\"}"), got);
    }

    @Test
    public void shareNewsGoesToTimelineAsInstalledAppOnlyWhenComplete() throws Exception {
        install("com.vest.two");
        // Of the two listed apps only com.vest.two is installed, so it sends as wxtwo. Flag "1"
        // gives scene 1, the timeline.
        host.module.shareNews(shareInfo(png(), "1").toString(), null);
        Intent wx = awaitWeChat();
        assertEquals("http://example.com/news", wx.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals("Title", wx.getStringExtra("_wxobject_title"));
        assertEquals("Desc", wx.getStringExtra("_wxobject_description"));
        assertTrue(wx.getByteArrayExtra("_wxobject_thumbdata").length > 0);
        assertEquals(1, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("weixin://sendreq?appid=wxtwo", wx.getStringExtra("_mmessage_content"));
        assertEquals("com.vest.two", wx.getStringExtra("_mmessage_appPackage"));

        // Nothing is shared when a key is missing or the thumbnail does not load.
        JSONObject noUrl = shareInfo(png(), "1");
        noUrl.remove("url");
        host.module.shareNews(noUrl.toString(), null);
        // An image that cannot load stops the share, just like the missing url.
        host.module.shareNews(shareInfo("file:///nonexistent.png", "1").toString(), null);
        // Neither failed share starts an activity within awaitWeChat's wait.
        assertNull(awaitWeChat());
    }

    @Test
    public void shareImageGoesToChatAsOwnAppWhenNoneInstalled() throws Exception {
        // No listed app is installed, so the share falls back to wxown. Flag "0" gives scene 0, a
        // chat.
        host.module.shareImage(shareInfo(png(), "0").toString(), null);
        Intent wx = awaitWeChat();
        assertTrue(wx.getByteArrayExtra("_wximageobject_imageData").length > 0);
        assertEquals(0, wx.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        assertEquals("weixin://sendreq?appid=wxown", wx.getStringExtra("_mmessage_content"));
    }

    @Test
    public void shareTextHandsTextToWeChat() {
        host.module.shareText("hello", null);
        Intent send = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.tencent.mm", send.getPackage());
        assertEquals("hello", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void initMobileAuthSendsEnvCheckOnlyWithSdkInfo() throws Exception {
        // Empty SDK info sends no event. Non-empty info sends one "mobile_auth" event with code
        // 600024.
        host.module.initMobileAuth("");
        assertTrue(host.events.isEmpty());
        host.module.initMobileAuth("some-secret");
        assertEquals("mobile_auth", host.events.get(0)[0]);
        assertEquals("600024", new JSONObject((String) host.events.get(0)[1]).getString("code"));
    }

    @Test
    public void mobileAuthLogsInThroughLoginPage() throws Exception {
        host.module.initMobileAuth("some-secret");
        // This runs twice to show that a second login also works and gets a token different from
        // the first.
        for (int login = 1; login <= 2; login++) {
            host.module.mobileAuth("x");
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress instanceof ProgressDialog && progress.isShowing());
            Intent page = shadowOf(app).getNextStartedActivity();
            assertEquals(LoginAuthActivity.class.getName(), page.getComponent().getClassName());
            LoginAuthActivity activity = Robolectric.buildActivity(LoginAuthActivity.class, page).setup().get();
            ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();

            // After the click, the loading dialog and the progress dialog are both closed and the
            // page finishes.
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading instanceof com.mobile.auth.gatewayauth.g.a);
            assertFalse(loading.isShowing() || progress.isShowing());
            assertTrue(activity.isFinishing());
            assertFalse(ShadowLog.getLogsForTag("authSDK").isEmpty());
            // events[0] is the environment check, so the token event of login n is events[n].
            JSONObject event = new JSONObject((String) host.events.get(login)[1]);
            assertEquals("600000", event.getString("code"));
            assertNotEquals(event.getString("token"), new JSONObject((String) host.events.get(login - 1)[1]).optString("token"));
        }
    }

    @Test
    public void carrierAdapterWithoutLoginPageReports600009() {
        // Expects exactly one failure, with code 600009, when no login page was opened first.
        com.mobile.auth.gatewayauth.a.a.a(app, new TokenResultListener() {
            public void onTokenSuccess(String ret) {
            }

            public void onTokenFailed(String ret) {
                got.add(JSON.parseObject(ret).getString("code"));
            }
        }, "id", "key", 5000).b("{}");
        assertEquals(Arrays.asList("600009"), got);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static JSONObject shareInfo(String image, String flag) throws Exception {
        // thumb and img_url point at the same image. Neither listed app is installed unless the
        // test installs one.
        return new JSONObject().put("title", "Title").put("desc", "Desc").put("url", "http://example.com/news")
                .put("thumb", image).put("img_url", image).put("flag", flag)
                .put("app_id", "wxown").put("package_name", "com.melvinia.yywz")
                .put("apps", new JSONArray("[{app_id:wxone,package_name:com.vest.one},{app_id:wxtwo,package_name:com.vest.two}]"));
    }

    private static String png() throws Exception {
        File file = File.createTempFile("image", ".png");
        // The image is not square, so the forced 150x150 thumbnail is exercised.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return "file://" + file;
    }

    // The image loader works on its own threads and answers on the main looper.
    private Intent awaitWeChat() throws InterruptedException {
        Intent started = null;
        // The loop waits up to 150 rounds of 20 ms, about 3 s, and then gives null.
        for (int i = 0; i < 150 && started == null; i++) {
            Thread.sleep(20);
            // Idling runs the loader's answers that were posted to the main looper.
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }
        return started;
    }

    // An empty zip; signed, it has an APK Signing Block before its central directory, where packer-ng
    // keeps the channel.
    private static File apk(boolean signed) throws IOException {
        // The block is 48 bytes: a size of 40 that excludes its own field, one 8-byte pair, the
        // size again, then the magic.
        ByteBuffer block = ByteBuffer.allocate(48).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(40).putLong(8).putInt(0x7109871a).putInt(0).putLong(40).put("APK Sig Block 42".getBytes());
        // The central directory offset 52 = 4 leading bytes + the 48-byte block, so the block ends
        // right where the directory starts. Unsigned, the offset is 0.
        ByteBuffer end = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(0x06054b50).putLong(0).putInt(0).putInt(signed ? 52 : 0).putShort((short) 0);
        File file = File.createTempFile("app", ".apk");
        // The signed file is 74 bytes = 4 + 48 + 22.
        Files.write(file.toPath(), signed ? ByteBuffer.allocate(74).putInt(0).put(block.array()).put(end.array()).array() : end.array());
        return file;
    }
}
