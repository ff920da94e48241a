/*
 * Callback that receives a string id when an ad is clicked.
 */
package com.torreza.flashalert.torch.light.led.utils;

public interface OnAdsCLicked{
    void onAdsClicked(String id);
}
