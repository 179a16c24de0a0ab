/*
 * Carousel entry made of a picture, a title, an int type and a nested uri object that carries a
 * url and an id.
 */
package com.torleren.sjsapp.network.entity;

/**
 * @Description: (轮播图)
 */
public class Banner {
	private String picture;
	/**
	 * Gson binds by field name, so this reads the JSON key bannnerType, not the bannerType
	 * spelling that the accessors use.
	 */
	private int bannnerType;
	private String title;
	private BannerUri uri;

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public int getBannerType() {
		return bannnerType;
	}

	public void setBannerType(int bannnerType) {
		this.bannnerType = bannnerType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public BannerUri getUri() {
		return uri;
	}

	public void setUri(BannerUri uri) {
		this.uri = uri;
	}

	public class BannerUri {
		private String url;
		private String id;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}
}
