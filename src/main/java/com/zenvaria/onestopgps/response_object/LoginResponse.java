/*
 * Read-only shape of a login reply. data holds a response and a message string, an API key, and
 * the user's name, company, contact, remark and privilege details. All are strings that stay null
 * unless filled by reflection.
 */
package com.zenvaria.onestopgps.response_object;

public class LoginResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        /**
         * The field names are the keys a name-based mapper matches, so renaming one changes which
         * value it receives.
         */
        private String response;

        private String message;

        private String apikey;

        private String fullname;

        private String companyname;

        private String companyaddress;

        private String email;

        private String telp;

        private String remark;

        private String privilage;

        public String getResponse() {
            return response;
        }

        public String getMessage() {
            return message;
        }

        public String getApikey() {
            return apikey;
        }

        public String getFullname() {
            return fullname;
        }

        public String getCompanyname() {
            return companyname;
        }

        public String getCompanyaddress() {
            return companyaddress;
        }

        public String getEmail() {
            return email;
        }

        public String getTelp() {
            return telp;
        }

        public String getRemark() {
            return remark;
        }

        public String getPrivilage() {
            return privilage;
        }
    }
}
