/*
 * Holds one album bucket's id, name, date, data string, image URI, item count and an ad flag,
 * exposed through getters and setters. Every field except totalCount is package-private, so other
 * classes in com.model can also read and write them directly.
 */
package com.model;

public class GalleryPhotoAlbum {
	long bucketId;
	String bucket;
	String date;
	String data;
	private int totalCount;
	/**
	 * Defaults to false, so getad reports true only after setad(true) has been called.
	 */
	boolean isAd=false;
	String imguri;
	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public long getbucketId() {
		return bucketId;
	}

	public void setbucketId(long bucketId) {
		this.bucketId = bucketId;
	}

	public String getbucket() {
		return bucket;
	}

	public void setbucket(String bucket) {
		this.bucket = bucket;
	}

	public String getdate() {
		return date;
	}
	public void setUri(String imguri) {
		this.imguri = imguri;
	}
	
	public String getUri() {
		return imguri;
	}

	public void setdate(String date) {
		this.date = date;
	}

	public String getdata() {
		return data;
	}

	public void setdata(String data) {
		this.data = data;
	}
	
	public void setad(boolean isad){
		this.isAd=isad;
	}
	
	public boolean getad(){
		return isAd;
	}
}
