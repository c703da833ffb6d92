package com.selneren.lib.common.core;

import android.content.Context;

import com.selneren.lib.common.callback.GetResponseDataCallback;
import com.selneren.lib.common.callback.PostResponseCallback;
import com.selneren.lib.common.callback.ServiceDiscoveryCallback;
import com.selneren.lib.common.impl.Constants;
import com.selneren.lib.common.model.ApiVersion;
import com.selneren.lib.common.model.FirmwareInfo;
import com.selneren.lib.common.nw.GetTask;
import com.selneren.lib.common.nw.MultipartPostTask;
import com.selneren.lib.common.nw.RestResult;
import com.selneren.lib.common.nw.RestTaskCallback;
import com.selneren.lib.common.parse.ParseException;
import com.selneren.lib.common.parse.ParsingContext;

import java.util.regex.Matcher;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * <h3>Overview</h3>
 * This class provides a framework for performing common actions on a SelneRen device.  
 * Provides the ability to discover devices on the local network, retrieve device state, 
 * and programmatically change their configuration.<BR>
 * 
 * <h3>Getting Started</h3>
 * <ul>
 * <li>
 * Once a class variable of type GSFramework is declared in your class, call 
 * {@link com.selneren.lib.common.core.GSFramework#getInstance(Context)} to instantiate it.
 * </li>
 * <li>
 * Be sure to pass in the application context, not your activity context.
 * </li>
 * <li>
 * Call the discoverServices(ServiceDiscoveryCallback callback, String[] searchStrings) method.
 * </li>
 * <li>
 * Once a service is discovered, it provides a callback which includes a GSService object.
 * You can bind to this object by calling 
 * {@link com.selneren.lib.common.core.GSFramework#bindToService(GSService)}.</li>
 * <li>
 * Finally, you can make calls to get state information from the bound device.  In most cases,
 * these calls are asynchronous and execute on background threads.  All result in the calling activity
 * receiving the requested information via a Callback object.
 * </li>
 * </ul>
 */
@Deprecated
public class GSFramework {
	
	protected static final String NOT_BOUND_EXCEPTION_MESSAGE = "Must bind to a"
			+ " GSService, or explicitly to an IPAddress/port before calling this" +
			" method.";
	protected ParsingContext mParsingContext;
	protected String mIpAddress = null;
	protected String mPort = null;
	protected String userName;
	protected String password;
	protected DiscoveryTask mDiscoveryTask;
	protected GSService mGsService;
	protected Context mContext;
	
// --------------------------------------
// For binding to and unbinding from a SelneRen device / service
// --------------------------------------
	
	protected GSFramework(){
	}
	
	/**
	 * The context is kept for the life of this object and handed to every DiscoveryTask. An
	 * application context avoids holding an activity alive.
	 */
	protected GSFramework(Context context) {
		mContext = context;			
		mParsingContext = new ParsingContext();
	}
	
	/**
	 * Sets the GSService object targeted by this instance of this class.
	 * @param thisGSService the service targeted by this instance
	 * @return true in all cases;
	 */
	public boolean bindToService(GSService thisGSService) {
		// No check is made. A bound service takes precedence over any explicit address or port in
		// getIpAddress() and getPort(), even one set later.
		mGsService = thisGSService;
		
		return true;
	}	
	
	/**
	 * Bind to a service explicitly by IP Address and port.<br>
	 * <p>
	 * <h2>Important Note:</h2> 
	 * This method is primarily intended for bypassing the naming and discovery services for testing / debug purposes.  
	 * When using this technique, some information about the service cannot be obtained via the naming service, and some 
	 * functions may not work as expected.  Use of this method of binding is generally not recommended.
	 * 
	 * @param ipAddress the IP address to bind to
	 * @param port the port to bind to
	 * @return true if arguments are valid for binding, false if not
	 */
	public boolean bindToAddress(String ipAddress, String port) {
		// ipAddress must not be null. It must fully match Constants.IP_ADDRESS, or the previous
		// binding is left unchanged and false is returned. The port is not validated.
		Matcher match = Constants.IP_ADDRESS.matcher(ipAddress);
		
		if(!match.matches())
			return false;
		
		mIpAddress = ipAddress;
		mPort = port;
		
		return true;
	}
	
	protected StringBuilder constructUrlPrefix(String ipAddress, String port)
	{
		StringBuilder sb = new StringBuilder();
		if(!ipAddress.startsWith("http://")) {
			sb.append("http://");
		}
		sb.append(ipAddress);
		
		// if port is not a blank // null value, append it...
		if(port != null && !"".equals(port.trim())) {
			sb.append(":");
			sb.append(port);
		}
		
		return sb;
	}
	
	/**
	 * <strong>This method use a background thread to process asynchronously.</strong><br>
	 * This method starts the device discovery service on a background thread.  
	 * The ServiceDiscoveryCallback will recieve various messages from this service.<br>
	 * @param callback the listener for callbacks from the service
	 */
	public void discoverServices(ServiceDiscoveryCallback callback) {
		discoverServices(callback, null);
	}
	
	/**
	 * <strong>This method use a background thread to process asynchronously.</strong><br>
	 * This method starts the device discovery service on a background thread.  
	 * The ServiceDiscoveryCallback will recieve various messages from this service.<br>
	 * @param callback the callback to attach to the DiscoveryTask getting executed.
	 * @param searchStrings the (array of) string(s) to use as filters for service discovery.  Can pass in null to return all.
	 */
	public void discoverServices(ServiceDiscoveryCallback callback, String[] searchStrings)
	{
		// Each call stops the previous task before replacing mDiscoveryTask, so
		// cleanupDiscovery() reaches every task.
		cleanupDiscovery();
		if (searchStrings == null) {
			mDiscoveryTask = new DiscoveryTask(mContext, callback);
		} else {
			mDiscoveryTask = new DiscoveryTask(mContext, callback, searchStrings);
		}
		
		mDiscoveryTask.execute("_http._tcp.local.");
	}
	
	/**
	 * Unbinds from the current service, whether it was provided as a GSService object
	 * or specified explicitly by IP Address/Port.
	 */
	public void unbindFromService()
	{
		// Clears both binding forms. Credentials and the parsing context are kept.
		mGsService = null;
		mIpAddress = null;
		mPort = null;
	}
	
	/**
	 * Stops any current discovery services
	 */
	public void cleanupDiscovery()
	{
		if(mDiscoveryTask != null)
			mDiscoveryTask.cleanup();
	}	
	
	/**
	 * Returns a new instance of this class.
	 */
	public static GSFramework getInstance(Context ctx)
	{
		// A new object on every call, so binding, credentials and content type are not shared
		// between instances.
		return new GSFramework(ctx);
	}
	
	/**
	 * Verifies that the ParsingContext has a valid Content Type set.  If not, one will
	 * be set.  This method is used by methods that can initiate communication with
	 * a device in cases where it is uncertain if communication with the device has
	 * occurred or not. 
	 */
	protected void ensureContentTypeInitialized(String ipaddress, String port){
		// Fire-and-forget. The content type is set only when the version request completes, after
		// this method has returned, and failures are silently dropped.
		if(mParsingContext == null || mParsingContext.getContentType() == null) {
			requestServerApiVersion(new GetResponseDataCallback<ApiVersion>(){
				@Override
				public void onDataReceived(ApiVersion data){}
				
				@Override
				public void onFailure(int errorCode){};
				
				@Override
				public void onFailure(Throwable exception){};
			}, ipaddress, port);
		}
	}
	
	/**
	 * <strong>This method use a background thread to process asynchronously.</strong><br>
	 * Retrieves the API version from the SelneRen device at the given
	 * address and port.
	 */
	protected void requestServerApiVersion(final GetResponseDataCallback<ApiVersion> callback, String ipaddress, String port)
	{
		StringBuilder sb = constructUrlPrefix(ipaddress, port);
		sb.append("/selneren/system/api/version");
		new GetTask(sb.toString(), new RestTaskCallback()
	 	{
			 @Override
			 public void onTaskFailure(final Throwable throwable)
			 {
				 callback.onFailure(throwable);
			 }

			 @Override
			 public void onTaskFailure(int errorCode)
			 {
				 callback.onFailure(errorCode);
			 } 
			 
			 @Override
			 public void onTaskComplete(RestResult result)
			 {
				// Every response overwrites the content type before parsing, so later parses
				// follow the format the device last used.
				mParsingContext.setContentType(result.getContentType());
				ApiVersion apiVersion = null;
				try
				{
					apiVersion = mParsingContext.parseApiVersion(result.getResponseBody());
				} catch(ParseException pe)
				{
					pe.printStackTrace();
					callback.onFailure(pe);
					return;
				}
				callback.onDataReceived(apiVersion);
			 }

			@Override
			public void onPreRestCall() {
				callback.onPreGet();		
			}
			
	 	}, userName ,password).execute();
	}
	
	/**
	 * <strong>This method use a background thread to process asynchronously.</strong><br>
	 * Retrieves the API version from the targeted SelneRen 
	 * device.
	 *
	 * @throws IllegalStateException if not already bound to a GSService or IP
	 * address/port
	 */
	public void requestServerApiVersion(final GetResponseDataCallback<ApiVersion> callback)
			throws IllegalStateException
	{
		// A GSService or an explicit IP address must be bound first. A missing port is defaulted
		// by getPort().
		if(mGsService == null && mIpAddress == null) {
			throw new IllegalStateException(NOT_BOUND_EXCEPTION_MESSAGE);
		}
		requestServerApiVersion(callback, getIpAddress(), getPort());
	}
	
	/**
	 * <strong>This method use a background thread to process asynchronously.</strong><br>
	 * Retrieves firmware information from the SelneRen device at the given
	 * address and port.
	 */
	protected void requestFirmwareInfo(final GetResponseDataCallback<FirmwareInfo> callback, String ipaddress, String port)
	{
		StringBuilder sb = constructUrlPrefix(ipaddress, port);
		sb.append("/selneren/system/firmware/version");
		new GetTask(sb.toString(), new RestTaskCallback()
	 	{
			 @Override
			 public void onTaskFailure(final Throwable throwable)
			 {
				 callback.onFailure(throwable);
			 }

			 @Override
			 public void onTaskFailure(int errorCode)
			 {
				 callback.onFailure(errorCode);
			 } 
			 
			 @Override
			 public void onTaskComplete(RestResult result)
			 {
				mParsingContext.setContentType(result.getContentType());
				FirmwareInfo fwinfo = null;
				try
				{
					fwinfo = mParsingContext.parseFirmwareInfo(result.getResponseBody());
				} catch(ParseException pe)
				{
					pe.printStackTrace();
					callback.onFailure(pe);
					return;
				}
				callback.onDataReceived(fwinfo);
			 }

			@Override
			public void onPreRestCall() {
				callback.onPreGet();		
			}
			
	 	},userName ,password).execute();
	}
	
	/**
	 * <strong>This method use a background thread to process asynchronously.</strong><br>
	 * Retrieves firmware information from the targeted SelneRen  device.
	 *
	 * @throws IllegalStateException if not already bound to a GSService or IP
	 * address/port
	 */
	public void requestFirmwareInfo(final GetResponseDataCallback<FirmwareInfo> callback)
			throws IllegalStateException
	{
		if(mGsService == null && mIpAddress == null) {
			throw new IllegalStateException(NOT_BOUND_EXCEPTION_MESSAGE);
		}
		requestFirmwareInfo(callback, getIpAddress(), getPort());
	}

	/**
	 * Sets the credentials used by GSFramework when communicating with the targeted service.<br>
	 * These can be set or unset at any time, before or after a service is targeted.<br>
	 * @param user
	 * @param pass
	 */
	public void setCredentials(String user, String pass) {
		// Credentials are read when each task is created, so changes affect only requests started
		// afterwards.
		userName = user;
		password = pass;
	}

	/**
	 * Returns the address of the bound GSService if there is one, otherwise
	 * the explicitly bound IP address.
	 * @return the target address
	 */
	protected String getIpAddress() {
		return (mGsService != null) ? mGsService.getAddress(): mIpAddress;
	}
	
	/**
	 * Returns the port of the bound GSService if there is one, otherwise
	 * the explicitly bound port.<br>
	 * If the port is null or empty, port 80 is substituted.
	 * @return the target port
	 */
	protected String getPort() {
		String port = (mGsService != null) ? mGsService.getPort(): mPort;
	
		// A null or empty port becomes "80". A whitespace-only port is returned as is, and
		// constructUrlPrefix then leaves it out of the URL.
		if (port == null || "".equals(port)) {
			port = "80";
		}
		
		return port;
	}
	
// --------------------------------------
// Methods providing requests which submit data to the service
// --------------------------------------

	/**
	 * <strong>This method use a background thread to process asynchronously.</strong><br>
	 * 
	 * The caller should construct a MultipartEntity containing all neccessary parameters for the GSDK service
	 * with the correct headers. <br>
	 * Submits a HTTP POST containing a multipart MIME message in order to set values on a GSDK device.
	 * @param multipartEntity the fully assembled MultipartEntity to be sent to the GSDK
	 * @param callback the callback used to notify the calling caller of events
	 * @throws IllegalStateException if not already bound to a GSService or IP
	 * address/port
	 */
	public void submitMultipartForm(MultipartEntity multipartEntity, final PostResponseCallback callback)
			throws IllegalStateException {
		if(mGsService == null && mIpAddress == null) {
			throw new IllegalStateException(NOT_BOUND_EXCEPTION_MESSAGE);
		}
		submitMultipartForm(multipartEntity, callback, getIpAddress(), getPort());
	}

	protected void submitMultipartForm(MultipartEntity multipartEntity, final PostResponseCallback callback,
			String ipaddress, String port) {
		StringBuilder sb = constructUrlPrefix(ipaddress, port);
		// Multipart settings are always posted to this one path, whatever the entity contains.
		sb.append("/selneren/system/config/id");
		new MultipartPostTask(sb.toString(), new RestTaskCallback()
		{
			 @Override
			 public void onTaskComplete(RestResult result){callback.onPostSuccess();}

			 @Override
			 public void onTaskFailure(int errorCode){callback.onPostFailure(errorCode);}

			 @Override
			 public void onTaskFailure(Throwable exception){callback.onPostFailure(exception);} 
			 
			 @Override
			 public void onPreRestCall() {
				callback.onPrePost();		
			 }	 
		}, multipartEntity, userName, password).execute();
	}
}
