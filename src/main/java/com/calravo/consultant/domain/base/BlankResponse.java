/*
 * A response with only the base status, message and bid fields.
 */
package com.calravo.consultant.domain.base;

public class BlankResponse extends BaseResponse {
}
