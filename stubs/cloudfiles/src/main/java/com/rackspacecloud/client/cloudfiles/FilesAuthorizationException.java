// Stand-in for Rackspace's java-cloudfiles client and the Cloud Files service: the service refuses a call made before a successful login.
package com.rackspacecloud.client.cloudfiles;

public class FilesAuthorizationException extends Exception {

	private static final long serialVersionUID = 1L;

	public FilesAuthorizationException(String message) {
		super(message);
	}
}
