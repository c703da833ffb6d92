/*
 * Turns XML bodies into ApiVersion, FirmwareInfo and SystemIdentification through one Simple
 * Persister, and turns a SystemIdentification back into XML. Every Simple failure comes out as
 * ParseException with its cause kept. The content type is only stored here, for callers to set and
 * read.
 */
package com.selneren.lib.common.parse;

import com.selneren.lib.common.model.ApiVersion;
import com.selneren.lib.common.model.FirmwareInfo;
import com.selneren.lib.common.model.SystemIdentification;

import java.io.StringWriter;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Reads and writes the system models as XML, and keeps the content type that the node last
 * answered with.
 */
public class ParsingContext {

	private final Serializer mSerializer = new Persister();
	private String mContentType;

	public String getContentType() {
		return mContentType;
	}

	public void setContentType(String contentType) {
		mContentType = contentType;
	}

	public ApiVersion parseApiVersion(String body) throws ParseException {
		return read(ApiVersion.class, body);
	}

	public FirmwareInfo parseFirmwareInfo(String body) throws ParseException {
		return read(FirmwareInfo.class, body);
	}

	public SystemIdentification parseSystemIdentification(String body) throws ParseException {
		return read(SystemIdentification.class, body);
	}

	public String serializeSystemIdentification(SystemIdentification systemId) throws ParseException {
		StringWriter sw = new StringWriter();
		try {
			mSerializer.write(systemId, sw);
		} catch (Exception e) {
			throw new ParseException(e);
		}
		return sw.toString();
	}

	/**
	 * A malformed body, or one missing a required element such as SystemIdentification's name,
	 * surfaces here as ParseException.
	 */
	private <T> T read(Class<T> type, String body) throws ParseException {
		try {
			return mSerializer.read(type, body);
		} catch (Exception e) {
			throw new ParseException(e);
		}
	}
}
