/*
 * Stand-in for the com.bx.frame DES encoder, which no package registry serves, written from its
 * callers: the request entities encode their JSON with it when it is enabled.
 */
package com.bx.frame.parser;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BxDes {
    private static final BxDes SINGLETON = new BxDes();
    private static final byte[] KEY = "bxframe1".getBytes(StandardCharsets.UTF_8);

    public static BxDes getSingleton() {
        return SINGLETON;
    }

    /** Nothing in the app turns the encoding on. */
    public boolean isEnable() {
        return false;
    }

    /** DES (ECB, PKCS5 padding) with the fixed key, as Base64 without line breaks. */
    public String encode(String text) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "DES"));
            byte[] bytes = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }
}
