// Stand-in for the Google Play in-app billing service (API version 3). Whatever binder the app is
// connected with, Stub.asInterface answers "unpaid": no products on sale, no purchases owned, and
// purchase requests answer with a response code that is not OK. Only a test may put another
// answer in place, with Stub.setServiceForTests.
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;

public interface IInAppBillingService {

    Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    final class Stub {

        private static final IInAppBillingService UNPAID = new Unpaid();
        private static volatile IInAppBillingService service = UNPAID;

        private Stub() {
        }

        /**
         * Ignores the binder, so even null gives the service; an AIDL-generated asInterface
         * returns null for a null binder.
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            return service;
        }

        /**
         * For tests only: the service asInterface gives from now on; null puts the unpaid answers
         * back.
         */
        public static void setServiceForTests(IInAppBillingService testService) {
            service = testService == null ? UNPAID : testService;
        }

        /**
         * The unpaid answers, with the billing API's response codes.
         */
        private static final class Unpaid implements IInAppBillingService {

            private static final int RESULT_OK = 0;
            private static final int RESULT_BILLING_UNAVAILABLE = 3;
            private static final int RESULT_ITEM_NOT_OWNED = 8;

            private Unpaid() {
            }

            @Override
            public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
                Bundle details = new Bundle();
                details.putInt("RESPONSE_CODE", RESULT_OK);
                details.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
                return details;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                Bundle owned = new Bundle();
                owned.putInt("RESPONSE_CODE", RESULT_OK);
                owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>());
                return owned;
            }

            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type,
                    String developerPayload) {
                Bundle buy = new Bundle();
                buy.putInt("RESPONSE_CODE", RESULT_BILLING_UNAVAILABLE);
                return buy;
            }

            @Override
            public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
                return RESULT_ITEM_NOT_OWNED;
            }
        }
    }
}
