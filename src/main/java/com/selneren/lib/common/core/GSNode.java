package com.selneren.lib.common.core;

import android.content.Context;
import android.os.AsyncTask;

import com.selneren.lib.common.callback.GetResponseDataCallback;
import com.selneren.lib.common.callback.PostResponseCallback;
import com.selneren.lib.common.callback.ServiceDiscoveryCallback;
import com.selneren.lib.common.model.ApiVersion;
import com.selneren.lib.common.model.FirmwareInfo;
import com.selneren.lib.common.model.SystemIdentification;
import com.selneren.lib.common.nw.BaseRestTask;
import com.selneren.lib.common.nw.GetTask;
import com.selneren.lib.common.nw.MultipartPostTask;
import com.selneren.lib.common.nw.PostTask;
import com.selneren.lib.common.nw.RestResult;
import com.selneren.lib.common.nw.RestTaskCallback;
import com.selneren.lib.common.parse.ParseException;
import com.selneren.lib.common.parse.ParsingContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.mime.MultipartEntity;

/**
 * Class used to provide an interface to SelneRen SDK. This class is used when
 * connecting to an SDK compatible service on a device.
 * 
 * After the construction of a {@link GSNode} object, the next step is to bind
 * either to a {@link GSService} (see #bindToService(GSService)) or directly to
 * an IP address and port (see #bindToAddress(String, String)). By binding the
 * node, the IP address and REST port is set.
 * 
 * After binding to either a {@link GSService} or IP address and port,
 * a service will be ready to be accessed.
 */
public class GSNode {	

	protected Context mContext;
	protected ParsingContext mParsingContext;
	protected DiscoveryTask mDiscoveryTask;
	protected GSService mGsService;
	protected String mIpAddress = null;
	protected String mPort = null;
	protected List<BaseRestTask> mRunningRestTasks = new ArrayList<BaseRestTask>();
	protected static final String NOT_BOUND_EXCEPTION_MESSAGE = 
    		"Must bind to a GSService, or explicitly to an IPAddress/port before calling this method.";
	/**
	 * User name used when accessing the REST endpoint
	 */
	protected String userName;

	/**
	 * Password used when accessing the REST endpoint
	 */
	protected String password;

	protected GSNode() {

	}

	/**
	 * Initializes a new instance of the {@link GSNode} class. 
	 */
	protected GSNode(Context ctx) {

		mContext = ctx;
		mParsingContext = new ParsingContext();
	}
	
	/**
	 * Checks if this node is 'bound' to either a {@link GSService} or a direct 
	 * IP address/port combination.
	 */
	public boolean isBound() {
		
		return ((mGsService != null) || (mIpAddress != null));		
	}
	
	/**
	 * Binds this node to the given service. Any subsequent REST calls will be
	 * executed against this service.
	 * 
	 * @param gsService - {@link GSService} object to bind to
	 */
	public boolean bindToService(GSService gsService) {

		mGsService = gsService;
		return true;

	}
	
	/**
	 * Binds this node to the given IP address and port. Any subsequent REST calls 
	 * will be executed against this location.
	 * 
	 * @param ipAddress - IP address of the node.
	 * @param port - REST endpoint port.
	 */
	public boolean bindToAddress(String ipAddress, String port) {
		
		mIpAddress = ipAddress;
		mPort = port;
		return true;		
	}

	protected StringBuilder constructUrlPrefix(String ipAddress, String port) {

		StringBuilder urlPrefix = new StringBuilder();

		if (!(ipAddress.startsWith("http://"))) {
			urlPrefix.append("http://");
		}

		urlPrefix.append(ipAddress);

		if ((port != null) && (!"".equals(port.trim()))) {
			urlPrefix.append(":").append(port);
		}

		return urlPrefix;
	}

	/**
	 * Discovers services available on the PAN
	 * 
	 * @param callback
	 *            A ServiceDiscoveryCallback object
	 */
	public void discoverServices(ServiceDiscoveryCallback callback) {

		discoverServices(callback, null);
		
	}

	/**
	 * Discover services on the PAN, and pick up the matched queries.
	 * 
	 * @param callback
	 *            A {@link ServiceDiscoveryCallback} instance that will receive
	 *            the notifications
	 * @param queries
	 *            A String arrays that contains query used to filter the scan
	 *            results
	 */
	public void discoverServices(ServiceDiscoveryCallback callback,
			String[] queries) {

		cleanupDiscovery();
		mDiscoveryTask = (queries == null) ? new DiscoveryTask(mContext,
				callback) : new DiscoveryTask(mContext, callback, queries);
		mDiscoveryTask.execute("_http._tcp.local.");
		
	}	

