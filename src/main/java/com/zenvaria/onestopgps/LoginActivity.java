/*
 * Decides at launch whether a user is already stored locally and, if so, goes straight to the main
 * menu; otherwise it shows the login form. onCreate prepares the local database, counts the stored
 * users and either calls openMenu or wires the login button to login. login checks the input and
 * sends the credentials through the Retrofit ConnectApi. On an "OK" answer it stores the returned
 * profile and API key in the local database before opening the menu, so later screens and services
 * can read the key from the first stored user row.
 */
package com.zenvaria.onestopgps;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.zenvaria.onestopgps.connection.ConnectApi;
import com.zenvaria.onestopgps.database.DatabaseHelper;
import com.zenvaria.onestopgps.response_object.LoginResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {

    // the legacy JSON webservice lives beside the fleet API
    public static String webservice = ConnectApi.retrofit.baseUrl() + "webservice";

    EditText editUsername, editPassword;
    Button buttonLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // users stays 0 if anything in the database set-up throws, so a failing database falls
        // through to the login form rather than the menu.
        int users = 0;
        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
            // createDataBase has to run before openDataBase on first start; the tests pass the
            // same key as AppTestSupport.KEY.
            databaseHelper.createDataBase("OnseStopGPS-V1.0.25");
            databaseHelper.openDataBase();
            Cursor cursor = databaseHelper.getAllUsername();
            users = cursor.getCount();
            cursor.close();
            databaseHelper.close();
        } catch (Exception e) {
            System.out.println("Error create database " + e.getMessage());
        }

        // Any stored user counts as logged in. Returning right after openMenu skips
        // setContentView, so a returning user never gets the login layout inflated.
        if (users > 0) {
            openMenu();
            return;
        }

        setContentView(R.layout.activity_login);
        editUsername = (EditText) findViewById(R.id.editUsername);
        editPassword = (EditText) findViewById(R.id.editPassword);
        buttonLogin = (Button) findViewById(R.id.buttonLogin);

        buttonLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The username is trimmed but the password is sent exactly as typed, so spaces
                // around a password are part of it.
                login(editUsername.getText().toString().trim(), editPassword.getText().toString());
            }
        });
    }

    private void login(final String username, final String password) {
        // TextUtils.isEmpty treats null and "" alike. A username of only spaces is already ""
        // after trimming, so it is rejected here without a network call.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            Toast.makeText(getApplicationContext(), "Username and password must be filled", Toast.LENGTH_LONG).show();
            return;
        }

        ConnectApi connectApi = ConnectApi.retrofit.create(ConnectApi.class);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, which is why they can show Toasts and start activities
        // directly.
        connectApi.login(username, password).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                try {
                    // An HTTP error status leaves body() null. That null, or a missing data
                    // object, throws here and the catch below turns it into the plain "Login
                    // failed" message.
                    LoginResponse.Data data = response.body().getData();
                    if (data.getResponse().equals("OK")) {
                        DatabaseHelper databaseHelper = new DatabaseHelper(getApplicationContext());
                        databaseHelper.openDataBase();
                        // The API key stored in this row is the one TrackReplay and ServiceData
                        // later read from the first user row.
                        databaseHelper.insertUserName(username, password, data.getFullname(), data.getCompanyname(),
                                data.getCompanyaddress(), data.getEmail(), data.getTelp(), data.getRemark(),
                                data.getPrivilage(), data.getApikey(), "1");
                        databaseHelper.close();
                        openMenu();
                    } else {
                        Toast.makeText(getApplicationContext(), "Login failed: " + data.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Login failed", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // onFailure covers transport errors and bodies that cannot be converted; HTTP
                // error statuses arrive in onResponse instead.
                Toast.makeText(getApplicationContext(), "Failed connect to server " + t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * finish() removes the login screen from the back stack, so Back from the menu does not return
     * to it.
     */
    private void openMenu() {
        startActivity(new Intent(this, MenuUtama.class));
        finish();
    }
}
