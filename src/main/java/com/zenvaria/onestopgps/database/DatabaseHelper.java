/*
 * Manages one SQLite file that is copied out of the app assets into a directory under the cache
 * folder and then opened read-write for the app's local tables: domains, car history, user
 * account, vehicles, located vehicles, points of interest and areas. Setup runs createDataBase,
 * which probes for the file by opening it read-only and, if that fails, lets createDataBaseSqlite
 * copy the bundled asset there under a name made from the key by StateDevice.md5. openDataBase
 * then opens the file named from a fixed key into the shared myDataBase field. Every query,
 * insert, update and delete method uses that field, so openDataBase must succeed before any of
 * them run. onCreate and onUpgrade do nothing, so the table layout comes entirely from the copied
 * asset.
 */
package com.zenvaria.onestopgps.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.util.Log;

import com.zenvaria.onestopgps.device.StateDevice;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Version 1 is passed to SQLiteOpenHelper, but with empty onCreate and onUpgrade the version
 * number never changes the schema.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	 
    /**
     * Name of the helper's own database and also of the asset file copied in copyDataBase; it is
     * not the name of the file that openDataBase opens.
     */
    public static String DB_NAME = "onestopgps.db";
 
    /**
     * Set only by openDataBase; until then every CRUD method dereferences null.
     */
    public SQLiteDatabase myDataBase; 
    /**
     * Static, so the context from the first constructed helper is kept for the whole process and
     * the contexts of later instances are ignored for assets and the cache directory.
     */
    private static Context myContext=null;
    
    /**
     * Absolute path of the device data directory, used below only as a relative path component, so
     * the database ends up in a nested folder inside the cache directory rather than at that path
     * itself.
     */
    String extStorageDirectory = Environment.getDataDirectory()
			.getAbsolutePath().toString();
    /**
     * Directory that holds the copied database file; created in the constructor.
     */
    File myDir ;
    /**
     * String form of myDir; every database path in this class is this value plus "/" plus a key.
     */
    String urlSdcard ;
    String version;
    /**
     * Constructor
     * Takes and keeps a reference of the passed context in order to access to the application assets and resources.
     * @param context
     */
    public DatabaseHelper(Context context) {
 
    	super(context, DB_NAME, null, 1);	
    	if(myContext==null){
    		myContext=context;
    	}
    	
    	// Joins the cache directory with the data-directory path, giving cacheDir followed by that
    	// path as subfolders.
    	myDir = new File(myContext.getCacheDir(), extStorageDirectory);
    	// Creates any missing parent folders so the later FileOutputStream in copyDataBase can
    	// open its target; the result is ignored, so a failure here shows up only as a failed
    	// copy.
    	myDir.mkdirs();
    	urlSdcard=myDir.getPath().toString();
        
    }	
     	
    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase(String key) throws IOException{

    	    // The raw key is replaced by its StateDevice.md5 result before use, and that result
    	    // becomes the file name; openDataBase runs the same function on a fixed string, so
    	    // only a call with that same string produces a file openDataBase can find.
    	    key=StateDevice.md5(key);
    	   // A probe that opens and immediately closes the file; a file that exists but cannot be
    	   // opened as SQLite also counts as absent here.
    	   boolean dbExist = checkDataBase(key);
    	   
    	   System.out.println("Databaseee exist "+dbExist);
    		if(!dbExist){
    	   	 
    	         //By calling this method and empty database will be created into the default system path
    			//of your application so we are gonna be able to overwrite that database with our database.
    		
    			System.out.println("copy DB");
    	        	// Reached only when the probe failed; createDataBaseSqlite makes its own
    	        	// existence check on the plain file before copying.
    	        	createDataBaseSqlite(key);
    	
	    	}
    		
    }
    /**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBaseSqlite(String key) throws IOException{
 
     	try { 
     		// Same path rule as checkDataBase and copyDataBase, so all three look at one file for
     		// a given hashed key.
     		String NAMEFILE = urlSdcard+"/"+key;
     		
     		 System.out.println("MMMMMMMMMMMM "+NAMEFILE);
     		 File objFile = new File(NAMEFILE);       
     		 
     		 
     		 // An existing file is never overwritten, so a file that failed the open probe but
     		 // exists on disk is left as is and no copy happens.
     		 if(objFile.exists()==false){
     			System.out.println("FILE BLEUM ADA");
     			 try {   
   		         	// Makes SQLiteOpenHelper create or open its default database named DB_NAME;
   		         	// the opened handle is kept by the helper and released in close().
   		         	this.getReadableDatabase();   
   		         	
   		         	System.out.println("Mulai copy File to sqlite");
   		         	// Any failure inside the copy is swallowed by copyDataBase itself, so this
   		         	// method does not throw on a failed copy despite its throws clause.
   		         	copyDataBase(key);
				   	

     			 } catch (Exception e) {   
     				System.out.println("ex: "+e);
     			 }      
     		 }
     	     else{
	     		System.out.println("FILE EXIST..!!");
	     		
     	    }
     	
        } catch (Exception e) {
            System.out.println("Errror read CSV file "+e.getMessage());
        } 
    }
 
    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    public boolean checkDataBase(String key){
 
    	// Stays null when openDatabase throws SQLiteException, and the null check below turns that
    	// into false; other exception types are not caught and propagate to the caller.
    	SQLiteDatabase checkDB = null;
    	 
    	try{
    		String myPath = urlSdcard+"/"+key;
    		
    		// Read-only mode keeps the probe from changing the file; the handle is closed again
    		// right below.
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    	}catch(SQLiteException e){
     
    		//database does't exist yet.
    	}
 
    	if(checkDB != null){
 
    		checkDB.close();
 
    	}
 
    	// True only when the open succeeded; the handle has already been closed, so the caller
    	// gets no open database from this call.
    	return checkDB != null ? true : false;
    }
 
    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transfering bytestream.
     * */
    private void copyDataBase(String key) throws IOException{
 
    	try {
    	
    		// Reads the bundled asset named like DB_NAME and writes it byte for byte to
    		// urlSdcard/key, so the copy is an exact image of the asset file.
    		System.out.println("Masuk ke dalam copt database ");
	    	//Open your local db as the input stream
	    	 InputStream myInput = myContext.getAssets().open("onestopgps.db");
	    	 
	    	 System.out.println("Masuk ke dalam copt database "+myInput);
	    	// Open the empty db as the output stream
	    	String outFileName = urlSdcard+"/"+key;
	    	
	    	// Directory checked only for the log message below; the method goes on to the copy
	    	// whether it exists or not.
	    	String dirnames = urlSdcard+"/";
	    	
	    	System.out.println("PATH yg dicreate " +outFileName);
	    	boolean pathADA=new File(dirnames).exists();
	    	if(pathADA){
	    		
	    		System.out.println("Path yang di maksud sudah ada");
	    	}
	    	else{
	    		System.out.println(dirnames+">> Path TIDAK ada");
	    	}
	    	 
	    	System.out.println(outFileName);
	    
			Log.e("cdb", outFileName);
			
			// Creates or truncates the target file; if the directory is missing this throws and
			// the catch block below deletes the path.
			OutputStream myOutput = new FileOutputStream(outFileName);
	
	    	// transfer bytes from the inputfile to the outputfile
	    	byte[] buffer = new byte[1024];
	    	// Number of bytes from the last read; the loop ends when read returns 0 or -1, and
	    	// only the first length bytes of the 1024-byte buffer are written, so a 2500-byte
	    	// asset is written as 1024, 1024 and 452.
	    	int length;
	    	while ((length = myInput.read(buffer))>0){
	    		myOutput.write(buffer, 0, length);
	    	}
	
	    	// Close the streams
	    	myOutput.flush();
	    	// Output is closed before input; both are closed only on the success path.
	    	myOutput.close();
	    	myInput.close();
	    	System.out.println("COPY DATA BASE BERHASIL");
    	}
    	catch (Exception e) {
    		
    		System.out.println("Errro copy to database ke storage " + e.getMessage());
    		// Removes any partly written file so that the next createDataBase probe does not find
    		// a truncated database and skip the copy.
    		new File(urlSdcard+"/"+key).delete();
		}
    	
 
    }
 
    public void openDataBase() throws SQLException{
    	
    	//Open the database
    	try{
    		// The key is a fixed string, hashed the same way as in createDataBase, so this opens
    		// the file created from that exact string regardless of which key was used at setup.
    		String key=StateDevice.md5("OnseStopGPS-V1.0.25");
	    	String myPath = urlSdcard+"/"+key;
	    	
	    	// Read-write handle shared by all CRUD methods below; opening it again without close
	    	// replaces the reference without closing the old one.
	    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    	}
    	catch (Exception e) {
			System.out.println("Galalu open DB karen "+e.getMessage());
			// Any failure, including a missing file, is rethrown as android.database.SQLException
			// with the original as cause, so callers see one exception type.
			throw new SQLException("Galalu open DB karen "+e.getMessage(), e);
		}
    }
 
    @Override
	public synchronized void close() {
    	    // Closes the handle from openDataBase first, then super.close() releases the helper's
    	    // own database opened by getReadableDatabase.
    	    if(myDataBase != null)
    		    myDataBase.close();
    	    super.close();
	}
 
	/**
	 * Left empty because the schema comes from the copied asset file, not from SQL run here.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {}
 
	/**
	 * Empty, so the version passed to the constructor has no effect on existing files.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
	
		/**CRUD Untuk tabel Domain*/
		public boolean doesTblExist(String tblName){
			
			// Returns true only when the table exists and holds at least one row; an empty table
			// returns false, and a missing table or null myDataBase throws inside the try and also
			// returns false. tblName is spliced straight into the SQL text.
			Cursor cursor = null;
			try {
				cursor = myDataBase.rawQuery("SELECT * FROM "+tblName,null);
				System.out.println("Hasilnya CEK TABLE "+tblName+" >>>>>> "+cursor.getCount());
				// getCount runs the query and counts every row, so cost grows with table size.
				return (cursor.getCount() > 0) ? true : false;
				
			}
			catch (Exception e) {
				return false;
			}		
			finally{
				if(cursor != null)
					cursor.close();
			}
			
			
		}

		
		/**
		 * Inserts one client/domain row with no duplicate check, so calling it twice with the same
		 * pair stores two rows.
		 */
		public void insertDomains(String client,String domain) {
	
			ContentValues values = new ContentValues();
			
			values.put("client",client);
			values.put("domain",  domain);				
			//insert
			myDataBase.insert("domain", null, values);		
				
		
		}
		
		/**
		 * Returns every domain row with columns client and domain in that order; the caller must
		 * close the cursor.
		 */
		public Cursor getAllDomain(){
			
			return myDataBase.query("domain", 
			  		new String[] {"client","domain"}
			  		, null, null, null, null,null);		
			  
		}
		
		/**
		 * Exact match on client; returns null, not an empty cursor, if the query throws, so
		 * callers must check for null.
		 */
		public Cursor getDomainByClient(String client){
			Cursor dom=null;
			try {
				dom=myDataBase.query("domain", 
						new String[] {"client","domain"}
						, "client=?", new String[] {String.valueOf(client)}, null, null,null);	
				
			} catch (Exception e) {
				System.out.println("Error get karena "+e.getMessage());
			}
			
			return dom;		
			  
		}
		
	 	/**
	 	 * Empties the domain table; errors are only printed, so the caller cannot tell whether the
	 	 * delete happened.
	 	 */
	 	public void deleteAllDomain()
		{
			try {
				myDataBase.delete("domain",null,null);
				System.out.println("Berhasil delete");
			} catch (Exception e) {
				
				System.out.println("Gagal delet  "+e.getMessage());
			}
	     	
		}
	 
		/**CRUD Untuk tabel Domain*/

		/*CRUD Untuk tabel HistoriDetailCar*/
		public void insertCarHistory(String secondDat,String tanggal,String status,String tanggalEnd) {
	
			// Appends one history row with no duplicate check; failures are printed and swallowed.
			try {
				ContentValues values = new ContentValues();
				
				values.put("secondDat",secondDat);
				values.put("tanggal",  tanggal);
				values.put("status", status);
				values.put("tanggalEnd", tanggalEnd);
				//insert
				myDataBase.insert("historiDetailCar", null, values);		
				
			} catch (Exception e) {
				System.out.println(" Error insert history "+e.getMessage());
			}
				
		
		}
		
		/**
		 * Sorted ascending by secondDat; the caller owns and must close the returned cursor.
		 */
		public Cursor getCarHistory(){
			
			return myDataBase.query("historiDetailCar", 
			  		new String[] {"secondDat","tanggal","status","tanggalEnd"}
			  		, null, null, null, null,"secondDat ASC");		
			  
		}
		
	 	/**
	 	 * Removes every historiDetailCar row; errors are printed and not reported to the caller.
	 	 */
	 	public void deleteAllHistoryCar()
		{
			try {
				myDataBase.delete("historiDetailCar",null,null);
				System.out.println("Berhasil delete historiDetailCar");
			} catch (Exception e) {
				
				System.out.println("Gagal delet  "+e.getMessage());
			}
	     	
		}
	 
		/*CRUD Untuk tabel HistoriDetailCar*/
		
		
		
		// Insert USERNAME
		public void insertUserName(String user,String password,String fullname,
				String companyname,String companyaddress,String email,
				String telp,String remark,String privilage,String apikey,String remember) {
	
			// Stores one account row with no check for an existing user, so repeated logins can
			// leave several rows; callers reset it with deleteUserName first if only one row is
			// wanted.
			ContentValues values = new ContentValues();
			
			values.put("user",user);
			values.put("password",  password);				
			values.put("fullname",  fullname);				
			values.put("companyname",  companyname);				
			values.put("companyaddress",  companyaddress);				
			values.put("email",  email);				
			values.put("telp",  telp);				
			values.put("remark",  remark);				
			values.put("privilage",  privilage);				
			values.put("apikey",  apikey);			
			values.put("remember",  remember);			
			
			//insert
			myDataBase.insert("username", null, values);				
		
		}
		
		/**
		 * Clears the whole username table rather than a single user.
		 */
		public void deleteUserName()
		{
			try {
				myDataBase.delete("username",null,null);
				System.out.println("Berhasil delete");
			} catch (Exception e) {
				
				System.out.println("Gagal delet  "+e.getMessage());
			}
	     	
		}
		
		/**
		 * The remember column written by insertUserName and the timing and photo columns written
		 * by the update methods are not in this projection, so callers cannot read them through
		 * this cursor.
		 */
		public Cursor getAllUsername(){
			
			return myDataBase.query("username", 
			  		new String[] {"user","password",
					"fullname","companyname","companyaddress",
					"email","telp","remark","privilage","apikey"}
			  		, null, null, null, null,null);		
			  
		}
				
		/**
		 * Matches rows by apikey rather than by user, so the user name itself can be changed here;
		 * returns true when at least one row was updated. remark, privilage and remember are left
		 * unchanged.
		 */
		public boolean updateUsername(String user,String password,String fullname,
				String companyname,String companyaddress,String email,
				String telp,String apikey,String photo){
			
			ContentValues values = new ContentValues();
			
			values.put("user",user);
			values.put("password",  password);				
			values.put("fullname",  fullname);				
			values.put("companyname",  companyname);				
			values.put("companyaddress",  companyaddress);				
			values.put("email",  email);				
			values.put("telp",  telp);				
			values.put("photo",  photo);			
					
	 		return myDataBase.update("username", values, "apikey= ?", new String[] {String.valueOf(apikey)}) > 0;
			
		}
		
		/**
		 * Sets only the timing column on rows whose user equals the given name; returns false when
		 * no row matched.
		 */
		public boolean updateTimingUsername(String user,String timing){
			
			ContentValues values = new ContentValues();
			
			values.put("timing",timing);
	 		return myDataBase.update("username", values, "user= ?", new String[] {String.valueOf(user)}) > 0;
			
		}
	
		// VEHICLE
		public void insertVehicle(String terminalID,String lisence,String icon,
				String sim,String longitude,String latitude,
				String alarm,String speed,String time,String rotasi,
				String state,String statusCar,String alamat,
				String timeFormat,String statusEngine,String type,
				String gpsState,String owner,String mileage,
				String ownerName,String ownerTelp,String expDate,
				String stateGSM,String remark,String installer,String overspeed,String iconLink) {
			
			// Insert-if-absent: looks the terminal up first and inserts only when no row has that
			// terminalID, so an existing vehicle is left unchanged and its new values are dropped;
			// the update methods change existing rows.
			try {
				Cursor vehicle=getVehicleByTerminal(terminalID);
				
				
			// If the lookup throws, vehicle is never assigned and control jumps straight to the
			// catch, so nothing is inserted.
			if(vehicle.getCount()==0){
				ContentValues values = new ContentValues();
				values.put("terminalID",terminalID);
				values.put("lisence", lisence);				
				values.put("icon",icon);	
				values.put("sim",  sim);				
				values.put("longitude",  longitude);				
				values.put("latitude",  latitude);				
				values.put("alarm",  alarm);				
				values.put("speed", speed);				
				values.put("time",  time);				
				values.put("rotasi",  rotasi);				
				values.put("state",  state);				
				values.put("statusCar",  statusCar);				
				values.put("alamat",  alamat);				
				values.put("statusEngine",  statusEngine);				
				values.put("time_format",  timeFormat);				
				values.put("type",  type);				
				values.put("GPSState",  gpsState);				
				values.put("owner",  owner);				
				values.put("mileage",  mileage);				
				values.put("ownerName",  ownerName);				
				values.put("ownerTelp",  ownerTelp);				
				values.put("expDate",  expDate);		
				values.put("stateGSM",  stateGSM);		
				values.put("remark",  remark);		
				values.put("installer",  installer);	
				values.put("overspeed",  overspeed);		
				values.put("iconLink",  iconLink);						
				//insert
				myDataBase.insert("vehicle", null, values);
			}
			// Closed on the normal path for both the insert and the skip case.
			vehicle.close();
			} catch (Exception e) {
				
				System.out.println("Erro insert "+e.getMessage());
			}		
				
		
		}
		
		
		//Locatevehicle
		public void insertLocatevehicle(String terminalID,String icon,
				String longitude,String latitude,String speed,
				String time,String rotasi,String statusCar,
				String timeFormat,String statusEngine) {
			
			// Upsert for locate_vehicle: inserts when the terminal has no row, otherwise delegates
			// to updateLocatevehicle with the same values, so there is at most one row per
			// terminal from this method.
			try {
				Cursor locate=getLocateVehicleByTerminal(terminalID);
				
				
			if(locate.getCount()==0){
				ContentValues values = new ContentValues();
				values.put("terminalID",terminalID);
				values.put("icon",icon);			
				values.put("longitude", longitude);				
				values.put("latitude",  latitude);				
				values.put("speed",  speed);				
				values.put("time",  time);				
				values.put("rotasi",  rotasi);				
				values.put("statusCar",  statusCar);							
				values.put("statusEngine",  statusEngine);				
				values.put("time_format",  timeFormat);					
				//insert
				myDataBase.insert("locate_vehicle", null, values);
			}
			else{
				System.out.println("UPDATE LOCATE VEHICLE "+terminalID+">>  "+timeFormat);
				// The boolean result of the update is ignored, so a matched-but-unchanged case and
				// a failed update look the same to the caller.
				updateLocatevehicle(terminalID,icon,longitude,latitude,speed,time,rotasi,statusCar,timeFormat,statusEngine);
			}
			locate.close();
			} catch (Exception e) {
				
				System.out.println("Erro insert "+e.getMessage());
			}	
		}
		
		
		/**
		 * Newest first by time. Unlike the other vehicle queries, this projection leaves out
		 * expDate, so column positions differ between these methods and callers should look
		 * columns up by name.
		 */
		public Cursor getAllVehicle(){
			
			return myDataBase.query("vehicle", 
					new String[] {"ID","terminalID","lisence","icon","sim","longitude",
							"latitude","alarm","speed","time","rotasi","state","statusCar",
							"alamat","statusEngine","time_format","type",
							"GPSState","owner","mileage",
							"ownerName","ownerTelp","stateGSM","remark","installer","overspeed","iconLink"}
					  		, null, null, null, null,"time DESC");		
			  
		}
		
		/**
		 * Exact match on lisence with no ordering, so rows come back in database order.
		 */
		public Cursor getAllVehicleByLicense(String lisence){
			
			return myDataBase.query("vehicle", 
					new String[] {"ID","terminalID","lisence","icon","sim","longitude",
							"latitude","alarm","speed","time","rotasi","state","statusCar",
							"alamat","statusEngine","time_format","type",
							"GPSState","owner","mileage",
							"ownerName","ownerTelp","stateGSM","expDate","remark","installer","overspeed","iconLink"}
					  		, "lisence=?", new String[] {String.valueOf(lisence)}, null, null,null);		
			  
		}
		
		//GET ROW VEHICLE
		public Cursor getVehicleByTerminal(String terminalID){
			
			// Used by insertVehicle as the existence check; an empty cursor means the terminal is
			// new.
			return myDataBase.query("vehicle", 
					new String[] {"ID","terminalID","lisence","icon","sim","longitude",
							"latitude","alarm","speed","time","rotasi","state","statusCar",
							"alamat","statusEngine","time_format","type",
							"GPSState","owner","mileage",
							"ownerName","ownerTelp","stateGSM","expDate","remark","installer","overspeed","iconLink"}
					  		, "terminalID=?", new String[] {String.valueOf(terminalID)}, null, null,null);		
			  
		}
		
		//GET ROW VEHICLE
		public Cursor getLocateVehicleByTerminal(String terminalID){
			
			// Existence check for insertLocatevehicle; also usable to read the last stored
			// position of one terminal.
			return myDataBase.query("locate_vehicle", 
					new String[] {"terminalID","icon","longitude",
							"latitude","speed","time","rotasi","statusCar",							
							"statusEngine","time_format"}
					  		, "terminalID=?", new String[] {String.valueOf(terminalID)}, null, null,null);		
			  
		}
		
		
		
		/**
		 * Exact match on stateGSM, newest first; this projection leaves out overspeed and
		 * iconLink.
		 */
		public Cursor getVehicleByGSMState(String stateGSM){
			
			return myDataBase.query("vehicle", 
					new String[] {"ID","terminalID","lisence","icon","sim","longitude",
							"latitude","alarm","speed","time","rotasi","state","statusCar",
							"alamat","statusEngine","time_format","type",
							"GPSState","owner","mileage",
							"ownerName","ownerTelp","stateGSM","expDate","remark","installer"}
					  		, "stateGSM=?", new String[] {String.valueOf(stateGSM)}, null, null,"time DESC");		
			  
		}
		
		/**
		 * Exact match on statusCar, newest first; iconLink sits right after alamat here, so its
		 * index is not the same as in getAllVehicle.
		 */
		public Cursor getVehicleByCarState(String statusCar){
			
			return myDataBase.query("vehicle", 
					new String[] {"ID","terminalID","lisence","icon","sim","longitude",
							"latitude","alarm","speed","time","rotasi","state","statusCar",
							"alamat","iconLink","statusEngine","time_format","type",
							"GPSState","owner","mileage",
							"ownerName","ownerTelp","stateGSM","expDate","remark","installer","overspeed"}
					  		, "statusCar=?", new String[] {String.valueOf(statusCar)}, null, null,"time DESC");	
			  
		}
		
		/**
		 * statusCars is inserted into the IN clause as raw SQL with no bound arguments, so the
		 * caller must pass a ready comma-separated list of literals, for example 'a','b'; an empty
		 * string makes the SQL invalid and the query throws.
		 */
		public Cursor getVehicleByCarStateIN(String statusCars){
			
			return myDataBase.query("vehicle", 
					new String[] {"ID","terminalID","lisence","icon","sim","longitude",
							"latitude","alarm","speed","time","rotasi","state","statusCar",
							"alamat","iconLink","statusEngine","time_format","type",
							"GPSState","owner","mileage",
							"ownerName","ownerTelp","stateGSM","expDate","remark","installer","overspeed"}
					  		, "statusCar IN ("+statusCars+")", null, null, null,"time DESC");	
			  
		}
		
		/**
		 * Looks up one vehicle by its ID column; overspeed and iconLink are not returned.
		 */
		public Cursor getVehicleByID(String ID){
			
			return myDataBase.query("vehicle", 
					new String[] {"ID","terminalID","lisence","icon","sim","longitude",
							"latitude","alarm","speed","time","rotasi","state","statusCar",
							"alamat","statusEngine","time_format","type",
							"GPSState","owner","mileage",
							"ownerName","ownerTelp","stateGSM","expDate","remark","installer"}
					  		, "ID=?", new String[] {String.valueOf(ID)}, null, null,null);		
			  
		}
		
		/**
		 * Substring match: owner "ab" becomes the pattern %ab% and also matches "xaby"; any % or _
		 * inside owner acts as a wildcard too.
		 */
		public Cursor getAllVehicleByUser(String owner){
			
			return myDataBase.query("vehicle", 
					new String[] {"ID","terminalID","lisence","icon","sim","longitude",
							"latitude","alarm","speed","time","rotasi","state","statusCar",
							"alamat","statusEngine","time_format","type",
							"GPSState","owner","mileage",
							"ownerName","ownerTelp","stateGSM","expDate","remark","installer"}
					  		, "owner LIKE ?", new String[] {"%"+owner+"%"}, null, null,null);		
			  
		}
		//Update data vehicle
		public boolean updateDataVehicle(String terminalID,String time,String timeFormat,String statusEngine,
				String longitude,String latitude,String rotasi,
				String speed,String statusCar,String mileage,String alamat,String iconLink){
			// Refreshes the live position and status fields plus address and icon link of every
			// row with this terminalID; returns true when at least one row matched, and throws if
			// myDataBase is unset.
			ContentValues values = new ContentValues();

			values.put("time", time);
			values.put("time_format",timeFormat);
			values.put("statusEngine",  statusEngine);				
			values.put("longitude",  longitude);	
			values.put("latitude",  latitude);				
			values.put("rotasi",  rotasi);				
			values.put("speed",  speed);				
			values.put("statusCar",  statusCar);				
			values.put("mileage",  mileage);
			values.put("alamat",  alamat);
			values.put("iconLink",  iconLink);
	 		return myDataBase.update("vehicle", values, "terminalID= ?", new String[] {String.valueOf(terminalID)}) > 0;
			
		}
		//Update detail vehicle
		public boolean updateDetailVehicle(String terminalID,String lisence,
				String sim,String remark,String overspeed,String installer){
			// Changes only the fields a user edits by hand; any exception yields false, the same
			// result as no matching row.
			boolean update=false;
			try {
				ContentValues values = new ContentValues();
				values.put("lisence", lisence);
				values.put("sim",sim);
				values.put("remark",  remark);				
				values.put("overspeed",  overspeed);	
				values.put("installer",  installer);	
				
		 		update=myDataBase.update("vehicle", values, "terminalID= ?", new String[] {String.valueOf(terminalID)}) > 0;	
		 		
			} catch (Exception e) {
				
				update=false;
			}
			
	 		return update;
			
		}
		
		
		//Update locateVehicle
		public boolean updateLocatevehicle(String terminalID,String icon,
				String longitude,String latitude,String speed,
				String time,String rotasi,String statusCar,
				String timeFormat,String statusEngine) {
			
			// Same columns as the insert branch of insertLocatevehicle except terminalID, which is
			// the match key; false on no match or on a swallowed exception.
			boolean res=false;
			try {
				
				ContentValues values = new ContentValues();
			
				values.put("icon",icon);			
				values.put("longitude", longitude);				
				values.put("latitude",  latitude);				
				values.put("speed",  speed);				
				values.put("time",  time);				
				values.put("rotasi",  rotasi);				
				values.put("statusCar",  statusCar);							
				values.put("statusEngine",  statusEngine);				
				values.put("time_format",  timeFormat);	
				
				res=  myDataBase.update("locate_vehicle", values, "terminalID= ?", new String[] {String.valueOf(terminalID)}) > 0;	
			} catch (Exception e) {
				System.out.println("Error update locate vehicle "+e.getMessage());
			}	
	 		return res;
			
		}
		
		/**
		 * Empties the vehicle table; errors are printed and swallowed.
		 */
		public void deleteVehicle()
		{
			try {
				myDataBase.delete("vehicle",null,null);
				System.out.println("Berhasil delete");
			} catch (Exception e) {
				
				System.out.println("Gagal delet  "+e.getMessage());
			}
	     	
		}
		
		/**
		 * Empties locate_vehicle, after which insertLocatevehicle inserts fresh rows again instead
		 * of updating.
		 */
		public void deleteLocateVehicle()
		{
			try {
				myDataBase.delete("locate_vehicle",null,null);
				System.out.println("Berhasil delete");
			} catch (Exception e) {
				
				System.out.println("Gagal delet  "+e.getMessage());
			}
	     	
		}
		
		/** Untuk tabel vehicle*/
		
		/**Untuk update query vehicle*/
		
		public boolean updateVehicle(String terminalID,String gpsState,String time,String timeFormat,
				String longitude,String latitude,String state,String alarm,String rotasi,
				String speed,String statusCar,String statusEngine,String mileage){

			
			// Refreshes position, alarm, state, GPS and mileage fields by terminalID, unlike
			// updateDataVehicle it also sets alarm, state and GPSState but leaves alamat and
			// iconLink; returns true when at least one row matched.
			ContentValues values = new ContentValues();

			values.put("longitude", longitude);
			values.put("latitude",  latitude);				
			values.put("alarm",  alarm);				
			values.put("speed",  speed);				
			values.put("time",  time);				
			values.put("rotasi",  rotasi);				
			values.put("state",  state);				
			values.put("statusCar",  statusCar);				
			values.put("statusEngine",  statusEngine);				
			values.put("time_format",  timeFormat);
			values.put("GPSState",  gpsState);
			values.put("mileage",  mileage);
			
			 return myDataBase.update("vehicle", values, "terminalID= ?", new String[] {String.valueOf(terminalID)}) > 0;
			
		}
	 
		//Update Addres
		
		public boolean updateAddressVehicle(String terminalID,String alamat){

			
			// Writes only the address column, so a geocoded address can be filled in separately
			// from a position update.
			ContentValues values = new ContentValues();

			values.put("alamat",alamat);
			
			return myDataBase.update("vehicle", values, "terminalID= ?", new String[] {String.valueOf(terminalID)}) > 0;
		    
		}
		
		/**Untuk update query vehicle*/
		
		/** Menggunakan query-query tersendiri untuk vehicle*/
		
		//Get vehicle by status
		public Cursor getVehicleByStatus(String status)
		{
			// Substring match on statusCar after trimming status, newest first; a null status
			// throws inside the try and the method returns null instead of a cursor.
			Cursor vehicle=null;
			
			try {
				vehicle =  myDataBase.query("vehicle", 
						new String[] {"ID","terminalID","lisence","icon","sim","longitude",
								"latitude","alarm","speed","time","rotasi","state","statusCar",
								"alamat","statusEngine","time_format","type",
								"GPSState","owner","mileage",
								"ownerName","ownerTelp","stateGSM"}
						  		, " statusCar LIKE ?", new String[] {"%"+status.trim()+"%"}, null, null,"time DESC");		
						  
			} catch (Exception e) {
				System.out.println("Error get karena "+e.getMessage());
			}
			 		
			return  vehicle;
	    	
		}
		
		//Get vehicle by 2status
		public Cursor getVehicleBy2Status(String status1,String status2)
		{
			// Matches rows whose statusCar contains either value; status1 is trimmed but status2
			// is used as given, so spaces around status2 stay in its pattern. Returns null on any
			// exception.
			Cursor vehicle=null;
			
			try {
				vehicle =  myDataBase.query("vehicle", 
						new String[] {"ID","terminalID","lisence","icon","sim","longitude",
								"latitude","alarm","speed","time","rotasi","state","statusCar",
								"alamat","statusEngine","time_format","type",
								"GPSState","owner","mileage",
								"ownerName","ownerTelp","stateGSM"}
						  		, " statusCar LIKE ? OR statusCar LIKE ?", new String[] {"%"+status1.trim()+"%", "%"+status2+"%"}, null, null,"time DESC");		
						  
			} catch (Exception e) {
				System.out.println("Error get karena "+e.getMessage());
			}
			 		
			return  vehicle;
	    	
		}
		
		/** Menggunakan query-query tersendiri untuk vehicle*/

		
		//CRUD POI
		
		public void insertPoi(String id,String poiName,String longitude,
				String latitude,String iconId,String radius,String address) {
			
			// Insert-if-absent keyed on id: a POI whose id is already stored is skipped, and
			// updatePoi is the way to change it.
			try {
				// If this lookup fails, the catch below prints the error and nothing is inserted.
				Cursor poi=getPoiById(id);			
			if(poi.getCount()==0){
				ContentValues values = new ContentValues();
				values.put("id",id);
				values.put("poi_name", poiName);				
				values.put("longitude",  longitude);				
				values.put("latitude",  latitude);				
				values.put("icon_id",  iconId);				
				values.put("radius",  radius);				
				values.put("address",  address);								
				//insert
				myDataBase.insert("poi", null, values);
			}
			// Closed on both the insert and the skip path.
			poi.close();
			} catch (Exception e) {
				System.out.println("Error insert poi "+e.getMessage());
			}		
				
		
		}
		
		/**
		 * Returns all POIs in database order; the caller must close the cursor.
		 */
		public Cursor getAllPoi(){
			
			return myDataBase.query("poi", 
					new String[] {"id","poi_name","longitude","latitude","icon_id","radius","address"}
					  		, null, null, null, null,null);		
			  
		}
		
		/**
		 * Exact match on poi_name, so names differing only in case or surrounding spaces do not
		 * match.
		 */
		public Cursor getPoiByName(String poiName){
			
			return myDataBase.query("poi", 
					new String[] {"id","poi_name","longitude","latitude","icon_id","radius","address"}
					  		, "poi_name=?", new String[] {String.valueOf(poiName)}, null, null,null);		
			  
		}
		
		/**
		 * Used by insertPoi as the existence check; at most the rows with this id are returned.
		 */
		public Cursor getPoiById(String id){
			
			return myDataBase.query("poi", 
					new String[] {"id","poi_name","longitude","latitude","icon_id","radius","address"}
					  		, "id=?", new String[] {String.valueOf(id)}, null, null,null);		
			  
		}
		
		/**
		 * Matches by id and rewrites every other column; returns true when at least one row
		 * changed.
		 */
		public boolean updatePoi(String id,String poiName,String longitude,
				String latitude,String iconId,String radius,String address){
			ContentValues values = new ContentValues();

			values.put("poi_name",poiName);
			values.put("longitude", longitude);
			values.put("latitude",  latitude);				
			values.put("icon_id",  iconId);				
			values.put("radius",  radius);	
			values.put("address",  address);	
			
	 		return myDataBase.update("poi", values, "id= ?", new String[] {String.valueOf(id)}) > 0;
			
		}
		
		/**
		 * Removes only the rows with this id; failures are printed, not reported.
		 */
		public void deletePoiById(String id){
			try {
				myDataBase.delete("poi","id=?",new String[] {String.valueOf(id)});
				System.out.println("Berhasil delete");
			} catch (Exception e) {
				
				System.out.println("Gagal delet  "+e.getMessage());
			}
		}
		
		/**
		 * Clears the whole poi table.
		 */
		public void deletePoi(){
			try {
				myDataBase.delete("poi",null,null);
				System.out.println("Berhasil delete");
			} catch (Exception e) {
				
				System.out.println("Gagal delet  "+e.getMessage());
			}
		}
		//END POI
		
		
		//CRUD AREA

		public void insertArea(String terminal,String areaName,String ioType,
				String longitudeLeft,String latitudeLeft,String longitudeRight,String latitudeRight) {
			
			// Appends an area row with no duplicate check, so the same terminal can hold many
			// areas; the two corner pairs are stored as given without checking their order.
			try {
				
				
				ContentValues values = new ContentValues();
				values.put("terminal",terminal);
				values.put("area_name", areaName);				
				values.put("io_type",  ioType);				
				values.put("longitude_left",  longitudeLeft);				
				values.put("latitude_left",  latitudeLeft);				
				values.put("longitude_right",  longitudeRight);				
				values.put("latitude_right",  latitudeRight);								
				//insert
				myDataBase.insert("area", null, values);
			
			} catch (Exception e) {
				System.out.println("Error knpa "+e.getMessage());
			}
				
		
		}
		
		/**
		 * Returns every area for every terminal; filtering by terminal is left to the caller.
		 */
		public Cursor getAllArea(){
			
			return myDataBase.query("area", 
					new String[] {"terminal","area_name","io_type",
							"longitude_left","latitude_left","longitude_right",
							"latitude_right"}
					  		, null, null, null, null,null);		
			  
		}
		
		/**
		 * Clears all areas for all terminals at once.
		 */
		public void deleteArea(){
			try {
				myDataBase.delete("area",null,null);
				System.out.println("Berhasil delete");
			} catch (Exception e) {
				
				System.out.println("Gagal delet  "+e.getMessage());
			}
		}
		
		//END AREA
		
}
