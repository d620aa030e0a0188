/*
 * A response whose data is a PermissionData, which holds a boolean status and a LevelInfo, each
 * read through its own getter.
 */
package com.calravo.consultant.domain;

import com.calravo.consultant.domain.base.DataResponse;

public class PermissionResponse extends DataResponse<PermissionResponse.PermissionData> {
    public static class PermissionData {
        private boolean status;
        private LevelInfo level_info;

        public boolean isStatus() {
            return status;
        }

        public LevelInfo getLevel_info() {
            return level_info;
        }
    }
}
