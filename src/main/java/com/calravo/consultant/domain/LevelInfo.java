/*
 * Holds a single pay_url string, read through one getter.
 */
package com.calravo.consultant.domain;

public class LevelInfo {
    private String pay_url;

    public String getPay_url() {
        return pay_url;
    }
}
