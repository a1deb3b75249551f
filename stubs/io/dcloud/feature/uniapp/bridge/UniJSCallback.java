// Stand-in for the uni-app runtime's callback to a page script.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
