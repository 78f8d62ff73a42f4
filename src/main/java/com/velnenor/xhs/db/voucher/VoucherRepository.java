/*
 * Process-wide entry point for voucher lookups: it takes the DAO from the AppDatabase singleton
 * and wires each lookup's database observation to a fresh result LiveData.
 */
package com.velnenor.xhs.db.voucher;

import android.app.Application;

import androidx.lifecycle.LifecycleOwner;

import com.velnenor.xhs.db.AppDatabase;
import com.velnenor.xhs.db.ResourceLiveData;

public class VoucherRepository {

    private static VoucherRepository instance;

    VoucherDao dao;

    private VoucherRepository(Application application) {
        dao = AppDatabase.getInstance(application).getVoucherReservationDao();
    }

    public static VoucherRepository getInstance(Application application) {
        if (instance == null) {
            synchronized (VoucherRepository.class) {
                // The second check under the lock stops two racing first callers from each
                // creating an instance.
                if (instance == null) {
                    instance = new VoucherRepository(application);
                }
            }
        }
        return instance;
    }

    public final ResourceLiveData<String> lookupVoucher(LifecycleOwner owner, ReservedVoucher request) {
        ResourceLiveData<String> result = new ResourceLiveData<>();
        final VoucherLookupObserver observer =
                new VoucherLookupObserver(this, result, request);
        // Observation follows owner's lifecycle: updates arrive only while owner is started and
        // stop once it is destroyed.
        dao.findVoucherCode(request.experienceId).observe(owner, observer);
        return result;
    }
}
