/*
 * Models a reply whose single VEHICLE node carries RESULT, COUNT and COMMAND strings and an array
 * of DATA records. The outer class only wraps that node, and every leaf is a String, so flags,
 * coordinates and timestamps are left unparsed and unchecked. Both nested types are non-static
 * inner classes, so each instance is tied to an enclosing GetVehicleResponse. Printing goes outer
 * toString, then VEHICLE.toString, but stops short of the DATA records themselves.
 */
package com.zenvaria.onestopgps.response_object;

public class GetVehicleResponse {

	/**
	 * The field shares its name with its type; Java keeps variable and type names apart, so the
	 * getter's return type resolves to the nested class and its body to this field.
	 */
	private VEHICLE VEHICLE;

	public VEHICLE getVEHICLE ()
	{
		return VEHICLE;
	}

	public void setVEHICLE (VEHICLE VEHICLE)
	{
		this.VEHICLE = VEHICLE;
	}

		public class VEHICLE
		{
			private String RESULT;

			/**
			 * Held as text and never compared with the length of DATA, so the two can disagree;
			 * read the array's length when the real number of records matters.
			 */
			private String COUNT;

			/**
			 * The array reference is kept exactly as set, null included; no copy is made in the
			 * setter or getter.
			 */
			private DATA[] DATA;

			private String COMMAND;

			public String getRESULT ()
			{
				return RESULT;
			}

			public void setRESULT (String RESULT)
			{
				this.RESULT = RESULT;
			}

			public String getCOUNT ()
			{
				return COUNT;
			}

			public void setCOUNT (String COUNT)
			{
				this.COUNT = COUNT;
			}

			/**
			 * The return type is written out in full but names the same nested DATA type as the
			 * field.
			 */
			public com.zenvaria.onestopgps.response_object.GetVehicleResponse.DATA[] getDATA ()
			{
				return DATA;
			}

			public void setDATA (com.zenvaria.onestopgps.response_object.GetVehicleResponse.DATA[] DATA)
			{
				this.DATA = DATA;
			}

			public String getCOMMAND ()
			{
				return COMMAND;
			}

			public void setCOMMAND (String COMMAND)
			{
				this.COMMAND = COMMAND;
			}

			/**
			 * DATA is joined as a raw array reference, so the text shows the array's type and
			 * identity hash rather than its records, unlike the Arrays.toString call in
			 * GetVehicleByImeiResponse.Data.
			 */
			@Override
			public String toString()
			{
				return "ClassPojo [RESULT = "+RESULT+", COUNT = "+COUNT+", DATA = "+DATA+", COMMAND = "+COMMAND+"]";
			}
		}


			/**
			 * Twenty-two String fields with mixed casing, each kept exactly as named with a plain
			 * getter and setter; no value is parsed, trimmed or checked.
			 */
			public class DATA
			{
				private String Installer;

				private String TimeFormat;

				private String GpsLocation;

				private String ICONLINK;

				private String Lat;

				private String Imei;

				private String ICONID;

				private String Odometer;

				private String STATUS;

				private String GSM;

				private String AlarmState;

				private String Engine;

				private String DateTimeUTC;

				private String Direction;

				private String CARSTATE;

				private String VehicleNumber;

				private String Type;

				private String Speed;

				private String GpsValid;

				private String Remark;

				private String Lon;

				private String Overspeed;

				public String getInstaller ()
				{
					return Installer;
				}

				public void setInstaller (String Installer)
				{
					this.Installer = Installer;
				}

				public String getTimeFormat ()
				{
					return TimeFormat;
				}

				public void setTimeFormat (String TimeFormat)
				{
					this.TimeFormat = TimeFormat;
				}

				public String getGpsLocation ()
				{
					return GpsLocation;
				}

				public void setGpsLocation (String GpsLocation)
				{
					this.GpsLocation = GpsLocation;
				}

				public String getICONLINK ()
				{
					return ICONLINK;
				}

