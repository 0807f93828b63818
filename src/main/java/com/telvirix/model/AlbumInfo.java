/*
 * One album picture: its server id, which has no setter, and its image URL, which can be replaced.
 */
package com.telvirix.model;

/**
 * 相册图片
 */
public class AlbumInfo {

    private String album_id;
    private String image_url;

    public String getAlbum_id() {
        return album_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

}
