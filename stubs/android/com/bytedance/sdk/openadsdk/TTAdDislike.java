// Stand-in for Pangle (bytedance openadsdk) TTAdDislike: the "close this ad" choice.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();
    }
}
