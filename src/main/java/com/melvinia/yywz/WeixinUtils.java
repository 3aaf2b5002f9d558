package com.melvinia.yywz;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shares to WeChat as the first installed app of apps, or as the given app when none is installed.
 */
public class WeixinUtils {
    // Each entry holds "app_id" and "package_name".
    public static List<Map<String, String>> apps;
    private static IWXAPI api;
    // Side of a thumbnail, small enough to stay under WeChat's 32 KB limit.
    private static final int THUMB_SIZE = 150;

    /**
     * Must run before any share, because send uses the api set here. apps must be set first, since
     * a null list throws. apps is replaced by its installed entries, so a later call only sees
     * those.
     */
    public static void getInstallList(Context context, String appId, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<Map<String, String>> installed = new ArrayList<>();
        for (Map<String, String> app : apps) {
            try {
                pm.getPackageInfo(app.get("package_name"), 0);
                installed.add(app);
            } catch (PackageManager.NameNotFoundException e) {
                // Not installed on this device.
            }
        }
        apps = installed;
        // With no app of the list installed, the given appId and packageName are used, e.g.
        // ("wxown", the own package).
        String id = installed.isEmpty() ? appId : installed.get(0).get("app_id");
        final String sender = installed.isEmpty() ? packageName : installed.get(0).get("package_name");
        // WeChat is told the sending app's package along with its app id.
        Context as = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return sender;
            }
        };
        api = WXAPIFactory.createWXAPI(as, id, false);
        api.registerApp(id);
    }

    /**
     * thumb must not be null, since it is scaled for thumbData.
     */
    public static void shareAppURL(String url, String flag, String title, String desc, Bitmap thumb) {
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = desc;
        msg.thumbData = thumbData(thumb);
        send(msg, flag);
    }

    public static void shareAppPic(String flag, Bitmap bitmap) {
        WXMediaMessage msg = new WXMediaMessage(new WXImageObject(bitmap));
        msg.thumbData = thumbData(bitmap);
        send(msg, flag);
    }

    /**
     * NEW_TASK lets a non-Activity context start WeChat. Without WeChat installed, startActivity
     * throws ActivityNotFoundException.
     */
    public static void shareWxText(String text, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text)
                .setPackage("com.tencent.mm")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // flag "1" shares to the timeline (moments), any other value to a chat.
    private static void send(WXMediaMessage msg, String flag) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in ms is the transaction id, so two sends in the same millisecond share
        // one.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = "1".equals(flag) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private static byte[] thumbData(Bitmap bitmap) {
        // Both sides are forced to 150, so a 400x300 image is stretched into a square.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }
}
