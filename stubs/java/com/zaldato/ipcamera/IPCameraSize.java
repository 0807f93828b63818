package com.zaldato.ipcamera;

/** Stand-in for the camera SDK's size pair (pixels). */
public class IPCameraSize {
    public int width;
    public int height;

    public IPCameraSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
