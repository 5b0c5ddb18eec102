/*
 * Static AES decryption helper. Bad key or IV lengths, bad padding and malformed Base64 are
 * caught, printed and turned into null, so callers check for null instead of catching.
 */
package crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto {

    private AesCrypto() {
    }

    /**
     * AES/CBC/PKCS5Padding of Base64 data with the key's and the IV's UTF-8 bytes; null when it
     * can't decrypt.
     */
    public static String decrypt(String data, String key, String iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key's UTF-8 bytes must be 16, 24 or 32 long, and the IV's exactly 16, or init
            // throws and null is returned. The tests' 16-character IV gives 16 bytes.
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }
}
