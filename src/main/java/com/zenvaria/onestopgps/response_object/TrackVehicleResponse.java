/*
 * Holds a track reply: the outer object owns one Data, Data owns a response string and one Track,
 * and Track carries time bounds, a license string, a count, an array of Track_data points and an
 * array of Track_parking stops. Track_data shares ten field names with
 * GetVehicleByImeiResponse.Vehicle and adds id. All values stay Strings, so ordering points by
 * time or adding up mileage needs parsing by the reader. Each nested type is a non-static inner
 * class bound to an enclosing TrackVehicleResponse.
 */
package com.zenvaria.onestopgps.response_object;

public class TrackVehicleResponse {
    /**
     * Null until setData runs; callers chaining getData().getTrack() must check both steps for
     * null.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ClassPojo [data = " + data + "]";
    }

    public class Track {
        /**
         * Text only, and not tied by any code here to the length of track_data or track_parking.
         */
        private String count;

        private String time_end;

        private String second_end;

        private Track_parking[] track_parking;

        /**
         * Stored by reference as given; the order of points is whatever the setter's caller
         * supplied, and nothing here sorts or filters them.
         */
        private Track_data[] track_data;

        private String second_start;

        private String license;

        private String format_start;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getTime_end() {
            return time_end;
        }

        public void setTime_end(String time_end) {
            this.time_end = time_end;
        }

        public String getSecond_end() {
            return second_end;
        }

        public void setSecond_end(String second_end) {
            this.second_end = second_end;
        }

        public Track_parking[] getTrack_parking() {
            return track_parking;
        }

        public void setTrack_parking(Track_parking[] track_parking) {
            this.track_parking = track_parking;
        }

        public Track_data[] getTrack_data() {
            return track_data;
        }

        public void setTrack_data(Track_data[] track_data) {
            this.track_data = track_data;
        }

        public String getSecond_start() {
            return second_start;
        }

        public void setSecond_start(String second_start) {
            this.second_start = second_start;
        }

        public String getLicense() {
            return license;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public String getFormat_start() {
            return format_start;
        }

        public void setFormat_start(String format_start) {
            this.format_start = format_start;
        }

        /**
         * track_parking and track_data are joined as raw array references, so only their type and
         * identity hash appear, not their elements.
         */
        @Override
        public String toString() {
            return "ClassPojo [count = " + count + ", time_end = " + time_end + ", second_end = " + second_end + ", track_parking = " + track_parking + ", track_data = " + track_data + ", second_start = " + second_start + ", license = " + license + ", format_start = " + format_start + "]";
        }
    }

    /**
     * A null track is allowed; getTrack then returns null and toString prints track = null.
     */
    public class Data {
        private String response;

        private Track track;

        public String getResponse() {
            return response;
        }

        public void setResponse(String response) {
            this.response = response;
        }

        public Track getTrack() {
            return track;
        }

        public void setTrack(Track track) {
            this.track = track;
        }

        @Override
        public String toString() {
            return "ClassPojo [response = " + response + ", track = " + track + "]";
        }
    }

    /**
     * Eleven String fields with plain accessors; id is the only one not also declared in
     * GetVehicleByImeiResponse.Vehicle.
     */
    public class Track_data {
        private String id;

        private String status_engine;

        private String mileage;

        private String terminal;

        private String speed;

        private String direction;

        private String time_second;

        private String status_vehicle;

        private String time_format;

        private String longitude;

        private String latitude;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatus_engine() {
            return status_engine;
        }

        public void setStatus_engine(String status_engine) {
            this.status_engine = status_engine;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getTerminal() {
            return terminal;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public String getSpeed() {
            return speed;
        }

        public void setSpeed(String speed) {
            this.speed = speed;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getTime_second() {
            return time_second;
        }

        public void setTime_second(String time_second) {
            this.time_second = time_second;
        }

        public String getStatus_vehicle() {
            return status_vehicle;
        }

        public void setStatus_vehicle(String status_vehicle) {
            this.status_vehicle = status_vehicle;
        }

        public String getTime_format() {
            return time_format;
        }

        public void setTime_format(String time_format) {
            this.time_format = time_format;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        /**
         * Prints all eleven fields in declaration order, nulls shown as null.
         */
        @Override
        public String toString() {
            return "ClassPojo [id = " + id + ", status_engine = " + status_engine + ", mileage = " + mileage + ", terminal = " + terminal + ", speed = " + speed + ", direction = " + direction + ", time_second = " + time_second + ", status_vehicle = " + status_vehicle + ", time_format = " + time_format + ", longitude = " + longitude + ", latitude = " + latitude + "]";
        }
    }

    /**
     * Has SECOND where ReportVehicleResponse.Track_parking has SECONDPARK; the other eight fields
     * match, so code copying between the two must map that one field by hand.
     */
    public class Track_parking {
        private String LAT;

        private String START;

        private String TEUID;

        private String LON;

        private String SECOND;

        private String STARTSECOND;

        private String ADDRESS;

        private String PARKTIME;

        private String END;

        public String getLAT() {
            return LAT;
        }

        public void setLAT(String LAT) {
            this.LAT = LAT;
        }

        public String getSTART() {
            return START;
        }

        public void setSTART(String START) {
            this.START = START;
        }

        public String getTEUID() {
            return TEUID;
        }

        public void setTEUID(String TEUID) {
            this.TEUID = TEUID;
        }

        public String getLON() {
            return LON;
        }

        public void setLON(String LON) {
            this.LON = LON;
        }

        public String getSECOND() {
            return SECOND;
        }

        public void setSECOND(String SECOND) {
            this.SECOND = SECOND;
        }

        public String getSTARTSECOND() {
            return STARTSECOND;
        }

        public void setSTARTSECOND(String STARTSECOND) {
            this.STARTSECOND = STARTSECOND;
        }

        public String getADDRESS() {
            return ADDRESS;
        }

        public void setADDRESS(String ADDRESS) {
            this.ADDRESS = ADDRESS;
        }

        public String getPARKTIME() {
            return PARKTIME;
        }

        public void setPARKTIME(String PARKTIME) {
            this.PARKTIME = PARKTIME;
        }

        public String getEND() {
            return END;
        }

        public void setEND(String END) {
            this.END = END;
        }

        /**
         * Prints all nine fields in declaration order, with SECOND fifth.
         */
        @Override
        public String toString() {
            return "ClassPojo [LAT = " + LAT + ", START = " + START + ", TEUID = " + TEUID + ", LON = " + LON + ", SECOND = " + SECOND + ", STARTSECOND = " + STARTSECOND + ", ADDRESS = " + ADDRESS + ", PARKTIME = " + PARKTIME + ", END = " + END + "]";
        }
    }

}
