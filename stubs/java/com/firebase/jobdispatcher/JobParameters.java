/* Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher, not served): called members only. */
package com.firebase.jobdispatcher;

import android.os.Bundle;

/**
 * The job handed to a JobService: its tag and its extras.
 */
public interface JobParameters {

    String getTag();

    Bundle getExtras();
}
