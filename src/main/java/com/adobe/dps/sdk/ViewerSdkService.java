/*
 * Declares ViewerSdkService, an empty class holding an empty nested SdkBinder class.
 */
package com.adobe.dps.sdk;

public class ViewerSdkService {
    public static class SdkBinder {}
}
