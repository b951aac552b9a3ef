/*
 * Reads the whole response body as a string on the calling thread. A null response or an empty
 * body is reported as a failure with code 0. Subclasses can work on the text in
 * beforePostToUIThread before onStr is posted to the Handler's thread.
 */
package com.android.tiku.architect.net.callback;

import android.os.Handler;

import com.lorlanex.android.tiku.utils.StringUtils;

import java.io.IOException;

import okhttp3.Response;

public abstract class BaseStringCallback extends BaseCallback
{
		private Handler mHandler = new Handler();

		@Override public void onResponseSuccessful(Response response)
		{
				if (response == null)
				{
						onResponseFailure(response, 0, null);
						return ;
				}

				try
				{
						// OkHttp's body().string() uses up the body, so the body can be read only
						// once.
						final String body = response.body().string();
						if (StringUtils.isEmpty(body))
						{
								onResponseFailure(response, 0, null);
								return;
						}
						beforePostToUIThread(body);
						mHandler.post(new Runnable()
						{
					@Override public void run()
					{
							onStr(body);
					}
			});
				}
				catch (IOException e)
				{
						e.printStackTrace();
						onResponseFailure(response, 0, e.getMessage());
				}
		}

		/**
		 * Runs on the network callback thread before the post, for work that should stay off the
		 * UI thread.
		 */
		public void beforePostToUIThread(String str){}

		@Override public void onResponseFailure(Response response, int errorCode, String message)
		{
				super.onResponseFailure(response, errorCode, message);
		}

		public abstract void onStr(String str);
}
