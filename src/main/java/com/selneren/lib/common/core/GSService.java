package com.selneren.lib.common.core;

/**
 * A service found on the network: its name, address and REST port, and the API named in its
 * 'api' TXT record.
 */
public class GSService {

	private final String mName;
	private final String mAddress;
	private final String mPort;
	private String mApiTxtRecord;

	public GSService(String name, String address, String port) {
		mName = name;
		mAddress = address;
		mPort = port;
	}

	public String getName() {
		return mName;
	}

	public String getAddress() {
		return mAddress;
	}

	public String getPort() {
		return mPort;
	}

	public String getApiTxtRecord() {
		return mApiTxtRecord;
	}

	public void setApiTxtRecord(String apiTxtRecord) {
		mApiTxtRecord = apiTxtRecord;
	}
}