	/**
	 * Clears the current list of bound service
	 * Also, calls abort on all REST tasks currently in progress.
	 */
	public void unbindFromService() {
		
		for (BaseRestTask aTask : mRunningRestTasks) {
			if (isTaskRunning(aTask)) {
				aTask.cancel(true);
				aTask.abort();
			}
		}
		
		mRunningRestTasks.clear();
		
		mGsService = null;
		mIpAddress = null;
		mPort = null;
		
	}
	
	private boolean isTaskRunning(BaseRestTask aTask) {
		
		return ((aTask != null) && AsyncTask.Status.RUNNING.equals(aTask.getStatus()));		
		
	}
	
	/**
	 * This method cleans up any background threads running for this node
	 */
	public void cleanupDiscovery() {

		if (mDiscoveryTask != null) {
			mDiscoveryTask.cleanup();
		}
	}

	/**
	 * Creates a new instance of {@link GSNode}.
	 * 
	 * @param ctx
	 *            The application context required by the Mobile DNS
	 * @return - A new {@link GSNode} instance.
	 */
	public static GSNode getInstance(Context ctx) {

		return new GSNode(ctx);
	}

	protected void ensureContentTypeInitialized(String ipAddr, String port) {

		if ((mParsingContext == null) || (mParsingContext.getContentType() == null)) {

			GetResponseDataCallback<ApiVersion> dummyCallback = 
					new GetResponseDataCallback<ApiVersion>() {

				@Override
				public void onDataReceived(ApiVersion responseData) {					
					// No-op
				}

				@Override
				public void onFailure(Throwable error) {
					// No-op
				}

				@Override
				public void onFailure(int statusCode) {
					// No-op
				}
			};

			requestServerApiVersion(dummyCallback, ipAddr, port);
		}
	}

	/*
	 * Attempts to request the API version from an http server hosted on
	 * a SelneRen radio.
	 */
	protected void requestServerApiVersion(
			final GetResponseDataCallback<ApiVersion> callback, 
			String ipAddr, String port) {
		
		StringBuilder requestUrl = constructUrlPrefix(ipAddr, port);
		requestUrl.append("/selneren/system/api/version");

		GetTask gt = new GetTask(requestUrl.toString(),
				new RestTaskCallback() {

					@Override
					public void onPreRestCall() {
						callback.onPreGet();
					}

					@Override
					public void onTaskFailure(Throwable error) {
						callback.onFailure(error);
					}
					
					@Override
					public void onTaskFailure(int responseCode) {
						callback.onFailure(responseCode);
					}

					@Override
					public void onTaskComplete(RestResult response) {

						ApiVersion receivedData = null;

						mParsingContext.setContentType(response.getContentType());
						
						try {

							receivedData = mParsingContext.parseApiVersion(
								response.getResponseBody());

						} catch (ParseException pe) {

							pe.printStackTrace();
							callback.onFailure(pe);
							return;

						}

						callback.onDataReceived(receivedData);

					}

				}, this.userName, this.password);
				
		gt.executeTask();
		
		addToRunningTasksList(gt);

	}

	/**
	 * Request the current server API version.
	 * 
	 * @param callback
	 *            The object that will receive the response object or
	 *            information about an encountered error during processing.
	 * @throws IllegalStateException
	 *             if this method is called before binding to a {@link GSService}
	 * @see {@link GSNode#bindToService(GSService)}

	 */
	public void requestServerApiVersion(
			GetResponseDataCallback<ApiVersion> callback)
			throws IllegalStateException {		
		
		if ((mGsService == null) && (mIpAddress == null)) {
			throw new IllegalStateException(NOT_BOUND_EXCEPTION_MESSAGE);
		}
		
		requestServerApiVersion(callback, getIpAddress(), getPort());		
	}

