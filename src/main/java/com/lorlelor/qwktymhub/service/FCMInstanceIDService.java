/*
 * Hooks Firebase instance ID token refreshes; onTokenRefresh has an empty body and does nothing.
 */
package com.lorlelor.qwktymhub.service;

import android.annotation.SuppressLint;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class FCMInstanceIDService extends FirebaseInstanceIdService {

	@SuppressLint("CommitPrefEdits")
	@Override
	public void onTokenRefresh() {
	}
}
