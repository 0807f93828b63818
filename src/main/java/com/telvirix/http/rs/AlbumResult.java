package com.telvirix.http.rs;

import com.telvirix.model.AlbumInfo;

/**
 * 获取图集信息
 */
public class AlbumResult extends Result<AlbumInfo> {
}
