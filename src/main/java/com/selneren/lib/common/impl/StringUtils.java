package com.selneren.lib.common.impl;

import com.selneren.lib.common.core.DiscoveryService;
import com.selneren.lib.common.core.GSService;

import java.net.InetAddress;

import javax.jmdns.ServiceInfo;

/**
 * This class contains helper methods used to simplify common string operations
 */
public class StringUtils {	
	
	/**
	 * 
	 * This method will return true:<br/>
	 * 1. If the Base String contains any of the items in the string array. <br/> 
	 * 2. If the String array is empty or null (and the Base String is not null) <br/>
	 * 
	 * If the Base String is null, or does not contain any items in the String array <br/> 
	 * then this method will return false.
	 * 
	 * @param baseString - The string for which the search will run against
	 * @param arrayOfSubstrings - The string array that will run against the Base String
	 * @return - True: If Base String contains any of the strings in the array <br/>
	 * 			 False: If Base String doesn't contain any of the strings in the array
	 */
	public static boolean doesStringContainAnyOf(String baseString, String[] arrayOfSubstrings){
		boolean contains = true;
		
		if(baseString != null){
			if(arrayOfSubstrings != null && arrayOfSubstrings.length >= 1){
				for(String aSubstring: arrayOfSubstrings){
					if(baseString.toLowerCase().contains(aSubstring.toLowerCase())){
						contains = true;
						break;
					}
					
					contains = false;
				}
			}
		}
		else{
			contains = false;
		}
		
		return contains;
	}
	
	/**
	 * Extracts {@link GSService} information from javax.jmdns.ServiceInfo
	 * object.
	 * 
	 * @param aService javax.jmdns.ServiceInfo object to get information from
	 * @return the {@link GSService} built from the service record
	 */
	public static GSService extractGSService(ServiceInfo aService){
		
		String serviceName = aService.getName();
		int servicePort = aService.getPort();

		/*
		 * A discovered service may have more than one IP. In that case
		 * the first one is taken; when no host address is returned, the
		 * InetAddress list and then the server name are used instead.
		 */
		String serviceAddress = "";
		
		String[] hostAddresses = aService.getHostAddresses();
		if(hostAddresses.length > 0){
			serviceAddress = hostAddresses[0];
		}
		else {
			InetAddress[] inetAddresses = aService.getInetAddresses();
			if(inetAddresses.length > 0){
				serviceAddress = inetAddresses[0].getHostAddress();
			}else{
				String serverName = aService.getServer();
				if(serverName != null){
					serviceAddress = serverName;
				}				
			}
		}
		
		
		/*
		 * Fall back to port 80 when no valid port is given.
		 */
		if (servicePort <= 0){
			servicePort = 80;
		}
		
		/*
		 * Remove leading and trailing whitespace.
		 */
		serviceAddress = serviceAddress.trim();
		
		GSService gsService = new GSService(serviceName, 
				serviceAddress, String.valueOf(servicePort));
		
		/*
		 * The GS API descriptor is obtained from the "api" TXT record,
		 * a colon-separated value whose first part is the api-version.
		 */
		String txtRecordApi = aService.getPropertyString(DiscoveryService.TXT_RECORD_PROPERTY_KEY_API);
		if(txtRecordApi != null){
			
			/*
			 * Only the api-version is kept.
			 */
			String[] split = txtRecordApi.split(":");
			gsService.setApiTxtRecord(split[0]);
		}
		
		return gsService;
	}

}
