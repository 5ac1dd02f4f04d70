/*
 * Read-only shape of a point-of-interest listing. data carries a response string and an array of
 * Data_poi records, each holding an id, name, coordinates, icon id, radius and address as strings.
 * Nothing here converts them, so callers must parse the radius and coordinates, and an absent key
 * leaves its field null.
 */
package com.zenvaria.onestopgps.response_object;

public class PoiResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String response;

        private Data_poi[] data_poi;

        public String getResponse() {
            return response;
        }

        public Data_poi[] getData_poi() {
            return data_poi;
        }
    }

    public class Data_poi {
        private String id;

        private String poiname;

        private String longitude;

        private String latitude;

        private String iconid;

        private String radius;

        private String address;

        public String getId() {
            return id;
        }

        public String getPoiname() {
            return poiname;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getIconid() {
            return iconid;
        }

        public String getRadius() {
            return radius;
        }

        public String getAddress() {
            return address;
        }
    }
}
