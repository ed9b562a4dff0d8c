/*
 * Builds each request and response through its factories and constructors and checks the rules
 * each keeps. Failures carry an error and no payload, successes carry a payload and no error,
 * collections are copied and read-only, and key, signature and ciphertext fields must match a
 * fixed format. The shared constants hold values that pass those format checks and are reused by
 * MessageFormatValidatorTest.
 */
package xyz.lanlevio.messaging.messages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * One test per message job: registration, listing keys, signing, encrypting and decrypting.
 */
class MessageJobsTest {

    /**
     * The prefix plus 58 characters is the length the npub check expects, and q is a bech32
     * character.
     */
    static final String NPUB = "npub1" + "q".repeat(58);
    static final String HEX64 = "0123456789abcdef".repeat(4);
    /**
     * A base64 body, then ?iv=, then a second base64 value; ciphertext fields accept this joined
     * form as well as plain base64.
     */
    static final String NIP04_CIPHERTEXT = "aGVsbG8=?iv=AAECAwQFBgcICQoLDA0ODw==";

    @Test
    void pluginRegistrationGivesTokenOnSuccessAndErrorOnFailure() {
        PluginRegistrationRequest request = new PluginRegistrationRequest("r1", "plugin", "1.0");
        assertEquals("plugin", request.pluginName());

        PluginRegistrationResponse success = PluginRegistrationResponse.success("r1", "token");
        assertTrue(success.success());
        assertEquals("token", success.authToken());
        PluginRegistrationResponse failure = PluginRegistrationResponse.failure("r1", "denied");
        assertFalse(failure.success());
        assertNull(failure.authToken());

        assertThrows(IllegalArgumentException.class, () -> PluginRegistrationResponse.success("r1", " "));
        // A failure that still carries a token is rejected, so a token only ever appears on
        // success.
        assertThrows(IllegalArgumentException.class,
                () -> new PluginRegistrationResponse("r1", false, "denied", "token"));
    }

    @Test
    void listPublicKeysCopiesKeysAndSeparatesEmptyFromFailure() {
        ListPublicKeysRequest request = ListPublicKeysRequest.create("r2", "token");
        assertEquals("token", request.authToken());

        List<PublicKeyInfo> keys = new ArrayList<>(List.of(PublicKeyInfo.create(NPUB, "main", "id-1")));
        ListPublicKeysResponse success = ListPublicKeysResponse.success("r2", keys);
        // Clearing the caller's list after building the response leaves the stored key in place,
        // so success copied the list, and the copy refuses changes.
        keys.clear();
        assertEquals(NPUB, success.publicKeys().get(0).npub());
        assertThrows(UnsupportedOperationException.class, () -> success.publicKeys().clear());

        ListPublicKeysResponse empty = ListPublicKeysResponse.empty("r2");
        assertTrue(empty.success());
        assertTrue(empty.publicKeys().isEmpty());
        // A failure reports null keys rather than an empty list, which keeps "no keys" apart from
        // "could not list"; a failure built with any list, even an empty one, is refused.
        assertNull(ListPublicKeysResponse.failure("r2", "locked").publicKeys());
        assertThrows(IllegalArgumentException.class, () -> new ListPublicKeysResponse("r2", false, "locked", List.of()));
        assertThrows(NullPointerException.class, () -> ListPublicKeysResponse.success("r2", null));
    }

    @Test
    void signEventCopiesTagsAndReturnsHexSignature() {
        SignEventRequest note = SignEventRequest.textNote("r3", "token", "hello", 1_700_000_000L);
        assertEquals(1, note.kind());
        assertTrue(note.tags().isEmpty());

        List<String> tag = new ArrayList<>(List.of("p", HEX64));
        List<List<String>> tags = new ArrayList<>(List.of(tag));
        SignEventRequest tagged = new SignEventRequest("r3", "token", 1, "hi", tags, 1L);
        // Changing both the inner tag and the outer list after construction leaves the request's
        // tags unchanged, so the copy reaches the inner lists too.
        tag.set(0, "e");
        tags.clear();
        assertEquals(List.of(List.of("p", HEX64)), tagged.tags());
        // A created-at of 0 fails, while the tagged request above was accepted with 1.
        assertThrows(IllegalArgumentException.class, () -> SignEventRequest.textNote("r3", "token", "hi", 0L));

        SignEventResponse signed = SignEventResponse.success("r3", HEX64, HEX64 + HEX64, HEX64);
        // The signature is two 64-character hex values joined, 128 in all; a 64-character
        // signature fails in the next check.
        assertEquals(128, signed.signature().length());
        assertThrows(IllegalArgumentException.class, () -> SignEventResponse.success("r3", HEX64, HEX64, HEX64));
        assertNull(SignEventResponse.failure("r3", "no key").eventId());
    }

    @Test
    void encryptMessageReturnsBase64CiphertextWithVersion() {
        EncryptMessageRequest request = EncryptMessageRequest.create("r4", "token", "", HEX64);
        assertEquals("", request.plaintext());

        EncryptMessageResponse nip04 = EncryptMessageResponse.success("r4", "aGVsbG8=", 4);
        assertEquals(4, nip04.version());
        assertEquals(NIP04_CIPHERTEXT, EncryptMessageResponse.success("r4", NIP04_CIPHERTEXT, 4).ciphertext());
        // The iv part uses the URL-safe characters - and _, so the whole ciphertext fails even
        // though its body is valid base64.
        assertThrows(IllegalArgumentException.class, () -> EncryptMessageResponse.success("r4", "aGVsbG8=?iv=-_8=", 4));
        assertEquals(44, EncryptMessageResponse.successNip44("r4", "aGVsbG8=").version());
        // Only versions 4 and 44 succeed here and 2 is rejected; failures report version 0, so a
        // failure built with 44 is refused.
        assertThrows(IllegalArgumentException.class, () -> EncryptMessageResponse.success("r4", "aGVsbG8=", 2));
        assertEquals(0, EncryptMessageResponse.failure("r4", "bad key").version());
        assertThrows(IllegalArgumentException.class, () -> new EncryptMessageResponse("r4", false, "bad key", null, 44));
    }

    @Test
    void decryptMessageAcceptsEmptyPlaintext() {
        DecryptMessageRequest request = DecryptMessageRequest.create("r5", "token", "aGVsbG8=", HEX64);
        assertEquals(HEX64, request.senderPubkey());
        assertEquals(NIP04_CIPHERTEXT, DecryptMessageRequest.create("r5", "token", NIP04_CIPHERTEXT, HEX64).ciphertext());

        DecryptMessageResponse empty = DecryptMessageResponse.success("r5", "", 4);
        assertTrue(empty.success());
        assertEquals("", empty.plaintext());
        assertEquals(44, DecryptMessageResponse.successNip44("r5", "hi").version());
        // Success needs a plaintext but not a non-empty one: the empty string passed above and
        // null fails here.
        assertThrows(IllegalArgumentException.class, () -> DecryptMessageResponse.success("r5", null, 44));
        DecryptMessageResponse failure = DecryptMessageResponse.failure("r5", "bad mac");
        assertNull(failure.plaintext());
        assertEquals(0, failure.version());
    }
}
