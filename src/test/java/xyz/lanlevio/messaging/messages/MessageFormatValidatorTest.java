/*
 * Exercises MessageFormatValidator's checks directly and then through message constructors,
 * pinning both which inputs fail and the exact messages built from the field name passed in. Null
 * fields raise NullPointerException while blank ones raise IllegalArgumentException.
 */
package xyz.lanlevio.messaging.messages;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

/**
 * The shared checks that the message records rest on.
 */
class MessageFormatValidatorTest {

    /**
     * Reuses the 64-character lowercase hex value from MessageJobsTest so both test classes build
     * on the same key.
     */
    private static final String HEX64 = MessageJobsTest.HEX64;

    @Test
    void lowercaseHexNeedsExactLengthAndOnlyLowercaseHexDigits() {
        assertDoesNotThrow(() -> MessageFormatValidator.requireLowercaseHex(HEX64, 64, "key"));
        // One extra character gives 65 and fails on length alone, while every character is still a
        // valid hex digit.
        assertThrows(IllegalArgumentException.class, () -> MessageFormatValidator.requireLowercaseHex(HEX64 + "0", 64, "key"));
        assertThrows(IllegalArgumentException.class,
                () -> MessageFormatValidator.requireLowercaseHex(HEX64.toUpperCase(), 64, "key"));
        assertThrows(IllegalArgumentException.class,
                () -> MessageFormatValidator.requireLowercaseHex("g" + HEX64.substring(1), 64, "key"));
    }

    @Test
    void base64UsesTheBasicDecoderAndRejectsBlank() {
        assertDoesNotThrow(() -> MessageFormatValidator.requireBase64("+/8=", "ciphertext"));
        // The URL-safe characters - and _ lie outside the basic alphabet that accepted + and /
        // above; the message is the field name plus a fixed suffix.
        IllegalArgumentException urlSafe = assertThrows(IllegalArgumentException.class,
                () -> MessageFormatValidator.requireBase64("-_8=", "ciphertext"));
        assertEquals("ciphertext must be valid base64", urlSafe.getMessage());
        assertThrows(IllegalArgumentException.class, () -> MessageFormatValidator.requireBase64("  ", "ciphertext"));
    }

    @Test
    void npubNeedsPrefixLengthAndBech32Characters() {
        // The character string is 32 long and holds every bech32 character; repeating it gives 64,
        // and cutting to 58 gives the data part after the five-character npub1 prefix.
        String bech32 = "023456789acdefghjklmnpqrstuvwxyz".repeat(2).substring(0, 58);
        assertDoesNotThrow(() -> MessageFormatValidator.requireNpub("npub1" + bech32, "npub"));
        // The cases below each break one rule: 57 characters, the letter b which bech32 excludes,
        // uppercase, and the nsec1 prefix.
        assertThrows(IllegalArgumentException.class, () -> MessageFormatValidator.requireNpub("npub1" + "q".repeat(57), "npub"));
        assertThrows(IllegalArgumentException.class, () -> MessageFormatValidator.requireNpub("npub1" + "b".repeat(58), "npub"));
        assertThrows(IllegalArgumentException.class, () -> MessageFormatValidator.requireNpub("NPUB1" + "Q".repeat(58), "npub"));
        assertThrows(IllegalArgumentException.class, () -> MessageFormatValidator.requireNpub("nsec1" + "q".repeat(58), "npub"));
    }

    @Test
    void missingAndBlankFieldsAreNamed() {
        NullPointerException missing = assertThrows(NullPointerException.class,
                () -> new EncryptMessageRequest("r", "token", null, HEX64));
        assertEquals("plaintext cannot be null", missing.getMessage());
        IllegalArgumentException blank = assertThrows(IllegalArgumentException.class,
                () -> new DecryptMessageRequest("r", " ", "aGk=", HEX64));
        assertEquals("authToken cannot be blank", blank.getMessage());
        IllegalArgumentException noError = assertThrows(IllegalArgumentException.class,
                () -> new SignEventResponse("r", false, null, null, null, null));
        assertEquals("errorMessage must be provided when success is false", noError.getMessage());
        IllegalArgumentException extraError = assertThrows(IllegalArgumentException.class,
                () -> new DecryptMessageResponse("r", true, "oops", "hi", 44));
        assertEquals("errorMessage must be null when success is true", extraError.getMessage());
    }
}
