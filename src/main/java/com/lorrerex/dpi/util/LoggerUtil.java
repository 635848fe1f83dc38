/*
 * Configures log4j from properties, loaded from a URL or passed in, defaulting the FILE appender's
 * path to the user's home folder.
 */
package com.lorrerex.dpi.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

public class LoggerUtil {

	public static void initLogger(URL fileIn,  String appFolderName, String logFileName) throws IOException {
		Properties props = new Properties();
		// The stream closes even if loading fails, and the IOException reaches the caller.
		try (InputStream in = fileIn.openStream()) {
			props.load(in);
		}
		
		initLogger(props, appFolderName, logFileName);
	}
	
	public static void initLogger(Properties props, String appFolderName, String logFileName) {
		Properties sysprops = new Properties(System.getProperties());
		
		if(props.getProperty("log4j.appender.FILE.File") == null) {
			String root = sysprops.getProperty("user.home");
			String separator = sysprops.getProperty("file.separator");
			// For example, home /home/u, folder app and file run.log give /home/u/app/run.log on
			// Unix.
			String path = root + separator + appFolderName + separator + logFileName;
			props.setProperty("log4j.appender.FILE.File", path);
		}
		PropertyConfigurator.configure(props);
	}
	
}
