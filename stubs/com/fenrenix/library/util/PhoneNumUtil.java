// Replacement of the maker's library, written from the project's callers: mainland mobile number check.
package com.fenrenix.library.util;

public class PhoneNumUtil {

    /** 11 digits starting with 1. */
    public static boolean isPhoneNum(String number) {
        return number != null && number.matches("1\\d{10}");
    }
}
