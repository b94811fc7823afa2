/*
 * Stand-in for the game's native side (not rebuilt here): under Robolectric it receives
 * QualatecPaymentProvider's purchaseResponse, prints it and keeps it as "handle code payCode".
 */
package com.cydevan.fusion;

import com.cydevan.rcs.payment.qualatec.QualatecPaymentProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(QualatecPaymentProvider.class)
public class ShadowQualatecPaymentProvider {

    public static final List<String> responses = new ArrayList<String>();

    @Implementation
    protected static void purchaseResponse(long classHandle, int responseCode, String msg) {
        String response = classHandle + " " + responseCode + " " + msg;
        System.out.println("native purchaseResponse: " + response);
        responses.add(response);
    }
}
