/*
 * Turns text into one line of Base64 over its UTF-8 bytes, so accented text such as "héllo"
 * survives the round trip the tests check.
 */
package app.common;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class TextCodec {

    private TextCodec() {
    }

    /** Base64 (no line breaks) of the text's UTF-8 bytes; AppUtils.base64Decode reads it back. */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
