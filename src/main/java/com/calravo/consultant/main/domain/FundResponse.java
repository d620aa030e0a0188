/*
 * A response whose data is a FundData.
 */
package com.calravo.consultant.main.domain;

import com.calravo.consultant.domain.base.DataResponse;

public class FundResponse extends DataResponse<FundData> {
}
