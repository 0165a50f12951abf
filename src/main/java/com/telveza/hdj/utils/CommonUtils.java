/*
 * Reads a text asset fully into memory and decodes it as UTF-8, logging any read failure and
 * returning an empty string instead.
 */
package com.telveza.hdj.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 公共工具
 */
public class CommonUtils {

    /**
     * Reads the asset fileName as UTF-8 text. A missing or unreadable asset gives "".
     */
    public static String getFromAssets(String fileName, Context context) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all bytes are read keeps multi-byte characters intact even when
            // they are split across two buffer reads.
            return out.toString("UTF-8");
        } catch (IOException e) {
            LogProxy.e("CommonUtils", "getFromAssets " + fileName + ": " + e.getMessage());
            return "";
        }
    }
}
