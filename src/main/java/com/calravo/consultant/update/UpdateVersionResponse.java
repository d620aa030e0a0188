/*
 * A response with only the base status, message and bid.
 */
package com.calravo.consultant.update;

import com.calravo.consultant.domain.base.BaseResponse;

public class UpdateVersionResponse extends BaseResponse {
}
