/*
 * A WebView value callback that casts each received value to Boolean.
 */
package app.login;

import android.webkit.ValueCallback;

public final class BooleanResultCallback implements ValueCallback
{
	@Override
	public void onReceiveValue(Object value)
	{
		Boolean result = (Boolean) value;
	}
}
