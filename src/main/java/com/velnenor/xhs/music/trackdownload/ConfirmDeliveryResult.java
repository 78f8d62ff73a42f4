/*
 * Parsed delivery confirmation; delivered is set only when Status reads "Delivery logged".
 */
package com.velnenor.xhs.music.trackdownload;

import com.velnenor.xhs.music.response.StatusResponse;

public final class ConfirmDeliveryResult extends StatusResponse {

	public boolean delivered = false;
}
