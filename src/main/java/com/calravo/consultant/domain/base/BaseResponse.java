/*
 * The fields every response shares: a numeric status, a message and a bid, with success meaning
 * one exact status value.
 */
package com.calravo.consultant.domain.base;

public class BaseResponse {
    /** The token is unknown or expired. */
    public static final int STATUS_NOT_LOGIN = 401;

    private int status;
    private String message;
    private String bid;

    /**
     * Only 200 counts as success; 401 and every other code fail.
     */
    public boolean isSuccess() {
        return status == 200;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getBid() {
        return bid;
    }
}
