// Stand-in for Rackspace's java-cloudfiles client and the Cloud Files service: the container or object asked for does not exist.
package com.rackspacecloud.client.cloudfiles;

public class FilesNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public FilesNotFoundException(String message) {
		super(message);
	}
}
