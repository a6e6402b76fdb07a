/*
 * Encrypts text with AES under the class's constant key and the TRANSFORMATION setting, and wraps
 * the ciphertext in single-line Base64; decode undoes both steps in reverse order. Each call
 * builds and initialises its own Cipher, so calls share no cipher state.
 */
package org.cocos2dx.javascript;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES加解密，密文为Base64文本
 */
public class AESUtils {
    /**
     * The string gives 16 UTF-8 bytes, an AES-128 key; Cipher.init rejects AES keys whose length
     * is not 16, 24 or 32 bytes.
     */
    private static final byte[] KEY = "tfwzLoginInfoKey".getBytes(StandardCharsets.UTF_8);
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    public static String encode(String content) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"));
        // NO_WRAP yields one line with no trailing newline. Unlike decode, encode catches nothing,
        // so a null content or a cipher error reaches the caller.
        return Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Returns "" for text that does not decode, as getLoginInfo does for a missing file.
     */
    public static String decode(String content) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"));
            // Bad Base64, a wrong block length or bad padding all throw and end in the catch
            // below.
            return new String(cipher.doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
