package com.telvirix.http.rs;

import com.telvirix.model.AlbumInfo;

import java.util.ArrayList;

/**
 * 图集列表结果
 */
public class AlbumListResult extends Result<ArrayList<AlbumInfo>> {
}
