// Stand-in for Tencent's QQ open SDK (com.tencent.tauth): an error reported to IUiListener.
package com.tencent.tauth;

public class UiError {
    public final int errorCode;
    public final String errorMessage;

    /**
     * Has no errorDetail, unlike the SDK class, whose constructor also takes one.
     */
    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
