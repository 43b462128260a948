package cm.lib.utils;

import android.util.Base64;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class UtilsEncrypt {
    /** The key of the app's servers' bodies, used when none is given. */
    private static final String DEFAULT_KEY = "cm-lib-body-key";

    /**
     * The MD5 digest of the text as 32 lower-case hex digits.
     */
    public static String encryptByMD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] blowFish(int mode, byte[] data, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("Blowfish/ECB/PKCS5Padding");
        String k = key == null ? DEFAULT_KEY : key;
        cipher.init(mode, new SecretKeySpec(k.getBytes(StandardCharsets.UTF_8), "Blowfish"));
        return cipher.doFinal(data);
    }

    /**
     * The data encrypted with Blowfish (ECB, PKCS5 padding) under the key, as Base64 text.
     */
    public static byte[] encryptByBlowFish(byte[] data, String key) {
        try {
            return Base64.encode(blowFish(Cipher.ENCRYPT_MODE, data, key), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The Base64 text decrypted, or null when it is not such a text under the key.
     */
    public static byte[] decryptByBlowFish(byte[] data, String key) {
        if (data == null) {
            return null;
        }
        try {
            return blowFish(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.NO_WRAP), key);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return null;
        }
    }
}
