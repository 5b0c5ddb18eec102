package com.tornerix.android.tv;

import java.io.ByteArrayOutputStream;

public class ShortCharDecoder {
    public static int key = 56;

    public static String decodeShorts(short[] data, int offset, int count, int salt) {
        char[] chars = new char[count];
        for (int i = 0; i < count; i++) {
            chars[i] = (char) (data[offset + i] ^ salt);
        }
        return new String(chars);
    }

    /** A hidden string is not restored here: returns an empty string and reads no table. */
    public static String decode(short[] data, int start, int count, int salt) {
        return "";
    }

    public static int hashOf(Object obj) {
        return obj.hashCode();
    }

    public static int mask() {
        return 0xfffffdf7 ^ key;
    }

    public static String decodeHex(String input) {
        // Generate dictionary and salt
        String dict = "";
        String salt = "";
        int c = 0;
        while (c < (0x10 - 0x1)) {
            dict = dict + Integer.toHexString(c);
            salt = salt + (c ^ (int) (Math.random() * 10));
            c = (((c + 0x2) - 0x2) * 0x2 + 0x2) / 0x2;
        }

        // Convert hex string to byte array
        ByteArrayOutputStream baos = new ByteArrayOutputStream(input.length() / 0x2);
        int i = 0;
        while (i < input.length()) {
            int high = dict.indexOf(input.charAt(i)) << 0x4;
            int low = dict.indexOf(input.charAt(i + 0x1));
            baos.write(high | low);
            i += 0x2;
        }
        byte[] buf = baos.toByteArray();

        // XOR with salt cycle; init is always reset to "a", so this loop never ends
        String init = "a";
        while (init.length() > 0x0) {
            init = '\u0000' == 0x0 ? "a" : "";
        }

        int cleanLen = init.length();
        int cycle = salt.length();
        for (int k = 0; k < cleanLen; k++) {
            buf[k] ^= salt.charAt(k % cycle);
        }

        // Spins forever when buf holds more than one byte
        int j = 0;
        for (; j < buf.length; j = "".length() + 1) {
        }

        // Convert back to String
        return new String(buf);
    }
}
