/*
 * Connects a React Native JavaScript layer to Android services: one-tap phone-number login through
 * PhoneNumberAuthHelper, sharing through WeixinUtils, channel lookup through PackerNg, install
 * data through OpenInstall, and a list of installed packages. initMobileAuth must run before
 * mobileAuth, because it creates the helper and the token listener that mobileAuth and the token
 * callbacks depend on. Login results reach JavaScript as a "mobile_auth" device event carrying a
 * JSON string, while the lookup methods reply through a Callback. The two picture shares parse a
 * JSON argument, store its app list in the static WeixinUtils.apps, call getInstallList, then
 * share only after ImageLoader has fetched the image.
 */
package com.melvinia.yywz;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunicateModule extends ReactContextBaseJavaModule {
    // java和js打交道的类
    // js调用java的方法，都是异步的


    //上下文
    private ReactContext context;


    // 授权接口回调监听
    private TokenResultListener mTokenListener;
    // 一键登录实例
    private PhoneNumberAuthHelper mAlicomAuthHelper;

    /**
     * Created lazily on the first showLoadingDialog call and reused afterwards, so it stays bound
     * to whichever activity was current at that first call.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Passed to checkEnvAvailable in initMobileAuth as the service type to check.
     */
    private final static int SERVICE_TYPE_LOGIN = 2;
    private String token;

    public CommunicateModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // Kept as a field because the auth helper, package manager, ImageLoader and WeixinUtils
        // calls all take this context.
        context = reactContext;
    }

    public void sendEventToJs(String eventName, Object params) {
        // Emits through the RCTDeviceEventEmitter JS module, so JavaScript must subscribe to
        // eventName to receive params; the mobile_auth event sends a JSON string, not a map.
        getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName,params);
    }
    @ReactMethod
    public void initMobileAuth(String sdkInfo) {
        // The listener is built first because getInstance and setAuthListener both take it; its
        // callbacks read mAlicomAuthHelper, which is assigned just below.
        mTokenListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {
                Log.e("xxxxxx", "onTokenSuccess");
                hideLoadingDialog();
                final TokenRet tokenRet;
                try {
                    // A parse failure returns early, so no event reaches JavaScript for that
                    // result.
                    tokenRet = JSON.parseObject(ret, TokenRet.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // Only code 600000 closes the login page; any other code leaves it open but is
                // still forwarded to JavaScript below.
                if (tokenRet != null && "600000".equals(tokenRet.getCode())) {
                    mAlicomAuthHelper.quitLoginPage();
                }
                if(tokenRet!=null){
                    // A null token leaves the token key out of the payload, since JSONObject.put
                    // with a null value removes the key; e.g. code "600000" with token "t" sends
                    // {"code":"600000","token":"t"}.
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("code", tokenRet.getCode());
                        obj.put("token", tokenRet.getToken());
                        sendEventToJs("mobile_auth",obj.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onTokenFailed(final String ret) {
                Log.e("xxxxxx", "onTokenFailed:" + ret);
                hideLoadingDialog();
                // Failure sends nothing to JavaScript; it only clears the progress dialog and the
                // login page's loading state.
                mAlicomAuthHelper.hideLoginLoading();
            }
        };

        // 获取一键登录实例
        mAlicomAuthHelper = PhoneNumberAuthHelper.getInstance(context, mTokenListener);
        // 设置授权结果监听
        mAlicomAuthHelper.setAuthListener(mTokenListener);
        // 开启SDK日志
        mAlicomAuthHelper.setLoggerEnable(true);
        // 设置sdk的secret信息
        mAlicomAuthHelper.setAuthSDKInfo(sdkInfo);

        // 前置检测，看看网络环境是否支持一键登录
        mAlicomAuthHelper.checkEnvAvailable(SERVICE_TYPE_LOGIN);
    }

    @ReactMethod
    public void mobileAuth(String thisContext) {
        // Requires initMobileAuth to have run first; otherwise mAlicomAuthHelper is null and this
        // method throws NullPointerException.
        showLoadingDialog("正在请求登录Token");
        // Requests a token with a 5000 ms timeout; the result arrives later at mTokenListener,
        // which dismisses the dialog shown above.
        mAlicomAuthHelper.getLoginToken(context, 5000);
        // The click listener only logs, and a new one is set on every call, after the token
        // request has started.
        mAlicomAuthHelper.setUIClickListener(new AuthUIControlClickListener() {
            @Override
            public void onClick(String code, Context context, com.alibaba.fastjson.JSONObject jsonObj) {
                Log.e("authSDK", "OnUIControlClick:code=" + code + ", jsonObj=" + (jsonObj == null ? "" : jsonObj.toJSONString()));
            }
        });
    }


    //显示Loading框
    public void showLoadingDialog(String content) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getCurrentActivity());
            //设置风格
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        mProgressDialog.setMessage(content);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }
    public void hideLoadingDialog() {
        // Does nothing if no dialog was ever shown.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
    //方法要需要有返回值的话用Callback
    //不需要的话用最基本的String就行了
    @ReactMethod
    public void shareNews(String shareInfo, final Callback callback) {
        try {
            //分割成  1，title  2，desc    3，thumb    4，url  的字符串
            final JSONObject object = new JSONObject(shareInfo);
            // getString throws JSONException for a missing key, so all eight keys (title, desc,
            // thumb, url, flag, app_id, package_name, apps) must be present, or the catch below
            // skips the whole share.
            final String title = object.getString("title");
            final String desc = object.getString("desc");
            final String thumb = object.getString("thumb");
            final String url = object.getString("url");
            final String flag = object.getString("flag");
            String appId = object.getString("app_id");
            String packageName = object.getString("package_name");
            JSONArray apps = object.getJSONArray("apps");


            List<Map<String,String>> mapList = new ArrayList<>();
            for(int i = 0; i < apps.length();i++){
                // Each apps entry becomes a String-to-String map; a non-object entry fails the
                // cast and aborts the share in the catch.
                Map<String,String> map = getMapForJson(((JSONObject)apps.get(i)).toString());
                mapList.add(map);
            }
            // Replaces the static list read through WeixinUtils before getInstallList runs with
            // app_id and package_name.
            WeixinUtils.apps = mapList;

            WeixinUtils.getInstallList(context,appId,packageName);

            ImageLoader imageLoader = ImageLoader.getInstance();
            // init runs on every share, each time with the default configuration for this context.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));

            // Sharing happens asynchronously in onLoadingComplete, after this method returns; if
            // the thumbnail never loads, nothing is shared, and callback is not invoked on any
            // path.
            imageLoader.loadImage(thumb, new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    WeixinUtils.shareAppURL(url, flag, title, desc,loadedImage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @ReactMethod
    public void shareImage(String shareInfo, final Callback callback) {
        try {
            //分割成  1，img    2，flag的字符串
            final JSONObject object = new JSONObject(shareInfo);
            // Same flow as shareNews, but only img_url and flag are needed besides app_id,
            // package_name and apps, and the loaded bitmap goes to shareAppPic.
            final String imgUrl = object.getString("img_url");
            final String flag = object.getString("flag");
            String appId = object.getString("app_id");
            String packageName = object.getString("package_name");
            JSONArray apps = object.getJSONArray("apps");

            List<Map<String,String>> mapList = new ArrayList<>();
            for(int i = 0; i < apps.length();i++){
                Map<String,String> map = getMapForJson(((JSONObject)apps.get(i)).toString());
                mapList.add(map);
            }
            WeixinUtils.apps = mapList;

            WeixinUtils.getInstallList(context,appId,packageName);
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
            imageLoader.loadImage(imgUrl, new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    WeixinUtils.shareAppPic(flag, loadedImage);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @ReactMethod
    public void shareText(String text, final Callback callback) {
        try {
            // Errors are only printed; callback is not called on success or failure.
            WeixinUtils.shareWxText(text,context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @ReactMethod
    public void getChannel(final Callback callback) {
        try {
            // An exception from PackerNg skips the callback, so JavaScript gets no reply.
            callback.invoke(PackerNg.getChannel(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getInviteCode(final Callback callback) {
        try {
            // getInstall reports asynchronously; the callback fires from onInstall with the raw
            // data string from AppData.
            OpenInstall.getInstall (new AppInstallAdapter() {
                @Override
                public void onInstall (AppData appData) {

                    Log.d("OpenInstall", "getInstall : installData = " + appData.toString());

                    String data = appData.getData();
                    callback.invoke(data);

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getAllInstallApp(final Callback callback) {
        JSONArray jsonArray = new JSONArray();
        PackageManager pckMan = context.getPackageManager();
        // Flag 0 asks for basic PackageInfo, which is enough since only packageName is read.
        List<PackageInfo> packageInfoList = pckMan.getInstalledPackages(0);
        // If the list is null the callback is not invoked; otherwise it gets one JSON array string
        // such as ["pkg.one","pkg.two"].
        if (null != packageInfoList) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String packageName = packageInfoList.get(i).packageName;
                Log.e("package",packageName);
                jsonArray.put(packageName);
            }
            callback.invoke(jsonArray.toString());
        }
    }

    // Json转成map
    public static Map<String, String> getMapForJson(String jsonStr) {
        JSONObject jsonObject;
        try {
            // Every value goes through getString, so numbers and nested objects become their
            // string forms; e.g. {"n":1} yields n -> "1".
            jsonObject = new JSONObject(jsonStr);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            String value;
            Map<String, String> valueMap = new HashMap<>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.getString(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
            // Invalid JSON returns null, which shareNews and shareImage then add to their lists as
            // a null entry.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getName() {
        // JavaScript finds this module by this exact name, so renaming it breaks every JavaScript
        // caller.
        return "CommunicateModule";
    }
}
