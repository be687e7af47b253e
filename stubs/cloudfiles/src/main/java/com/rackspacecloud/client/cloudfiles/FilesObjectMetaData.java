// Stand-in for Rackspace's java-cloudfiles client and the Cloud Files service: an object's headers and metadata.
package com.rackspacecloud.client.cloudfiles;

import java.util.Map;

public class FilesObjectMetaData {

	private final String mimeType;
	private final String contentLength;
	private final String eTag;
	private final String lastModified;
	private final Map<String, String> metaData;

	FilesObjectMetaData(String mimeType, String contentLength, String eTag, String lastModified, Map<String, String> metaData) {
		this.mimeType = mimeType;
		this.contentLength = contentLength;
		this.eTag = eTag;
		this.lastModified = lastModified;
		this.metaData = metaData;
	}

	public String getMimeType() {
		return mimeType;
	}

	public String getContentLength() {
		return contentLength;
	}

	public String getETag() {
		return eTag;
	}

	public String getLastModified() {
		return lastModified;
	}

	public Map<String, String> getMetaData() {
		return metaData;
	}
}
