/*
 * Holds one video's metadata as a serializable bean. The six-argument constructor sets the file
 * attributes, and setters fill in upload progress, sharing, owner, tag and storage-key fields
 * later. Equality and hashing use only those six constructor fields, so a Video stays a stable map
 * or set key while its ID, progress or title change, as long as those six are left alone. toString
 * prints every private field but leaves out the public activityID.
 */
package com.telvirix.model;

import java.io.Serializable;

public class Video implements Serializable {

	/**
	 * Fixed so that serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = -3557567090879823210L;
	/** Video icon link **/
	private String videoIconUrl;
	/** Video name **/
	private String videoName;
	/** Video url */
	private String videoUrl;
	/** Video created time */
	private long videoCreateTime;
	/** Video duration */
	private long videoDuration;
	/** Video size */
	private long videoSize;
	/** video ID **/
	private String videoId;
	private float uploadProgress;

	/**
	 * Backs getShareType and setShareType despite its name; -1 is the value under both
	 * constructors until a share type is set.
	 */
	private int status = -1;

	private String videoNewName;
	private String videoTitle;
	private String videoDesc;
	private String videoShareUrl;
	private int ownerId;
	private String cid;
	private String tag;
	private String tagName;
	private String qnKeyForVideo;
	private String qnPersistentID;
	
	/**
	 * Public and read directly, and not part of equals, hashCode or toString.
	 */
	public String activityID;

	/**
	 * Leaves every field at its default, so cid is null here, unlike with the six-argument
	 * constructor.
	 */
	public Video() {
		super();
	}

	public Video(String videoIconUrl, String videoName, String videoUrl,
			long videoCreateTime, long videoDuration, long videoSize) {
		super();
		this.videoIconUrl = videoIconUrl;
		this.videoName = videoName;
		this.videoUrl = videoUrl;
		this.videoCreateTime = videoCreateTime;
		this.videoDuration = videoDuration;
		this.videoSize = videoSize;
		// Only this constructor gives cid a starting value, the string "0".
		this.cid = "0";
	}

	/**
	 * Get video icon link address
	 */
	public String getVideoIconUrl() {
		return videoIconUrl;
	}

	/**
	 * Set video icon link address
	 */
	public void setVideoIconUrl(String videoIconUrl) {
		this.videoIconUrl = videoIconUrl;
	}

	/**
	 * Get video name
	 */
	public String getVideoName() {
		return videoName;
	}

	/**
	 * Set video name
	 */
	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	/**
	 * Get video link address
	 */
	public String getVideoUrl() {
		return videoUrl;
	}

	/**
	 * Set video link address
	 */
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	/**
	 * Get video create time
	 */
	public long getVideoCreateTime() {
		return videoCreateTime;
	}

	/**
	 * Set video create time
	 */
	public void setVideoCreateTime(long createTime) {
		this.videoCreateTime = createTime;
	}

	/**
	 * Get video length time
	 */
	public long getVideoDuration() {
		return videoDuration;
	}

	/**
	 * Set video length time
	 */
	public void setVideoDuration(long duration) {
		this.videoDuration = duration;
	}

	/**
	 * Get video size
	 */
	public long getVideoSize() {
		return videoSize;
	}

	/**
	 * Set video size
	 */
	public void setVideoSize(long size) {
		this.videoSize = size;
	}

	/**
	 * Get video title
	 */
	public String getVideoTitle() {
		return videoTitle;
	}

	/**
	 * Set video title
	 */
	public void setVideoTitle(String title) {
		this.videoTitle = title;
	}

	/**
	 * Get video description
	 */
	public String getVideoDesc() {
		return videoDesc;
	}

	/**
	 * Set video description
	 */
	public void setVideoDesc(String desc) {
		this.videoDesc = desc;
	}

	/**
	 * Get video share url
	 */
	public String getVideoShareUrl() {
		return videoShareUrl;
	}

