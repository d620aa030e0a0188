/*
 * Holds a single url, read through one getter.
 */
package com.calravo.consultant.main.domain;

public class QueryBean {
    private String url;

    public String getUrl() {
        return url;
    }
}
