/*
 * Holds a report reply in which the outer object owns one Data, Data owns a response string and
 * one Track, and Track gathers summary strings with a max_speed string array and three arrays of
 * event records: Track_alarm, Track_parking and Track_moving. Track_parking and Track_moving
 * declare the same nine fields and accessors but are separate types, so one cannot be assigned to
 * the other. All leaves are Strings, and nothing is parsed, checked or defaulted. Every nested
 * type is a non-static inner class, so instances exist only through an enclosing
 * ReportVehicleResponse.
 */
package com.zenvaria.onestopgps.response_object;

    public class ReportVehicleResponse {
        /**
         * Null until setData is called, in which case toString prints data = null.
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

        /**
         * Track's counts and totals are plain strings; count and count_alarm are never checked
         * against the lengths of the arrays beside them, and either may be null.
         */
        public class Track {
            /**
             * Brackets after the name give the same String[] type as brackets after the type; it
             * sits ahead of the other fields only in source order.
             */
            private String max_speed[];

            public String[] getMax_speed() {
                return max_speed;
            }

            /**
             * Keeps the caller's array reference without copying, so edits to that array show
             * through getMax_speed.
             */
            public void setMax_speed(String[] max_speed) {
                this.max_speed = max_speed;
            }

            private String count_alarm;

            /**
             * Null and empty are both possible and treated alike here, so loops over this or the
             * other two record arrays need a null check first.
             */
            private Track_alarm[] track_alarm;

            private String count;

            private String time_end;

            private String second_end;

            private Track_parking[] track_parking;

            private String second_start;

            private Track_moving[] track_moving;

            private String format_start;

            /**
             * total_moving and total_parking are stored as received; nothing here derives them
             * from the moving or parking records, so they can disagree with those arrays.
             */
            private String total_moving;

            private String total_parking;

            public String getCount_alarm() {
                return count_alarm;
            }

            public void setCount_alarm(String count_alarm) {
                this.count_alarm = count_alarm;
            }

            public Track_alarm[] getTrack_alarm() {
                return track_alarm;
            }

            public void setTrack_alarm(Track_alarm[] track_alarm) {
                this.track_alarm = track_alarm;
            }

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

            public String getSecond_start() {
                return second_start;
            }

            public void setSecond_start(String second_start) {
                this.second_start = second_start;
            }

            public Track_moving[] getTrack_moving() {
                return track_moving;
            }

            public void setTrack_moving(Track_moving[] track_moving) {
                this.track_moving = track_moving;
            }

            public String getFormat_start() {
                return format_start;
            }

            public void setFormat_start(String format_start) {
                this.format_start = format_start;
            }

            public String getTotal_moving() {
                return total_moving;
            }

            public void setTotal_moving(String total_moving) {
                this.total_moving = total_moving;
            }

            public String getTotal_parking() {
                return total_parking;
            }

            public void setTotal_parking(String total_parking) {
                this.total_parking = total_parking;
            }

            /**
             * Concatenates max_speed and the three record arrays as raw references, so each prints
             * as its type and identity hash, not its elements; call Arrays.toString on the getters
             * to see contents.
             */
            @Override
            public String toString() {
                return "ClassPojo [max_speed = " + max_speed + ", count_alarm = " + count_alarm + ", track_alarm = " + track_alarm + ", count = " + count + ", time_end = " + time_end + ", second_end = " + second_end + ", track_parking = " + track_parking + ", second_start = " + second_start + ", track_moving = " + track_moving + ", format_start = " + format_start + ", total_moving = " + total_moving + ", total_parking = " + total_parking + "]";
            }
        }

        /**
         * Data is the only holder of Track here; with no track set, getTrack returns null and
         * toString prints track = null.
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
         * One alarm record whose LAT, LON, TIME_ALARM, ALARM and TYPE_ALARM are unparsed strings;
         * its toString prints all five in declaration order.
         */
        public class Track_alarm {
            private String LAT;

            private String TIME_ALARM;

            private String LON;

            private String ALARM;

            private String TYPE_ALARM;

            public String getLAT() {
                return LAT;
            }

            public void setLAT(String LAT) {
                this.LAT = LAT;
            }

            public String getTIME_ALARM() {
                return TIME_ALARM;
            }

            public void setTIME_ALARM(String TIME_ALARM) {
                this.TIME_ALARM = TIME_ALARM;
            }

            public String getLON() {
                return LON;
            }

            public void setLON(String LON) {
                this.LON = LON;
            }

            public String getALARM() {
                return ALARM;
            }

            public void setALARM(String ALARM) {
                this.ALARM = ALARM;
            }

            public String getTYPE_ALARM() {
                return TYPE_ALARM;
            }

            public void setTYPE_ALARM(String TYPE_ALARM) {
                this.TYPE_ALARM = TYPE_ALARM;
            }

            @Override
            public String toString() {
                return "ClassPojo [LAT = " + LAT + ", TIME_ALARM = " + TIME_ALARM + ", LON = " + LON + ", ALARM = " + ALARM + ", TYPE_ALARM = " + TYPE_ALARM + "]";
            }
        }

        /**
         * Declares exactly the fields of Track_parking below, yet is a different type; a field
         * added to one is not seen in the other, and arrays of one cannot be passed where the
         * other is expected.
         */
        public class Track_moving {
            private String SECONDPARK;

            private String LAT;

            private String START;

            private String TEUID;

            private String LON;

            private String STARTSECOND;

            private String ADDRESS;

            private String PARKTIME;

            private String END;

            public String getSECONDPARK() {
                return SECONDPARK;
            }

            public void setSECONDPARK(String SECONDPARK) {
                this.SECONDPARK = SECONDPARK;
            }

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
             * Prints LAT before SECONDPARK, swapping the first two declared fields; the other
             * seven follow declaration order.
             */
            @Override
            public String toString() {
                return "ClassPojo [LAT = " + LAT + ", SECONDPARK = " + SECONDPARK + ", START = " + START + ", TEUID = " + TEUID + ", LON = " + LON + ", STARTSECOND = " + STARTSECOND + ", ADDRESS = " + ADDRESS + ", PARKTIME = " + PARKTIME + ", END = " + END + "]";
            }
        }

        /**
         * Holds the same nine strings as Track_moving, SECONDPARK included. TrackVehicleResponse
         * has its own Track_parking with SECOND in place of SECONDPARK, so the two same-named
         * types are not interchangeable and an import must pick one.
         */
        public class Track_parking {
            private String SECONDPARK;

            private String LAT;

            private String START;

            private String TEUID;

            private String LON;

            private String STARTSECOND;

            private String ADDRESS;

            private String PARKTIME;

            private String END;

            public String getSECONDPARK() {
                return SECONDPARK;
            }

            public void setSECONDPARK(String SECONDPARK) {
                this.SECONDPARK = SECONDPARK;
            }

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
             * Uses the same field order as Track_moving.toString, LAT first, so printouts of the
             * two types look alike and only where they sit in Track tells them apart.
             */
            @Override
            public String toString() {
                return "ClassPojo [LAT = " + LAT + ", SECONDPARK = " + SECONDPARK + ", START = " + START + ", TEUID = " + TEUID + ", LON = " + LON + ", STARTSECOND = " + STARTSECOND + ", ADDRESS = " + ADDRESS + ", PARKTIME = " + PARKTIME + ", END = " + END + "]";
            }
        }

    }
