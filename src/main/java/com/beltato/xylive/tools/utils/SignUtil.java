package com.beltato.xylive.tools.utils;

import com.beltato.xylive.menum.EAppMd5Type;

import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求加密与签名
 * <p>
 * Data: the request JSON, encrypted with DES/CBC/PKCS5Padding under {@link #DES_KEY} and
 * {@link #DES_IV}, written as upper-case hex (so it needs no escaping in a form or a URL).
 * Sign: the lower-case hex MD5 of Data followed by the sign key that the sign type
 * ({@link EAppMd5Type}) and R (0-7) select. The backend holds the same key values.
 */
public class SignUtil {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** DES key and IV: 8 bytes each. */
    private static final String DES_KEY = "xYl1vE8k";
    private static final String DES_IV = "Bt0z9Lq2";

    /** Sign keys: one row per sign type (E_APP = 1, E_PAY = 2, E_GIFT = 3), one column per R. */
    private static final String[][] SIGN_KEYS = {
            {"a3Fq9kLw", "Zp2mX7cR", "t8VbN1sE", "Qw4yH6jD", "m0GkT5uP", "Lr7eC3xA", "h9JdW2nS", "Ux6oB8iY"},
            {"P4yLk2Qe", "vN7rD1wZ", "c5MhX9tA", "G8sJq3uF", "o2BxE6kR", "Wd0iT4mC", "n3YgV7pH", "K1fZs5aL"},
            {"g7Tr2WcM", "Ea9kP4yB", "s1NqJ6dX", "H5vLo8uZ", "b3RmY0fK", "Jw6cS2tQ", "x4DhG9eN", "M8pAu1iV"}
    };

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 加密: JSON in, hex ciphertext out.
     */
    public static String des(String json) throws Exception {
        // PKCS5 pads to a multiple of 8 bytes. A 10-byte JSON becomes 16 bytes, which is 32 hex
        // digits.
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(json.getBytes(UTF8));
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0xF keeps negative bytes right, e.g. byte -1 gives "FF".
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0xF, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0xF, 16)));
        }
        return sb.toString();
    }

    /**
     * 解密: the reverse of {@link #des(String)}.
     */
    public static String decode(String data) throws Exception {
        String hex = data.trim();
        // Odd length or a non-hex digit fails here with IllegalArgumentException, before any
        // decryption.
        if (hex.length() % 2 != 0)
            throw new IllegalArgumentException("odd length");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0)
                throw new IllegalArgumentException("not hex");
            bytes[i] = (byte) ((hi << 4) | lo);
        }
        // Data made with another key, or altered, normally fails in doFinal with a padding error.
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), UTF8);
    }

    /**
     * 签名
     *
     * @param data     the encrypted Data text
     * @param r        key index, 0 to 7
     * @param signType an {@link EAppMd5Type} value; an unknown value signs as E_APP
     */
    public static String sign(String data, int r, int signType) throws Exception {
        // One column per R, so R is 0 to 7.
        if (r < 0 || r >= 8)
            throw new IllegalArgumentException("R out of range: " + r);
        // Sign type values start at 1: E_APP 1 selects row 0.
        int row = EAppMd5Type.mapIntToValue(signType).getIntValue() - 1;
        byte[] digest = MessageDigest.getInstance("MD5").digest((data + SIGN_KEYS[row][r]).getBytes(UTF8));
        StringBuilder sb = new StringBuilder(32);
        for (byte b : digest) {
            // Lower-case here, unlike the upper-case Data.
            sb.append(Character.forDigit((b >> 4) & 0xF, 16));
            sb.append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    /**
     * Signs already-encrypted Data: "?Data=…&Sign=…&R=…".
     */
    public static String toUrlGetJson(String data) throws Exception {
        // Nothing is encrypted here; data must already be Data from des().
        return toUrl(data, EAppMd5Type.E_APP.getIntValue());
    }

    /**
     * Encrypts and signs plain JSON: "?Data=…&Sign=…&R=…".
     */
    public static String toUrlGetValueJson(String json) throws Exception {
        return toUrl(des(json), EAppMd5Type.E_APP.getIntValue());
    }

    /**
     * Encrypts and signs plain JSON with the pay keys: "?Data=…&Sign=…&R=…".
     */
    public static String paySign(String json) throws Exception {
        return toUrl(des(json), EAppMd5Type.E_PAY.getIntValue());
    }

    /**
     * Encrypts and signs plain text for a web page: {"Data":…,"Sign":…,"R":…}, values URL-encoded.
     */
    public static String toJsonString(String json) throws Exception {
        String data = des(json);
        // R is drawn fresh each call, so the same Data can carry different Signs. The receiver
        // checks Sign with the key that R selects.
        int r = RANDOM.nextInt(8);
        // Sign is taken over the hex before encoding. Hex digits come out of URLEncoder unchanged,
        // so both sides sign the same text.
        return envelope(URLEncoder.encode(data, "UTF-8"), sign(data, r, EAppMd5Type.E_APP.getIntValue()), r);
    }

    /**
     * Signs already-encrypted Data for a web page: {"Data":…,"Sign":…,"R":…}, values as they are.
     */
    public static String toJsonStringForNoEncode(String data) throws Exception {
        int r = RANDOM.nextInt(8);
        return envelope(data, sign(data, r, EAppMd5Type.E_APP.getIntValue()), r);
    }

    private static String toUrl(String data, int signType) throws Exception {
        int r = RANDOM.nextInt(8);
        // The sign type picks the key row: E_APP or E_PAY.
        return "?Data=" + URLEncoder.encode(data, "UTF-8") + "&Sign=" + sign(data, r, signType) + "&R=" + r;
    }

    // Data is hex and Sign is hex, so neither needs JSON escaping.
    private static String envelope(String data, String sign, int r) {
        return "{\"Data\":\"" + data + "\",\"Sign\":\"" + sign + "\",\"R\":\"" + r + "\"}";
    }

    private static Cipher cipher(int mode) throws Exception {
        // A new Cipher per call, because one Cipher instance must not be shared between threads.
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(DES_KEY.getBytes(UTF8), "DES"), new IvParameterSpec(DES_IV.getBytes(UTF8)));
        return cipher;
    }
}
