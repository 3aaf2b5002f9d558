package com.fm.openinstall;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.fm.openinstall.listener.AppInstallAdapter;
import com.fm.openinstall.model.AppData;

/**
 * Stand-in for the OpenInstall SDK and its server: the install parameters that the web page left
 * reach the freshly installed app through the clipboard.
 */
public class OpenInstall {
    private static Context context;

    public static void init(Context context) {
        OpenInstall.context = context;
    }

    public static void getInstall(AppInstallAdapter adapter) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        CharSequence text = clip == null || clip.getItemCount() == 0 ? null : clip.getItemAt(0).getText();
        adapter.onInstall(new AppData(text == null ? "" : text.toString()));
    }
}
