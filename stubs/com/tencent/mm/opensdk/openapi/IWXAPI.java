// Stand-in: WeChat's sign-in and pay API, a service that cannot be had here; WeChat counts as not installed.
package com.tencent.mm.opensdk.openapi;

public class IWXAPI {
    public boolean isWXAppInstalled() {
        return false;
    }
}
