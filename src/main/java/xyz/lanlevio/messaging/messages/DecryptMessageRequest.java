package xyz.lanlevio.messaging.messages;

import java.util.Objects;

import xyz.lanlevio.messaging.contracts.IdentityMessage;

/**
 * Request message to decrypt a message using NIP-04 or NIP-44 encryption
 */
public record DecryptMessageRequest(String requestId, String authToken, String ciphertext, String senderPubkey)
        implements IdentityMessage {

    /**
     * Null checks come first so a missing field gives a named NullPointerException. The format
     * checks below assume non-null values.
     */
    public DecryptMessageRequest {
        Objects.requireNonNull(requestId, "requestId cannot be null");
        Objects.requireNonNull(authToken, "authToken cannot be null");
        Objects.requireNonNull(ciphertext, "ciphertext cannot be null");
        Objects.requireNonNull(senderPubkey, "senderPubkey cannot be null");
        MessageFormatValidator.requireNonBlank(requestId, "requestId");
        MessageFormatValidator.requireNonBlank(authToken, "authToken");
        // The basic Base64 decoder is used, so URL-safe characters and embedded line breaks are
        // rejected. A NIP-04 "?iv=" part is checked as base64 on its own.
        MessageFormatValidator.requireCiphertext(ciphertext, "ciphertext");
        // The sender key must be exactly 64 lowercase hex characters; uppercase hex is rejected.
        MessageFormatValidator.requireLowercaseHex(senderPubkey, 64, "senderPubkey");
    }

    public static DecryptMessageRequest create(String requestId, String authToken, String ciphertext, String senderPubkey) {
        return new DecryptMessageRequest(requestId, authToken, ciphertext, senderPubkey);
    }
}
