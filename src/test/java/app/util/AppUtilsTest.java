/*
 * Robolectric tests of AppUtils against the shared Hawk store and the raw app config. encrypt
 * makes ciphertext with the key also used as the IV. The decryption tests pass a 16-character key,
 * forward or reversed, followed by that body to each decoding entry point and check for the
 * plaintext, null or the input unchanged. The other tests pin down the signing, URL, rule and text
 * helpers, and what resetApp leaves in the cache folder and in Hawk.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.Base64;

import app.common.TextCodec;

import com.orhanobut.hawk.Hawk;
import com.tornerix.android.tv.ui.activity.CrashActivity;

import config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The hidden strings come back empty, so each assertion follows what the code does with "".
 */
@RunWith(RobolectricTestRunner.class)
public class AppUtilsTest {
    private static final String IV = "0123456789abcdef";
    /**
     * The same 16 characters backwards. decryptReversed is expected to take this prefix and, as
     * the next test shows, to reject the forward one.
     */
    private static final String REVERSED_IV = new StringBuilder(IV).reverse().toString();
    private static final String PLAIN = "{\"url\":\"http://127.0.0.1/v\"}";

    /**
     * Uses the key as its own IV, so a 16-character key gives a 16-byte AES key and IV. NO_WRAP
     * keeps the Base64 on one line so it can follow a prefix directly.
     */
    private static String encrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(key.getBytes(StandardCharsets.UTF_8)));
        return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    @Test
    public void decryptsServerText() throws Exception {
        String body = encrypt(PLAIN, IV);
        // The input is the key followed by a body encrypted under it, and decodeConfig must give
        // PLAIN back.
        assertEquals(PLAIN, AppUtils.decodeConfig(IV + body, "label", false));
        assertEquals(PLAIN, AppUtils.decryptReversed(REVERSED_IV + body));
        // decodeJsonAes XORs with its hidden key, which is empty.
        assertThrows(ArithmeticException.class, () -> AppUtils.decodeJsonAes(IV + body, "label", false));
    }

    @Test
    public void decryptionPathsAndFailures() throws Exception {
        String body = encrypt(PLAIN, IV);
        // The forward prefix with decryptReversed must give null rather than throwing.
        assertNull(AppUtils.decryptReversed(IV + body));
        // Five characters leave no room for a 16-character prefix, and both methods must return
        // such input unchanged.
        assertEquals("short", AppUtils.decodeConfig("short", "label", false));
        assertEquals("short", AppUtils.decryptReversed("short"));
        // decodeIfEncoded is expected to take the reversed prefix, as decryptReversed does, and to
        // map null to null.
        assertEquals(PLAIN, AppUtils.decodeIfEncoded(REVERSED_IV + body));
        assertNull(AppUtils.decodeIfEncoded(null));
        // decodeMaccms takes the forward prefix, like decodeConfig.
        assertEquals(PLAIN, AppUtils.decodeMaccms(IV + body));
    }

    @Test
    public void signing() {
        // Both hashing helpers are expected to give null here.
        assertNull(AppUtils.hashHex("text"));
        assertNull(AppUtils.sign("text"));
        // sortChars orders the characters: "cab" becomes "abc".
        assertEquals("abc", AppUtils.sortChars("cab"));
    }

    @Test
    public void urls() {
        String cdnUrl = AppConfig.get().getCdnUrl();
        // addPrefix puts the configured CDN URL before a non-empty path and returns an empty path
        // as it is.
        assertEquals(cdnUrl + "vod", AppUtils.addPrefix("vod"));
        assertEquals("", AppUtils.addPrefix(""));
        assertFalse(AppUtils.isPropertyConfigured());
        assertFalse(AppUtils.hasNetworkInterface());
        assertEquals("vod", AppUtils.filterUrl("vod"));
        // Deleting this Hawk entry flips filterUrl("vod") from returning the path to returning
        // null, so filterUrl depends on that stored entry.
        Hawk.delete("");
        assertNull(AppUtils.filterUrl("vod"));
        // Both getters must report the raw app config's values.
        assertEquals(AppConfig.get().getBaseUrl(), AppUtils.getBaseUrl());
        assertEquals(cdnUrl, AppUtils.getCdnUrl());
    }

    @Test
    public void rules() {
        // Only the loopback address is expected in the rule list.
        assertTrue(AppUtils.isInRuleList("127.0.0.1"));
        assertFalse(AppUtils.isInRuleList("other"));
        assertTrue(AppUtils.matchesRule("1"));
        assertFalse(AppUtils.matchesRule("xyz"));
        // With "abc", an empty type and "xc" must match, while "xy" must not.
        assertTrue(AppUtils.matchesType("abc", ""));
        assertTrue(AppUtils.matchesType("abc", "xc"));
        assertFalse(AppUtils.matchesType("abc", "xy"));
        assertEquals("abc", AppUtils.mapResourceName("abc"));
    }

    @Test
    public void mapResourceNameWithStoredRules() {
        // Stores a site config whose resource_renaming is "q". A name equal to that value and a
        // different name must both come back unchanged.
        Hawk.put("site_config", "{\"resource_renaming\":\"q\"}");
        assertEquals("abc", AppUtils.mapResourceName("abc"));
        assertEquals("q", AppUtils.mapResourceName("q"));
    }

    @Test
    public void textHelpers() {
        // "a" is too short to be Base64, and base64Decode is expected to give null instead of
        // throwing.
        assertEquals("héllo", AppUtils.base64Decode(TextCodec.encode("héllo")));
        assertNull(AppUtils.base64Decode("a"));
        // xor with the same key twice must restore the text.
        assertEquals("hello", AppUtils.xor(AppUtils.xor("hello", "key"), "key"));
        // formatTime(0) is expected to give an empty string.
        assertEquals("", AppUtils.formatTime(0));
        Robolectric.buildActivity(CrashActivity.class).setup();
        assertEquals("", AppUtils.getDeviceSetting());
    }

    @Test
    public void resetClearsAndStores() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File cached = new File(context.getCacheDir(), "page");
        // createNewFile returns true only for a new file, so the later exists check proves that
        // resetApp deleted it.
        assertTrue(cached.createNewFile());
        Hawk.put("history", "watched");
        // Gives this key an old value, so the next check shows resetApp overwrote it with the CDN
        // URL.
        Hawk.put("", "old");
        AppUtils.resetApp(context, "info");
        assertFalse(cached.exists());
        assertFalse(Hawk.contains("history"));
        // The config info and the CDN URL are kept under hidden keys, both empty here.
        assertEquals(AppConfig.get().getCdnUrl(), Hawk.get(""));
        // api and secret are the keys that ResetHelper.configure writes, and after the reset they
        // must hold the raw app config's values.
        assertEquals(AppConfig.get().getApi(), Hawk.get("api"));
        assertEquals(AppConfig.get().getSecret(), Hawk.get("secret"));
    }
}
