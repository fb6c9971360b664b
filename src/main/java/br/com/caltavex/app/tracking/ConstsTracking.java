package br.com.caltavex.app.tracking;

/**
 * Values shared by the tracking managers when they turn raw data into report dimensions.
 */
public interface ConstsTracking {

    /**
     * Ascending bounds, in reais, of the price ranges: 0-50, 50-100, 100-200, 200-500 and 500+.
     */
    int[] PRICE_RANGES = {50, 100, 200, 500};

    /**
     * Ascending first ages of each age range: 0-17, 18-24, 25-34, 35-44, 45-54 and 55+.
     */
    int[] AGE_RANGES = {18, 25, 35, 45, 55};

    String REGISTRATION_DATE_FORMAT = "yyyy-MM-dd";
}
