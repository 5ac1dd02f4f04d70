/*
 * Main screen. On creation it builds a StateDevice from the build and display details and asks for
 * location permission when fine location is not yet granted. It then starts the data and location
 * services and puts the home fragment into the content frame. Six tab views each swap a new
 * fragment into that same frame through showFragment. When the permission dialog reports a grant,
 * the location service is started again and the home screen is rebuilt.
 */
package com.zenvaria.onestopgps;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zenvaria.onestopgps.device.StateDevice;
import com.zenvaria.onestopgps.fragment_menu.FragmentAccount;
import com.zenvaria.onestopgps.fragment_menu.FragmentAddPoi;
import com.zenvaria.onestopgps.fragment_menu.FragmentCustomer;
import com.zenvaria.onestopgps.fragment_menu.FragmentHome;
import com.zenvaria.onestopgps.fragment_menu.FragmentList;
import com.zenvaria.onestopgps.fragment_menu.FragmentListPoi;
import com.zenvaria.onestopgps.service.MyServiceLocation;
import com.zenvaria.onestopgps.service.ServiceData;

public class MenuUtama extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_utama);

        new StateDevice(getApplicationContext(), Build.MANUFACTURER, Build.BRAND, Build.MODEL, Build.DEVICE,
                Build.TYPE, Build.USER, null, null, null, getResources().getDisplayMetrics().densityDpi);

        // Only fine location is checked. If it is already granted, no dialog appears and
        // onRequestPermissionsResult is not reached from this path.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1);
        }

        // Both services start before the permission answer is known. MyServiceLocation catches a
        // refused provider and carries on, so the restart after a grant is what registers its
        // listener.
        startService(new Intent(this, ServiceData.class));
        startService(new Intent(this, MyServiceLocation.class));

        // Home is the screen shown before any tab is tapped.
        showFragment(FragmentHome.newInstance(this));

        findViewById(R.id.tabHome).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds a new fragment instance. Nothing is added to a back stack, so
                // the fragment it replaces is dropped rather than kept for the back button.
                showFragment(FragmentHome.newInstance(MenuUtama.this));
            }
        });
        findViewById(R.id.tabList).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(FragmentList.newInstance());
            }
        });
        findViewById(R.id.tabPoi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(FragmentListPoi.newInstance(MenuUtama.this));
            }
        });
        findViewById(R.id.tabPoiMap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(FragmentAddPoi.newInstance(MenuUtama.this));
            }
        });
        findViewById(R.id.tabAccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(FragmentAccount.newInstance());
            }
        });
        findViewById(R.id.tabCustomer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(FragmentCustomer.newInstance());
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code is not compared. Only the first result counts, which is fine location
        // because of the order requested in onCreate.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(this, MyServiceLocation.class));
            showFragment(FragmentHome.newInstance(this));
        }
    }

    private void showFragment(Fragment fragment) {
        // replace removes whatever fragment is in frameContent. commit schedules the swap instead
        // of running it immediately.
        getSupportFragmentManager().beginTransaction().replace(R.id.frameContent, fragment).commit();
    }
}
