/*
 * Login reply type; its data holds the token, uid and provider number that LoginActivity saves
 * once the reply reports success.
 */
package com.calravo.consultant.account.domain;

import com.calravo.consultant.domain.base.DataResponse;

public class UserResponse extends DataResponse<UserResponse.UserData> {
    public static class UserData {
        private String token;
        private String uid;
        private int provider;

        public String getToken() {
            return token;
        }

        public String getUid() {
            return uid;
        }

        public int getProvider() {
            return provider;
        }
    }
}
