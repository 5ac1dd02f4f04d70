/*
 * Goes through the customer tab's contact rows and feedback dialog. Five rows only toast that they
 * are not ready, and two open a WhatsApp chat through an ACTION_SEND intent aimed at its
 * conversation screen with a jid extra. The feedback dialog sends its text, prefixed with the
 * username, inside a chooser intent; it is then sent again with activity checking on, so no app
 * can take the intent and a toast shows instead, and its cancel row closes it.
 */
package com.zenvaria.onestopgps.fragment_menu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zenvaria.onestopgps.AppTestSupport;
import com.zenvaria.onestopgps.MenuUtama;
import com.zenvaria.onestopgps.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FragmentCustomerTest {

    @Before
    public void setUp() {
        AppTestSupport.freshApp();
        AppTestSupport.loggedInWithData();
    }

    @Test
    public void contactsToastNotReadyOrOpenWhatsAppAndTheFeedbackGoesToAnEmailIntent() {
        MenuUtama menu = Robolectric.buildActivity(MenuUtama.class).setup().get();
        menu.findViewById(R.id.tabCustomer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentCustomer customer = (FragmentCustomer) menu.getFragmentManager().findFragmentById(R.id.frameContent);

        View[] notReady = {customer.customer24, customer.linearXl, customer.linearIdosat, customer.linearTelkom,
                customer.linearOffice};
        for (int i = 0; i < notReady.length; i++) {
            notReady[i].performClick();
            // The toast count rising by exactly one per click shows that each row toasts once and
            // no more.
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals("Not ready yet", ShadowToast.getTextOfLatestToast());
        }

        View[] whatsApp = {customer.linarWASimpati, customer.wa3};
        for (int i = 0; i < whatsApp.length; i++) {
            whatsApp[i].performClick();
            Intent chat = shadowOf(menu).getNextStartedActivity();
            // Action, target component and jid extra are joined so one assertion covers all three;
            // the jid number ends in the row's position plus one.
            assertEquals(Intent.ACTION_SEND + " com.whatsapp/.Conversation 628000000000" + (i + 1) + "@s.whatsapp.net",
                    chat.getAction() + " " + chat.getComponent().flattenToShortString() + " " + chat.getStringExtra("jid"));
        }

        customer.linearFeedBack.performClick();
        Dialog feedback = ShadowDialog.getLatestDialog();
        ((EditText) feedback.findViewById(R.id.editFeedback)).setText("The map is slow");
        feedback.findViewById(R.id.linearSend).performClick();
        // The started intent is a chooser, and the mail intent it wraps is read back from its
        // EXTRA_INTENT extra.
        Intent mail = shadowOf(menu).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"feedback@company.example", "support@company.example"},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The typed text follows the username in braces and a newline.
        assertEquals("(Username {budi}) \nThe map is slow", mail.getStringExtra(Intent.EXTRA_TEXT));

        // no e-mail app on the device
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        feedback.findViewById(R.id.linearSend).performClick();
        assertEquals("There is no email client installed.", ShadowToast.getTextOfLatestToast());
        feedback.findViewById(R.id.linearCan).performClick();
        assertFalse(feedback.isShowing());
    }
}
