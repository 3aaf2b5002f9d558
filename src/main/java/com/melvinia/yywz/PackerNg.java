package com.melvinia.yywz;

import android.content.Context;

import com.mcxiaoke.packer.common.PackerCommon;

import java.io.File;
import java.io.IOException;

/**
 * Reads the channel that packer-ng wrote into the installed APK.
 */
public class PackerNg {
    public static String getChannel(Context context) throws IOException {
        // sourceDir is the installed base APK, where packer-ng wrote the channel. Read errors
        // reach the caller as IOException.
        return PackerCommon.readChannel(new File(context.getApplicationInfo().sourceDir));
    }
}
