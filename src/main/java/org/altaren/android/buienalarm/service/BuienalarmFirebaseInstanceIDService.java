/*
 * Extends the Firebase instance ID service without overriding anything, so all base behaviour is
 * kept.
 */
package org.altaren.android.buienalarm.service;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class BuienalarmFirebaseInstanceIDService extends FirebaseInstanceIdService {
}
