package com.telvirix.http.rs;

import com.telvirix.model.VersionInfo;

/**
 * 检查版本信息
 */
public class UpdateVersionResult extends Result<VersionInfo> {
}
