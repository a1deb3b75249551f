// Stand-in for the uni-app runtime's mark on methods a page script may call.
package io.dcloud.feature.uniapp.annotation;

public @interface UniJSMethod {
}
