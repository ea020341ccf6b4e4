package com.garsano.shadows;

import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Robolectric refuses every implicit service intent, a device only from targetSdk 21
 * on. The app targets 17, so MainActivity may start its service by action.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowLenientContextImpl extends ShadowContextImpl {

	@Implementation
	@Override
	protected void validateServiceIntent(Intent service) {
	}
}
