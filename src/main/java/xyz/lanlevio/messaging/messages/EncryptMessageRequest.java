/*
 * Asks for a plaintext to be encrypted for one recipient key. The constructor rejects null fields,
 * a blank request id or token, and a malformed key.
 */
package xyz.lanlevio.messaging.messages;

import java.util.Objects;

import xyz.lanlevio.messaging.contracts.IdentityMessage;

/**
 * Request message to encrypt a message
 */
public record EncryptMessageRequest(String requestId, String authToken, String plaintext, String recipientPubkey)
        implements IdentityMessage {

    public EncryptMessageRequest {
        Objects.requireNonNull(requestId, "requestId cannot be null");
        Objects.requireNonNull(authToken, "authToken cannot be null");
        // Plaintext is only null-checked, so an empty or whitespace-only plaintext is accepted.
        Objects.requireNonNull(plaintext, "plaintext cannot be null");
        Objects.requireNonNull(recipientPubkey, "recipientPubkey cannot be null");
        MessageFormatValidator.requireNonBlank(requestId, "requestId");
        MessageFormatValidator.requireNonBlank(authToken, "authToken");
        // The key must be exactly 64 characters from 0-9 and a-f; a key with uppercase hex letters
        // fails even though it has the same value.
        MessageFormatValidator.requireLowercaseHex(recipientPubkey, 64, "recipientPubkey");
    }

    public static EncryptMessageRequest create(String requestId, String authToken, String plaintext, String recipientPubkey) {
        return new EncryptMessageRequest(requestId, authToken, plaintext, recipientPubkey);
    }
}
