/*
 * Fixes ResponseCallback's type parameter to String and adds no members.
 */
package com.fendatra.base.app;

import com.fendatra.base.ResponseCallback;

public class AppBase extends ResponseCallback<String> {
}
