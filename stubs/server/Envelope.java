// Stand-in backend (see Backend): the request envelope check. Its own code, with the same key values as
// the app's SignUtil (DES/CBC/PKCS5Padding, hex text; Sign = hex MD5 of Data + the key of sign type and R).
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class Envelope {

    static final int SIGN_APP = 1;
    static final int SIGN_PAY = 2;

    private static final String DES_KEY = "xYl1vE8k";
    private static final String DES_IV = "Bt0z9Lq2";
    private static final String[][] SIGN_KEYS = {
            {"a3Fq9kLw", "Zp2mX7cR", "t8VbN1sE", "Qw4yH6jD", "m0GkT5uP", "Lr7eC3xA", "h9JdW2nS", "Ux6oB8iY"},
            {"P4yLk2Qe", "vN7rD1wZ", "c5MhX9tA", "G8sJq3uF", "o2BxE6kR", "Wd0iT4mC", "n3YgV7pH", "K1fZs5aL"},
            {"g7Tr2WcM", "Ea9kP4yB", "s1NqJ6dX", "H5vLo8uZ", "b3RmY0fK", "Jw6cS2tQ", "x4DhG9eN", "M8pAu1iV"}
    };

    private Envelope() {
    }

    /** Checks Sign over Data with R and the sign type, then decrypts Data into its JSON object. */
    static JsonObject open(Map<String, String> form, int signType) throws Refusal {
        String data = form.get("Data");
        String sign = form.get("Sign");
        String r = form.get("R");
        if (data == null || sign == null || r == null || !r.matches("[0-7]"))
            throw new Refusal(Refusal.BAD_SIGN, "请求格式错误");
        if (!sign.equals(sign(data, Integer.parseInt(r), signType)))
            throw new Refusal(Refusal.BAD_SIGN, "签名错误");
        try {
            return new JsonParser().parse(decrypt(data)).getAsJsonObject();
        } catch (Exception e) {
            throw new Refusal(Refusal.BAD_DATA, "数据错误");
        }
    }

    static String sign(String data, int r, int signType) {
        try {
            int row = signType == SIGN_PAY || signType == 3 ? signType - 1 : 0;
            byte[] d = MessageDigest.getInstance("MD5").digest((data + SIGN_KEYS[row][r]).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d)
                sb.append(String.format("%02x", b & 0xFF));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The reverse of decrypt: upper-case hex, as the app's SignUtil.des writes it. */
    static String encrypt(String text) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)))
            sb.append(String.format("%02X", b & 0xFF));
        return sb.toString();
    }

    static String decrypt(String hex) throws Exception {
        if (hex.length() % 2 != 0 || !hex.matches("[0-9A-Fa-f]*"))
            throw new IllegalArgumentException("not hex");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(mode, new SecretKeySpec(DES_KEY.getBytes(StandardCharsets.UTF_8), "DES"),
                new IvParameterSpec(DES_IV.getBytes(StandardCharsets.UTF_8)));
        return c;
    }
}
