/*
 * Holds the result of a decrypt request. The constructor allows exactly two shapes. A success
 * carries non-null plaintext, a version of 4 or 44 and no error. A failure carries a non-blank
 * error, null plaintext and version 0. The factory methods fill in the unused fields for each
 * shape.
 */
package xyz.lanlevio.messaging.messages;

import java.util.Objects;

import xyz.lanlevio.messaging.contracts.IdentityMessage;

/**
 * Response message from decrypting a message
 */
public record DecryptMessageResponse(String requestId, boolean success, String errorMessage, String plaintext, int version)
        implements IdentityMessage {

    public DecryptMessageResponse {
        Objects.requireNonNull(requestId, "requestId cannot be null");
        MessageFormatValidator.requireNonBlank(requestId, "requestId");
        if (success) {
            // Only null is refused, so an empty plaintext is a valid successful result.
            if (plaintext == null) {
                throw new IllegalArgumentException("plaintext must be provided when success is true");
            }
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
            MessageFormatValidator.requireNull(plaintext, "plaintext", "success is false");
            // A failure must leave version at 0; any other number, even 4 or 44, is rejected.
            MessageFormatValidator.requireZero(version, "version", "success is false");
        }
    }

    public static DecryptMessageResponse success(String requestId, String plaintext, int version) {
        return new DecryptMessageResponse(requestId, true, null, plaintext, version);
    }

    /**
     * Fixes the version at 44, so successNip44("r1", "hi") builds the same record as success("r1",
     * "hi", 44).
     */
    public static DecryptMessageResponse successNip44(String requestId, String plaintext) {
        return success(requestId, plaintext, 44);
    }

    public static DecryptMessageResponse failure(String requestId, String errorMessage) {
        return new DecryptMessageResponse(requestId, false, errorMessage, null, 0);
    }
}
