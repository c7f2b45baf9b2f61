/*
 * Applies a repeating-key exclusive or to text, one character at a time.
 */
package app.graphics;

/**
 * Encodes text with a key: each character is combined (exclusive or) with the key character at
 * the same position, the key being repeated as needed.
 */
public class KeyedEncoder {

    private final String key;

    public KeyedEncoder(String key) {

        this.key = key;

    }

    public String encode(String text) {

        StringBuilder result = new StringBuilder();

        for (int i = 0; i < text.length(); i++) {

            // Example: with the key "ab", the third character uses 'a' again, since 2 % 2 is 0.
            // Encoding the result again with the same key gives back the original text.
            result.append((char) (text.charAt(i) ^ key.charAt(i % key.length())));

        }

        return result.toString();

    }

}
