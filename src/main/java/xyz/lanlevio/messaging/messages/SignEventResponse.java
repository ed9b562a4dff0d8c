/*
 * Holds the result of signing an event. On success it requires an event id, signature and pubkey
 * in fixed-length lowercase hex, with no error. On failure it requires a non-blank error and all
 * three of those fields null.
 */
package xyz.lanlevio.messaging.messages;

import java.util.Objects;

import xyz.lanlevio.messaging.contracts.IdentityMessage;

/**
 * Response message from signing an event
 */
public record SignEventResponse(
    String requestId,
    boolean success,
    String errorMessage,
    String eventId,
    String signature,
    String pubkey
) implements IdentityMessage {

    public SignEventResponse {
        Objects.requireNonNull(requestId, "requestId cannot be null");
        MessageFormatValidator.requireNonBlank(requestId, "requestId");
        if (success) {
            // The three null checks come before the hex checks, so each missing field gets its own
            // message instead of a NullPointerException.
            if (eventId == null) {
                throw new IllegalArgumentException("eventId must be provided when success is true");
            }
            if (signature == null) {
                throw new IllegalArgumentException("signature must be provided when success is true");
            }
            if (pubkey == null) {
                throw new IllegalArgumentException("pubkey must be provided when success is true");
            }
            MessageFormatValidator.requireLowercaseHex(eventId, 64, "eventId");
            // The signature must be exactly 128 hex characters, twice the 64 required for the
            // event id and pubkey.
            MessageFormatValidator.requireLowercaseHex(signature, 128, "signature");
            MessageFormatValidator.requireLowercaseHex(pubkey, 64, "pubkey");
            MessageFormatValidator.requireNull(errorMessage, "errorMessage", "success is true");
        }
        if (!success) {
            if (errorMessage == null) {
                throw new IllegalArgumentException("errorMessage must be provided when success is false");
            }
            MessageFormatValidator.requireNonBlank(errorMessage, "errorMessage");
            // All three result fields must be null on failure, so a failure cannot carry a partial
            // result such as a pubkey alone.
            MessageFormatValidator.requireNull(eventId, "eventId", "success is false");
            MessageFormatValidator.requireNull(signature, "signature", "success is false");
            MessageFormatValidator.requireNull(pubkey, "pubkey", "success is false");
        }
    }

    public static SignEventResponse success(String requestId, String eventId, String signature, String pubkey) {
        return new SignEventResponse(requestId, true, null, eventId, signature, pubkey);
    }

    public static SignEventResponse failure(String requestId, String errorMessage) {
        return new SignEventResponse(requestId, false, errorMessage, null, null, null);
    }
}
