// Stand-in for Rackspace's java-cloudfiles client and the Cloud Files service: a container's CDN address.
package com.rackspacecloud.client.cloudfiles;

public class FilesCDNContainer {

	private final String cdnURL;

	FilesCDNContainer(String cdnURL) {
		this.cdnURL = cdnURL;
	}

	public String getCdnURL() {
		return cdnURL;
	}
}