	/*
	 * Attempts to obtain the firmware version info from a selneren
	 * radio.
	 */
	protected void requestFirmwareInfo(
			final GetResponseDataCallback<FirmwareInfo> callback, String ipAddr, String port) {

		StringBuilder requestUrl = constructUrlPrefix(ipAddr, port);
		
		requestUrl.append("/selneren/system/firmware/version");

		GetTask gt = new GetTask(requestUrl.toString(), 
				new RestTaskCallback() {

					@Override
					public void onPreRestCall() {
						callback.onPreGet();
					}

					@Override
					public void onTaskFailure(Throwable error) {
						callback.onFailure(error);
					}

					@Override
					public void onTaskFailure(int responseCode) {
						callback.onFailure(responseCode);
					}

					@Override
					public void onTaskComplete(RestResult response) {
						FirmwareInfo receivedData = null;
						
						mParsingContext.setContentType(response.getContentType());

						try {
							receivedData = mParsingContext.parseFirmwareInfo(response.getResponseBody());
						} catch (ParseException pe) {
							pe.printStackTrace();
							callback.onFailure(pe);
							return;
						}

						callback.onDataReceived(receivedData);
					}

				}, userName, password);
		
		gt.executeTask();
		
		addToRunningTasksList(gt);
	}

	/**
	 * Request the current firmware version.
	 * 
	 * @param callback
	 *            The object that will receive the response object or
	 *            information about an encountered error during processing.
	 * @throws IllegalStateException
	 *             if this method is called before binding to a {@link GSService}
	 * @see {@link GSNode#bindToService(GSService)}
	 */
	public void requestFirmwareInfo(
			GetResponseDataCallback<FirmwareInfo> callback)
			throws IllegalStateException {
				
		if ((mGsService == null) && (mIpAddress == null)) {
			throw new IllegalStateException(NOT_BOUND_EXCEPTION_MESSAGE);
		}
		
		requestFirmwareInfo(callback, getIpAddress(), getPort());
	}

	/**
	 * This method sets the credential to be used when accessing the rest
	 * endpoint
	 * 
	 * @param username
	 *            - String value containing the username of the endpoint owner
	 * @param password
	 *            - String value containing the password
	 */
	public void setCredentials(String username, String password) {
		this.userName = username;
		this.password = password;
	}
	
	protected String getIpAddress() {
		
		return ((mGsService != null) ? mGsService.getAddress() : mIpAddress);	 
	}
	
	protected String getPort() {
		
		String port = ((mGsService != null) ? mGsService.getPort() : mPort);
		
		//Default to port 80 when no port is supplied.
		if ((port == null) || ("".equals(port))) {
			port = "80";
		}
		
		return port;
	}
	
	/**
	 * Submits multipart form data containing system identification, usually
	 * image files used for UI purposes.
	 * 
	 * @param multipartEntity
	 *            - The entity class containing separate parts, much like a
	 *            multi-field form.
	 * @param callback
	 *            - Object instance that will receive operation notifications.
	 * @throws IllegalStateException
	 *             if this method is called before binding to a {@link GSService}
	 * @see {@link GSNode#bindToService(GSService)}
	 */
	public void submitMultipartForm(MultipartEntity multipartEntity,
			PostResponseCallback callback) throws IllegalStateException {
		
		if ((mGsService == null) && (mIpAddress == null)) {
			throw new IllegalStateException(NOT_BOUND_EXCEPTION_MESSAGE);
		}
		
		submitMultipartForm(multipartEntity, callback, getIpAddress(), getPort());
	}

	/*
	 * Posts multipart form data (image file) to the radio.
	 */
	protected void submitMultipartForm(MultipartEntity multipartEntity,
			final PostResponseCallback callback, String ipAddr, String port) {

		StringBuilder actionUrl = constructUrlPrefix(ipAddr, port);
		actionUrl.append("/selneren/system/config/id");

		MultipartPostTask mpt = new MultipartPostTask(actionUrl.toString(),
				new RestTaskCallback() {

					@Override
					public void onPreRestCall() {
						callback.onPrePost();
					}

					@Override
					public void onTaskFailure(Throwable error) {
						callback.onPostFailure(error);
					}

					@Override
					public void onTaskFailure(int responseCode) {
						callback.onPostFailure(responseCode);
					}

					@Override
					public void onTaskComplete(RestResult response) {

						callback.onPostSuccess();
					}

				}, multipartEntity, this.userName, this.password);
		
		mpt.executeTask();
		
		addToRunningTasksList(mpt);		
	}