	/**
	 * Set video share url
	 */
	public void setVideoShareUrl(String shareurl) {
		this.videoShareUrl = shareurl;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public float getUploadProgress() {
		return uploadProgress;
	}

	public void setUploadProgress(float uploadProgress) {
		this.uploadProgress = uploadProgress;
	}

	/**
	 * Returns the status field; the accessor and field names differ.
	 */
	public int getShareType() {
		return status;
	}

	public void setShareType(int shareType) {
		this.status = shareType;
	}

	public String getVideoNewName() {
		return videoNewName;
	}

	public void setVideoNewName(String videoNewName) {
		this.videoNewName = videoNewName;
	}

	public int getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(int ownerId) {
		this.ownerId = ownerId;
	}

	/**
	 * Mixes the same six fields that equals compares, in a fixed order, multiplying the running
	 * result by 31 at each step; a null string contributes 0.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Folds a long into an int by XORing its high and low 32 bits: for 0x100000001 both halves
		// are 1, so the term is 0.
		result = prime * result
				+ (int) (videoCreateTime ^ (videoCreateTime >>> 32));
		result = prime * result
				+ (int) (videoDuration ^ (videoDuration >>> 32));
		result = prime * result
				+ ((videoIconUrl == null) ? 0 : videoIconUrl.hashCode());
		result = prime * result
				+ ((videoName == null) ? 0 : videoName.hashCode());
		result = prime * result + (int) (videoSize ^ (videoSize >>> 32));
		result = prime * result
				+ ((videoUrl == null) ? 0 : videoUrl.hashCode());
		return result;
	}

	/**
	 * Two videos are equal when create time, duration, size, icon URL, name and URL all match; ID,
	 * title, progress, cid and the other fields are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes rather than using instanceof means an instance of a subclass is
		// never equal to a plain Video.
		if (getClass() != obj.getClass())
			return false;
		Video other = (Video) obj;
		if (videoCreateTime != other.videoCreateTime)
			return false;
		if (videoDuration != other.videoDuration)
			return false;
		// Null-safe string comparison: two nulls match, while a null and a non-null do not.
		if (videoIconUrl == null) {
			if (other.videoIconUrl != null)
				return false;
		} else if (!videoIconUrl.equals(other.videoIconUrl))
			return false;
		if (videoName == null) {
			if (other.videoName != null)
				return false;
		} else if (!videoName.equals(other.videoName))
			return false;
		if (videoSize != other.videoSize)
			return false;
		if (videoUrl == null) {
			if (other.videoUrl != null)
				return false;
		} else if (!videoUrl.equals(other.videoUrl))
			return false;
		return true;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTagName() {
		return tagName;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public String getQnKeyForVideo() {
		return qnKeyForVideo;
	}

	public void setQnKeyForVideo(String qnKeyForVideo) {
		this.qnKeyForVideo = qnKeyForVideo;
	}

	public String getQnPersistentID() {
		return qnPersistentID;
	}

	public void setQnPersistentID(String qnPersistentID) {
		this.qnPersistentID = qnPersistentID;
	}

	@Override
	public String toString() {
		return "Video [videoIconUrl=" + videoIconUrl + ", videoName="
				+ videoName + ", videoUrl=" + videoUrl + ", videoCreateTime="
				+ videoCreateTime + ", videoDuration=" + videoDuration
				+ ", videoSize=" + videoSize + ", videoId=" + videoId
				+ ", uploadProgress=" + uploadProgress + ", status=" + status
				+ ", videoNewName=" + videoNewName + ", videoTitle="
				+ videoTitle + ", videoDesc=" + videoDesc + ", videoShareUrl="
				+ videoShareUrl + ", ownerId=" + ownerId + ", cid=" + cid
				+ ", tag=" + tag + ", tagName=" + tagName + ", qnKeyForVideo="
				+ qnKeyForVideo + ", qnPersistentID=" + qnPersistentID + "]";
	}
	
}
