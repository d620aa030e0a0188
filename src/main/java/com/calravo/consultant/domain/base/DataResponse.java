/*
 * Adds one typed data payload to the base response fields.
 */
package com.calravo.consultant.domain.base;

public class DataResponse<T> extends BaseResponse {
    private T data;

    public T getData() {
        return data;
    }
}