	/*
	 * Attempts to obtain system identification from the radio.
	 */
	protected void requestSystemIdentification(
			final GetResponseDataCallback<SystemIdentification> callback, String ipAddr, String port) {

		StringBuilder requestUrl = constructUrlPrefix(ipAddr, port);
		requestUrl.append("/selneren/system/config/id");

		GetTask gt = new GetTask(requestUrl.toString(), new RestTaskCallback() {

			@Override
			public void onPreRestCall() {
				callback.onPreGet();
			}

			@Override
			public void onTaskComplete(RestResult response) {

				SystemIdentification receivedData = null;
				
				mParsingContext.setContentType(response.getContentType());

				try {
					receivedData = mParsingContext.parseSystemIdentification(
							response.getResponseBody());
				} catch (ParseException pe) {
					pe.printStackTrace();
					callback.onFailure(pe);
					return;
				}

				callback.onDataReceived(receivedData);
			}

			@Override
			public void onTaskFailure(int responseCode) {
				callback.onFailure(responseCode);
			}

			@Override
			public void onTaskFailure(Throwable error) {
				callback.onFailure(error);
			}

		}, userName, password);
		
		gt.executeTask();
		
		addToRunningTasksList(gt);
	}

	/**
	 * Request the current system identification information.
	 * 
	 * @param callback
	 *            The object that will receive the response object or
	 *            information about an encountered error during processing.
	 * @throws IllegalStateException
	 *             if this method is called before binding to a {@link GSService}
	 * @see {@link GSNode#bindToService(GSService)}
	 */
	public void requestSystemIdentification(
			GetResponseDataCallback<SystemIdentification> callback)
			throws IllegalStateException {
		
		if ((mGsService == null) && (mIpAddress == null)) {
			throw new IllegalStateException(NOT_BOUND_EXCEPTION_MESSAGE);
		}
		
		requestSystemIdentification(callback, getIpAddress(), getPort());
	}

	/*
	 * Attempts to update system identification on the radio.
	 */
	protected void submitSystemIdentification(
			SystemIdentification systemId, final PostResponseCallback callback, 
			String ipAddr, String port) {

		StringBuilder actionUrl = constructUrlPrefix(ipAddr, port);
		actionUrl.append("/selneren/system/config/id");

		String message = null;
		
		try {
			message = mParsingContext.serializeSystemIdentification(systemId);
		} catch (ParseException pe) {
			pe.printStackTrace();
			callback.onPostFailure(pe);
			return;
		}

		PostTask pt = new PostTask(actionUrl.toString(), new RestTaskCallback() {

			@Override
			public void onPreRestCall() {
				callback.onPrePost();
			}

			@Override
			public void onTaskComplete(RestResult response) {
				callback.onPostSuccess();
			}

			@Override
			public void onTaskFailure(int responseCode) {
				callback.onPostFailure(responseCode);
			}

			@Override
			public void onTaskFailure(Throwable error) {
				callback.onPostFailure(error);
			}

		}, message, mParsingContext.getContentType(), this.userName, this.password);
		
		pt.executeTask();
		
		addToRunningTasksList(pt);		
	}

	/**
	 * Update current system identification on the radio. Note that this only
	 * modifies identification information. To update images use the
	 * submitMultipartForm method.
	 * 
	 * @param systemId
	 *            - the new system identification information to store on the
	 *            radio.
	 * @param callback
	 *            - Object instance that will receive operation notifications
	 * @throws IllegalStateException
	 *             if this method is called before binding to a {@link GSService}
	 * @see {@link GSNode#bindToService(GSService)}
	 */
	public void submitSystemIdentification(SystemIdentification systemId,
			PostResponseCallback callback) throws IllegalStateException {
		
		if ((mGsService == null) && (mIpAddress == null)) {
			throw new IllegalStateException(NOT_BOUND_EXCEPTION_MESSAGE);
		}
		
		submitSystemIdentification(systemId, callback, getIpAddress(), getPort());
	}

	protected void addToRunningTasksList(BaseRestTask task) {
		
		// Finished tasks are dropped, so the list holds only those that may still run.
		for (Iterator<BaseRestTask> it = mRunningRestTasks.iterator(); it.hasNext();) {
			if (!isTaskRunning(it.next())) {
				it.remove();
			}
		}
		mRunningRestTasks.add(task);
	}
	
	protected void executePostTask(String url,
			final PostResponseCallback postCallback, String postData) {

		PostTask pt = new PostTask(url, new RestTaskCallback() {

			@Override
			public void onTaskComplete(RestResult response) {
				postCallback.onPostSuccess();
			}

			@Override
			public void onPreRestCall() {
				postCallback.onPrePost();
			}
			
			@Override
			public void onTaskFailure(int statusCode) {
				super.onTaskFailure(statusCode);
				postCallback.onPostFailure(statusCode);
			}
			
			@Override
			public void onTaskFailure(Throwable error) {
				super.onTaskFailure(error);
				postCallback.onPostFailure(error);
			}
		}, postData, "application/xml", this.userName, this.password);
		
		pt.executeTask();
	}
}
