/*
 * Read-only shape of a vehicle-location reply. data carries a response string and an array of
 * Vehicle records, each giving one vehicle's time, state, position and motion. Every value is a
 * plain string, so callers must parse numbers such as latitude or speed themselves. No field has a
 * setter, so values arrive only by reflection, and a key that is absent leaves its field null.
 */
package com.zenvaria.onestopgps.response_object;

public class GetLocateVehicleByImei {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String response;

        /**
         * Stays null if the reply has no vehicle key. An empty array instead means the reply
         * listed no vehicles.
         */
        private Vehicle[] vehicle;

        public String getResponse() {
            return response;
        }

        public Vehicle[] getVehicle() {
            return vehicle;
        }
    }

    /**
     * Inner rather than static, so every Vehicle needs an enclosing GetLocateVehicleByImei
     * instance. The snake_case field names match the getters one to one.
     */
    public class Vehicle {
        private String terminal;

        private String time_second;

        private String time_format;

        private String status_engine;

        private String longitude;

        private String latitude;

        private String direction;

        private String speed;

        private String status_vehicle;

        private String mileage;

        private String alarm_state;

        private String address;

        private String icon_link;

        public String getTerminal() {
            return terminal;
        }

        public String getTime_second() {
            return time_second;
        }

        public String getTime_format() {
            return time_format;
        }

        public String getStatus_engine() {
            return status_engine;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getDirection() {
            return direction;
        }

        public String getSpeed() {
            return speed;
        }

        public String getStatus_vehicle() {
            return status_vehicle;
        }

        public String getMileage() {
            return mileage;
        }

        public String getAlarm_state() {
            return alarm_state;
        }

        public String getAddress() {
            return address;
        }

        public String getIcon_link() {
            return icon_link;
        }
    }
}
