/*
 * Rebuilds a string by XOR-ing every byte of the chunks, in order, with the key's characters,
 * repeating the key as needed.
 */
package com.selmevo.mobile.payment.google;

public class XorDecoder {
    private final String key;
    private final byte[][] chunks;
    public int position = 0;

    public XorDecoder(String key, byte[]... chunks) {
        this.key = key;
        this.chunks = chunks;
    }

    public String decode() {
        StringBuilder builder = new StringBuilder();
        // Resetting makes repeated calls give the same result, and the key index carries over
        // between chunks; for example, a 3-char key over chunks of 2 and 3 bytes uses indices 0,1
        // then 2,0,1.
        position = 0;
        for (int i = 0; i < chunks.length; i++) {
            byte[] chunk = chunks[i];
            for (int j = 0; j < chunk.length; j++) {
                builder.append(Character.valueOf((char) (chunk[j] ^ nextKeyChar())));
            }
        }
        return builder.toString();
    }

    private char nextKeyChar() {
        if (position == key.length()) position = 0;
        return key.charAt(position++);
    }
}
