/*
 * Holds the result of an encrypt request, checked in the constructor against one of two shapes
 * chosen by the success flag. The format checks come from the package's shared validator. The
 * ciphertext is tested in the same way as ciphertext in a decrypt request. The success,
 * successNip44 and failure factories build records that pass those checks by construction.
 */
package xyz.lanlevio.messaging.messages;

import java.util.Objects;

import xyz.lanlevio.messaging.contracts.IdentityMessage;

/**
 * Response message from encrypting a message
 */
public record EncryptMessageResponse(String requestId, boolean success, String errorMessage, String ciphertext, int version)
        implements IdentityMessage {

    /**
     * On success the ciphertext must be non-blank base64, with an optional NIP-04 "?iv=" part, and
     * the version 4 or 44, with no error message. On failure the error must be non-blank, the
     * ciphertext null and the version 0.
     */
    public EncryptMessageResponse {
        Objects.requireNonNull(requestId, "requestId cannot be null");
        MessageFormatValidator.requireNonBlank(requestId, "requestId");
        if (success) {
            // This null check must come first, because requireCiphertext calls indexOf on the
            // value and would otherwise fail with a NullPointerException and no field-specific
            // message.
            if (ciphertext == null) {
                throw new IllegalArgumentException("ciphertext must be provided when success is true");
            }
            // Both parts of the NIP-04 form are decoded separately, so "AAAA?iv=BBBB" passes but
            // "AAAA?iv=" fails the blank check on the empty IV part.
            MessageFormatValidator.requireCiphertext(ciphertext, "ciphertext");
            if (version != 4 && version != 44) {
                throw new IllegalArgumentException("version must be 4 (NIP-04) or 44 (NIP-44) when success is true");
            }
            MessageFormatValidator.requireNull(errorMessage, "errorMessage", "success is true");
        }
        if (!success) {
            if (errorMessage == null) {
                throw new IllegalArgumentException("errorMessage must be provided when success is false");
            }
            MessageFormatValidator.requireNonBlank(errorMessage, "errorMessage");
            MessageFormatValidator.requireNull(ciphertext, "ciphertext", "success is false");
            MessageFormatValidator.requireZero(version, "version", "success is false");
        }
    }

    public static EncryptMessageResponse success(String requestId, String ciphertext, int version) {
        return new EncryptMessageResponse(requestId, true, null, ciphertext, version);
    }

    /**
     * Fixes the version at 44, the same as calling success with 44.
     */
    public static EncryptMessageResponse successNip44(String requestId, String ciphertext) {
        return success(requestId, ciphertext, 44);
    }

    /**
     * Passes null ciphertext and version 0, which the failure branch requires.
     */
    public static EncryptMessageResponse failure(String requestId, String errorMessage) {
        return new EncryptMessageResponse(requestId, false, errorMessage, null, 0);
    }
}
