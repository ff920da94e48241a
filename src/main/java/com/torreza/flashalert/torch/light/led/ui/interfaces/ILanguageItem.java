/*
 * Callback that receives the language string of a clicked item.
 */
package com.torreza.flashalert.torch.light.led.ui.interfaces;

public interface ILanguageItem {
    public void onClickItemLanguage(String language);
}
