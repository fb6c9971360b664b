/*
 * Wraps an int quantity, and values holds preset instances for 1 through 10.
 */
package br.com.caltavex.app.models;

public class Amount {
    public static final Amount[] values = new Amount[10];
    static {
        for (int i = 0; i < values.length; i++) {
            values[i] = new Amount(i + 1);
        }
    }

    public final int value;

    public Amount(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Zero-pads to two digits, so 7 prints "07" and 10 stays "10".
        return String.format("%02d", value);
    }
}
