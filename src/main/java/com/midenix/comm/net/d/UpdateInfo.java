/*
 * Carries update data: a content string, a forced version, a latest version and a path, each
 * mapped by SerializedName to its snake-case key. The versions are kept as strings, and nothing
 * here parses or orders them, so any comparison between them is left to the caller.
 */
package com.midenix.comm.net.d;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UpdateInfo implements Serializable {

    @SerializedName("content")
    private String content;

    @SerializedName("force_version")
    private String force_version;

    @SerializedName("latest_version")
    private String latest_version;

    @SerializedName("path")
    private String path;

    public String getContent() {
        return content;
    }

    public String getForceVersion() {
        return force_version;
    }

    public String getLatestVersion() {
        return latest_version;
    }

    public String getPath() {
        return path;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setForceVersion(String forceVersion) {
        this.force_version = forceVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latest_version = latestVersion;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
