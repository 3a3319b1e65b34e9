package com.talranix.xindai.utils.picture;

/**
 * Posted on RxBus once PickPhotoHelper has read the device's pictures into PickPreferences.
 */
public class ImageLoadOkEvent {
}
