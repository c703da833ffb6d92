package com.selneren.app.smartplug;

/**
 * Receives the result of a credentials prompt: success, or back key.
 */
public interface CredentialsCallback {

	/**
	 * To call this method upon successful credentials obtained
	 */
	void onCredentialsObtained();

	/**
	 * Callback to be called upon the back button press
	 */
	void onBackKeyPressed();
}
