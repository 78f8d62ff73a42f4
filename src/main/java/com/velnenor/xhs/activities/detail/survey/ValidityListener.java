/*
 * Lets a question holder report whether its current input is acceptable.
 */
package com.velnenor.xhs.activities.detail.survey;

interface ValidityListener {
    void onValidityChanged(boolean valid);
}
