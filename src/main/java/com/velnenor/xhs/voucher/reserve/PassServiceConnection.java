/*
 * Connects the Android binding callbacks to an HmacReserveTask by writing its service, bound and
 * statusLog fields directly. On connect it asks the service for an HMAC over the reservation post
 * data and uses it as the key for the server request. On disconnect it reports a failure only when
 * the task did not ask for the unbind.
 */
package com.velnenor.xhs.voucher.reserve;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.velnenor.voucherservice.XperiaLoungeServicesStub;

/**
 * Connection to the Xperia Lounge Services used by {@link HmacReserveTask}.
 */

final class PassServiceConnection implements ServiceConnection {

  final HmacReserveTask task;

  PassServiceConnection(HmacReserveTask hmacReserveTask) {
    this.task = hmacReserveTask;
  }

  @Override
  public final void onServiceConnected(ComponentName className, IBinder localBinder) {
    // Set first, so that unbindPassService in the failure branches below does release the binding.
    task.bound = true;
    try {
      String hmac;

        // A proxy made on an earlier connect is reused, not rebuilt.
        if (task.service == null) {
            task.service = XperiaLoungeServicesStub.asInterface(localBinder);
        }

      // The HMAC is computed over the same JSON that requestReservation later posts.
      hmac = task.service.checkVoucher("Sony-Mobile-Device-Unique-1",
          ReserveVoucherTask.buildPostData().toString());

      // A null HMAC ends the attempt with -2 and releases the binding.
      if (hmac != null) {
        task.statusLog = task.statusLog + "_calculated_hmac_and_reserving_voucher_on_server";
        task.requestReservation(task.context, hmac);
      } else {
        task.statusLog = task.statusLog + "_failed_to_calculate_hmac";
        task.notifyListener(-2, "failed_to_calculate_hmac", task.statusLog);
        task.unbindPassService(true);
      }
    } catch (RemoteException e) {
      task.statusLog = task.statusLog + "_credential_service " + e.getMessage();
      task.notifyListener(-2, "credential_service", task.statusLog);
      task.unbindPassService(true);
    } catch (Exception e) {
      task.statusLog = task.statusLog + "_credential_service " + e.getMessage();
      task.notifyListener(-2, "credential_service", task.statusLog);
      task.unbindPassService(true);
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    task.bound = false;
    new StringBuilder("Disconnecting from Xperia Lounge Services: controlled disconnection")
        .append(task.disconnectRequested);
    // Only a disconnect the task did not request is reported, as -2 with disconnected_from_pass.
    if (!task.disconnectRequested) {
      task.statusLog = task.statusLog + "_disconnected_from_pass";
      task.notifyListener(-2,
                          "disconnected_from_pass", task.statusLog);
    }

    task.unbindPassService(task.disconnectRequested);
  }
}
