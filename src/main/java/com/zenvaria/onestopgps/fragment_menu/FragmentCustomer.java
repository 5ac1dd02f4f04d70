/*
 * Builds a customer-contact screen: onCreateView inflates the layout, binds eight clickable rows,
 * reads a stored username from the local database and gives each row a click action. Five rows
 * only show a "Not ready yet" toast, two open a WhatsApp chat with a fixed number through the
 * static whatsapp helper, and the feedback row opens a dialog. That dialog's send button passes
 * the typed text, prefixed with the username, to an email chooser. The username field is the
 * shared state: onCreateView fills it, and the send handler reads it later.
 */
package com.zenvaria.onestopgps.fragment_menu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvaria.onestopgps.R;
import com.zenvaria.onestopgps.database.DatabaseHelper;

import okhttp3.internal.Util;

public class FragmentCustomer extends Fragment {

    private static String TAG = "FragmentAccount";
    /**
     * Row views bound in onCreateView; each one gets exactly one click listener there.
     */
    LinearLayout linearXl, linearIdosat, wa3, linearFeedBack,linearTelkom, linarWASimpati, customer24, linearOffice;
    /**
     * Set from the database in onCreateView and read when feedback is sent. If no row is found or
     * the lookup throws, it keeps its previous value, which is null on a fresh instance.
     */
    String username;

    TextView fullNameHeader, profFullname, totVehicle,profAddress, profCompany, profTelphone, profUsername;

    private String[] xData = {"Running", "Stop", "Lost", "Alarm"};
    private int[] yData = new int[4];

    public FragmentCustomer() {
    }


    /**
     * Factory with no arguments; it does the same as the public no-argument constructor, which the
     * framework also uses to recreate the fragment.
     */
    public static FragmentCustomer newInstance() {
        FragmentCustomer fragmentCustomer;
        fragmentCustomer = new FragmentCustomer();

        return fragmentCustomer;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_item_customer, container, false);

        customer24 = (LinearLayout)rootView.findViewById(R.id.customer24);
        linearXl = (LinearLayout)rootView.findViewById(R.id.linearXl);
        linearIdosat =(LinearLayout)rootView.findViewById(R.id.linearIdosat);
        linearTelkom =(LinearLayout)rootView.findViewById(R.id.linearTelkom);
        linearOffice =(LinearLayout)rootView.findViewById(R.id.linearOffice);
        linarWASimpati  =(LinearLayout)rootView.findViewById(R.id.linarWASimpati);
        linearFeedBack  =(LinearLayout)rootView.findViewById(R.id.linearFeedBack);
        wa3  =(LinearLayout)rootView.findViewById(R.id.wa3);



        // Walks every row of the username cursor and overwrites username each time, so the last
        // row wins: rows "u1" then "u2" leave "u2". Any failure is only printed, and the rest of
        // onCreateView still runs.
        try {
            DatabaseHelper dbHelper;
            dbHelper = new DatabaseHelper(getActivity().getApplicationContext());
            dbHelper.openDataBase();
            Cursor c = dbHelper.getAllUsername();
            if (c.moveToFirst()) {
                do {
                    username= c.getString(c.getColumnIndex("user"));

                } while (c.moveToNext());
            }
            // The cursor is closed before its helper, once the loop has finished.
            c.close();
            dbHelper.close();

        } catch (Exception e){
            System.out.println("Error get username "+e.getMessage());
        }


