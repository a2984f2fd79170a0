package com.quasavel.weather;

import java.util.List;

/**
 * The coming days as the provider answers them: {"list":[{"day","status","max","min"}, ...]}.
 */
public class ForecastWeatherInfo {
    public List<Day> list;

    public static class Day {
        /** yyyy-MM-dd */
        public String day;
        public String status;
        public int max;
        public int min;
    }
}
