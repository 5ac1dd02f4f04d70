/*
 * Shape of a vehicle-update reply that nests data, then VEHICLE, then a single RESULT string. Each
 * level stays null unless it is filled externally.
 */
package com.zenvaria.onestopgps.response_object;

public class UpdateVehicleResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private VEHICLE VEHICLE;

        public VEHICLE getVEHICLE() {
            return VEHICLE;
        }
    }

    public class VEHICLE {
        private String RESULT;

        public String getRESULT() {
            return RESULT;
        }
    }
}
