package com.velnenor.voucherserver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velnenor.voucherservice.XperiaLoungeServicesStub;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the PASS companion app's voucher service (package com.velnenor.xperialounge.services,
 * a separate app on the device, not available here). checkVoucher signs the reservation data with
 * the named device key (HMAC-SHA256, hex), which the app sends as the reservation's key;
 * fetchVoucher turns the reserved voucher back into its code: the voucher server stand-in sends
 * the code as it is, so it is handed back unchanged.
 */
public class VoucherService extends Service {

    private final IBinder binder = new XperiaLoungeServicesStub() {
        @Override
        public String checkVoucher(String deviceKey, String postData) {
            try {
                Mac mac = Mac.getInstance("HmacSHA256");
                mac.init(new SecretKeySpec(deviceKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                StringBuilder hex = new StringBuilder();
                for (byte b : mac.doFinal(postData.getBytes(StandardCharsets.UTF_8))) {
                    hex.append(String.format("%02x", b));
                }
                return hex.toString();
            } catch (Exception e) {
                // No HMAC: the app reports it could not calculate one.
                return null;
            }
        }

        @Override
        public String fetchVoucher(String deviceKey, String voucher, String iv) {
            return voucher;
        }

        /** Not called by the app. */
        @Override
        public String requestVoucher(String deviceKey, String campaignId, String postData, String iv) {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
