/*
 * Holds one reply as a three-level tree of mutable holders: the outer object owns a single Data,
 * and Data owns a response string plus an array of Vehicle records. Every leaf value, including
 * coordinates, speed and mileage, is kept as a String, so parsing and range checks fall to whoever
 * reads it. Nothing is validated or defaulted, and an unset field or array stays null. The
 * toString methods nest, so printing the outer object prints Data, which in turn prints each
 * Vehicle through Arrays.toString.
 */
package com.zenvaria.onestopgps.response_object;

    public class GetVehicleByImeiResponse
    {
        /**
         * Null until setData is called; the getter then returns null and toString prints data =
         * null.
         */
        private Data data;

        public Data getData ()
        {
            return data;
        }

        public void setData (Data data)
        {
            this.data = data;
        }

        /**
         * String concatenation calls Data.toString, and writes null instead of throwing when data
         * is unset.
         */
        @Override
        public String toString()
        {
            return "ClassPojo [data = "+data+"]";
        }
        /**
         * Declared as a non-static inner class, so each Data instance is bound to an enclosing
         * GetVehicleByImeiResponse and must be created as outer.new Data() from outside this
         * class.
         */
        public class Data
        {
            private String response;

            /**
             * May be null or empty and nothing here tells the two apart, so code that loops over
             * it should check for null first.
             */
            private Vehicle[] vehicle;

            public String getResponse ()
            {
                return response;
            }

            public void setResponse (String response)
            {
                this.response = response;
            }

            public Vehicle[] getVehicle ()
            {
                return vehicle;
            }

            /**
             * Stores the caller's array reference as is, with no copy, so later changes to that
             * array show through getVehicle.
             */
            public void setVehicle (Vehicle[] vehicle)
            {
                this.vehicle = vehicle;
            }

            /**
             * Arrays.toString prints each element through Vehicle.toString, giving for two
             * vehicles [ClassPojo [...], ClassPojo [...]]; a null array prints as null.
             */
            @Override
            public String toString()
            {
                return "ClassPojo [response = "+response+", vehicle = "+java.util.Arrays.toString(vehicle)+"]";
            }
        }
        /**
         * Also a non-static inner class tied to an enclosing GetVehicleByImeiResponse. None of its
         * sixteen String fields is parsed, so a reader converting speed or latitude to a number
         * must handle null and non-numeric text itself.
         */
        public class Vehicle
        {
            private String mileage;

            private String speed;

            private String direction;

            private String status_gsm;

            private String gsm;

            private String exp_gsm;

            private String gpsType;

            private String status_engine;

            private String terminal;

            private String time_second;

            private String time_format;

            private String status_vehicle;

            private String longitude;

            private String latitude;

            private String license;

            private String nVType;

            public String getMileage ()
            {
                return mileage;
            }

            public void setMileage (String mileage)
            {
                this.mileage = mileage;
            }

            public String getSpeed ()
            {
                return speed;
            }

            public void setSpeed (String speed)
            {
                this.speed = speed;
            }

            public String getDirection ()
            {
                return direction;
            }

            public void setDirection (String direction)
            {
                this.direction = direction;
            }

            public String getStatus_gsm ()
            {
                return status_gsm;
            }

            public void setStatus_gsm (String status_gsm)
            {
                this.status_gsm = status_gsm;
            }

            public String getGsm ()
            {
                return gsm;
            }

            public void setGsm (String gsm)
            {
                this.gsm = gsm;
            }

            public String getExp_gsm ()
            {
                return exp_gsm;
            }

            public void setExp_gsm (String exp_gsm)
            {
                this.exp_gsm = exp_gsm;
            }

            public String getGpsType ()
            {
                return gpsType;
            }

            public void setGpsType (String gpsType)
            {
                this.gpsType = gpsType;
            }

            public String getStatus_engine ()
            {
                return status_engine;
            }

            public void setStatus_engine (String status_engine)
            {
                this.status_engine = status_engine;
            }

            public String getTerminal ()
            {
                return terminal;
            }

            public void setTerminal (String terminal)
            {
                this.terminal = terminal;
            }

            public String getTime_second ()
            {
                return time_second;
            }

            public void setTime_second (String time_second)
            {
                this.time_second = time_second;
            }

            public String getTime_format ()
            {
                return time_format;
            }

            public void setTime_format (String time_format)
            {
                this.time_format = time_format;
            }

            public String getStatus_vehicle ()
            {
                return status_vehicle;
            }

            public void setStatus_vehicle (String status_vehicle)
            {
                this.status_vehicle = status_vehicle;
            }

            public String getLongitude ()
            {
                return longitude;
            }

            public void setLongitude (String longitude)
            {
                this.longitude = longitude;
            }

            public String getLatitude ()
            {
                return latitude;
            }

            public void setLatitude (String latitude)
            {
                this.latitude = latitude;
            }

            public String getLicense ()
            {
                return license;
            }

            public void setLicense (String license)
            {
                this.license = license;
            }

            /**
             * Under the JavaBeans rule that keeps a name whose first two letters are capitals,
             * these accessors define a property named NVType, while the field itself is nVType.
             */
            public String getNVType ()
            {
                return nVType;
            }

            public void setNVType (String nVType)
            {
                this.nVType = nVType;
            }

            @Override
            public String toString()
            {
                // Prints all sixteen fields in declaration order, with unset ones shown as null.
                return "ClassPojo [mileage = "+mileage+", speed = "+speed+", direction = "+direction+", status_gsm = "+status_gsm+", gsm = "+gsm+", exp_gsm = "+exp_gsm+", gpsType = "+gpsType+", status_engine = "+status_engine+", terminal = "+terminal+", time_second = "+time_second+", time_format = "+time_format+", status_vehicle = "+status_vehicle+", longitude = "+longitude+", latitude = "+latitude+", license = "+license+", nVType = "+nVType+"]";
            }
        }

    }
