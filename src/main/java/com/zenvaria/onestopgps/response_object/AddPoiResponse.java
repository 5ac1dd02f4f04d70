/*
 * Wraps one response string inside a data object. Nothing here sets either value, so both start as
 * null.
 */
package com.zenvaria.onestopgps.response_object;

public class AddPoiResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String response;

        public String getResponse() {
            return response;
        }
    }
}
