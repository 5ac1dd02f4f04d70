package com.zenvaria.onestopgps;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.zenvaria.onestopgps.connection.ConnectApi;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.service.MyServiceLocation;
import com.zenvaria.onestopgps.service.ServiceData;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.function.BooleanSupplier;

import fleetapi.FleetApiServer;

/** Shared set-up for the tests: the fleet API stand-in, a fresh app state, a logged-in user, waiting for callbacks. */
public final class AppTestSupport {

    /**
     * Must equal the string LoginActivity passes to createDataBase, or database() would open a
     * different file.
     */
    public static final String KEY = "OnseStopGPS-V1.0.25";
    public static final String BUDI_APIKEY = "7cfa31bdb21326b1";

    static FleetApiServer server;

    /**
     * Starts the fleet API stand-in once per JVM and points the app at it. On a device Retrofit sees the Dalvik VM
     * and hands its answers to the main looper; Robolectric runs on another VM, so Retrofit is shown Dalvik while
     * ConnectApi starts (OkHttp keeps its JVM platform).
     */
    public static FleetApiServer server() {
        // The server is static, so it is started once and shared by every test in the JVM.
        if (server == null) {
            // Port 0 picks a free port.
            server = FleetApiServer.start(0);
            // Set before ConnectApi is first touched below.
            System.setProperty("onestopgps.api", server.baseUrl());
            // Loads OkHttp's platform first, while the VM name is still the real one.
            okhttp3.internal.platform.Platform.get();
            String vm = System.getProperty("java.vm.name");
            System.setProperty("java.vm.name", "Dalvik");
            try {
                // This access only triggers ConnectApi's static set-up while the VM name reads
                // Dalvik.
                ConnectApi.retrofit.baseUrl();
            } finally {
                // Restored even if the set-up throws, so later code sees the real VM.
                System.setProperty("java.vm.name", vm);
            }
        }
        return server;
    }

    /** A fresh app: no database kept from an earlier test, no location fix, no vehicles loaded. */
    public static void freshApp() {
        server();
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "myContext", null);
        // These statics outlive a test in the same JVM, so they are reset by hand.
        ServiceData.statusGetVehicle = "0";
        ServiceData.arrLicense = "";
        MyServiceLocation.latitudeSend = "0.0";
        MyServiceLocation.longitudeSend = "0.0";
    }

    /** The database as LoginActivity leaves it on first start, opened. */
    public static DatabaseHelper database() {
        DatabaseHelper databaseHelper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        try {
            databaseHelper.createDataBase(KEY);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        databaseHelper.openDataBase();
        return databaseHelper;
    }

    /** budi logged in, his vehicles and POIs loaded by ServiceData, location permission granted. */
    public static void loggedInWithData() {
        DatabaseHelper databaseHelper = database();
        databaseHelper.insertUserName("budi", "budi123", "Budi Santoso", "PT Armada Nusantara", "Jl. Jend. Sudirman Kav. 52",
                "budi@armada-nusantara.example", "021-5551234", "Fleet manager", "admin", BUDI_APIKEY, "1");
        databaseHelper.close();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Flags 0, start id 1.
        ServiceController<ServiceData> service = Robolectric.buildService(ServiceData.class).create().startCommand(0, 1);
        // The flag covers only the vehicles, so the POI row count is checked as well.
        waitFor(() -> ServiceData.statusGetVehicle.equals("1") && count("poi") > 0);
        service.destroy();
    }

    /** The number of rows in a table of the app's database. */
    public static int count(String table) {
        DatabaseHelper databaseHelper = database();
        // The table name is pasted into the SQL, so only fixed test names belong here.
        int count = databaseHelper.myDataBase.rawQuery("SELECT * FROM " + table, null).getCount();
        databaseHelper.close();
        return count;
    }

    /** Runs the main looper until the condition holds (answers from the stand-in arrive there), or fails. */
    public static void waitFor(BooleanSupplier condition) {
        // Deadline of 20 s from now.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            // Idling first runs callbacks already posted to the main looper before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A short sleep lets OkHttp's threads make progress between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("condition not met in 20 s");
    }

    /** Runs the step while the fleet API server is down (status 0) or answers every request with the HTTP status. */
    public static void whileServerAnswers(int status, Runnable step) {
        int port = URI.create(server().baseUrl()).getPort();
        // Stopped so the failing server can bind the same port, or so connections are refused when
        // status is 0.
        server.stop();
        HttpServer failing = null;
        try {
            if (status != 0) {
                failing = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
                failing.createContext("/", exchange -> {
                    // -1 sends no body.
                    exchange.sendResponseHeaders(status, -1);
                    exchange.close();
                });
                failing.start();
            }
            step.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            if (failing != null) {
                failing.stop(0);
            }
            // Restarted on the same port whatever the step did, so later tests find the server.
            server = FleetApiServer.start(port);
        }
    }

    /** Runs the main looper until every fleet API call has been answered there. */
    public static void waitForAnswers() {
        // No running calls means every network answer is in. The final idle delivers callbacks
        // posted after the last check.
        waitFor(() -> ConnectApi.okHttpClient.dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
