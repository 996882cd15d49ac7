/*
 * RequestCallback for requests whose outcome only needs recording. It keeps no state and routes
 * each outcome to AppLogger under CommonUtils.tag.
 */
package com.ralvano.lago.app.enums;

import com.ralvano.lago.app.AppException;
import com.ralvano.lago.app.net.RequestCallback;
import com.ralvano.lago.app.util.AppLogger;

/**
 * Logs every callback, including failure and success, at error level; onStart does nothing.
 */
final class ErrorLogCallback implements RequestCallback {

	@Override
	public final void onFailure(String message) {
		AppLogger.error(CommonUtils.tag, message);
	}

	@Override
	public final void onSuccess(String message) {
		AppLogger.error(CommonUtils.tag, message);
	}

	@Override
	public final void onApiError(AppException e) {
		AppLogger.error(CommonUtils.tag, e.toString());
	}

	@Override
	public final void onException(Exception e) {
		AppLogger.error(CommonUtils.tag, e.toString());
	}

	@Override
	public final void onStart() {
	}

}
