/*
 * Abstract base for sign-in screens, with only the tracking behaviour it inherits.
 */
package com.velnenor.xhs.activities;

public abstract class SignInActivity extends AbstractTrackerActivity {

}
