/*
 * Provides a fixed table of 32 weight options in kilograms, built once when the class loads, and
 * turns each one into a display label.
 */
package br.com.caltavex.app.models;

public class Weight {
    public static final Weight[] values;

    static {
        final int n = 32;
        values = new Weight[n];

        // 0.5, 1 and 1.5 kg, then whole kilograms from 2 to 30
        for (int i = 0; i < n; i++)
            switch (i) {
                case 0:
                    values[i] = new Weight(0.5f);
                    break;
                case 1:
                    values[i] = new Weight(1);
                    break;
                case 2:
                    values[i] = new Weight(1.5f);
                    break;
                default:
                    values[i] = new Weight(i - 1);
            }
    }

    public float value;

    public Weight(float value) {
        this.value = value;
    }


    @Override
    public String toString() {
        // Whole values print with no decimals, others with one decimal and a comma separator: 1.5
        // gives "1,5 kg", 2 gives "2 kg".
        return value != (float) ((int) value) ? String.format("%.1f kg", value).replace(".", ",") :
                String.format("%d kg", (long) value);
    }
}
