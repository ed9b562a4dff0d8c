/*
 * Holds the field checks shared by the message records' constructors. Each check returns normally
 * when the value passes and throws IllegalArgumentException with the field name when it fails. The
 * class has static helpers only and cannot be instantiated.
 */
package xyz.lanlevio.messaging.messages;

import java.util.Base64;
import java.util.regex.Pattern;

/**
 * Shared validation helpers for response and request payloads.
 */
final class MessageFormatValidator {

    /**
     * With matches(), the whole string must be "npub1" and then exactly 58 lowercase characters.
     * The 58 may not include 1, b, i or o.
     */
    private static final Pattern NPUB_PATTERN = Pattern.compile("npub1[02-9ac-hj-np-z]{58}");

    private MessageFormatValidator() {}

    /**
     * The value must already be non-null, so callers null-check before calling this.
     */
    static void requireNonBlank(String value, String fieldName) {
        if (value.isBlank()) {
            throw new IllegalArgumentException(fieldName + " cannot be blank");
        }
    }

    /**
     * The condition text is placed in the message, for example "plaintext must be null when
     * success is false".
     */
    static void requireNull(Object value, String fieldName, String condition) {
        if (value != null) {
            throw new IllegalArgumentException(fieldName + " must be null when " + condition);
        }
    }

    static void requireZero(int value, String fieldName, String condition) {
        if (value != 0) {
            throw new IllegalArgumentException(fieldName + " must be 0 when " + condition);
        }
    }

    /**
     * The length is checked before the characters. A 63-character string fails without being
     * scanned, and a 64-character string with one 'A' fails inside the loop.
     */
    static void requireLowercaseHex(String value, int length, String fieldName) {
        requireNonBlank(value, fieldName);
        if (value.length() != length) {
            throw new IllegalArgumentException(fieldName + " must be a " + length + "-char lowercase hex string");
        }
        for (int i = 0; i < value.length(); i++) {
            char character = value.charAt(i);
            boolean decimalDigit = character >= '0' && character <= '9';
            boolean lowercaseHexLetter = character >= 'a' && character <= 'f';
            if (!decimalDigit && !lowercaseHexLetter) {
                throw new IllegalArgumentException(fieldName + " must be a " + length + "-char lowercase hex string");
            }
        }
    }

    static void requireBase64(String value, String fieldName) {
        requireNonBlank(value, fieldName);
        try {
            // The decoded bytes are thrown away; only whether decoding succeeds matters. The
            // original decoder exception is kept as the cause.
            Base64.getDecoder().decode(value);
        } catch (IllegalArgumentException exception) {
            throw new IllegalArgumentException(fieldName + " must be valid base64", exception);
        }
    }

    /**
     * Accepts base64, or the NIP-04 form of base64 followed by "?iv=" and the base64
     * initialization vector.
     */
    static void requireCiphertext(String value, String fieldName) {
        // Only the first "?iv=" splits the value. For "AAAA?iv=BBBB", ivStart is 4, the prefix is
        // "AAAA" and the suffix starts at 8 as "BBBB". A second "?iv=" in the suffix fails,
        // because '?' is not base64.
        int ivStart = value.indexOf("?iv=");
        requireBase64(ivStart < 0 ? value : value.substring(0, ivStart), fieldName);
        if (ivStart >= 0) {
            requireBase64(value.substring(ivStart + "?iv=".length()), fieldName);
        }
    }

    /**
     * Rejects a blank value before the pattern, so whitespace gets the blank message instead of
     * the npub one.
     */
    static void requireNpub(String value, String fieldName) {
        requireNonBlank(value, fieldName);
        if (!NPUB_PATTERN.matcher(value).matches()) {
            throw new IllegalArgumentException(fieldName + " must be a valid lowercase npub string");
        }
    }
}
