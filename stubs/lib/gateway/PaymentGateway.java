package gateway;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the payment gateway (the billing service that takes an order and asks the user to
 * pay), which can't be had here. It answers every transaction on the main thread: unpaid, unless a
 * test's own call to payNextTransaction() made the next answer paid. Nothing in the app calls that.
 */
public final class PaymentGateway {

    /** The gateway's answer for one order: paid or not, and the gateway's transaction id. */
    public interface Callback {
        void onTransactionResult(boolean paid, String txnId);
    }

    private static boolean payNext;

    private PaymentGateway() {
    }

    /** For tests only: the next transaction is answered paid. */
    public static void payNextTransaction() {
        payNext = true;
    }

    public static void startTransaction(Activity activity, final String orderId, String amount, final Callback callback) {
        final boolean paid = payNext;
        payNext = false;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onTransactionResult(paid, paid ? "GW" + orderId : "");
            }
        });
    }
}