        // The customer24, linearXl, linearIdosat, linearTelkom and linearOffice rows only show a
        // long toast; the try blocks just print any error.
        customer24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Toast.makeText(getActivity(),"Not ready yet",Toast.LENGTH_LONG).show();

                }
                catch (Exception e){
                    System.out.println("Error when call "+e.getMessage());
                }

            }
        });


        linearXl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try
                {


                    Toast.makeText(getActivity(),"Not ready yet",Toast.LENGTH_LONG).show();

                }
                catch (Exception e){
                    System.out.println("Error when call "+e.getMessage());
                }

            }
        });

        linearIdosat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Toast.makeText(getActivity(),"Not ready yet",Toast.LENGTH_LONG).show();

                }
                catch (Exception e){
                    System.out.println("Error when call "+e.getMessage());
                }
            }
        });

        linearTelkom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Toast.makeText(getActivity(),"Not ready yet",Toast.LENGTH_LONG).show();

                }
                catch (Exception e){
                    System.out.println("Error when call "+e.getMessage());
                }
            }
        });
        linarWASimpati.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    // The number has no leading plus sign or spaces, because whatsapp appends it
                    // straight into the jid.
                    whatsapp(getActivity(), "6280000000001");
                }
                catch (Exception e){
                    System.out.print("Errros send WA "+e.getMessage());
                }


            }
        });

        wa3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View p1)
            {
                try
                {
                    whatsapp(getActivity(), "6280000000002");
                }
                catch (Exception e)
                {
                    System.out.print("Errros send WA "+e.getMessage());
                }


            }
        });

        linearOffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Toast.makeText(getActivity(),"Not ready yet",Toast.LENGTH_LONG).show();

                }
                catch (Exception e){
                    System.out.println("Error when call "+e.getMessage());
                }
            }
        });

        linearFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                try {
                    // A new dialog is built on every click, so the inner listeners capture this
                    // dialog and this EditText. dialog.findViewById can only find the views after
                    // setContentView has run.
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.custom_dialog_feedback);
                    dialog.setTitle("Feedback");
                    final TextView map_popup_header = (TextView) dialog.findViewById(R.id.map_popup_header);
                    final EditText editFeedback = (EditText) dialog.findViewById(R.id.editFeedback);
                    LinearLayout linearCan = (LinearLayout) dialog.findViewById(R.id.linearCan);
                    LinearLayout linearSend = (LinearLayout) dialog.findViewById(R.id.linearSend);

                    linearCan.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });
                    linearSend.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View arg0) {
                            try {
                                // Example: username "u1" and typed text "hi" give "(Username {u1})
                                // ", then a newline, then "hi". If no username was loaded, the
                                // text "null" appears in the braces.
                                String sdata = "(Username {" + username + "}) " + "\n"+editFeedback.getText().toString();


                                String[] TO = {"feedback@company.example", "support@company.example"};
                                String[] CC = {"developer@company.example"};

                                // ACTION_SEND carries the recipients, CC, subject and body as
                                // extras. The chooser lets the user pick a sending app. If no app
                                // can handle the intent, ActivityNotFoundException shows a short
                                // toast instead.
                                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                                emailIntent.setData(Uri.parse("mailto:"));
                                emailIntent.setType("text/plain");
                                emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                                emailIntent.putExtra(Intent.EXTRA_CC, CC);

                                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Email feedback from android");
                                emailIntent.putExtra(Intent.EXTRA_TEXT, sdata);

                                try {
                                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                                } catch (ActivityNotFoundException ex) {
                                    Toast.makeText(getActivity().getApplicationContext(),
                                            "There is no email client installed.", Toast.LENGTH_SHORT).show();
                                }


                            } catch (Exception e) {
                            }
                        }
                    });


                    // Any exception while building the dialog is swallowed, so the click then has
                    // no visible effect.
                    dialog.show();
                } catch (Exception e) {
                }

            }
        });
        // The returned view already has all eight listeners attached, and they stay active for as
        // long as the view lives.
        return rootView;
    }

    // Opens a WhatsApp chat with the given number
    @SuppressLint("NewApi")
    public static void whatsapp(Activity activity, String formattedNumber) {
        // The formatted string becomes the number part of the jid extra below.
        formattedNumber = Util.format(formattedNumber);
        try {
            // The MAIN action passed to the constructor is replaced by ACTION_SEND. The explicit
            // component and package send the intent straight to WhatsApp's conversation screen,
            // with no chooser.
            Intent sendIntent = new Intent("android.intent.action.MAIN");
            sendIntent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.Conversation"));
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "");
            sendIntent.putExtra("jid", formattedNumber + "@s.whatsapp.net");
            sendIntent.setPackage("com.whatsapp");
            // If WhatsApp or that component is not installed, startActivity throws. The catch then
            // shows the exception text in a short toast rather than crashing the click.
            activity.startActivity(sendIntent);
        } catch (Exception e) {
            Toast.makeText(activity, "Error/n"+e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
