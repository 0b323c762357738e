/*
 * Converts date and time strings from fixed numeric patterns into readable text for display. Each
 * of the three static methods builds a parser and a formatter in the default locale, parses the
 * input and reformats it. On a ParseException it prints the stack trace and returns null.
 */
package com.ixvino.rudeboy.Validation;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Validation {
    private static final String TAG = "Validation";

    public static String getFormattedDate(String date_string) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outputFormat = new SimpleDateFormat("EEEE d MMM, yyyy");
        String date = null;
        try {
            date = outputFormat.format(inputFormat.parse(date_string));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getFormattedTime(String date_string) {

        SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("h:mm a");
        String date = null;
        try {
            // Turns a 24-hour time into a 12-hour one, e.g. "14:05:00" becomes "2:05 PM"; the
            // marker text follows the locale.
            date = outputFormat.format(inputFormat.parse(date_string));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getFormattedDateTime(String date_time) {
        Log.e(TAG, "getFormattedDateTime: " + date_time);
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat outputFormat = new SimpleDateFormat("EEEE d MMM, yyyy");
        String date = null;
        try {
            // The time part is parsed but dropped, so only weekday, day, month and year reach the
            // output.
            date = outputFormat.format(inputFormat.parse(date_time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


}
