package com.ralledor.project.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Data {

    /**
     * Reads a birthday in the date picker's d-M-yyyy form ("5-3-2000") and writes it back in that
     * form for the date field.
     */
    public static String toDate(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("d-M-yyyy");
        return format.format(format.parse(date));
    }
}
