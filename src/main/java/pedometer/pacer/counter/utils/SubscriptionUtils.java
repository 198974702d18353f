/*
 * Sells and verifies one Google Play subscription through a Play Billing client kept in static
 * fields. initBilling must run first: it builds the client with a purchase listener and connects.
 * When setup succeeds, it marks billing connected and, if a token is stored, asks a remote service
 * whether the subscription is active. showSubscribeView looks up the product and opens the
 * purchase flow, but only while connected. A finished or already-owned purchase leads to
 * runSubscribe, which marks the user subscribed, logs an analytics event and switches MainActivity
 * to the main fragment. Because the client and flag are static, calling initBilling again replaces
 * them for all callers.
 */
package pedometer.pacer.counter.utils;

import android.os.Bundle;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

import pedometer.pacer.counter.enums.FragmentEnum;
import pedometer.pacer.counter.sharedpreferences.SharedPreferences;
import pedometer.pacer.counter.ui.activityes.MainActivity;

public class SubscriptionUtils {

    /**
     * The product id that purchases are matched against and that detail queries ask for.
     */
    private static final String KEY_SKU = "subscription_01";
    private static BillingClient billingClient;
    /**
     * False until setup reports OK, and false again after a disconnect; showSubscribeView does
     * nothing while it is false.
     */
    private static boolean mIsBillingConnect;
    /**
     * JSON field in the check response that holds the subscription's active state.
     */
    private static final String KEY_JSON_ACTIVE = "active";
    private static final String KEY_JSON_EXPIRATION_DATE = "expiration_date";


    public static void runSubscribe(MainActivity mListenerActivity) {
        // The subscribed flag is stored before the analytics event and the fragment switch.
        SharedPreferences.setIsSubscribe(true);
        Bundle bundle = new Bundle();
        bundle.putInt("page_adapter", 4);
        ExternalAnalyticsManager.sendOnlyAppMetricsEvent("premium", Collections.emptyMap());
        mListenerActivity.switchFragment(FragmentEnum.MAIN_FRAGMENT, bundle);
    }


    public static void initBilling(final MainActivity mListenerActivity) {
        mIsBillingConnect = false;
        billingClient = BillingClient.newBuilder(mListenerActivity).enablePendingPurchases()
                .setListener((billingResult, list) -> {
                    // Only purchases of this product in the PURCHASED state count, so a pending
                    // purchase is skipped until a later update. A null list with OK does nothing.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        for (Purchase purchase : list) {
                            if (purchase.getProducts().contains(KEY_SKU)
                                    && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                runSubscribe(mListenerActivity);
                                // Storing the token lets the next initBilling check the
                                // subscription against the remote service.
                                SharedPreferences.setToken(purchase.getPurchaseToken());
                            }
                        }

                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                        // An already-owned item marks the user subscribed but stores no token.
                        runSubscribe(mListenerActivity);
                    }
                }).build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    mIsBillingConnect = true;
                    // The check is skipped while the stored token is the string "null"; getToken
                    // must not return null, because equals is called on its result.
                    if (!SharedPreferences.getToken().equals("null")) {
                        checkSubscribe(mListenerActivity);
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // No reconnect happens here, so purchases cannot start until initBilling runs
                // again.
                mIsBillingConnect = false;
            }
        });

    }

    public static void showSubscribeView(final MainActivity activity) {

        SkuDetailsResponseListener skuDetailsResponseListener = (billingResult, list) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                // Only the first returned detail is used, and only if it is this product; an empty
                // list or another product leads to no purchase screen.
                if (list.size() > 0 && list.get(0).getSku().equals(KEY_SKU)) {
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(list.get(0)).build();
                    billingClient.launchBillingFlow(activity, billingFlowParams);
                }
            }
        };
        // When billing is not connected, the call returns without a query and without any
        // feedback.
        if (mIsBillingConnect) {
            List<String> skuList = new ArrayList<>();
            skuList.add(KEY_SKU);

            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS);
            billingClient.querySkuDetailsAsync(params.build(), skuDetailsResponseListener);
        }
    }

    /**
     * AdvertisingIdClient.getAdvertisingIdInfo blocks and cannot run on the main thread, so it
     * runs on a new single-thread executor. The HTTP request is then sent asynchronously with
     * enqueue.
     */
    private static void checkSubscribe(final MainActivity mListenerActivity) {
        ExecutorService service = Executors.newSingleThreadExecutor();
        service.submit(() -> {
            try {
                AdvertisingIdClient.Info idInfo = AdvertisingIdClient.getAdvertisingIdInfo(mListenerActivity);
                String mIdDevice = idInfo.getId();
                // Without an advertising id no request is made, and the stored subscription state
                // stays as it was.
                if (mIdDevice != null) {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().get().url(
                            "https://billing-check.example/in-app-validation/android/check-subscription?package=" +
                                    mListenerActivity.getPackageName() + "&subscription=" + KEY_SKU + "&token=" +
                                    SharedPreferences.getToken() + "&device_id=" +
                                    mIdDevice).build();
                    client.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            // A failed request leaves the stored subscription state unchanged.
                            call.cancel();
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read on the OkHttp callback thread. Only the JSON
                            // parsing and the preference write move to the UI thread.
                            final String responseBody = response.body().string();
                            mListenerActivity.runOnUiThread(() -> {
                                try {
                                    JSONObject object = new JSONObject(responseBody);
                                    // A response that is not JSON, or that lacks a boolean
                                    // "active", throws here; the exception is printed and the
                                    // stored flag is left as it was.
                                    SharedPreferences.setIsSubscribe(object.getBoolean(KEY_JSON_ACTIVE));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            });
                        }
                    });
                }
                // Ends the executor once the request is queued; the queued call does not depend on
                // it.
                service.shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