				public void setICONLINK (String ICONLINK)
				{
					this.ICONLINK = ICONLINK;
				}

				public String getLat ()
				{
					return Lat;
				}

				public void setLat (String Lat)
				{
					this.Lat = Lat;
				}

				public String getImei ()
				{
					return Imei;
				}

				public void setImei (String Imei)
				{
					this.Imei = Imei;
				}

				public String getICONID ()
				{
					return ICONID;
				}

				public void setICONID (String ICONID)
				{
					this.ICONID = ICONID;
				}

				public String getOdometer ()
				{
					return Odometer;
				}

				public void setOdometer (String Odometer)
				{
					this.Odometer = Odometer;
				}

				public String getSTATUS ()
				{
					return STATUS;
				}

				public void setSTATUS (String STATUS)
				{
					this.STATUS = STATUS;
				}

				public String getGSM ()
				{
					return GSM;
				}

				public void setGSM (String GSM)
				{
					this.GSM = GSM;
				}

				public String getAlarmState ()
				{
					return AlarmState;
				}

				public void setAlarmState (String AlarmState)
				{
					this.AlarmState = AlarmState;
				}

				public String getEngine ()
				{
					return Engine;
				}

				public void setEngine (String Engine)
				{
					this.Engine = Engine;
				}

				public String getDateTimeUTC ()
				{
					return DateTimeUTC;
				}

				public void setDateTimeUTC (String DateTimeUTC)
				{
					this.DateTimeUTC = DateTimeUTC;
				}

				public String getDirection ()
				{
					return Direction;
				}

				public void setDirection (String Direction)
				{
					this.Direction = Direction;
				}

				public String getCARSTATE ()
				{
					return CARSTATE;
				}

				public void setCARSTATE (String CARSTATE)
				{
					this.CARSTATE = CARSTATE;
				}

				public String getVehicleNumber ()
				{
					return VehicleNumber;
				}

				public void setVehicleNumber (String VehicleNumber)
				{
					this.VehicleNumber = VehicleNumber;
				}

				public String getType ()
				{
					return Type;
				}

				public void setType (String Type)
				{
					this.Type = Type;
				}

				public String getSpeed ()
				{
					return Speed;
				}

				public void setSpeed (String Speed)
				{
					this.Speed = Speed;
				}

				public String getGpsValid ()
				{
					return GpsValid;
				}

				public void setGpsValid (String GpsValid)
				{
					this.GpsValid = GpsValid;
				}

				public String getRemark ()
				{
					return Remark;
				}

				public void setRemark (String Remark)
				{
					this.Remark = Remark;
				}

				public String getLon ()
				{
					return Lon;
				}

				public void setLon (String Lon)
				{
					this.Lon = Lon;
				}

				public String getOverspeed ()
				{
					return Overspeed;
				}

				public void setOverspeed (String Overspeed)
				{
					this.Overspeed = Overspeed;
				}

				/**
				 * Lists fifteen of the twenty-two fields; Installer, TimeFormat, ICONLINK,
				 * AlarmState, Type, Remark and Overspeed are left out, so a printout alone cannot
				 * show them.
				 */
				@Override
				public String toString()
				{
					return "ClassPojo [GpsLocation = "+GpsLocation+", Imei = "+Imei+", Odometer = "+Odometer+", Lat = "+Lat+", ICONID = "+ICONID+", STATUS = "+STATUS+", Engine = "+Engine+", DateTimeUTC = "+DateTimeUTC+", Direction = "+Direction+", CARSTATE = "+CARSTATE+", VehicleNumber = "+VehicleNumber+", Speed = "+Speed+", GpsValid = "+GpsValid+", GSM = "+GSM+", Lon = "+Lon+"]";
				}
			}


	/**
	 * Sits after the nested classes but belongs to the outer class; prints VEHICLE through its own
	 * toString, or null when unset.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [VEHICLE = "+VEHICLE+"]";
	}
}
