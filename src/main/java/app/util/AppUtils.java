/*
 * Static helpers for the app's request and config layer: hashing and signing, Base64 and AES
 * decoding of server payloads, URL prefixing, rule and type matching, a reset sequence, and
 * environment checks on network interfaces and JVM properties. Most lookups read string keys from
 * Hawk, AppConfig, SiteConfig or RuleStore, so results depend on what those stores hold at call
 * time. The decoding methods share one layout: strip a marker, use the first 16 characters as AES
 * key and IV, and decrypt the rest; decodeIfEncoded and decodeMaccms pick which variant to run.
 * filterUrl uses hasNetworkInterface and isPropertyConfigured to decide whether to return any URL
 * at all.
 */
package app.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ShortCharDecoder;
import com.tornerix.android.tv.HexStringDecoder;
import com.tornerix.android.tv.ui.activity.ConstantDecoder;
import com.tornerix.android.tv.ui.activity.ConfigDecoder;
import com.orhanobut.hawk.Hawk;

import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Objects;

import config.AppConfig;
import startup.ResetHelper;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.Prefs;
import crypto.AesCrypto;

/**
 * Never instantiated for use; every member is static.
 */
public abstract class AppUtils {
    private static final short[] keyTable = new short[0];

    /**
     * Returns lowercase hex, two characters per digest byte, or null if the named algorithm is
     * unavailable; the input is encoded with the platform default charset.
     */
    public static String hashHex(String string) {
        try {
            byte[] digest = MessageDigest.getInstance(ConstantDecoder.decode(keyTable, 0, 7, 2212)).digest(string.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 255 turns the signed byte into 0..255, so -1 becomes "ff" rather
                // than a negative value.
                String hex = Integer.toHexString(b & 255);
                // Pads single-digit values, e.g. 0x0A gives "a", written as "0a", so the output
                // length is always twice the digest length.
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Non-empty input is decrypted unless it parses as JSON whose state field is not 1 or whose
     * value field matches one of two constants; such JSON is returned unchanged.
     */
    public static String decodeConfig(String str, String label, boolean logFlag) {
    String firstLine = ConfigDecoder.decode(keyTable, 7, 16, 2142) + str;
    String TAG = ShortCharDecoder.decode(keyTable, 23, 3, 1401);
    Log.d(TAG, firstLine);

    if (!TextUtils.isEmpty(str)) {
        Log.d(TAG, label + ConfigDecoder.decode(keyTable, 26, 1, 604) + logFlag + ShortCharDecoder.decode(keyTable, 27, 2, 2417) + str);
        try {
            JSONObject jsonObject = new JSONObject(str);
            String value = jsonObject.getString(HexStringDecoder.decode(keyTable, 29, 3, 1374));
            int state = jsonObject.getInt(ConstantDecoder.decode(keyTable, 32, 4, 2284));

            // JSON that fails to parse or lacks either field throws JSONException and falls
            // through to decryption, as does state 1 with any other value.
            if (state != 1 || value.equals(ShortCharDecoder.decode(keyTable, 36, 4, 672))) {
                return str;
            } else if (value.equals(HexStringDecoder.decode(keyTable, 40, 4, 2621))) {
                return str;
            }
        } catch (JSONException e) {
            e.fillInStackTrace();
        }

        // replaceAll treats the decoded string as a regex, not a literal.
        str = str.replaceAll(ShortCharDecoder.decode(keyTable, 44, 1, 1477), ""); 

        // Strings of 16 characters or fewer are returned stripped but not decrypted. For a
        // 40-character string, characters 0-15 serve as both key and IV, and characters 16-39 are
        // decrypted.
        if (str.length() > 16) {
            String iv = str.substring(0, 16);
            str = AesCrypto.decrypt(str.substring(16), iv, iv);
        }
    }
    return str;
}

    /**
     * The key and input are merged and their characters sorted before hashing, so any reordering
     * of the same characters, e.g. "ab" and "ba", yields the same signature.
     */
    public static String sign(String str) {
        return hashHex(sortChars(AppConfig.get().getKey() + str));
    }

    /**
     * Decoded bytes become a String in the default charset; malformed Base64 yields null.
     */
    public static String base64Decode(String str) {
        try {
            return new String(Base64.decode(str, Base64.DEFAULT));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null or empty input is returned as is. A leading marker gets the stored Hawk prefix, a
     * second prefix gets a fixed constant, and anything not starting with a third prefix gets the
     * stored prefix plus the marker.
     */
    public static String addPrefix(String str) {
        if (!TextUtils.isEmpty(str)) {
            String marker = HexStringDecoder.decode(keyTable, 45, 1, 2280);
            boolean startsWithMarker = str.startsWith(marker);
            String key = HexStringDecoder.decode(keyTable, 46, 7, 2230);
            if (startsWithMarker) {
                // Hawk falls back to "" when the key is unset, so the string is then returned
                // unchanged.
                str = Hawk.get(key, "") + str;
            } else if (str.startsWith(ShortCharDecoder.decode(keyTable, 53, 2, 3143))) {
                str = HexStringDecoder.decode(keyTable, 55, 5, 2133) + str;
            } else if (!str.startsWith(HexStringDecoder.decode(keyTable, 60, 4, 1149)) && !str.startsWith(marker)) {
                str = Hawk.get(key, "") + marker + str;
            }
        }
        return str;
    }

    public static String getDeviceSetting() {
        // Needs App.getCurrentActivity() to be non-null, since its content resolver reads the
        // system setting.
        String string = Settings.System.getString(App.getCurrentActivity().getContentResolver(), HexStringDecoder.decode(keyTable, 64, 10, 2512));
        // A missing or empty setting is replaced by a fixed default, so callers never receive null
        // or "".
        return (string == null || string.isEmpty()) ? ConstantDecoder.decode(keyTable, 74, 4, 611) : string;
    }

 public static String filterUrl(String str) {
    // The stored base is read before the checks below, but is only used once they pass.
    String stored = Hawk.get(ConfigDecoder.decode(keyTable, 78, 7, 2351), "");
    // Returns null whenever either environment check reports true, regardless of the input.
    if (isPropertyConfigured() || hasNetworkInterface()) {
        return null;
    }
    if (TextUtils.isEmpty(stored)) {
        return null;
    }
    // Input already starting with the prefix passes through; otherwise it is joined to the stored
    // base with a separator.
    return str.startsWith(ShortCharDecoder.decode(keyTable, 85, 4, 1085))
        ? str 
        : stored + ConfigDecoder.decode(keyTable, 89, 1, 3248) + str;
}

    public static String getBaseUrl() {
        // String.replace removes every literal occurrence, not just the first.
        return AppConfig.get().getBaseUrl().replace(HexStringDecoder.decode(keyTable, 90, 4, 3256), "");
    }

    public static String getCdnUrl() {
        return AppConfig.get().getCdnUrl().replace(HexStringDecoder.decode(keyTable, 94, 4, 2379), "");
    }

    /**
     * Sorts by UTF-16 code unit, e.g. "cab" becomes "abc".
     */
    public static String sortChars(String str) {
        char[] charArray = str.toCharArray();
        Arrays.sort(charArray);
        return new String(charArray);
    }

    public static boolean isInRuleList(String str) {
        // Substring test against the stored rule string, or a default when unset; an empty
        // argument always matches.
        return RuleStore.get().getString(ShortCharDecoder.decode(keyTable, 98, 15, 2506), ConstantDecoder.decode(keyTable, 113, 5, 652)).contains(str);
    }

    /**
     * Prefs is cleared and Hawk re-initialized before any Hawk call, so the deletes and puts below
     * go to a freshly built store.
     */
    public static void resetApp(Context context, String str) {

        Prefs.setString("");
        Hawk.init(context).build();

        CacheCleaner cleaner = new CacheCleaner();
        cleaner.clean(App.getInstance());

        Hawk.delete(HexStringDecoder.decode(keyTable, 118, 10, 2643));

        // The caller's value and the current CDN URL are written before ResetHelper runs, and
        // restart comes last after all writes.
        Hawk.put(ShortCharDecoder.decode(keyTable, 128, 10, 554), str);

        String cdnUrl = AppConfig.get().getCdnUrl();

        Hawk.put(ShortCharDecoder.decode(keyTable, 138, 5, 427), cdnUrl);
        ResetHelper.configure(context, AppConfig.get().getApi(), AppConfig.get().getSecret());

        ResetHelper.clearCache(context, true);

        ResetHelper.clearHistory(context, true);
        ResetHelper.restart(context);
    }

    /**
     * Same flow as decodeConfig, except the ciphertext is XORed with a fixed 12-character key
     * before AES, and the decrypted value is returned directly.
     */
    public static String decodeJsonAes(String str, String label, boolean logFlag) {
        String firstLine = ConfigDecoder.decode(keyTable, 143, 22, 1009) + str;
        String TAG = ShortCharDecoder.decode(keyTable, 165, 3, 2025);
        Log.d(TAG, firstLine);
        if (!TextUtils.isEmpty(str)) {
            Log.d(TAG, label + ConfigDecoder.decode(keyTable, 168, 4, 1387) + logFlag + ShortCharDecoder.decode(keyTable, 172, 2, 2929) + str);
            try {
                JSONObject jsonObject = new JSONObject(str);
                String value = jsonObject.getString(ConstantDecoder.decode(keyTable, 174, 3, 2116));
                if (jsonObject.getInt(ConfigDecoder.decode(keyTable, 177, 4, 1816)) != 1 || value.equals(ConfigDecoder.decode(keyTable, 181, 4, 482))) {
                    return str;
                }
                if (value.equals(HexStringDecoder.decode(keyTable, 185, 4, 1244))) {
                    return str;
                }
            } catch (JSONException e) {
                // not JSON: continue with decoding
            }
            str = str.replaceAll(ShortCharDecoder.decode(keyTable, 189, 1, 868), "");
            if (str.length() > 16) {
                String iv = str.substring(0, 16);
                return AesCrypto.decrypt(xor(str.substring(16), HexStringDecoder.decode(keyTable, 190, 12, 405)), iv, iv);
            }
        }
        return str;
    }

    /**
     * Each character is XORed with the key character at i % key length, so a 20-character input
     * with a 12-character key reuses key characters 0-7 for positions 12-19; a non-empty input
     * with an empty key throws ArithmeticException.
     */
    public static String xor(String str, String key) {
        StringBuilder sb = new StringBuilder();
        int length = key.length();
        for (int i = 0; i < str.length(); i++) {
            sb.append((char) (str.charAt(i) ^ key.charAt(i % length)));
        }
        return sb.toString();
    }

    /**
     * If the rule string contains the separator, any part found inside the input is a match;
     * otherwise, or if none match, it falls back to checking whether the whole rule string
     * contains the input.
     */
    public static boolean matchesRule(String str) {
        String rules = RuleStore.get().getString(HexStringDecoder.decode(keyTable, 202, 4, 1536), HexStringDecoder.decode(keyTable, 206, 10, 1888));
        String separator = ConstantDecoder.decode(keyTable, 216, 1, 2596);
        if (rules.contains(separator)) {
            for (String part : rules.split(separator)) {
                if (str.contains(part)) {
                    return true;
                }
            }
        }
        return rules.contains(str);
    }

    public static boolean matchesType(String str, String typeId) {
        // Any of five fixed type IDs matches every input. typeId must be non-null here, since
        // other values reach typeId.contains.
        if (!Objects.equals(typeId, ShortCharDecoder.decode(keyTable, 217, 3, 916)) && !Objects.equals(typeId, ConfigDecoder.decode(keyTable, 220, 4, 2827)) && !Objects.equals(typeId, ShortCharDecoder.decode(keyTable, 224, 3, 1916)) && !Objects.equals(typeId, HexStringDecoder.decode(keyTable, 227, 8, 2431)) && !Objects.equals(typeId, HexStringDecoder.decode(keyTable, 235, 8, 1559))) {
            if (typeId.contains(HexStringDecoder.decode(keyTable, 243, 1, 1160))) {
                // split takes a regex; the input matches when it contains any resulting part.
                for (String part : typeId.split(ConstantDecoder.decode(keyTable, 244, 2, 2246))) {
                    if (str.contains(part)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }



    /**
     * Returns true only for an interface that is up, has at least one address, and has one of two
     * exact names; any exception, or a null enumeration, gives false.
     */
    public static boolean hasNetworkInterface() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            if (networkInterfaces == null) {
                return false;
            }
            for (NetworkInterface networkInterface : Collections.list(networkInterfaces)) {
                if (networkInterface.isUp()) {
                    if (!networkInterface.getInterfaceAddresses().isEmpty()) {
                        // Logs every up interface that has addresses, not only matches.
                        Log.d(ShortCharDecoder.decode(keyTable, 246, 5, 1892), HexStringDecoder.decode(keyTable, 251, 35, 1962) + networkInterface.getName());

                        String interfaceName = networkInterface.getName();
                        if (ConfigDecoder.decode(keyTable, 286, 4, 1679).equals(interfaceName) || ShortCharDecoder.decode(keyTable, 290, 4, 2561).equals(interfaceName)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return false;
    }
    /**
     * True when the first property is non-empty and the second parses to anything but -1; a
     * missing second property uses a fixed default, and non-numeric text is caught as false.
     */
    public static boolean isPropertyConfigured() {
        try {
            String value = System.getProperty(ConfigDecoder.decode(keyTable, 294, 14, 1983));
            String numberText = System.getProperty(ShortCharDecoder.decode(keyTable, 308, 14, 2672));
            int number = Integer.parseInt(numberText != null ? numberText : ConfigDecoder.decode(keyTable, 322, 2, 1607));
            return !TextUtils.isEmpty(value) && number != -1;
        } catch (Throwable th) {
            th.printStackTrace();
            return false;
        }
    }
    public static String decryptReversed(String encryptedText) {
        String result = encryptedText.replace(ShortCharDecoder.decode(keyTable, 324, 17, 2166), "");
        // Unlike the other decoders, exactly 16 characters still decrypt, with an empty
        // ciphertext. The key and IV are the first 16 characters reversed, e.g. "abcdefghijklmnop"
        // gives "ponmlkjihgfedcba".
        if (result.length() >= 16) {
            String iv = new StringBuilder(result.substring(0, 16)).reverse().toString();
            return AesCrypto.decrypt(result.substring(16), iv, iv);
        } else {
            return result;
        }
    }
    public static String mapResourceName(String input) {
        // 获取 SiteConfig 中的规则字符串
        String rules = SiteConfig.get().getResource_renaming();

        // 如果规则为空或为空字符串，直接返回原始输入
        if (rules == null || rules.isEmpty()) {
            return input;
        }

        // 判断规则字符串是否包含分隔符
        String separator = ConfigDecoder.decode(keyTable, 341, 1, 349);
        String targetSeparator = ConstantDecoder.decode(keyTable, 342, 2, 2365);

        // With several rules, they are tried in order and the first rule whose left side occurs in
        // the input wins.
        if (rules.contains(separator)) {
            String[] ruleList = rules.split(ShortCharDecoder.decode(keyTable, 344, 2, 2430));

            // 遍历规则列表
            for (String rule : ruleList) {
                // A rule without the target separator yields one part and is skipped by the length
                // check.
                String[] parts = rule.split(targetSeparator);

                // 检查输入是否包含 parts[0] 的内容
                if (parts.length > 1 && input.contains(parts[0])) {
                    return parts[1]; // 返回 parts[1]
                }
            }
            // 如果没有匹配的规则，返回原始输入
            return input;
        } else {
            // 单条规则处理
            String[] parts = rules.split(targetSeparator);

            // 检查输入是否包含 parts[0] 的内容
            if (parts.length > 1 && input.contains(parts[0])) {
                return parts[1]; // 返回 parts[1]
            } else {
                return input; // 返回原始输入
            }
        }
    }
    public static String formatTime(long timestamp) {
        // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe; the
        // time is rendered in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(ConstantDecoder.decode(keyTable, 346, 10, 2619), Locale.CHINA);
        return sdf.format(new Date(timestamp));
    }
    public static String decodeIfEncoded(String encodedStr) {
        Log.d(ConfigDecoder.decode(keyTable, 356, 9, 1061), encodedStr);
        // The first marker routes to decryptReversed; otherwise only a second trigger leads to
        // decodeConfig, and any other input, including null, is returned unchanged.
        if (encodedStr != null && encodedStr.contains(HexStringDecoder.decode(keyTable, 365, 8, 1966))) {
            // 处理初始解码逻辑
            return decryptReversed(encodedStr);
        } else {
            // 判断是否需要第二次解码
            String trigger = ConstantDecoder.decode(keyTable, 373, 18, 395);

            if (encodedStr != null && encodedStr.contains(trigger)) {
                String key = HexStringDecoder.decode(keyTable, 391, 10, 3256);
                encodedStr = decodeConfig(encodedStr.replace(trigger, ""), key, false);  // 替换并执行应用解码
            }
            Log.d(ShortCharDecoder.decode(keyTable, 401, 8, 1329), encodedStr);
            return encodedStr;
        }
    }
    public static String decodeMaccms(String encodedStr) {
        String prefix1 = ConfigDecoder.decode(keyTable, 409, 6, 2159);
        // replace removes every occurrence of the prefix, not only the leading one.
        if (encodedStr.startsWith(prefix1)) {
            return decodeConfig(encodedStr.replace(prefix1, ""), ShortCharDecoder.decode(keyTable, 415, 9, 2499), false);

        } else if (encodedStr.startsWith(ConstantDecoder.decode(keyTable, 424, 6, 3258))) {
            String maccmsKey = SiteConfig.get().getMaccms_key();  // 获取maccmsKey
            // Keys shorter than 32 characters skip decryption and the input is returned with its
            // prefix.
            if (maccmsKey.length() >= 32) {
                String cleanEncodedStr = encodedStr.replace(ConstantDecoder.decode(keyTable, 424, 6, 3258), "");
                // A key without the separator is rebuilt from its first and last 16 characters;
                // e.g. a 40-character key uses characters 0-15 and 24-39. The split must yield at
                // least two parts, as keys[0] is the AES key and keys[1] the IV.
                String[] keys = (!maccmsKey.contains(ConstantDecoder.decode(keyTable, 430, 1, 2853))
                        ? maccmsKey.substring(0, 16) + ConstantDecoder.decode(keyTable, 430, 1, 2853) + maccmsKey.substring(maccmsKey.length() - 16)
                        : maccmsKey).split(ConfigDecoder.decode(keyTable, 431, 2, 2013));
                String decryptedValue = AesCrypto.decrypt(cleanEncodedStr, keys[0], keys[1]);
                Log.d(HexStringDecoder.decode(keyTable, 433, 3, 1396), ShortCharDecoder.decode(keyTable, 415, 9, 2499) + decryptedValue);
                return decryptedValue;
            }
        }
        return encodedStr;  // 如果条件不匹配，返回 encodedStr
    }
}
